/*
 * Settings screen for the call-blocking mode, the auto-reply SMS option and adding contacts to the
 * block list or white list. Every choice is written at once to the private preferences file
 * "ShareName" through the shared editor mEdt, which must exist before the radio group listener can
 * fire; the reply text is saved only when going back. The two add buttons open the contact picker
 * with different request codes, and onActivityResult uses that code to send each phone number of
 * the picked contact to DbHelper's block list or white list. A banner ad and an interstitial ad
 * are loaded when the screen is created.
 */
package com.pelvinix.block.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvinix.block.R;
import com.pelvinix.block.storage.DbHelper;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Request codes passed to the contact picker; onActivityResult switches on them to decide
     * whether the picked numbers go to the block list (1) or the white list (2).
     */
    static final int PICK_CONTACT = 1;
    static final int PICK_CONTACT_FOR_WHITE_LIST = 2;
    private static final String SHAREPREFERENCE_NAME = "ShareName";
    /**
     * Preference key whose value is one of the four mode strings below; it decides which radio
     * button is checked on start.
     */
    private static final String MODE = "mode";
    private static final String ALLOW_ONLY_WHITE_LIST = "allowwhiteList";
    private static final String ALLOW_BLOCK_ONLY_BLACK_LIST = "allowonlyblacklist";
    private static final String ALLOW_ALL = "all";
    private static final String ALLOW_NONE = "none";
    /**
     * Preference key for the auto-reply checkbox, stored as the strings YES or NO rather than as a
     * boolean.
     */
    private static final String ALLOW_SMS = "allowSms";
    private static final String ALLOW_SHOW_NOTIFICATION = "shownotification";
    private static final String ALLOW_DISPLAY_WITH_SMS = "displaywithsms";
    /**
     * Preference key for the reply message text, which is saved from editText1 when going back.
     */
    private static final String SMS = "sms";
    private static final String YES = "yes";
    private static final String NO = "no";
    private static final String KEY_NAME = "keyName";
    private static final String BLOCK = "block";
    private static final String ADD_IN_BLACK_LIST = "addinBlackList";
    private static final String ADD_IN_WHITE_LIST = "addInWhiteList";
    /**
     * Static, so the last text read from the box is shared by every instance of this activity.
     */
    private static String sms = "";
    /**
     * Checked when the interstitial finishes loading; while it is false the ad is shown at once.
     */
    private boolean interstitialCanceled = false;
    /**
     * Opened on the application context; mEdt is its editor and is rebuilt every time
     * getSharedPreferences() runs.
     */
    SharedPreferences msharePrefernce;
    SharedPreferences.Editor mEdt;
    Toolbar toolbar;
    private CheckBox chkSms;
    /**
     * AdMob banner view
     */
    private AdView adView;
    /**
     * AdMob interstitial ad
     */
    private InterstitialAd interstitial;
    private RadioButton btnAllowAll, btnAllowOnlyWhitelist, btnBloclBlackList, btnBlockAll,
            btnSms;

    /**
     * refernce find of id , get shared preference
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar();

        // chkSms has to be found here, before setDefaultButtonChecked restores its state.
        addListenerOnChkSms();
        findViewById(R.id.btnAddBlackList).setOnClickListener(this);
        findViewById(R.id.btnAddWhiteList).setOnClickListener(this);

        // The editor must exist before the radio listener is registered below, because restoring
        // the checked button calls onCheckedChanged, which writes through mEdt.
        msharePrefernce = getApplicationContext().getSharedPreferences(SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
        mEdt = msharePrefernce.edit();
        //RadioGroup
        RadioGroup radiogroup = (RadioGroup) findViewById(R.id.radGroup1);
        radiogroup.setOnCheckedChangeListener(this);

        btnAllowAll = (RadioButton) findViewById(R.id.radioAllowall);
        btnAllowOnlyWhitelist = (RadioButton) findViewById(R.id.radioAllWhitelst);
        btnBloclBlackList = (RadioButton) findViewById(R.id.radioBlockonlyBlacklist);
        btnBlockAll = (RadioButton) findViewById(R.id.radioBlockall);
        // The listener is already registered, so this restore also stores a mode: with no saved
        // mode the default "not" falls through to Allow All, and "all" is committed.
        setDefaultButtonChecked();

        //admob add, banner view created in code
        adView = new AdView(this);
        // Size and unit ID have to be set before loadAd is called.
        adView.setAdSize(AdSize.BANNER);
        // Define the ad unit ID.
        adView.setAdUnitId(getResources().getString(R.string.banner));
        //find id of layout
        LinearLayout layout = (LinearLayout) findViewById(R.id.add_layout);
        //add ad view to layout..
        layout.addView(adView);
        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //call full add
        callFulladd();

    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    public void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_setting));

        // The toolbar's up arrow runs the same back handling, so the reply text is saved that way
        // too.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * check all radio button based on preferece value
     */
    private void setDefaultButtonChecked() {
        // Reads MODE with "not" as the default; any value other than the four known modes,
        // including that default, checks Allow All.
        String value = getSharedPreferences(); // Getting String

        if (value.equals(ALLOW_ALL)) {
            btnAllowAll.setChecked(true);
        } else if (value.equals(ALLOW_ONLY_WHITE_LIST)) {
            btnAllowOnlyWhitelist.setChecked(true);
        } else if (value.equals(ALLOW_BLOCK_ONLY_BLACK_LIST)) {
            btnBloclBlackList.setChecked(true);
        } else if (value.equals(ALLOW_NONE)) {
            btnBlockAll.setChecked(true);
        } else {
            btnAllowAll.setChecked(true);
        }

        //get sms prefernce ans set text to msg box
        if (!(msharePrefernce.getString(SMS, "").equalsIgnoreCase(""))) {
            EditText ed = (EditText) findViewById(R.id.editText1);
            ed.setText(msharePrefernce.getString(SMS, ""));
        }
        // Checked only when the stored value is exactly YES; a missing key defaults to NO, so the
        // box stays unchecked.
        chkSms.setChecked(msharePrefernce.getString(ALLOW_SMS, NO).equals(YES));
    }

    /**
     * method definition to get shared prefernce value
     * Stored in permanant stare
     */
    private String getSharedPreferences() {
        // get parent Context so our preferences are independent from activity
        msharePrefernce = getApplicationContext().getSharedPreferences(SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
        // reading using Get method
        String value = msharePrefernce.getString(MODE, "not"); // "not" is default value
        // Rebuilds the editor from the freshly fetched preferences, replacing the one made in
        // onCreate.
        mEdt = msharePrefernce.edit();
        return value;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Each known button id stores its mode string and commits it synchronously; any other id
        // changes nothing.
        switch (checkedId) {
            case R.id.radioAllowall:
                mEdt.putString(MODE, ALLOW_ALL); // Storing string
                mEdt.commit();
                break;
            case R.id.radioAllWhitelst:
                mEdt.putString(MODE, ALLOW_ONLY_WHITE_LIST); // Storing string
                mEdt.commit();
                break;
            case R.id.radioBlockonlyBlacklist:
                mEdt.putString(MODE, ALLOW_BLOCK_ONLY_BLACK_LIST); // Storing string
                mEdt.commit();
                break;
            case R.id.radioBlockall:
                mEdt.putString(MODE, ALLOW_NONE); // Storing string
                mEdt.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two add buttons register this listener, so any id other than the block-list
        // button means the white list.
        addBlockedNumber(v.getId() == R.id.btnAddBlackList ? ADD_IN_BLACK_LIST : ADD_IN_WHITE_LIST);
    }

    public void addBlockedNumber(String option) {
        // Both branches open the same contact picker and differ only in the request code; any
        // other option string does nothing.
        if (option.equalsIgnoreCase(ADD_IN_BLACK_LIST)) {

            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PICK_CONTACT);
        } else if (option.equalsIgnoreCase(ADD_IN_WHITE_LIST)) {

            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PICK_CONTACT_FOR_WHITE_LIST);
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {

        // A new helper is created for every result, before the request code is checked.
        DbHelper db = new DbHelper(this);

        switch (reqCode) {
            case PICK_CONTACT:
                // A cancelled pick leaves both lists unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c = getContentResolver().query(contactData, null, null, null, null);
                    // Reads the one contact row behind the returned URI; an empty cursor adds
                    // nothing.
                    if (c.moveToFirst()) {

                        String name = c
                                .getString(c
                                        .getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

                        String id = c.getString(c
                                .getColumnIndex(ContactsContract.Contacts._ID));

                        String hasPhone = c
                                .getString(c
                                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        // HAS_PHONE_NUMBER comes back as a numeric string; a contact with "0" adds
                        // nothing.
                        if (Integer.parseInt(hasPhone) > 0) {
                            // Query the phone numbers of the picked contact
                            Cursor phones = getContentResolver().query(
                                    Phone.CONTENT_URI,
                                    null,
                                    Phone.CONTACT_ID + " = ?",
                                    new String[]{id}, null);
                            // Each phone row of the contact is stored separately, so a contact
                            // with two numbers gives two block entries and two toasts, all under
                            // the same display name.
                            while (phones.moveToNext()) {
                                //store every number of the contact
                                String phoneNumber = phones
                                        .getString(phones
                                                .getColumnIndex(Phone.NUMBER));

                                // The name is read from the contact cursor, which stays on its
                                // first row, so every number gets the same name.
                                String phoneName = c
                                        .getString(c
                                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                                db.addBlockedNumber(phoneNumber, phoneName);
                                showSelectedNumber(phoneName, phoneNumber);
                            }
                            phones.close();
                        }
                        c.close();
                    }
                }

                break;

            // Same lookup as the block-list case, except that each number goes to the white list
            // through addWhiteList.
            case PICK_CONTACT_FOR_WHITE_LIST:

                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c = getContentResolver().query(contactData, null, null, null, null);
                    if (c.moveToFirst()) {

                        String name = c
                                .getString(c
                                        .getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

                        String id = c.getString(c
                                .getColumnIndex(ContactsContract.Contacts._ID));

                        String hasPhone = c
                                .getString(c
                                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        if (Integer.parseInt(hasPhone) > 0) {
                            // Query the phone numbers of the picked contact
                            Cursor phones = getContentResolver().query(
                                    Phone.CONTENT_URI,
                                    null,
                                    Phone.CONTACT_ID + " = ?",
                                    new String[]{id}, null);
                            while (phones.moveToNext()) {
                                //store every number of the contact
                                String phoneNumber = phones
                                        .getString(phones
                                                .getColumnIndex(Phone.NUMBER));

                                String phoneName = c
                                        .getString(c
                                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                                db.addWhiteList(phoneNumber, phoneName);

                                showSelectedNumber(phoneName, phoneNumber);
                            }
                            phones.close();
                        }
                        c.close();
                    }
                }
                break;

        }

    }

    public void showSelectedNumber(String name, String number) {

        // The toast shows only the number followed by a space.
        Toast.makeText(this, number + " ", Toast.LENGTH_LONG).show();
    }

    /*
     * to store sms value when pressed back button
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EditText ed = (EditText) findViewById(R.id.editText1);
        // Read after the default back handling has run; an empty box keeps any message saved
        // earlier instead of clearing it.
        sms = ed.getText().toString();

        if (!(sms.equalsIgnoreCase(""))) {
            // Storing string
            mEdt.putString(SMS, sms);
            mEdt.commit();
        }
        // Reads the preferences again, which also rebuilds mEdt, and logs the current mode.
        String check = getSharedPreferences();
        System.out.println("back pressed>>>>" + check);

        finish();
    }

    /**
     * get value of checkbox send return message
     * add pritference to alllow sending messages
     */
    public void addListenerOnChkSms() {

        // The listener writes on each click rather than on a change of state, so the setChecked
        // call during restore stores nothing.
        chkSms = (CheckBox) findViewById(R.id.checkBox1);
        chkSms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so isChecked gives the new state.
                if (((CheckBox) v).isChecked()) {
                    mEdt.putString(ALLOW_SMS, YES); // Storing string
                    mEdt.commit();
                    System.out.println("at yes checked box");
                } else {
                    mEdt.putString(ALLOW_SMS, NO);
                    mEdt.commit();
                    System.out.println("at yes checked box");
                }
            }

        });
    }

    /**
     * method to display fulladd..
     */
    private void callFulladd() {
        // A new interstitial is built on every call; its listener shows it as soon as it loads
        // unless interstitialCanceled is set.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inerstitial));

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!interstitialCanceled) {
                    interstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        // Loading is asynchronous, and the ad is shown only from onAdLoaded.
        interstitial.loadAd(new AdRequest.Builder().build());
    }

}
