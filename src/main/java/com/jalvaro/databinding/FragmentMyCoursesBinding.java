/*
 * Binds the fragment_my_courses layout, a LinearLayout root with a RecyclerView and a ProgressBar,
 * to typed fields. Creation always ends in bind, which returns a binding only when both children
 * are found under the root.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentMyCoursesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView idMyCrsRecyclerView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private FragmentMyCoursesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView idMyCrsRecyclerView, @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.idMyCrsRecyclerView = idMyCrsRecyclerView;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent here,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_my_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCoursesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The RecyclerView is checked before the progress bar; a break leaves id set to whichever
    // lookup failed first, for example R.id.loading_progress_bar when only that one is absent.
    missingId: {
      id = R.id.idMyCrsRecyclerView;
      RecyclerView idMyCrsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idMyCrsRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout.
      return new FragmentMyCoursesBinding((LinearLayout) rootView, idMyCrsRecyclerView,
          loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
