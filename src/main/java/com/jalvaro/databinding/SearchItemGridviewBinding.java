/*
 * Binds the search_item_gridview card layout: a CardView root with an image and two TextViews for
 * member count and title. inflate builds the tree, optionally adds it to a parent, then calls
 * bind. bind resolves the children in order and fails with a NullPointerException naming the first
 * missing id. groupJoinButtonCard is taken from the root rather than looked up, so it is the same
 * CardView that getRoot() returns.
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

public final class SearchItemGridviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView groupImg;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final CardView groupJoinButtonCard;

  @NonNull
  public final TextView groupMemberCount;

  @NonNull
  public final TextView groupTitle;

  private SearchItemGridviewBinding(@NonNull CardView rootView, @NonNull ImageView groupImg,
      @NonNull CardView groupJoinButtonCard, @NonNull TextView groupMemberCount,
      @NonNull TextView groupTitle) {
    this.rootView = rootView;
    this.groupImg = groupImg;
    this.groupJoinButtonCard = groupJoinButtonCard;
    this.groupMemberCount = groupMemberCount;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent lends only layout parameters; attachToParent true needs
    // a non-null parent for the add below.
    View root = inflater.inflate(R.layout.search_item_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemGridviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.group_img;
      ImageView groupImg = ViewBindings.findChildViewById(rootView, id);
      if (groupImg == null) {
        break missingId;
      }

      // Cast from the root only after group_img succeeds, so a missing image is reported before a
      // non-CardView root throws ClassCastException.
      CardView groupJoinButtonCard = (CardView) rootView;
      id = R.id.group_member_count;
      TextView groupMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberCount == null) {
        break missingId;
      }

      // Last lookup; if it alone is missing, the message ends with id/group_title.
      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // The root appears twice, once as rootView and once as groupJoinButtonCard.
      return new SearchItemGridviewBinding((CardView) rootView, groupImg, groupJoinButtonCard,
          groupMemberCount, groupTitle);
    }
    // "id" holds the first absent child checked in the order image, member count, title, and
    // becomes a "package:id/name" string here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
