/*
 * Binds a chat attachment row whose root is a ConstraintLayout holding an attachment image and two
 * text views. Either inflate overload loads the layout and hands the root to bind. bind resolves
 * each child by ID and stops at the first ID it cannot find, so callers get either a fully
 * populated binding or an exception.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ItemChatAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewAttachment;

  @NonNull
  public final TextView textViewSubheading;

  @NonNull
  public final TextView textViewTitle;

  private ItemChatAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewAttachment, @NonNull TextView textViewSubheading,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewAttachment = imageViewAttachment;
    this.textViewSubheading = textViewSubheading;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent can still supply layout params without
    // attaching the view. Attaching is done by addView below, so passing true with a null parent
    // throws a NullPointerException there.
    View root = inflater.inflate(R.layout.item_chat_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAttachmentBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so after a break it names the first missing child. Lookups
    // stop at the first miss.
    int id;
    missingId: {
      id = R.id.imageView_attachment;
      ImageView imageViewAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAttachment == null) {
        break missingId;
      }

      id = R.id.textView_subheading;
      TextView textViewSubheading = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubheading == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemChatAttachmentBinding((ConstraintLayout) rootView, imageViewAttachment,
          textViewSubheading, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
