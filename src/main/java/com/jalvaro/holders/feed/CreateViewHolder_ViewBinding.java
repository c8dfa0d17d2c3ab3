/*
 * Assigns the two views of CreateViewHolder for ButterKnife.bind and nulls them in unbind.
 */
package com.jalvaro.holders.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class CreateViewHolder_ViewBinding implements Unbinder {

    private CreateViewHolder target;

    public CreateViewHolder_ViewBinding(CreateViewHolder target, View source) {
        this.target = target;

        // Both views are required: a layout lacking imageView_profile or comment_text makes holder
        // construction throw.
        target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.imageView_profile, "field 'mProfileImageView'", ImageView.class);
        target.mNewText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mNewText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CreateViewHolder target = this.target;
        // A second unbind throws, because the first has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProfileImageView = null;
        target.mNewText = null;
    }
}
