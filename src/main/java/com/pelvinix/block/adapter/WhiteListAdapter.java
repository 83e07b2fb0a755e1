/*
 * Array adapter that draws white-list entries, each a string of the form "number;name", into
 * whitelist_row views. getView inflates a row only when it gets no recycled view and caches that
 * row's two text views in a ViewHolder tag. It then alternates the row background by position and
 * fills the name and number from the split entry. A nested click listener hands a position and
 * number to a new WhiteListFragment's deleteItem.
 */
package com.pelvinix.block.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvinix.block.R;
import com.pelvinix.block.fragment.WhiteListFragment;

public class WhiteListAdapter extends ArrayAdapter<String> {
    private final Activity context;
    /**
     * getView indexes this array directly by position.
     */
    private final String[] numbers;

    public WhiteListAdapter(Activity context, String[] number) {
        super(context, R.layout.whitelist_row, number);
        this.context = context;
        this.numbers = number;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        View rowView = view;

        ViewHolder holder;

        // Inflates only when no recycled view is given; a reused row takes its text views from the
        // tag.
        if (rowView == null) {

            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.whitelist_row, null, true);

            holder = new ViewHolder();
            try {
                holder.textViewName = (TextView) rowView.findViewById(R.id.txtName);
                holder.textViewNumber = (TextView) rowView.findViewById(R.id.txtSize);

                rowView.setTag(holder);
            } catch (Exception e) {
                e.printStackTrace();
                e.getLocalizedMessage();
            }
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // alternate row backgrounds for even and odd positions
        if (position % 2 == 0) {
            rowView.setBackgroundResource(R.mipmap.strip);
        } else {
            rowView.setBackgroundResource(R.mipmap.strip_second);
        }

        try {
            // An entry "12345;Home" splits into the number at index 0 and the name at index 1; an
            // entry with no semicolon throws, the exception is caught, and the row keeps the text
            // it already had.
            String[] arrayString = (numbers[position].split(";"));
            String blockName = arrayString[1];
            String blockNumber = arrayString[0];

            holder.textViewName.setText(blockName);
            holder.textViewNumber.setText(blockNumber);
        } catch (Exception e) {
            e.printStackTrace();
            e.getLocalizedMessage();
        }

        return rowView;
    }

    /**
     * click listener that deletes the item from the white list
     */
    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;
        private String mPhoneno;

        OnItemClickListener(int position, String phoneNumber) {
            mPosition = position;
            mPhoneno = phoneNumber;
        }

        @Override
        public void onClick(View view) {

            // A new fragment instance is created only to run deleteItem with the adapter's
            // activity as context.
            WhiteListFragment s = new WhiteListFragment();
            s.deleteItem(context, mPosition, mPhoneno);
        }
    }

    /**
     * viewholder
     * holds the text views of a row
     */
    static class ViewHolder {
        public TextView textViewName;
        public TextView textViewNumber;
    }

}
