/*
 * Assigns the views of ExploreHorizontalViewHolder from an inflated item view for
 * ButterKnife.bind, and nulls them again in unbind.
 */
package com.jalvaro.holders.exploreNew;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class ExploreHorizontalViewHolder_ViewBinding implements Unbinder {
  private ExploreHorizontalViewHolder target;

  public ExploreHorizontalViewHolder_ViewBinding(ExploreHorizontalViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'title'", TextView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.group_member_count, "field 'memberCount'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.explore_grid_container, "field 'container'", CardView.class);
    // Only the rating bar is optional: a layout without ratebar_explore_grid leaves ratingBar
    // null, whereas a missing image, title, member count or container card throws while the holder
    // is being built.
    target.ratingBar = Utils.findOptionalViewAsType(source, R.id.ratebar_explore_grid, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    ExploreHorizontalViewHolder target = this.target;
    // Unbinding twice throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.memberCount = null;
    target.container = null;
    target.ratingBar = null;
  }
}
