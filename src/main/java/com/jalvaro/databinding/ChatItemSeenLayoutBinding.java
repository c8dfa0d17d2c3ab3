/*
 * Gives typed access to the five views of the chat_item_seen_layout layout. inflate adds the
 * layout's views into the given parent and then binds that parent, so the parent becomes the root.
 * bind looks up each required child by id and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

import java.util.Objects;

public final class ChatItemSeenLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a plain View. After inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout seenListLayerLayout;

  @NonNull
  public final ImageView sentIconImageView;

  @NonNull
  public final TextView timexTextView;

  @NonNull
  public final ImageView viewedIconImageView;

  @NonNull
  public final TextView viewedStatusTextView;

  private ChatItemSeenLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout seenListLayerLayout, @NonNull ImageView sentIconImageView,
      @NonNull TextView timexTextView, @NonNull ImageView viewedIconImageView,
      @NonNull TextView viewedStatusTextView) {
    this.rootView = rootView;
    this.seenListLayerLayout = seenListLayerLayout;
    this.sentIconImageView = sentIconImageView;
    this.timexTextView = timexTextView;
    this.viewedIconImageView = viewedIconImageView;
    this.viewedStatusTextView = viewedStatusTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemSeenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be null because the inflated views are attached to it and it is then bound
    // as the root.
    Objects.requireNonNull(parent, "parent");
    // Attaching inflate makes the layout's views children of parent, so the lookups in bind can
    // find them under parent.
    inflater.inflate(R.layout.chat_item_seen_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatItemSeenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // For example, if seenListLayerLayout and sentIconImageView are found but timexTextView is
    // not, the break leaves id at R.id.timexTextView, and the exception names that id.
    missingId: {
      id = R.id.seenListLayerLayout;
      LinearLayout seenListLayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (seenListLayerLayout == null) {
        break missingId;
      }

      id = R.id.sentIconImageView;
      ImageView sentIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (sentIconImageView == null) {
        break missingId;
      }

      id = R.id.timexTextView;
      TextView timexTextView = ViewBindings.findChildViewById(rootView, id);
      if (timexTextView == null) {
        break missingId;
      }

      id = R.id.viewedIconImageView;
      ImageView viewedIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewedIconImageView == null) {
        break missingId;
      }

      id = R.id.viewedStatusTextView;
      TextView viewedStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewedStatusTextView == null) {
        break missingId;
      }

      return new ChatItemSeenLayoutBinding(rootView, seenListLayerLayout, sentIconImageView,
          timexTextView, viewedIconImageView, viewedStatusTextView);
    }
    // Converts the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
