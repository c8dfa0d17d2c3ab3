/*
 * Binds the views of the quiz_test_item layout, whose root is a CardView, to nine typed public
 * fields. inflate creates the tree and defers to bind. bind resolves each id in turn and hands the
 * results to the private constructor, or throws naming the first id it cannot find. Four of its
 * ids (image_quiz_category_icon, text_quiz_topic_attempts, text_quiz_topic_name,
 * text_quiz_topic_tests) are the same ones QuizTopicItemBinding looks up.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class QuizTestItemBinding implements ViewBinding {
  /**
   * The CardView root; bind's cast requires the inflated layout to have a CardView at its top.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton buttonQuizTestLeaderboard;

  @NonNull
  public final ImageButton buttonQuizTestScore;

  @NonNull
  public final AppCompatButton buttonQuizTestStart;

  @NonNull
  public final ImageView imageQuizCategoryIcon;

  /**
   * Typed only as View, so any view class placed under this id passes bind.
   */
  @NonNull
  public final View quizTestDivider;

  @NonNull
  public final TextView textQuizTestsTiming;

  @NonNull
  public final TextView textQuizTopicAttempts;

  @NonNull
  public final TextView textQuizTopicName;

  @NonNull
  public final TextView textQuizTopicTests;

  private QuizTestItemBinding(@NonNull CardView rootView,
      @NonNull ImageButton buttonQuizTestLeaderboard, @NonNull ImageButton buttonQuizTestScore,
      @NonNull AppCompatButton buttonQuizTestStart, @NonNull ImageView imageQuizCategoryIcon,
      @NonNull View quizTestDivider, @NonNull TextView textQuizTestsTiming,
      @NonNull TextView textQuizTopicAttempts, @NonNull TextView textQuizTopicName,
      @NonNull TextView textQuizTopicTests) {
    this.rootView = rootView;
    this.buttonQuizTestLeaderboard = buttonQuizTestLeaderboard;
    this.buttonQuizTestScore = buttonQuizTestScore;
    this.buttonQuizTestStart = buttonQuizTestStart;
    this.imageQuizCategoryIcon = imageQuizCategoryIcon;
    this.quizTestDivider = quizTestDivider;
    this.textQuizTestsTiming = textQuizTestsTiming;
    this.textQuizTopicAttempts = textQuizTopicAttempts;
    this.textQuizTopicName = textQuizTopicName;
    this.textQuizTopicTests = textQuizTopicTests;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams for the root. Attaching is a separate addView
    // step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.quiz_test_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTestItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it holds the id that was not found,
    // and the lines after the block report it.
    missingId: {
      id = R.id.button_quiz_test_leaderboard;
      ImageButton buttonQuizTestLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuizTestLeaderboard == null) {
        break missingId;
      }

      id = R.id.button_quiz_test_score;
      ImageButton buttonQuizTestScore = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuizTestScore == null) {
        break missingId;
      }

      id = R.id.button_quiz_test_start;
      // If this id names a plain Button rather than an AppCompatButton, the cast on assignment
      // throws ClassCastException.
      AppCompatButton buttonQuizTestStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuizTestStart == null) {
        break missingId;
      }

      id = R.id.image_quiz_category_icon;
      ImageView imageQuizCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageQuizCategoryIcon == null) {
        break missingId;
      }

      id = R.id.quiz_test_divider;
      View quizTestDivider = ViewBindings.findChildViewById(rootView, id);
      if (quizTestDivider == null) {
        break missingId;
      }

      id = R.id.text_quiz_tests_timing;
      TextView textQuizTestsTiming = ViewBindings.findChildViewById(rootView, id);
      if (textQuizTestsTiming == null) {
        break missingId;
      }

      id = R.id.text_quiz_topic_attempts;
      TextView textQuizTopicAttempts = ViewBindings.findChildViewById(rootView, id);
      if (textQuizTopicAttempts == null) {
        break missingId;
      }

      id = R.id.text_quiz_topic_name;
      TextView textQuizTopicName = ViewBindings.findChildViewById(rootView, id);
      if (textQuizTopicName == null) {
        break missingId;
      }

      id = R.id.text_quiz_topic_tests;
      TextView textQuizTopicTests = ViewBindings.findChildViewById(rootView, id);
      if (textQuizTopicTests == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null. A root that is not a CardView fails
      // this cast.
      return new QuizTestItemBinding((CardView) rootView, buttonQuizTestLeaderboard,
          buttonQuizTestScore, buttonQuizTestStart, imageQuizCategoryIcon, quizTestDivider,
          textQuizTestsTiming, textQuizTopicAttempts, textQuizTopicName, textQuizTopicTests);
    }
    // getResourceName turns the failing id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
