/*
 * Assigns the views of ExploreHorizontalViewHolderFree from an inflated item view and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor creates this object, so the
 * holder's fields are set before that constructor returns.
 */
package com.jalvaro.holders.exploreNew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class ExploreHorizontalViewHolderFree_ViewBinding implements Unbinder {
    private ExploreHorizontalViewHolderFree target;

    public ExploreHorizontalViewHolderFree_ViewBinding(ExploreHorizontalViewHolderFree target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'title'", TextView.class);
        target.memberCount = Utils.findRequiredViewAsType(source, R.id.group_member_count, "field 'memberCount'", TextView.class);
        // The join label, button and card are looked up as optional, so a layout without them
        // leaves these fields null instead of failing; the three views above throw if missing.
        target.join_group_textview = Utils.findOptionalViewAsType(source, R.id.join_group_textview, "field 'join_group_textview'", TextView.class);
        target.join = Utils.findOptionalViewAsType(source, R.id.group_join_button, "field 'join'", LinearLayout.class);
        target.joinCard = Utils.findOptionalViewAsType(source, R.id.group_join_button_card, "field 'joinCard'", CardView.class);
    }

    @Override
    public void unbind() {
        ExploreHorizontalViewHolderFree target = this.target;
        // Clearing target before nulling the fields marks this binding as spent, so a second
        // unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.title = null;
        target.memberCount = null;
        target.join_group_textview = null;
        target.join = null;
        target.joinCard = null;
    }
}
