/*
 * Holds a feed row with a profile image and a text view; its only behaviour is to call
 * FeedsListener.onNewCreate on any tap on the row when a listener was given, and ButterKnife fills
 * the views through CreateViewHolder_ViewBinding.
 */
package com.jalvaro.holders.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.interfaces.feed.FeedsListener;

public class CreateViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imageView_profile)
    public ImageView mProfileImageView;

    @BindView(R.id.comment_text)
    public TextView mNewText;

    public CreateViewHolder(View itemView, final FeedsListener mFeedsListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFeedsListener != null)
                    mFeedsListener.onNewCreate();
            }
        });
    }
}
