/*
 * Binds a card layout whose CardView root is exposed a second time as exploreGridContainer. bind
 * performs no id lookups: after the explicit null check it casts the root and stores the same
 * reference in both fields.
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
 * A view binding for the `shimmer_row_explore_grid_item.xml` layout file.
 *
 * This class holds references to UI elements within that file, allowing for type-safe access and
 * eliminating the need for `findViewById()` calls.
 */
public final class ShimmerRowExploreGridItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView exploreGridContainer;

  private ShimmerRowExploreGridItemBinding(@NonNull CardView rootView,
      @NonNull CardView exploreGridContainer) {
    this.rootView = rootView;
    this.exploreGridContainer = exploreGridContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerRowExploreGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerRowExploreGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the card. Attaching is
    // left to addView below, so the returned view stays the card.
    View root = inflater.inflate(R.layout.shimmer_row_explore_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerRowExploreGridItemBinding bind(@NonNull View rootView) {
    // A null view is reported as a NullPointerException with the message rootView before the cast
    // is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CardView exploreGridContainer = (CardView) rootView;

    return new ShimmerRowExploreGridItemBinding((CardView) rootView, exploreGridContainer);
  }
}
