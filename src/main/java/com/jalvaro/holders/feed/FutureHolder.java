/*
 * Holds a row view with no fields or behaviour of its own.
 */
package com.jalvaro.holders.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FutureHolder extends RecyclerView.ViewHolder {

    public FutureHolder(View view) {
        super(view);
    }
}
