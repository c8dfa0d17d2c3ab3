/*
 * Binds the quiz_test_question_form layout, whose root is a LinearLayout, to ten typed fields.
 * These include a Spinner, two AppCompatButtons and a nested LinearLayout. Creation goes through
 * inflate and then bind, or through bind alone on an existing root. bind searches for each id in a
 * fixed order, stops at the first that is absent and throws with its resource name, and otherwise
 * builds the binding. Fields are final and set once, so they keep pointing at the views found at
 * bind time.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class QuizTestQuestionFormBinding implements ViewBinding {
  /**
   * The root LinearLayout itself, reached through getRoot. It is separate from
   * quizQuestionOptionsLayout, which is a LinearLayout found inside the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guidelineQuizQuestion;

  /**
   * Typed as Spinner, so the view under quiz_question_correct_answer must be a Spinner or a
   * subclass of it. Otherwise bind fails on the cast.
   */
  @NonNull
  public final Spinner quizQuestionCorrectAnswer;

  @NonNull
  public final EditText quizQuestionEdittext;

  @NonNull
  public final AppCompatButton quizQuestionOptionButtonAdd;

  @NonNull
  public final AppCompatButton quizQuestionOptionButtonDelete;

  /**
   * A LinearLayout found by id beneath the root, not the root itself. Views added to it at run
   * time do not change any field here.
   */
  @NonNull
  public final LinearLayout quizQuestionOptionsLayout;

  @NonNull
  public final TextView quizQuestionTextCorrectAnswer;

  @NonNull
  public final TextView quizQuestionTextMarks;

  @NonNull
  public final TextView textViewQuizOptions;

  @NonNull
  public final TextView textViewQuizQuestion;

  private QuizTestQuestionFormBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline guidelineQuizQuestion, @NonNull Spinner quizQuestionCorrectAnswer,
      @NonNull EditText quizQuestionEdittext, @NonNull AppCompatButton quizQuestionOptionButtonAdd,
      @NonNull AppCompatButton quizQuestionOptionButtonDelete,
      @NonNull LinearLayout quizQuestionOptionsLayout,
      @NonNull TextView quizQuestionTextCorrectAnswer, @NonNull TextView quizQuestionTextMarks,
      @NonNull TextView textViewQuizOptions, @NonNull TextView textViewQuizQuestion) {
    this.rootView = rootView;
    this.guidelineQuizQuestion = guidelineQuizQuestion;
    this.quizQuestionCorrectAnswer = quizQuestionCorrectAnswer;
    this.quizQuestionEdittext = quizQuestionEdittext;
    this.quizQuestionOptionButtonAdd = quizQuestionOptionButtonAdd;
    this.quizQuestionOptionButtonDelete = quizQuestionOptionButtonDelete;
    this.quizQuestionOptionsLayout = quizQuestionOptionsLayout;
    this.quizQuestionTextCorrectAnswer = quizQuestionTextCorrectAnswer;
    this.quizQuestionTextMarks = quizQuestionTextMarks;
    this.textViewQuizOptions = textViewQuizOptions;
    this.textViewQuizQuestion = textViewQuizQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTestQuestionFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attaching. The root is then
    // created without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTestQuestionFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root LayoutParams of the parent's
    // type. The following addView then attaches it if asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.quiz_test_question_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTestQuestionFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first. When a lookup returns null, break jumps past the return, and id
    // still names that view for the message. For example, if quiz_question_option_button_delete is
    // missing, the five lookups up to it run, and the exception names that id.
    missingId: {
      id = R.id.guideline_quiz_question;
      Guideline guidelineQuizQuestion = ViewBindings.findChildViewById(rootView, id);
      if (guidelineQuizQuestion == null) {
        break missingId;
      }

      id = R.id.quiz_question_correct_answer;
      // findChildViewById searches the root's descendants and returns null when none has this id,
      // which triggers the break.
      Spinner quizQuestionCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (quizQuestionCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.quiz_question_edittext;
      EditText quizQuestionEdittext = ViewBindings.findChildViewById(rootView, id);
      if (quizQuestionEdittext == null) {
        break missingId;
      }

      id = R.id.quiz_question_option_button_add;
      AppCompatButton quizQuestionOptionButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (quizQuestionOptionButtonAdd == null) {
        break missingId;
      }

      id = R.id.quiz_question_option_button_delete;
      AppCompatButton quizQuestionOptionButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (quizQuestionOptionButtonDelete == null) {
        break missingId;
      }

      id = R.id.quiz_question_options_layout;
      LinearLayout quizQuestionOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (quizQuestionOptionsLayout == null) {
        break missingId;
      }

      id = R.id.quiz_question_text_correct_answer;
      TextView quizQuestionTextCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (quizQuestionTextCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.quiz_question_text_marks;
      TextView quizQuestionTextMarks = ViewBindings.findChildViewById(rootView, id);
      if (quizQuestionTextMarks == null) {
        break missingId;
      }

      id = R.id.textView_quiz_options;
      TextView textViewQuizOptions = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuizOptions == null) {
        break missingId;
      }

      id = R.id.textView_quiz_question;
      TextView textViewQuizQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuizQuestion == null) {
        break missingId;
      }

      // Runs only when all ten lookups succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new QuizTestQuestionFormBinding((LinearLayout) rootView, guidelineQuizQuestion,
          quizQuestionCorrectAnswer, quizQuestionEdittext, quizQuestionOptionButtonAdd,
          quizQuestionOptionButtonDelete, quizQuestionOptionsLayout, quizQuestionTextCorrectAnswer,
          quizQuestionTextMarks, textViewQuizOptions, textViewQuizQuestion);
    }
    // The numeric id becomes a package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
