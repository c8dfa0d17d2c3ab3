/*
 * Binds one answer_list_content view to typed final fields for its ten named children under a
 * ConstraintLayout root. Either inflate overload builds such a view and passes its root to bind.
 * bind resolves each child in turn and returns the binding only when every one is present. On the
 * first absent id it throws a NullPointerException carrying that id's resource name. Passing an
 * existing root to bind gives the same checks without inflating again.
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

public final class AnswerListContentBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, which is also the type the root must have for
   * bind's cast to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any view class at answer_divider_line satisfies bind; only its
   * presence is checked.
   */
  @NonNull
  public final View answerDividerLine;

  @NonNull
  public final ImageButton buttonBookmarkAnswer;

  /**
   * Declared as TextView, so a Button or any other TextView subclass at button_feed_upvote passes
   * the lookup.
   */
  @NonNull
  public final TextView buttonFeedUpvote;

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
  public final TextView textViewAnswerReadmore;

  /**
   * Private, so a binding cannot be built with null or unchecked views; bind is the only path to
   * it.
   */
  private AnswerListContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View answerDividerLine, @NonNull ImageButton buttonBookmarkAnswer,
      @NonNull TextView buttonFeedUpvote, @NonNull TextView commentText,
      @NonNull TextView feedDatetime, @NonNull ImageView feedImage,
      @NonNull TextView feedProfileName, @NonNull ImageButton imageButtonFeedOptions,
      @NonNull ImageView imageViewProfile, @NonNull TextView textViewAnswerReadmore) {
    this.rootView = rootView;
    this.answerDividerLine = answerDividerLine;
    this.buttonBookmarkAnswer = buttonBookmarkAnswer;
    this.buttonFeedUpvote = buttonFeedUpvote;
    this.commentText = commentText;
    this.feedDatetime = feedDatetime;
    this.feedImage = feedImage;
    this.feedProfileName = feedProfileName;
    this.imageButtonFeedOptions = imageButtonFeedOptions;
    this.imageViewProfile = imageViewProfile;
    this.textViewAnswerReadmore = textViewAnswerReadmore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerListContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container; the
    // two-argument-plus-flag overload should be used when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root's layout_* attributes become layout
    // params of the parent's type, without adding it yet. The returned view is the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.answer_list_content, parent, false);
    // When true, the parent must be non-null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerListContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is reassigned before each lookup, so when a null result breaks out of the
    // block, id still identifies the view that failed.
    missingId: {
      id = R.id.answer_divider_line;
      // The lookup is done under rootView, the same root that becomes getRoot(), so these fields
      // can only point at views inside this item.
      View answerDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (answerDividerLine == null) {
        break missingId;
      }

      id = R.id.button_bookmark_answer;
      ImageButton buttonBookmarkAnswer = ViewBindings.findChildViewById(rootView, id);
      if (buttonBookmarkAnswer == null) {
        break missingId;
      }

      id = R.id.button_feed_upvote;
      TextView buttonFeedUpvote = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeedUpvote == null) {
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

      id = R.id.textView_answer_readmore;
      TextView textViewAnswerReadmore = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnswerReadmore == null) {
        break missingId;
      }

      // Runs only after all ten checks pass. If the root is not a ConstraintLayout, the cast
      // throws ClassCastException instead of the missing-id error.
      return new AnswerListContentBinding((ConstraintLayout) rootView, answerDividerLine,
          buttonBookmarkAnswer, buttonFeedUpvote, commentText, feedDatetime, feedImage,
          feedProfileName, imageButtonFeedOptions, imageViewProfile, textViewAnswerReadmore);
    }
    // Gives a readable name instead of a number, for example one ending in
    // id/textView_answer_readmore when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
