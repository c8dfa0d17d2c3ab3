/*
 * Binds a card layout whose root CardView is also exposed as idComboCourseItem, so both fields
 * point to the same view. bind needs no child lookups: it only checks for null and casts.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalvaro.R;

/**
 * A view binding for the `shimmer_combo_course_item.xml` layout file.
 *
 * This class holds references to UI elements within that file, allowing for type-safe access and
 * eliminating the need for `findViewById()` calls.
 */
public final class ShimmerComboCourseItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView idComboCourseItem;

  private ShimmerComboCourseItemBinding(@NonNull CardView rootView,
      @NonNull CardView idComboCourseItem) {
    this.rootView = rootView;
    this.idComboCourseItem = idComboCourseItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerComboCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerComboCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach set to false lets layout params come from parent while keeping
    // the returned view as the card itself for bind. A requested attach is done afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.shimmer_combo_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerComboCourseItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CardView fails this cast with ClassCastException.
    CardView idComboCourseItem = (CardView) rootView;

    return new ShimmerComboCourseItemBinding((CardView) rootView, idComboCourseItem);
  }
}
