/*
 * Answers two kinds of query. For the phone-numbers URI, selectionArgs[0] is a contact id that
 * picks a row of NUMBERS. Any other URI is read as a contact URI ending in an id and yields one
 * row of id, name and has-number flag. pick builds a result Intent whose data is a contact URI of
 * that second kind.
 */
package com.pelvinix.block;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

/**
 * The phone's contacts for the tests: contact 1 "Ann" has two numbers, 2 "Bob" none and 3 "Cid"
 * one.
 */
public class ContactsProvider extends ContentProvider {
    /**
     * These ids index NAMES and NUMBERS directly, which is why index 0 of each array holds an
     * empty placeholder.
     */
    static final long ANN = 1, BOB = 2, CID = 3;
    private static final String[] NAMES = {"", "Ann", "Bob", "Cid"};
    private static final String[][] NUMBERS = {{}, {"5550001", "5550002"}, {}, {"5550003"}};

    /** The result the contact picker hands back when the user picks the given contact. */
    public static Intent pick(long id) {
        return new Intent().setData(ContentUris.withAppendedId(Contacts.CONTENT_URI, id));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // This branch is taken only on an exact match with Phone.CONTENT_URI. The selection text
        // is never read, only its first argument, which must be a numeric id: "3" gives the single
        // row "5550003", while a non-numeric argument makes parseInt throw.
        if (uri.equals(Phone.CONTENT_URI)) {
            MatrixCursor phones = new MatrixCursor(new String[]{Phone.NUMBER});
            for (String number : NUMBERS[Integer.parseInt(selectionArgs[0])]) {
                phones.addRow(new Object[]{number});
            }
            return phones;
        }
        // parseId reads the last path segment. An id outside 0 to 3 makes the array lookups below
        // throw.
        int id = (int) ContentUris.parseId(uri);
        MatrixCursor contact = new MatrixCursor(
                new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER});
        // The flag is 1 when the contact has any number, so Bob (id 2) reports 0.
        contact.addRow(new Object[]{id, NAMES[id], NUMBERS[id].length > 0 ? 1 : 0});
        return contact;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
