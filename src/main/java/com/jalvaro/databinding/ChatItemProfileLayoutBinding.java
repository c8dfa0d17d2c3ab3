/*
 * Gives typed access to the five views of the chat_item_profile_layout layout. inflate adds the
 * layout's views straight into the given parent and then binds that parent, so the parent itself
 * becomes the root. The single-root bindings elsewhere in this package work differently. bind
 * finds each required child by id and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

import java.util.Objects;

public final class ChatItemProfileLayoutBinding implements ViewBinding {
  /**
   * The view bind was called with. After inflate this is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView imageDateTextView;

  @NonNull
  public final RelativeLayout senderContainer;

  @NonNull
  public final TextView senderNameTextView;

  @NonNull
  public final ImageView senderProfileAdminBadge;

  @NonNull
  public final ImageView senderProfileImageView;

  private ChatItemProfileLayoutBinding(@NonNull View rootView, @NonNull TextView imageDateTextView,
      @NonNull RelativeLayout senderContainer, @NonNull TextView senderNameTextView,
      @NonNull ImageView senderProfileAdminBadge, @NonNull ImageView senderProfileImageView) {
    this.rootView = rootView;
    this.imageDateTextView = imageDateTextView;
    this.senderContainer = senderContainer;
    this.senderNameTextView = senderNameTextView;
    this.senderProfileAdminBadge = senderProfileAdminBadge;
    this.senderProfileImageView = senderProfileImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the inflated views are attached to it, and it is then used as
    // the root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the content to parent. Its return value is not kept
    // because bind searches parent directly.
    inflater.inflate(R.layout.chat_item_profile_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatItemProfileLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the missing view. The
    // lookup order decides which id is reported when several are absent.
    missingId: {
      id = R.id.imageDateTextView;
      TextView imageDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageDateTextView == null) {
        break missingId;
      }

      id = R.id.senderContainer;
      RelativeLayout senderContainer = ViewBindings.findChildViewById(rootView, id);
      if (senderContainer == null) {
        break missingId;
      }

      id = R.id.senderNameTextView;
      TextView senderNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (senderNameTextView == null) {
        break missingId;
      }

      id = R.id.senderProfileAdminBadge;
      ImageView senderProfileAdminBadge = ViewBindings.findChildViewById(rootView, id);
      if (senderProfileAdminBadge == null) {
        break missingId;
      }

      id = R.id.senderProfileImageView;
      ImageView senderProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (senderProfileImageView == null) {
        break missingId;
      }

      // No cast is applied, so the root stays a plain View and any container holding these five
      // children can be bound.
      return new ChatItemProfileLayoutBinding(rootView, imageDateTextView, senderContainer,
          senderNameTextView, senderProfileAdminBadge, senderProfileImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
