/*
 * Wraps an item view with no fields and no click handling, so the row only takes up its layout's
 * space.
 */
package com.jalvaro.holders.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
