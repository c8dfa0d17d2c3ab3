/*
 * Looks up the tile's views by ID. Image, title and member count are required and throw if
 * missing, while the rating bar and join button use optional lookups and stay null when absent.
 * unbind nulls all five fields and throws if called a second time.
 */
package com.jalvaro.holders.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class ExploreGridItemHolder_ViewBinding implements Unbinder {
  private ExploreGridItemHolder target;

  public ExploreGridItemHolder_ViewBinding(ExploreGridItemHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'title'", TextView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.group_member_count, "field 'memberCount'", TextView.class);
    // Optional lookups return null instead of throwing, which matches the @Nullable fields in the
    // holder.
    target.ratingBar = Utils.findOptionalViewAsType(source, R.id.ratebar_explore_grid, "field 'ratingBar'", RatingBar.class);
    target.joinButton = Utils.findOptionalViewAsType(source, R.id.group_join_button, "field 'joinButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ExploreGridItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.memberCount = null;
    target.ratingBar = null;
    target.joinButton = null;
  }
}
