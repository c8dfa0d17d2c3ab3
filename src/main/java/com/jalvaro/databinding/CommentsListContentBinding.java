/*
 * Gives typed access to the views of the comments_list_content layout. Both inflate overloads
 * build the layout and pass its root to bind. bind looks up twelve required child views in a fixed
 * order and hands them, with the root cast to ConstraintLayout, to the private constructor. If any
 * child is absent, bind stops at the first gap and throws a NullPointerException naming that
 * view's resource. Every field is assigned once in the constructor and never changes.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class CommentsListContentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; the public fields below are views
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addReplyContainer;

  @NonNull
  public final LinearLayout commentDividerLineContainer;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView feedDatetime;

  @NonNull
  public final ImageView feedImage;

  @NonNull
  public final TextView feedProfileName;

  @NonNull
  public final ImageButton imageButtonFeedOptions;

  @NonNull
  public final ImageView imageViewProfile;

  @NonNull
  public final ImageView imageViewProfileAddReply;

  @NonNull
  public final TextView replyEditBox;

  @NonNull
  public final TextView textHideReplies;

  @NonNull
  public final TextView textLoadMoreReplies;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; callers can use each field without a null check.
   */
  private CommentsListContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addReplyContainer,
      @NonNull LinearLayout commentDividerLineContainer, @NonNull TextView commentText,
      @NonNull TextView feedDatetime, @NonNull ImageView feedImage,
      @NonNull TextView feedProfileName, @NonNull ImageButton imageButtonFeedOptions,
      @NonNull ImageView imageViewProfile, @NonNull ImageView imageViewProfileAddReply,
      @NonNull TextView replyEditBox, @NonNull TextView textHideReplies,
      @NonNull TextView textLoadMoreReplies) {
    this.rootView = rootView;
    this.addReplyContainer = addReplyContainer;
    this.commentDividerLineContainer = commentDividerLineContainer;
    this.commentText = commentText;
    this.feedDatetime = feedDatetime;
    this.feedImage = feedImage;
    this.feedProfileName = feedProfileName;
    this.imageButtonFeedOptions = imageButtonFeedOptions;
    this.imageViewProfile = imageViewProfile;
    this.imageViewProfileAddReply = imageViewProfileAddReply;
    this.replyEditBox = replyEditBox;
    this.textHideReplies = textHideReplies;
    this.textLoadMoreReplies = textLoadMoreReplies;
  }

  /**
   * Returns ConstraintLayout rather than View, narrowing the ViewBinding return type so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params derived from one and the caller
   * must add it to a view tree itself.
   */
  @NonNull
  public static CommentsListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: parent only supplies layout params for the root, and attaching
    // happens below through addView, because inflating with attach true would return the parent
    // instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.comments_list_content, parent, false);
    // A true flag with a null parent reaches parent.addView and throws NullPointerException, so a
    // parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static CommentsListContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error code with
    // id still set; the label and the String below share a name without clashing, since Java keeps
    // labels in their own namespace.
    missingId: {
      // id is set before each lookup so that, on break, it holds exactly the view that was not
      // found; with several views missing, only the first in this order is reported.
      id = R.id.add_reply_container;
      LinearLayout addReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (addReplyContainer == null) {
        break missingId;
      }

      id = R.id.comment_divider_line_container;
      LinearLayout commentDividerLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentDividerLineContainer == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.feed_datetime;
      TextView feedDatetime = ViewBindings.findChildViewById(rootView, id);
      if (feedDatetime == null) {
        break missingId;
      }

      id = R.id.feed_image;
      ImageView feedImage = ViewBindings.findChildViewById(rootView, id);
      if (feedImage == null) {
        break missingId;
      }

      id = R.id.feed_profile_name;
      TextView feedProfileName = ViewBindings.findChildViewById(rootView, id);
      if (feedProfileName == null) {
        break missingId;
      }

      id = R.id.imageButton_feed_options;
      ImageButton imageButtonFeedOptions = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeedOptions == null) {
        break missingId;
      }

      id = R.id.imageView_profile;
      ImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.imageView_profile_add_reply;
      ImageView imageViewProfileAddReply = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfileAddReply == null) {
        break missingId;
      }

      id = R.id.reply_edit_box;
      TextView replyEditBox = ViewBindings.findChildViewById(rootView, id);
      if (replyEditBox == null) {
        break missingId;
      }

      id = R.id.text_hide_replies;
      TextView textHideReplies = ViewBindings.findChildViewById(rootView, id);
      if (textHideReplies == null) {
        break missingId;
      }

      id = R.id.text_load_more_replies;
      TextView textLoadMoreReplies = ViewBindings.findChildViewById(rootView, id);
      if (textLoadMoreReplies == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new CommentsListContentBinding((ConstraintLayout) rootView, addReplyContainer,
          commentDividerLineContainer, commentText, feedDatetime, feedImage, feedProfileName,
          imageButtonFeedOptions, imageViewProfile, imageViewProfileAddReply, replyEditBox,
          textHideReplies, textLoadMoreReplies);
    }
    // Turns the numeric id into its full resource name, of the form package:type/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
