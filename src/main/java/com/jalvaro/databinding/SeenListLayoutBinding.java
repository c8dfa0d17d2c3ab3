/*
 * Binds a CardView-rooted layout that holds a Toolbar, a RecyclerView, two TextViews and two
 * FrameLayouts. Inflation always ends in bind, which resolves the six children by id one after
 * another. It constructs the binding only when every lookup succeeds and otherwise throws, naming
 * the first id not found. All fields are final, so a binding keeps the views that were present
 * when bind ran.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * A view binding for the `seen_list_layout.xml` layout file.
 *
 * This class holds references to UI elements within that file, allowing for type-safe access and
 * eliminating the need for `findViewById()` calls.
 */
public final class SeenListLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout centerProgress;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final RecyclerView seenListRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  private SeenListLayoutBinding(@NonNull CardView rootView, @NonNull FrameLayout centerProgress,
      @NonNull TextView countText, @NonNull TextView emptyView, @NonNull FrameLayout progress,
      @NonNull RecyclerView seenListRecyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.centerProgress = centerProgress;
    this.countText = countText;
    this.emptyView = emptyView;
    this.progress = progress;
    this.seenListRecyclerView = seenListRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeenListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeenListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the CardView itself. Inflating with attach true
    // would return the parent instead, so attaching is done later through parent.addView, and the
    // CardView still reaches bind.
    View root = inflater.inflate(R.layout.seen_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeenListLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Lookups run in the order centerProgress, countText, empty_view, progress,
    // seenListRecyclerView, toolbar. If both progress and toolbar are missing, only progress is
    // reported, because the first break ends the block.
    missingId: {
      id = R.id.centerProgress;
      FrameLayout centerProgress = ViewBindings.findChildViewById(rootView, id);
      if (centerProgress == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The resource id is empty_view while the field is emptyView, so renaming the field does not
      // change which id is looked up.
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.seenListRecyclerView;
      RecyclerView seenListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (seenListRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Children are found by searching below the root, so they need not be direct children of the
      // CardView. The root itself must be a CardView for this cast to succeed.
      return new SeenListLayoutBinding((CardView) rootView, centerProgress, countText, emptyView,
          progress, seenListRecyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
