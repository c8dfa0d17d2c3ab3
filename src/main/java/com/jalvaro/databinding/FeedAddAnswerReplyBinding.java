/*
 * Binds the answer or reply editor screen, whose root must be a CoordinatorLayout. It holds a
 * rich-text editor, two loader image views, a nested scroll view, two strip containers and a
 * heading text view. inflate builds the layout unattached, adds it to the parent only when asked,
 * and passes the new root to bind. bind finds the seven views by id in a fixed order, casts the
 * root, and builds the holder. If a view is missing, it throws and names the id.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.LoaderImageView;

import io.github.mthli.knife.KnifeText;

public final class FeedAddAnswerReplyBinding implements ViewBinding {
  /**
   * The root is typed as CoordinatorLayout, so getRoot gives callers that type without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final KnifeText editTextPostQuestion;

  @NonNull
  public final LoaderImageView imageViewPostQuestion;

  @NonNull
  public final LoaderImageView imageViewQuestionCreateAnswer;

  @NonNull
  public final NestedScrollView nestedScrollViewAddFeed;

  /**
   * This is a container found by id in this layout. Its inner views are not bound here, so a
   * separate binding over it is needed to reach them.
   */
  @NonNull
  public final LinearLayout textOptionsStrip;

  @NonNull
  public final LinearLayout textTextFormatStrip;

  @NonNull
  public final TextView textViewQuestionAddUpdate;

  private FeedAddAnswerReplyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull KnifeText editTextPostQuestion, @NonNull LoaderImageView imageViewPostQuestion,
      @NonNull LoaderImageView imageViewQuestionCreateAnswer,
      @NonNull NestedScrollView nestedScrollViewAddFeed, @NonNull LinearLayout textOptionsStrip,
      @NonNull LinearLayout textTextFormatStrip, @NonNull TextView textViewQuestionAddUpdate) {
    this.rootView = rootView;
    this.editTextPostQuestion = editTextPostQuestion;
    this.imageViewPostQuestion = imageViewPostQuestion;
    this.imageViewQuestionCreateAnswer = imageViewQuestionCreateAnswer;
    this.nestedScrollViewAddFeed = nestedScrollViewAddFeed;
    this.textOptionsStrip = textOptionsStrip;
    this.textTextFormatStrip = textTextFormatStrip;
    this.textViewQuestionAddUpdate = textViewQuestionAddUpdate;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * This uses a null parent and no attachment, so the caller must add the returned root to a view
   * hierarchy itself.
   */
  @NonNull
  public static FeedAddAnswerReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   * Inflating with false first lets parent provide layout params, and the explicit addView then
   * attaches the view exactly once.
   */
  @NonNull
  public static FeedAddAnswerReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_add_answer_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedAddAnswerReplyBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so it names whichever view caused the break.
    int id;
    // Lookups stop at the first absent view. If both the scroll view and the format strip are
    // missing, the scroll view's id is reported because it is searched earlier.
    missingId: {
      id = R.id.editText_post_question;
      // findChildViewById casts to the declared type. A view with this id that is not a KnifeText
      // throws ClassCastException rather than the missing-view error.
      KnifeText editTextPostQuestion = ViewBindings.findChildViewById(rootView, id);
      if (editTextPostQuestion == null) {
        break missingId;
      }

      id = R.id.imageView_post_question;
      LoaderImageView imageViewPostQuestion = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPostQuestion == null) {
        break missingId;
      }

      id = R.id.imageView_question_create_answer;
      LoaderImageView imageViewQuestionCreateAnswer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQuestionCreateAnswer == null) {
        break missingId;
      }

      id = R.id.nestedScrollView_add_feed;
      NestedScrollView nestedScrollViewAddFeed = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewAddFeed == null) {
        break missingId;
      }

      id = R.id.text_options_strip;
      LinearLayout textOptionsStrip = ViewBindings.findChildViewById(rootView, id);
      if (textOptionsStrip == null) {
        break missingId;
      }

      id = R.id.text_text_format_strip;
      LinearLayout textTextFormatStrip = ViewBindings.findChildViewById(rootView, id);
      if (textTextFormatStrip == null) {
        break missingId;
      }

      id = R.id.textView_question_add_update;
      TextView textViewQuestionAddUpdate = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestionAddUpdate == null) {
        break missingId;
      }

      // The cast happens only after all seven lookups succeed. A root that is not a
      // CoordinatorLayout therefore throws ClassCastException here, not the NullPointerException
      // below.
      return new FeedAddAnswerReplyBinding((CoordinatorLayout) rootView, editTextPostQuestion,
          imageViewPostQuestion, imageViewQuestionCreateAnswer, nestedScrollViewAddFeed,
          textOptionsStrip, textTextFormatStrip, textViewQuestionAddUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
