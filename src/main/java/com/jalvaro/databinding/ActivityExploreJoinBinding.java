/*
 * Binds the explore-join layout to typed references for its six required children under a
 * FrameLayout root. Both inflate overloads hand the new tree to bind. bind checks the children in
 * a fixed order and either builds the binding or throws a NullPointerException that names the
 * first child it could not find.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityExploreJoinBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind fixes its type, so a layout whose root is not a
   * FrameLayout fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView exploreGroupJoinCancel;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final ImageView groupImg;

  @NonNull
  public final TextView groupJoinButton;

  @NonNull
  public final ProgressBar groupJoinProgressExplore;

  @NonNull
  public final TextView groupTitle;

  private ActivityExploreJoinBinding(@NonNull FrameLayout rootView,
      @NonNull TextView exploreGroupJoinCancel, @NonNull TextView groupCount,
      @NonNull ImageView groupImg, @NonNull TextView groupJoinButton,
      @NonNull ProgressBar groupJoinProgressExplore, @NonNull TextView groupTitle) {
    this.rootView = rootView;
    this.exploreGroupJoinCancel = exploreGroupJoinCancel;
    this.groupCount = groupCount;
    this.groupImg = groupImg;
    this.groupJoinButton = groupJoinButton;
    this.groupJoinProgressExplore = groupJoinProgressExplore;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExploreJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExploreJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater. The inflated root
    // therefore always reaches bind, whether or not it is attached. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_explore_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExploreJoinBinding bind(@NonNull View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the fields. If only group_img were missing, the two views
      // before it would be found and id would stop at R.id.group_img.
      id = R.id.explore_group_join_cancel;
      TextView exploreGroupJoinCancel = ViewBindings.findChildViewById(rootView, id);
      if (exploreGroupJoinCancel == null) {
        break missingId;
      }

      id = R.id.group_count;
      TextView groupCount = ViewBindings.findChildViewById(rootView, id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.group_img;
      ImageView groupImg = ViewBindings.findChildViewById(rootView, id);
      if (groupImg == null) {
        break missingId;
      }

      id = R.id.group_join_button;
      TextView groupJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (groupJoinButton == null) {
        break missingId;
      }

      id = R.id.group_join_progress_explore;
      ProgressBar groupJoinProgressExplore = ViewBindings.findChildViewById(rootView, id);
      if (groupJoinProgressExplore == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast throws ClassCastException
      // if rootView is not a FrameLayout.
      return new ActivityExploreJoinBinding((FrameLayout) rootView, exploreGroupJoinCancel,
          groupCount, groupImg, groupJoinButton, groupJoinProgressExplore, groupTitle);
    }
    // Reports the first missing id by its resource name. Views after it in the order are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
