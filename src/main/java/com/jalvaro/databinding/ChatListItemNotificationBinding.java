/*
 * Binds the chat_list_item_notification layout, a LinearLayout root holding one required text
 * view. Either inflate overload inflates the layout and hands the root to bind. bind throws a
 * NullPointerException if that text view is missing.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ChatListItemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textChatTextView;

  private ChatListItemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textChatTextView) {
    this.rootView = rootView;
    this.textChatTextView = textChatTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the returned root wherever
    // it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatListItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_list_item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id the exception can ever name is textChatTextView.
    missingId: {
      id = R.id.textChatTextView;
      TextView textChatTextView = ViewBindings.findChildViewById(rootView, id);
      if (textChatTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ChatListItemNotificationBinding((LinearLayout) rootView, textChatTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
