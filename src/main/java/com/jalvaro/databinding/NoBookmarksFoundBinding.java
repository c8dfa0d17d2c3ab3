/*
 * Wraps the no_bookmarks_found layout, whose FrameLayout root is its only bound view, so getRoot
 * and idNoBookmarksFound return the same object. The one-argument inflate passes a null parent and
 * no attaching, and every path finishes in bind.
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

public final class NoBookmarksFoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout idNoBookmarksFound;

  private NoBookmarksFoundBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout idNoBookmarksFound) {
    this.rootView = rootView;
    this.idNoBookmarksFound = idNoBookmarksFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoBookmarksFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoBookmarksFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is done by hand below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.no_bookmarks_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoBookmarksFoundBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This needs no search, because the ID belongs to the root. Any root of another class throws
    // ClassCastException instead of a missing-view error.
    FrameLayout idNoBookmarksFound = (FrameLayout) rootView;

    return new NoBookmarksFoundBinding((FrameLayout) rootView, idNoBookmarksFound);
  }
}
