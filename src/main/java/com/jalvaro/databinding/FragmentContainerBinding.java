/*
 * Binds the fragment_container layout, whose only bound view is its FrameLayout root, so no child
 * lookups take place.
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

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentBase;

  private FragmentContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentBase) {
    this.rootView = rootView;
    this.contentBase = contentBase;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // Bind has no lookups and so no missing-id block; it rejects a null root here with an explicit
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentBase is the root itself, so both fields refer to the same FrameLayout; a root of
    // another type throws ClassCastException.
    FrameLayout contentBase = (FrameLayout) rootView;

    return new FragmentContainerBinding((FrameLayout) rootView, contentBase);
  }
}
