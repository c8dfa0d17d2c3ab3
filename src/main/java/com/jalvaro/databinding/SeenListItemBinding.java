/*
 * Binds a list row whose LinearLayout root holds two ImageViews and three TextViews, giving
 * callers a typed final reference to each. The inflate overloads build the view tree and always
 * finish in bind, which looks up every child by id in a fixed order. The binding is built only
 * once all five are found. If any is absent, bind throws a NullPointerException naming that id, so
 * a partly filled binding is never returned.
 */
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
 * A view binding for the `seen_list_item.xml` layout file.
 *
 * This class holds references to UI elements within that file, allowing for type-safe access and
 * eliminating the need for `findViewById()` calls.
 */
public final class SeenListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ImageView iconIdentifier;

  @NonNull
  public final TextView memberTypeLabelTextView;

  @NonNull
  public final TextView primaryName;

  @NonNull
  public final TextView secondaryName;

  private SeenListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImageView,
      @NonNull ImageView iconIdentifier, @NonNull TextView memberTypeLabelTextView,
      @NonNull TextView primaryName, @NonNull TextView secondaryName) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.iconIdentifier = iconIdentifier;
    this.memberTypeLabelTextView = memberTypeLabelTextView;
    this.primaryName = primaryName;
    this.secondaryName = secondaryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeenListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeenListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, so inflate returns the row itself rather than the parent.
    // When attaching is asked for, it happens afterwards through addView, so bind always receives
    // the inflated root.
    View root = inflater.inflate(R.layout.seen_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeenListItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // The labeled block has a single exit for failures: each failed lookup breaks out with id
    // still holding that lookup's id. For example, if iconIdentifier is absent, avatarImageView
    // was already found, id equals R.id.iconIdentifier, and that is the id reported.
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.iconIdentifier;
      ImageView iconIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (iconIdentifier == null) {
        break missingId;
      }

      id = R.id.memberTypeLabelTextView;
      TextView memberTypeLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberTypeLabelTextView == null) {
        break missingId;
      }

      id = R.id.primaryName;
      TextView primaryName = ViewBindings.findChildViewById(rootView, id);
      if (primaryName == null) {
        break missingId;
      }

      id = R.id.secondaryName;
      TextView secondaryName = ViewBindings.findChildViewById(rootView, id);
      if (secondaryName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new SeenListItemBinding((LinearLayout) rootView, avatarImageView, iconIdentifier,
          memberTypeLabelTextView, primaryName, secondaryName);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
