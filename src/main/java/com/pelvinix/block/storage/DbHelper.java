/*
 * Keeps one SQLite database with two tables of the same shape. Each public add, list and delete
 * method picks a table name and hands on to the shared add or list helper, or to a direct delete,
 * so a call touches only the table it names. Every call opens the database through
 * getWritableDatabase or getReadableDatabase, and the first such call creates both tables through
 * onCreate.
 */
package com.pelvinix.block.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the blocked numbers and the white list, each row a number and a name. Lists come back as
 * "number;name" in the order the rows were added.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "block.db";
    /**
     * Changing the schema needs this number raised, because SQLiteOpenHelper compares it with the
     * stored version to decide whether to call onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_BLOCKED = "blocked";
    private static final String TABLE_WHITE_LIST = "whitelist";
    private static final String NUMBER = "number";
    private static final String NAME = "name";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT _id gives every row a rising id, and list sorts by it to return rows
        // in the order they were added. No column is unique, so nothing at this level turns away a
        // number that is stored twice.
        db.execSQL("CREATE TABLE " + TABLE_BLOCKED + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NUMBER + " TEXT, " + NAME + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_WHITE_LIST + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NUMBER + " TEXT, " + NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addBlockedNumber(String number, String name) {
        add(TABLE_BLOCKED, number, name);
    }

    public void addWhiteList(String number, String name) {
        add(TABLE_WHITE_LIST, number, name);
    }

    public String[] listBlockedNumbers() {
        return list(TABLE_BLOCKED);
    }

    public String[] listWhiteList() {
        return list(TABLE_WHITE_LIST);
    }

    public void deleteEntry(String number) {
        // The ? binding passes the number as a value, not as SQL text. Every row with exactly that
        // number goes in one call, and the white list is left alone.
        getWritableDatabase().delete(TABLE_BLOCKED, NUMBER + " = ?", new String[]{number});
    }

    public void deleteEntryWhiteList(String number) {
        getWritableDatabase().delete(TABLE_WHITE_LIST, NUMBER + " = ?", new String[]{number});
    }

    /**
     * A null where clause removes every row, but only from the blocked table.
     */
    public void deleteAllEntry() {
        getWritableDatabase().delete(TABLE_BLOCKED, null, null);
    }

    public void deleteAllEntryWhiteList() {
        getWritableDatabase().delete(TABLE_WHITE_LIST, null, null);
    }

    private void add(String table, String number, String name) {
        ContentValues values = new ContentValues();
        values.put(NUMBER, number);
        values.put(NAME, name);
        getWritableDatabase().insert(table, null, values);
    }

    private String[] list(String table) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{NUMBER, NAME},
                null, null, null, null, "_id");
        // The array is sized from getCount before the loop, so it fits every row. An empty table
        // gives an empty array, not null.
        String[] rows = new String[cursor.getCount()];
        // The cursor starts before the first row, and moveToNext returns false after the last, so
        // i runs from 0 to count - 1.
        for (int i = 0; cursor.moveToNext(); i++) {
            // Columns 0 and 1 follow the projection, number then name. A null name turns into the
            // text "null" through string joining: number 5550001 with no name gives
            // "5550001;null".
            rows[i] = cursor.getString(0) + ";" + cursor.getString(1);
        }
        cursor.close();
        return rows;
    }
}
