/*
 * Manages the white list the same way the black-list screen manages blocked numbers: it shows rows
 * from listWhiteList in listWhite, adds the numbers of a contact picked from the contacts app, and
 * deletes rows on request, with a banner ad in add_layout2. onActivityCreated loads the list and
 * wires btnWhite. The picker result inserts each number CheckAvailability does not already find,
 * and the list is reloaded after every result. Row taps go to DelteShowBox for a confirmed single
 * delete or an immediate Delete All, while deleteItem removes a row at once without asking.
 * Dialogs here use the support-library AlertDialog.
 */
package com.pelvinix.block.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelvinix.block.R;
import com.pelvinix.block.activity.Listitemclick;
import com.pelvinix.block.adapter.BlockListAdapterNew;
import com.pelvinix.block.adapter.WhiteListAdapter;
import com.pelvinix.block.storage.DbHelper;

public class WhiteListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, Listitemclick {
    DbHelper db;
    /**
     * Holds whatever array was last loaded: white-list rows from UpdateListView or black-list rows
     * from UpdateListViewblack.
     */
    private String[] blocklist_array = new String[0];
    private String contactonclick = "";
    private ImageView btnAddContact;
    /**
     * Request code of the contact picker, matched in onActivityResult.
     */
    static final int PICK_CONTACT_FOR_WHITE_LIST = 8;
    /**
     * Static, so all instances share it; CheckAvailability and CheckAvailabilitytoblack each
     * overwrite it before returning.
     */
    private static boolean FLAG =false ;

    View view;
    private AdView adView ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        db = new DbHelper(getActivity());
        // The inflated view is not kept; the list and button are later found through
        // getActivity().
        return inflater.inflate(R.layout.activity_white_list_final, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // UpdateListView has no catch of its own, so this try is what keeps a missing listWhite
        // from stopping setup.
        try {
            UpdateListView();
        } catch (Exception e) {
            e.printStackTrace();
            e.getLocalizedMessage();
        }

        try {
            btnAddContact = (ImageView) getActivity().findViewById(R.id.btnWhite);
            btnAddContact.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same banner setup as the black list but in add_layout2; nothing is caught, so a missing
        // layout throws.
        adView = new AdView(getActivity()) ;
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner));
                LinearLayout layout = (LinearLayout)getActivity().findViewById(R.id.add_layout2) ;
                layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onDestroyView() {
        // Releases the banner built in onActivityCreated.
        adView.destroy();
        super.onDestroyView();
    }

    @Override
    public void deleteItem(Context context, int postion, String phoneNo) {
        try
        {
            // Deletes straight away through DeleteEnty; unlike a row tap, no confirmation is
            // shown, and the position is not used.
            DeleteEnty(context,phoneNo);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnWhite:
                addBlockedNumber();

                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows must contain ';' because keyword[1] is read; "5551234;x" gives contactNumber
        // "5551234", while a row without ';' throws ArrayIndexOutOfBoundsException before any
        // dialog.
        String item = parent.getItemAtPosition(position).toString();
        contactonclick = item;
        System.out.println("item at click>>>>>"+contactonclick);
        String[] keyword = item.split(";");
        String contactNumber = keyword[0];
        String s =  keyword[1];
        DelteShowBox(contactNumber);
    }

    public void addBlockedNumber() {
        // Opens the contacts picker; its answer returns to onActivityResult under
        // PICK_CONTACT_FOR_WHITE_LIST.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT_FOR_WHITE_LIST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case (PICK_CONTACT_FOR_WHITE_LIST):
                // A cancelled pick skips the insert but still reaches the reload below.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // managedQuery leaves the contact cursor to the activity, so only pCur is
                    // closed here.
                    Cursor c = getActivity().managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {

                        String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));

                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER is 0 or 1 as text; a contact without numbers only gets
                        // a toast.
                        if (Integer.parseInt(hasPhone) > 0) {
                            Cursor pCur = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);


                            // Each Phone row of the contact is handled on its own, and all of them
                            // share the display name read from c.
                            while (pCur.moveToNext()) {
                                int columnIndex_number = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                String phoneName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                                String phoneNO = pCur.getString(columnIndex_number);
                                // A number already on the white list is not added again.
                                boolean check = CheckAvailability(phoneNO);
                                if ( !check) {
                                    db.addWhiteList(phoneNO, phoneName);
                                    // Each insert shows the number in a toast and reloads the list
                                    // at once.
                                    showSelectedNumber(phoneName, phoneNO);
                                    UpdateListView();
                                } else {
                                        Toast.makeText(getActivity(), phoneName + "already exits", Toast.LENGTH_LONG).show();
                                }

                            }
                            pCur.close();
                        } else {
                            ToastMessage("No no available");
                        }
                    }
                }
                break;
        }
        // Runs for every request code and result, so the list is reloaded even after a cancel.
        UpdateListView();
    }

    public void showSelectedNumber(String name, String number) {
        Toast.makeText(getActivity(), number + " ", Toast.LENGTH_LONG).show();
    }

    /**
     * No try here: a detached fragment or a missing listWhite throws to the caller. The click
     * listener and a new WhiteListAdapter over a fresh array are set on each call.
     */
    private void UpdateListView() {
        db = new DbHelper(getActivity());
        ListView list = (ListView) getActivity().findViewById(R.id.listWhite);
        list.setOnItemClickListener(this);
        blocklist_array = db.listWhiteList();
        list.setAdapter(new WhiteListAdapter(getActivity(), blocklist_array));
    }

    /**
     * Fills listBlack from listBlockedNumbers with BlockListAdapterNew, printing and swallowing
     * any exception.
     */
    private void UpdateListViewblack() {
        try {
            DbHelper db = new DbHelper(getActivity());
            ListView list = (ListView) getActivity().findViewById(R.id.listBlack);
            list.setOnItemClickListener(this);
            blocklist_array = db.listBlockedNumbers();
            list.setAdapter(new BlockListAdapterNew(getActivity(), blocklist_array));


        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens its own DbHelper on the given context, removes the row at once and closes it, then
     * reloads the list.
     */
    public void DeleteEnty(Context context,final String phnNo)
    {
        DbHelper db = new DbHelper(context );
        db.deleteEntryWhiteList(phnNo);
        db.close();
        UpdateListView();
    }
    /**
     * Returns false when the white list is empty; otherwise true only if a row's number before
     * ';' equals phoneNo, ignoring case.
     */
    public boolean CheckAvailability(String phoneNo) {
        DbHelper db = new DbHelper(getActivity());
        String[] blocklist_array_Check = db.listWhiteList() ;

        if(blocklist_array_Check.length==0)
        {
            FLAG =false ;

        }
        else if(blocklist_array_Check.length>0)
        {

            // Example: rows "111;a" and "222;b" with phoneNo "222" set FLAG false, then true and
            // stop, so true is returned.
            for (String  valueName: blocklist_array_Check)
            {
                String[] keyword = valueName.split(";");
                String contactNumber = keyword[0];

                if ( contactNumber.equalsIgnoreCase(phoneNo)) {
                    FLAG = true;
                    break;
                } else {
                    FLAG = false;
                }


            }

        }
        return FLAG;
    }
    public void DelteShowBox(final String phoneNO)
    {
        // which indexes items, so 0 is Delete and 1 is Delete All; the branches compare the chosen
        // label.
        final CharSequence[] items = {   "Delete", "Delete All"  };
        AlertDialog.Builder customalert = new AlertDialog.Builder(getActivity());

        customalert.setTitle("Select Option").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if(items[which].equals("Delete All"))
                {
                        // Delete All empties the white list at once, without a confirmation.
                        db = new DbHelper(getActivity());
                        db.deleteAllEntryWhiteList();
                        db.close();
                        UpdateListView();

                }
                if(items[which].equals("Delete"))
                {
                        // Single delete only happens after Yes; No cancels and changes nothing.
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setTitle("Do you want to Delete?");

                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                db = new DbHelper(getActivity());
                                db.deleteEntryWhiteList(phoneNO);
                                db.close();
                                UpdateListView();

                            }
                        });
                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();

                }
            }
        });
        // Create and show the AlertDialog:
        customalert.show();
    }

    ///____________________check while adding no in black list-------
    public boolean CheckAvailabilitytoblack(String phoneNo) {
        // The same scan as CheckAvailability but over listBlockedNumbers: false on an empty list,
        // true only if some row's first field equals phoneNo, ignoring case.
        DbHelper db = new DbHelper(getActivity());
        String[] blocklist_array_Check = db.listBlockedNumbers() ;
        if(blocklist_array_Check.length==0)
        {
            FLAG =false ;

        }
        else if(blocklist_array_Check.length>0)
        {

            for (String  valueName: blocklist_array_Check)
            {
                String[] keyword = valueName.split(";");
                String contactNumber = keyword[0];

                if ( contactNumber.equalsIgnoreCase(phoneNo)) {
                    FLAG = true;
                    break;
                } else {
                    FLAG = false;
                }


            }

        }
       return FLAG ;

    }

    public void ToastMessage(String s)
    {
        // Prefixing "" turns a null s into the text "null" instead of failing.
        Toast.makeText(getActivity(), "" + s, Toast.LENGTH_LONG).show();
    }
}
