package com.pelvinix.block.activity;

import android.content.Context;

//Interface to implement listener
public interface Listitemclick {

    /**
     * Receives the list position and phone number of the row to remove, plus a context to work
     * with.
     */
    public void deleteItem(Context context, int position, String phoneNumber);

}
