/*
 * Fills and clears the view fields that BaseFeedViewHolder declares; subclass bindings such as
 * AnswerViewHolder_ViewBinding extend it and call it first when binding and last when unbinding.
 */
package com.jalvaro.holders.feed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class BaseFeedViewHolder_ViewBinding implements Unbinder {

    private BaseFeedViewHolder target;

    public BaseFeedViewHolder_ViewBinding(BaseFeedViewHolder target, View source) {
        this.target = target;

        // Profile image, name, date and options button are optional and stay null when absent;
        // only the text and image views are required, matching the base constructor, which uses
        // those two without null checks.
        target.mProfileImageView = Utils.findOptionalViewAsType(source, R.id.imageView_profile, "field 'mProfileImageView'", ImageView.class);
        target.mName = Utils.findOptionalViewAsType(source, R.id.feed_profile_name, "field 'mName'", TextView.class);
        target.mDate = Utils.findOptionalViewAsType(source, R.id.feed_datetime, "field 'mDate'", TextView.class);
        target.mFeedText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mFeedText'", TextView.class);
        target.mFeedImage = Utils.findRequiredViewAsType(source, R.id.feed_image, "field 'mFeedImage'", ImageView.class);
        target.mButtonOptions = Utils.findOptionalViewAsType(source, R.id.imageButton_feed_options, "field 'mButtonOptions'", ImageButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseFeedViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProfileImageView = null;
        target.mName = null;
        target.mDate = null;
        target.mFeedText = null;
        target.mFeedImage = null;
        target.mButtonOptions = null;
    }
}
