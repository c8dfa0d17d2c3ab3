/*
 * Holds typed references to the views of the chat_item_text_received layout. Either inflate
 * overload inflates the layout and hands its root to bind. bind looks up six required children by
 * id, wraps the dateView child in a ChatItemDateViewBinding, and casts the root to
 * ConstraintLayout. bind throws a NullPointerException naming the first child it cannot find, so a
 * returned instance has every field set.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ChatItemTextReceivedBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot and typed as ConstraintLayout through the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatItemDateViewBinding dateView;

  @NonNull
  public final Guideline guidelineChatItemVertical;

  @NonNull
  public final LinearLayout layoutChat;

  @NonNull
  public final Button openLinkView;

  /**
   * Looked up as a plain View, so no particular widget class is required under this id.
   */
  @NonNull
  public final View roleStrip;

  @NonNull
  public final TextView textChatTextView;

  private ChatItemTextReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatItemDateViewBinding dateView, @NonNull Guideline guidelineChatItemVertical,
      @NonNull LinearLayout layoutChat, @NonNull Button openLinkView, @NonNull View roleStrip,
      @NonNull TextView textChatTextView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.guidelineChatItemVertical = guidelineChatItemVertical;
    this.layoutChat = layoutChat;
    this.openLinkView = openLinkView;
    this.roleStrip = roleStrip;
    this.textChatTextView = textChatTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemTextReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemTextReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if non-null, only supplies layout params here because attachToRoot is false.
    // Attaching happens just below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_item_text_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemTextReceivedBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id, so when a view is missing the break leaves id at that
    // view. For example, a missing roleStrip after four successful lookups leaves id as
    // R.id.roleStrip.
    missingId: {
      id = R.id.dateView;
      View dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }
      ChatItemDateViewBinding binding_dateView = ChatItemDateViewBinding.bind(dateView);

      id = R.id.guideline_chat_item_vertical;
      Guideline guidelineChatItemVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineChatItemVertical == null) {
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

      id = R.id.roleStrip;
      View roleStrip = ViewBindings.findChildViewById(rootView, id);
      if (roleStrip == null) {
        break missingId;
      }

      id = R.id.textChatTextView;
      TextView textChatTextView = ViewBindings.findChildViewById(rootView, id);
      if (textChatTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ChatItemTextReceivedBinding((ConstraintLayout) rootView, binding_dateView,
          guidelineChatItemVertical, layoutChat, openLinkView, roleStrip, textChatTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
