/*
 * Binds one TextView from the row view in the constructor, so the caller can set its text as soon
 * as the holder exists.
 */
package com.jalvaro.holders.feed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;

public class NumberCommentsHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_number_of_comments)
    public TextView textViewNoComments;

    public NumberCommentsHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
