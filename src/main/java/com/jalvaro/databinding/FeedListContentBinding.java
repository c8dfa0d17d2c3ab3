/*
 * Binds the eight required children of the feed_list_content layout, text views, image views and
 * an options button, to typed fields under a ConstraintLayout root. Inflate creates the tree and
 * passes its root to bind. Bind resolves each id in turn and builds a binding only when all are
 * found, so every public field of an instance is non-null. On a missing id it stops and throws
 * with that id's resource name.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FeedListContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allAnswersFromQuestion;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView feedDatetime;

  @NonNull
  public final ImageView feedImage;

  @NonNull
  public final TextView feedProfileName;

  @NonNull
  public final TextView followFeedQuestion;

  @NonNull
  public final ImageButton imageButtonFeedOptions;

  @NonNull
  public final ImageView imageViewProfile;

  /**
   * Private, so every instance comes from bind after all eight lookups have returned non-null
   * views.
   */
  private FeedListContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allAnswersFromQuestion, @NonNull TextView commentText,
      @NonNull TextView feedDatetime, @NonNull ImageView feedImage,
      @NonNull TextView feedProfileName, @NonNull TextView followFeedQuestion,
      @NonNull ImageButton imageButtonFeedOptions, @NonNull ImageView imageViewProfile) {
    this.rootView = rootView;
    this.allAnswersFromQuestion = allAnswersFromQuestion;
    this.commentText = commentText;
    this.feedDatetime = feedDatetime;
    this.feedImage = feedImage;
    this.feedProfileName = feedProfileName;
    this.followFeedQuestion = followFeedQuestion;
    this.imageButtonFeedOptions = imageButtonFeedOptions;
    this.imageViewProfile = imageViewProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedListContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form gives the root no parent: no layout params from a container, and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind casts; the
    // manual addView then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.feed_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedListContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in this order and stop at the first miss: with both comment_text and
    // imageView_profile absent, only comment_text is reported.
    missingId: {
      id = R.id.all_answers_from_question;
      TextView allAnswersFromQuestion = ViewBindings.findChildViewById(rootView, id);
      if (allAnswersFromQuestion == null) {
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

      id = R.id.follow_feed_question;
      TextView followFeedQuestion = ViewBindings.findChildViewById(rootView, id);
      if (followFeedQuestion == null) {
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

      // All lookups passed; the cast still throws ClassCastException if bind was handed a root
      // that is not a ConstraintLayout.
      return new FeedListContentBinding((ConstraintLayout) rootView, allAnswersFromQuestion,
          commentText, feedDatetime, feedImage, feedProfileName, followFeedQuestion,
          imageButtonFeedOptions, imageViewProfile);
    }
    // Converts the numeric id to its package:type/entry resource name, so the message reads with a
    // name such as id/feed_image rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
