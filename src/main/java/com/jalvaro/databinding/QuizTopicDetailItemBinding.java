/*
 * Binds the quiz_topic_detail_item layout, which has a ConstraintLayout root, to five typed
 * fields. These are two Guidelines, a ProgressStateView and two TextViews. inflate builds the view
 * tree and calls bind, which finds each view by id and either constructs the binding or throws at
 * the first missing id. The ids text_quiz_topic_name and text_quiz_topic_tests also appear in
 * QuizTestItemBinding and QuizTopicItemBinding. Each binding searches only beneath its own root,
 * so sharing ids across layouts causes no clash.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.ProgressStateView;

public final class QuizTopicDetailItemBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so that must be the layout's top-level element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline9;

  /**
   * The app's ProgressStateView; a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ProgressStateView progressStateViewQuiz;

  @NonNull
  public final TextView textQuizTopicName;

  @NonNull
  public final TextView textQuizTopicTests;

  private QuizTopicDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline10, @NonNull Guideline guideline9,
      @NonNull ProgressStateView progressStateViewQuiz, @NonNull TextView textQuizTopicName,
      @NonNull TextView textQuizTopicTests) {
    this.rootView = rootView;
    this.guideline10 = guideline10;
    this.guideline9 = guideline9;
    this.progressStateViewQuiz = progressStateViewQuiz;
    this.textQuizTopicName = textQuizTopicName;
    this.textQuizTopicTests = textQuizTopicTests;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTopicDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTopicDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams for the root here; attaching is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.quiz_topic_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTopicDetailItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it identifies the view that was not found.
    missingId: {
      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.progressStateView_quiz;
      ProgressStateView progressStateViewQuiz = ViewBindings.findChildViewById(rootView, id);
      if (progressStateViewQuiz == null) {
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

      // Reached only after all five lookups returned non-null views.
      return new QuizTopicDetailItemBinding((ConstraintLayout) rootView, guideline10, guideline9,
          progressStateViewQuiz, textQuizTopicName, textQuizTopicTests);
    }
    // getResourceName gives the failing id's full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
