/*
 * Binds a row whose LinearLayout root wraps one CheckBox, exposed as idSkillCheckBox. inflate
 * hands the built row to bind, which finds the check box by id. bind either returns the binding or
 * throws a NullPointerException naming idSkillCheckBox.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * A view binding for the `skill_filter_item.xml` layout file.
 *
 * This class holds references to UI elements within that file, allowing for type-safe access and
 * eliminating the need for `findViewById()` calls.
 */
public final class SkillFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox idSkillCheckBox;

  private SkillFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox idSkillCheckBox) {
    this.rootView = rootView;
    this.idSkillCheckBox = idSkillCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkillFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkillFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent but not attached, so bind receives the LinearLayout root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.skill_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkillFilterItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.idSkillCheckBox;
      // A view with this id that is not a CheckBox fails the cast on assignment with
      // ClassCastException rather than taking the missing-view path.
      CheckBox idSkillCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (idSkillCheckBox == null) {
        break missingId;
      }

      // Reached only after the check box is found; the root cast requires a LinearLayout.
      return new SkillFilterItemBinding((LinearLayout) rootView, idSkillCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
