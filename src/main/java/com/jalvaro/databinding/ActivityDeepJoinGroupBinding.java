/*
 * Binds the activity_deep_join_group layout, whose root is a NestedScrollView. inflate creates the
 * tree and passes its root to bind. bind looks up two Guidelines, an ImageView, a Button, a
 * Toolbar and three TextViews in a fixed order, throwing with the resource name of the first id
 * not found. The root itself fills joinGroup, so that field and getRoot refer to the same view.
 * Only bind calls the private constructor, so every field is set from a successful lookup.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityDeepJoinGroupBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Guideline is a View subclass, so it is found like any other view and is just as required; if
   * it is absent, bind fails before looking at anything else.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageView imageViewDeepSignGroup;

  @NonNull
  public final NestedScrollView joinGroup;

  @NonNull
  public final Button joinGroupButton;

  @NonNull
  public final Toolbar joinGroupToolbar;

  @NonNull
  public final TextView textViewJoinDescription;

  @NonNull
  public final TextView textViewJoinGroupName;

  /**
   * The name is kept as it stands and matches the id textiew_join_group_code used in bind.
   */
  @NonNull
  public final TextView textiewJoinGroupCode;

  private ActivityDeepJoinGroupBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline guideline, @NonNull Guideline guideline1,
      @NonNull ImageView imageViewDeepSignGroup, @NonNull NestedScrollView joinGroup,
      @NonNull Button joinGroupButton, @NonNull Toolbar joinGroupToolbar,
      @NonNull TextView textViewJoinDescription, @NonNull TextView textViewJoinGroupName,
      @NonNull TextView textiewJoinGroupCode) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.imageViewDeepSignGroup = imageViewDeepSignGroup;
    this.joinGroup = joinGroup;
    this.joinGroupButton = joinGroupButton;
    this.joinGroupToolbar = joinGroupToolbar;
    this.textViewJoinDescription = textViewJoinDescription;
    this.textViewJoinGroupName = textViewJoinGroupName;
    this.textiewJoinGroupCode = textiewJoinGroupCode;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeepJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeepJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the NestedScrollView root is what bind receives and what
    // getRoot later returns.
    View root = inflater.inflate(R.layout.activity_deep_join_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeepJoinGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.imageView_deep_sign_group;
      ImageView imageViewDeepSignGroup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeepSignGroup == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups, so a non-NestedScrollView root fails
      // with a ClassCastException before the remaining ids are checked.
      NestedScrollView joinGroup = (NestedScrollView) rootView;

      id = R.id.joinGroupButton;
      Button joinGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupButton == null) {
        break missingId;
      }

      id = R.id.joinGroupToolbar;
      Toolbar joinGroupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupToolbar == null) {
        break missingId;
      }

      id = R.id.textView_join_description;
      TextView textViewJoinDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewJoinDescription == null) {
        break missingId;
      }

      id = R.id.textView_join_group_name;
      TextView textViewJoinGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textViewJoinGroupName == null) {
        break missingId;
      }

      id = R.id.textiew_join_group_code;
      TextView textiewJoinGroupCode = ViewBindings.findChildViewById(rootView, id);
      if (textiewJoinGroupCode == null) {
        break missingId;
      }

      // rootView and joinGroup are the same NestedScrollView, passed twice.
      return new ActivityDeepJoinGroupBinding((NestedScrollView) rootView, guideline, guideline1,
          imageViewDeepSignGroup, joinGroup, joinGroupButton, joinGroupToolbar,
          textViewJoinDescription, textViewJoinGroupName, textiewJoinGroupCode);
    }
    // For example, if guideline1 is absent, the break comes with id = R.id.guideline1, and the
    // message ends with id/guideline1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
