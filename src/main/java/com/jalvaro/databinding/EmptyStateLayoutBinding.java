/*
 * Binds the empty-state layout, whose root must be a FrameLayout. The root holds a text view, a
 * create button and an image. inflate builds the layout detached and adds it to the parent only on
 * request, then binds the new root. bind finds the three child views by id and reuses the root
 * itself as firstTimeLayout.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class EmptyStateLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView feedEmptyText;

  @NonNull
  public final Button firstTimeCreateButton;

  /**
   * This is the same object as rootView, not a separate child, so it can never be missing.
   */
  @NonNull
  public final FrameLayout firstTimeLayout;

  @NonNull
  public final ImageView imageViewEmptyState;

  private EmptyStateLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView feedEmptyText, @NonNull Button firstTimeCreateButton,
      @NonNull FrameLayout firstTimeLayout, @NonNull ImageView imageViewEmptyState) {
    this.rootView = rootView;
    this.feedEmptyText = feedEmptyText;
    this.firstTimeCreateButton = firstTimeCreateButton;
    this.firstTimeLayout = firstTimeLayout;
    this.imageViewEmptyState = imageViewEmptyState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This passes a null parent and false, so the returned root is not attached to any view and has
   * no layout params from a parent.
   */
  @NonNull
  public static EmptyStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false lets parent supply layout params without adding the view.
   * The explicit addView then attaches it only when asked, so parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static EmptyStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feed_empty_text;
      TextView feedEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (feedEmptyText == null) {
        break missingId;
      }

      id = R.id.firstTimeCreateButton;
      Button firstTimeCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeCreateButton == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so a root that is not a FrameLayout throws
      // ClassCastException here rather than the missing-view exception.
      FrameLayout firstTimeLayout = (FrameLayout) rootView;

      id = R.id.imageView_empty_state;
      ImageView imageViewEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEmptyState == null) {
        break missingId;
      }

      return new EmptyStateLayoutBinding((FrameLayout) rootView, feedEmptyText,
          firstTimeCreateButton, firstTimeLayout, imageViewEmptyState);
    }
    // id holds the failed lookup, one of the three child ids, because firstTimeLayout involves no
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
