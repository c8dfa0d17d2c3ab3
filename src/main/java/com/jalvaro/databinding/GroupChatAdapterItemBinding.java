/*
 * Holds typed references to the seven children of the group_chat_adapter_item layout: the avatar
 * image, the title, the message preview and its time, the notification count, and the mute views.
 * inflate builds the tree and passes its root to bind. bind looks up each child by id, stops at
 * the first one that is absent, and otherwise builds the binding around the ConstraintLayout root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class GroupChatAdapterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final LinearLayout linearNotifMute;

  @NonNull
  public final TextView messagePreviewTextView;

  @NonNull
  public final TextView messageTimePreviewTextView;

  @NonNull
  public final ImageView muteStatusImageView;

  @NonNull
  public final TextView notificationCountTextView;

  @NonNull
  public final TextView titleTextView;

  private GroupChatAdapterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull LinearLayout linearNotifMute,
      @NonNull TextView messagePreviewTextView, @NonNull TextView messageTimePreviewTextView,
      @NonNull ImageView muteStatusImageView, @NonNull TextView notificationCountTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.linearNotifMute = linearNotifMute;
    this.messagePreviewTextView = messagePreviewTextView;
    this.messageTimePreviewTextView = messageTimePreviewTextView;
    this.muteStatusImageView = muteStatusImageView;
    this.notificationCountTextView = notificationCountTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChatAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params. Use the three-argument form when
    // the parent's params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChatAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true the parent must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.group_chat_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupChatAdapterItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookup order matches constructor order, and the first absent child ends the search. A tree
      // lacking both the avatar and the title reports avatarImageView.
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.linear_notif_mute;
      LinearLayout linearNotifMute = ViewBindings.findChildViewById(rootView, id);
      if (linearNotifMute == null) {
        break missingId;
      }

      id = R.id.messagePreviewTextView;
      TextView messagePreviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (messagePreviewTextView == null) {
        break missingId;
      }

      id = R.id.messageTimePreviewTextView;
      TextView messageTimePreviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTimePreviewTextView == null) {
        break missingId;
      }

      id = R.id.muteStatusImageView;
      ImageView muteStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (muteStatusImageView == null) {
        break missingId;
      }

      id = R.id.notificationCountTextView;
      TextView notificationCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationCountTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Every local here is non-null, because each null result has already broken out of the
      // block. The root cast assumes a ConstraintLayout top element.
      return new GroupChatAdapterItemBinding((ConstraintLayout) rootView, avatarImageView,
          linearNotifMute, messagePreviewTextView, messageTimePreviewTextView, muteStatusImageView,
          notificationCountTextView, titleTextView);
    }
    // id holds the id of the lookup that failed, so the resource name in the message identifies
    // the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
