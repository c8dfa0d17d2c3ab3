/*
 * Wraps the no_feeds_layout layout, a FrameLayout root with no separately bound children, so
 * idNoFeedsLayout and the root are one view. Both inflate overloads end in bind, which checks only
 * that the root is non-null and has the expected class.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvaro.R;

public final class NoFeedsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout idNoFeedsLayout;

  private NoFeedsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout idNoFeedsLayout) {
    this.rootView = rootView;
    this.idNoFeedsLayout = idNoFeedsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoFeedsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoFeedsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params sized for that
    // container. The explicit addView then needs parent to be non-null.
    View root = inflater.inflate(R.layout.no_feeds_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoFeedsLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Reusing the root as the named view means both fields always refer to the same FrameLayout.
    FrameLayout idNoFeedsLayout = (FrameLayout) rootView;

    return new NoFeedsLayoutBinding((FrameLayout) rootView, idNoFeedsLayout);
  }
}
