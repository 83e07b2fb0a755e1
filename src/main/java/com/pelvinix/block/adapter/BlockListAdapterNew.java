package com.pelvinix.block.adapter;

import android.app.Activity;

/**
 * Shows blocked entries, each stored as "number;name", the same way as the white list.
 */
public class BlockListAdapterNew extends WhiteListAdapter {

    /**
     * Each entry must be "number;name", as DbHelper lists them.
     */
    public BlockListAdapterNew(Activity context, String[] number) {
        super(context, number);
    }
}
