/*
 * Holds typed references to the views of the chat_item_text_sent layout. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up five required children by id,
 * wraps dateView in a ChatItemDateViewBinding, and casts the root to RelativeLayout. bind throws a
 * NullPointerException naming the first child it cannot find.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ChatItemTextSentBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed RelativeLayout through the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The dateView child is wrapped in a nested binding, so its own views are reached through this
   * field.
   */
  @NonNull
  public final ChatItemDateViewBinding dateView;

  @NonNull
  public final TextView imageDateTextView;

  @NonNull
  public final LinearLayout layoutChat;

  @NonNull
  public final Button openLinkView;

  @NonNull
  public final TextView textChatTextView;

  private ChatItemTextSentBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatItemDateViewBinding dateView, @NonNull TextView imageDateTextView,
      @NonNull LinearLayout layoutChat, @NonNull Button openLinkView,
      @NonNull TextView textChatTextView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.imageDateTextView = imageDateTextView;
    this.layoutChat = layoutChat;
    this.openLinkView = openLinkView;
    this.textChatTextView = textChatTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemTextSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemTextSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. If attachToParent is true,
    // parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.chat_item_text_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemTextSentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the break leaves it naming the first view that was not
    // found. The lookups run from dateView to textChatTextView.
    missingId: {
      id = R.id.dateView;
      View dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }
      ChatItemDateViewBinding binding_dateView = ChatItemDateViewBinding.bind(dateView);

      id = R.id.imageDateTextView;
      TextView imageDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageDateTextView == null) {
        break missingId;
      }

      id = R.id.layout_chat;
      LinearLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.openLinkView;
      Button openLinkView = ViewBindings.findChildViewById(rootView, id);
      if (openLinkView == null) {
        break missingId;
      }

      id = R.id.textChatTextView;
      TextView textChatTextView = ViewBindings.findChildViewById(rootView, id);
      if (textChatTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException for a root
      // that is not a RelativeLayout.
      return new ChatItemTextSentBinding((RelativeLayout) rootView, binding_dateView,
          imageDateTextView, layoutChat, openLinkView, textChatTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
