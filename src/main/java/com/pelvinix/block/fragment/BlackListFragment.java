/*
 * Shows the blocked numbers stored through DbHelper, adds numbers picked from the contacts app,
 * and deletes them on request, with a banner ad below. After onActivityCreated fills listBlack and
 * wires the add button, a button tap opens the contact picker. onActivityResult then reads every
 * phone number of the chosen contact, inserts each one CheckAvailability does not find, and
 * reloads the list. A row tap passes the row's text before ';' to DelteShowBox, which deletes that
 * number after a confirmation or clears all rows at once. Every reload builds a new adapter over a
 * fresh array from the database rather than editing rows in place.
 */
package com.pelvinix.block.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvinix.block.R;
import com.pelvinix.block.activity.Listitemclick;
import com.pelvinix.block.adapter.BlockListAdapterNew;
import com.pelvinix.block.adapter.WhiteListAdapter;
import com.pelvinix.block.storage.DbHelper;

/**
 * deleteItem is the Listitemclick callback; it goes through DeleteEnty to the Yes/No confirmation
 * before any row is removed.
 */
public class BlackListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, Listitemclick {
    private DbHelper db;
    /**
     * Last rows read from listBlockedNumbers; in each row the text before the first ';' is taken
     * as the phone number.
     */
    private String[] blocklist_array = new String[0];
    private String[] blocklist_array_Check = new String[0] ;
    private String contactonclick = "";
    private ImageView btnAddContact;
    public static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Request code for the contact picker, checked in onActivityResult to tell its result from
     * others.
     */
    static final int PICK_CONTACT = 4;
    View view;
    private AdView adView;
    private InterstitialAd interstitial;
    /**
     * Read in onAdLoaded: while it stays false, a loaded interstitial is shown at once.
     */
    private boolean interstitialCanceled = false;
    private ListView list;
    /**
     * Static, so every instance of this fragment shares one value; both availability checks
     * overwrite it before returning it.
     */
    private static boolean FLAG = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_blacklist, container, false);
        db = new DbHelper(getActivity());
         return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        db = new DbHelper(getActivity());
        // The list and the add button are found through getActivity(), which works because
        // onCreateView has already inflated the layout; a failure is printed and the rest of setup
        // still runs.
        try {
            UpdateListView();
        } catch (Exception e) {
            e.printStackTrace();
            e.getLocalizedMessage();
        }

        try {
            btnAddContact = (ImageView) getActivity().findViewById(R.id.button1);
            btnAddContact.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The banner is built in code and added to add_layout1; nothing here is caught, so a
        // missing add_layout1 throws out of onActivityCreated.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner));
        LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.add_layout1);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onDestroyView() {
        // Releases the banner made in onActivityCreated before the view hierarchy is torn down.
        adView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: a row "5551234;x" yields contactNumber "5551234", which DelteShowBox offers to
        // delete; a row with no ';' passes its whole text.
        String item = parent.getItemAtPosition(position).toString();
        contactonclick = item;
        String contactNumber = item.split(";")[0];
        DelteShowBox(contactNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                addBlockedNumber();

                break;
        }
    }

    public void addBlockedNumber() {
        System.out.println("111 add bloclno");
        // The picker's answer returns to onActivityResult under PICK_CONTACT.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("111 onactivityresult");
        switch (requestCode) {
            case (PICK_CONTACT):
                System.out.println("1112 onactivityresult");
                // Any result other than RESULT_OK, such as a cancelled pick, leaves the list
                // untouched.
                if (resultCode == Activity.RESULT_OK) {
                    System.out.println("1113 onactivityresult");
                    Uri contactData = data.getData();
                    // managedQuery lets the activity manage this cursor's lifecycle; c is not
                    // closed here, while pCur from the resolver is closed after its loop.
                    Cursor c = getActivity().managedQuery(contactData, null, null, null, null);
                    System.out.println("1114 onactivityresult");
                     if (c.moveToFirst()) {
                        String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));

                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER holds 0 or 1 as text; a contact without a number only
                        // gets a toast.
                        if (Integer.parseInt(hasPhone) > 0) {
                            // One contact can have several Phone rows; this selects all rows whose
                            // CONTACT_ID equals the picked contact's _ID.
                            Cursor pCur = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);


                            while (pCur.moveToNext()) {
                                int columnIndex_number = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                // The name comes from the contact cursor c, so every number of the
                                // contact is stored with the same display name.
                                String phoneName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                                String phoneNO = pCur.getString(columnIndex_number);
                                // Example: a contact with two numbers, one already blocked, gives
                                // one insert plus reload and one "already exits" toast.
                                boolean check = CheckAvailability(phoneNO);
                                if ( !check) {
                                    System.out.println("111 data to insert" + phoneName + phoneName+ check);
                                    db.addBlockedNumber(phoneNO, phoneName);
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
    }

    /**
     * The toast shows the second argument, the number.
     */
    public void showSelectedNumber(String name, String number) {
        Toast.makeText(getActivity(), number + " ", Toast.LENGTH_LONG).show();
    }
  @Override
    public void onDetach() {
        super.onDetach();
    }

    //delete entry from the db

    public void DeleteEnty(Context context, int position, String phnNo) {
      // Nothing is removed yet; DeleteShowBox asks first, and only phnNo decides which row goes.
      DeleteShowBox(context,position,phnNo);

    }
    //in this dialog  box if user click on yes then it goes to deletion successfully

    private void DeleteShowBox(Context context,int position, final String phoneNO) {

        System.out.println("phone no"+phoneNO);
        // The dialog is built on getActivity(), not on the passed context; No just cancels it and
        // changes nothing.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Do you want to Delete?");

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                System.out.println("phone no<>>>>"+phoneNO);
                // A fresh DbHelper is opened and closed around the delete, then the list is
                // reloaded so the removed row disappears.
                db = new DbHelper(getActivity());
                db.deleteEntry(phoneNO);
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


    ///____________________________________________DATA CHECK FUNCTION____________________________________
    public boolean CheckAvailability(String phoneNo) {
        // Reads the whole black list on each call and compares each row's first field with phoneNo
        // as exact text, ignoring case, so "555 1234" and "5551234" differ.
        DbHelper db = new DbHelper(getActivity());
        String[] blocklist_array_Check = db.listBlockedNumbers();
        if (blocklist_array_Check.length == 0) {
            FLAG = false;

        } else if (blocklist_array_Check.length > 0) {

            // Every non-matching row resets FLAG and a match stops the loop, so FLAG ends true
            // exactly when some row matched. Example: rows "111;a" and "222;b" with phoneNo "222"
            // set false, then true and break.
            for (String valueName : blocklist_array_Check) {
                String[] keyword = valueName.split(";");
                String contactNumber = keyword[0];
                if (contactNumber.equalsIgnoreCase(phoneNo)) {
                    FLAG = true;
                    break;
                } else {
                    FLAG = false;
                }
            }

        }
        return FLAG;
    }


    // adapeter from database
    private void UpdateListView() {
        // Every exception is printed and swallowed, so a detached fragment or a missing listBlack
        // leaves the current list as it was.
        try {
            DbHelper db = new DbHelper(getActivity());
            ListView list = (ListView) getActivity().findViewById(R.id.listBlack);
            // The click listener and a new adapter over a freshly read array are set on each
            // reload, so the list mirrors the table after every change.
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
     * Fills listWhite from listWhiteList with this fragment as click listener; the view is looked
     * up through the activity and no exception is caught.
     */
    private void UpdateListViewwhite() {
        db = new DbHelper(getActivity());
        ListView list = (ListView) getActivity().findViewById(R.id.listWhite);
        list.setOnItemClickListener(this);
        blocklist_array = db.listWhiteList();
        list.setAdapter(new WhiteListAdapter(getActivity(), blocklist_array));
    }


    @Override
    public void deleteItem(Context context, int postion, String phoneNo) {
        try {
            DeleteEnty(context, postion, phoneNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ToastMessage(String s) {
        Toast.makeText(getActivity(), "" + s, Toast.LENGTH_LONG).show();
    }
    // this is custom dialog box multidelete/single delete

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
                    // Delete All clears every black-list row at once, with no confirmation step.
                    db = new DbHelper(getActivity());
                    db.deleteAllEntry();
                    db.close();
                    UpdateListView();

                }
                if(items[which].equals("Delete"))
                {
                    // Single delete asks Yes/No first, like DeleteShowBox, and removes only
                    // phoneNO.
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("Do you want to Delete?");

                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            System.out.println("phone no<>>>>"+phoneNO);
                            db = new DbHelper(getActivity());
                            db.deleteEntry(phoneNO);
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
        customalert.show();

    }
/// data check while adding no in whiteList

    public boolean CheckAvailabilitytowhite(String phoneNo) {
        // Runs the same scan as CheckAvailability over listBlockedNumbers and writes the same
        // shared FLAG.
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
        return FLAG;
    }



    ///----------------initilize fuul screen add--------///
    private void callFulladd()
    {
        // Builds an interstitial with the R.string.inerstitial unit id and shows it as soon as it
        // loads, unless interstitialCanceled is set; a load failure is ignored.
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getResources().getString(R.string.inerstitial));
        interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                if (!interstitialCanceled)
                    interstitial.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

        });

        AdRequest ar = new AdRequest.Builder()
                .build();
        interstitial.loadAd(ar);
    }
}
