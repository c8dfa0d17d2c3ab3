/*
 * Binds the group-name editing layout. inflate builds the view tree from its layout resource and
 * passes it to bind. bind must find two text fields, their input-layout container and a toolbar
 * before the private constructor stores them with the LinearLayout root. Any missing id ends
 * binding with a NullPointerException that names it.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

public final class ActivityUpdateGroupNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText descriptionEditTextview;

  @NonNull
  public final EditText etGroupName;

  @NonNull
  public final TextInputLayout groupNameContainer;

  @NonNull
  public final Toolbar updateUpdateNameToolbar;

  /**
   * Private so every instance goes through bind's null checks; the fields are final, so they stay
   * tied to one view tree.
   */
  private ActivityUpdateGroupNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText descriptionEditTextview, @NonNull EditText etGroupName,
      @NonNull TextInputLayout groupNameContainer, @NonNull Toolbar updateUpdateNameToolbar) {
    this.rootView = rootView;
    this.descriptionEditTextview = descriptionEditTextview;
    this.etGroupName = etGroupName;
    this.groupNameContainer = groupNameContainer;
    this.updateUpdateNameToolbar = updateUpdateNameToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root itself when asked. parent must be non-null if
   * attachToParent is true, and when given it also supplies layout parameters for the root.
   */
  @NonNull
  public static ActivityUpdateGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_group_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateGroupNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookup order sets which id the error names: if etGroupName and the toolbar are both
    // absent, the message names etGroupName.
    missingId: {
      id = R.id.descriptionEditTextview;
      EditText descriptionEditTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditTextview == null) {
        break missingId;
      }

      id = R.id.etGroupName;
      EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.groupNameContainer;
      // The container and etGroupName are found separately by id, so binding does not depend on
      // the text field sitting inside the container.
      TextInputLayout groupNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupNameContainer == null) {
        break missingId;
      }

      id = R.id.updateUpdateNameToolbar;
      Toolbar updateUpdateNameToolbar = ViewBindings.findChildViewById(rootView, id);
      if (updateUpdateNameToolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all four views are found; any other root type
      // raises ClassCastException here.
      return new ActivityUpdateGroupNameBinding((LinearLayout) rootView, descriptionEditTextview,
          etGroupName, groupNameContainer, updateUpdateNameToolbar);
    }
    // Resolves the numeric id to its resource name so the exception text shows a readable id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
