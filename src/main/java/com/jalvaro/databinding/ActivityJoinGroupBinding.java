/*
 * Wraps the inflated activity_join_group layout in an object holding typed references to its root
 * and the views it needs. Both inflate overloads load the layout and pass the root to bind. bind
 * looks up each required child by id in a fixed order and builds the instance through the private
 * constructor. Any missing view raises a NullPointerException instead, so every public field of an
 * existing instance is non-null.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.LeftCursorTextView;

public final class ActivityJoinGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSearchInJoin;

  @NonNull
  public final LinearLayout joinGroup;

  @NonNull
  public final Button joinGroupButton;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final LeftCursorTextView textiewJoinGroupCode;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityJoinGroupBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSearchInJoin, @NonNull LinearLayout joinGroup,
      @NonNull Button joinGroupButton, @NonNull TextView textView16,
      @NonNull LeftCursorTextView textiewJoinGroupCode, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonSearchInJoin = buttonSearchInJoin;
    this.joinGroup = joinGroup;
    this.joinGroupButton = joinGroupButton;
    this.textView16 = textView16;
    this.textiewJoinGroupCode = textiewJoinGroupCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attachment
    // stays false so the root itself is returned. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_join_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinGroupBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the absent view's id,
    // so later lookups are skipped and only the first missing view is reported.
    missingId: {
      id = R.id.button_search_in_join;
      Button buttonSearchInJoin = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchInJoin == null) {
        break missingId;
      }

      // No lookup here: the root itself is the joinGroup LinearLayout, so joinGroup and getRoot()
      // return the same object.
      LinearLayout joinGroup = (LinearLayout) rootView;

      id = R.id.joinGroupButton;
      Button joinGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupButton == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textiew_join_group_code;
      LeftCursorTextView textiewJoinGroupCode = ViewBindings.findChildViewById(rootView, id);
      if (textiewJoinGroupCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityJoinGroupBinding((LinearLayout) rootView, buttonSearchInJoin, joinGroup,
          joinGroupButton, textView16, textiewJoinGroupCode, toolbar);
    }
    // Converts the int id to its resource name, so a missing joinGroupButton gives a message
    // ending in id/joinGroupButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
