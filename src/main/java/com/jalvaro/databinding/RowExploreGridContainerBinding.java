/*
 * Gives typed access to the row_explore_grid_container layout: a NestedScrollView root holding a
 * Button and an inner RecyclerView. Callers either inflate the layout or bind a view that is
 * already inflated, and both paths end in bind. bind resolves the two children in order and throws
 * NullPointerException naming the first one it cannot find. The binding stores references only and
 * does not change the views.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class RowExploreGridContainerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button idSeeMoreTrends;

  @NonNull
  public final RecyclerView recyclerViewExploreInner;

  private RowExploreGridContainerBinding(@NonNull NestedScrollView rootView,
      @NonNull Button idSeeMoreTrends, @NonNull RecyclerView recyclerViewExploreInner) {
    this.rootView = rootView;
    this.idSeeMoreTrends = idSeeMoreTrends;
    this.recyclerViewExploreInner = recyclerViewExploreInner;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExploreGridContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExploreGridContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only provides layout parameters; attachToParent true
    // with a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.row_explore_grid_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExploreGridContainerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // The Button is looked up first, then the RecyclerView, and that order decides which id is
      // reported when both are absent.
      id = R.id.idSeeMoreTrends;
      Button idSeeMoreTrends = ViewBindings.findChildViewById(rootView, id);
      if (idSeeMoreTrends == null) {
        break missingId;
      }

      id = R.id.recyclerViewExploreInner;
      RecyclerView recyclerViewExploreInner = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewExploreInner == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a NestedScrollView.
      return new RowExploreGridContainerBinding((NestedScrollView) rootView, idSeeMoreTrends,
          recyclerViewExploreInner);
    }
    // If only recyclerViewExploreInner is absent, "id" still holds that id and the message ends
    // with id/recyclerViewExploreInner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
