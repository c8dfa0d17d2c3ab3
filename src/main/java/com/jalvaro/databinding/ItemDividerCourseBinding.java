/*
 * Wraps the divider layout, whose root is a plain View with no children to bind, so the binding
 * holds only that root.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvaro.R;

public final class ItemDividerCourseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemDividerCourseBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDividerCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDividerCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here defers attachment to addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_divider_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDividerCourseBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit null check is the only validation, and a null root
    // fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDividerCourseBinding(rootView);
  }
}
