package com.jalvaro.activity;

import android.content.Context;

/**
 * The thin line between the rows of the group lists (explore, search, members): the theme's
 * list divider, drawn after every item in the given orientation (LinearLayoutManager.VERTICAL or
 * HORIZONTAL).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
