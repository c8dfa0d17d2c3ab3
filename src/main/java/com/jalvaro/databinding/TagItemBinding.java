package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * A view binding class for the tag_item layout file.
 */
public final class TagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tagsRemoveButton;

  @NonNull
  public final TextView tagsTextView;

  private TagItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView tagsRemoveButton,
      @NonNull TextView tagsTextView) {
    this.rootView = rootView;
    this.tagsRemoveButton = tagsRemoveButton;
    this.tagsTextView = tagsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and its children into views.
   */
  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and its children into views. If parent is non-null and attachToParent is
   * enabled, the resulting hierarchy is attached to the parent.
   */
  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds provided views and creates a type-safe wrapper for the root layout.
   */
  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tags_remove_button;
      ImageView tagsRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (tagsRemoveButton == null) {
        break missingId;
      }

      id = R.id.tags_text_view;
      TextView tagsTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagsTextView == null) {
        break missingId;
      }

      return new TagItemBinding((LinearLayout) rootView, tagsRemoveButton, tagsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
