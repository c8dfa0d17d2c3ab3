/*
 * Binds the row_explore_list_item layout: a LinearLayout root with an image, a member count, a
 * title and a join-label TextView. inflate creates the tree and bind resolves the children in
 * order, throwing on the first missing id. groupJoinButton is not looked up but taken from the
 * root, so that field and getRoot() refer to the same LinearLayout. Callers that set listeners on
 * groupJoinButton are therefore setting them on the whole row.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class RowExploreListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupImg;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final LinearLayout groupJoinButton;

  @NonNull
  public final TextView groupMemberCount;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final TextView joinGroupTextview;

  private RowExploreListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView groupImg,
      @NonNull LinearLayout groupJoinButton, @NonNull TextView groupMemberCount,
      @NonNull TextView groupTitle, @NonNull TextView joinGroupTextview) {
    this.rootView = rootView;
    this.groupImg = groupImg;
    this.groupJoinButton = groupJoinButton;
    this.groupMemberCount = groupMemberCount;
    this.groupTitle = groupTitle;
    this.joinGroupTextview = joinGroupTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExploreListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExploreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent lends only layout parameters; a null parent with
    // attachToParent true fails at addView below.
    View root = inflater.inflate(R.layout.row_explore_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExploreListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.group_img;
      ImageView groupImg = ViewBindings.findChildViewById(rootView, id);
      if (groupImg == null) {
        break missingId;
      }

      // Taken from the root only after group_img is found, so a missing image is reported before a
      // root of the wrong type causes a ClassCastException here.
      LinearLayout groupJoinButton = (LinearLayout) rootView;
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

      // Last lookup; if it is the only absent child, the error names join_group_textview.
      id = R.id.join_group_textview;
      TextView joinGroupTextview = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupTextview == null) {
        break missingId;
      }

      // rootView and groupJoinButton are both the root LinearLayout.
      return new RowExploreListItemBinding((LinearLayout) rootView, groupImg, groupJoinButton,
          groupMemberCount, groupTitle, joinGroupTextview);
    }
    // "id" holds the first absent child in the order image, member count, title, join label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
