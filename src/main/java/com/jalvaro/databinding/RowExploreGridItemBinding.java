/*
 * Binds the row_explore_grid_item card layout: a CardView root with an image, member count and
 * title TextViews, and a RatingBarVectorFix. Both inflate overloads build the tree and delegate to
 * bind. bind takes the container card from the root and looks up the four children in order,
 * failing on the first missing one. exploreGridContainer and getRoot() return the same CardView.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.RatingBarVectorFix;

public final class RowExploreGridItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the root card, not a separate child view.
   */
  @NonNull
  public final CardView exploreGridContainer;

  @NonNull
  public final ImageView groupImg;

  @NonNull
  public final TextView groupMemberCount;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final RatingBarVectorFix ratebarExploreGrid;

  private RowExploreGridItemBinding(@NonNull CardView rootView,
      @NonNull CardView exploreGridContainer, @NonNull ImageView groupImg,
      @NonNull TextView groupMemberCount, @NonNull TextView groupTitle,
      @NonNull RatingBarVectorFix ratebarExploreGrid) {
    this.rootView = rootView;
    this.exploreGridContainer = exploreGridContainer;
    this.groupImg = groupImg;
    this.groupMemberCount = groupMemberCount;
    this.groupTitle = groupTitle;
    this.ratebarExploreGrid = ratebarExploreGrid;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExploreGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExploreGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; the add below is separate and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_explore_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExploreGridItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // Cast from the root with no lookup, so a non-CardView root throws ClassCastException before
      // group_img is checked.
      CardView exploreGridContainer = (CardView) rootView;
      id = R.id.group_img;
      ImageView groupImg = ViewBindings.findChildViewById(rootView, id);
      if (groupImg == null) {
        break missingId;
      }

      id = R.id.group_member_count;
      TextView groupMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberCount == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.ratebar_explore_grid;
      // The generic lookup casts its result on assignment, so a view at this id that is not a
      // RatingBarVectorFix throws ClassCastException rather than breaking out.
      RatingBarVectorFix ratebarExploreGrid = ViewBindings.findChildViewById(rootView, id);
      if (ratebarExploreGrid == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as exploreGridContainer.
      return new RowExploreGridItemBinding((CardView) rootView, exploreGridContainer, groupImg,
          groupMemberCount, groupTitle, ratebarExploreGrid);
    }
    // "id" holds the first child missing in the order image, member count, title, rating bar; if
    // both title and rating bar are absent, the message names group_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
