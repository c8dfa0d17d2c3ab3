/*
 * Gives typed access to the views of the quiz_test_form layout, so callers need no findViewById
 * calls or casts. A caller gets an instance from inflate, which builds the view tree and hands its
 * root to bind, or calls bind directly on a root it already has. bind looks up fifteen views by
 * resource id, throws at the first one it cannot find, and otherwise passes them all to the
 * private constructor. The instance holds only final references set once at bind time, so it never
 * searches the tree again.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;
import com.jalvaro.views.NumberStripView;

public final class QuizTestFormBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to FrameLayout, so a root of any other type fails
   * with ClassCastException before construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkBoxQuizTestFormShuffle;

  @NonNull
  public final CheckBox checkBoxQuizTestFormTimer;

  @NonNull
  public final EditText edittextQuizTestFormHour;

  @NonNull
  public final EditText edittextQuizTestFormMinute;

  @NonNull
  public final FloatingActionButton fabQuizTestForm;

  @NonNull
  public final Guideline guidelineQuizForm50;

  @NonNull
  public final TextView quizTestFormHeadingMarks;

  @NonNull
  public final TextView quizTestFormHeadingNegativeMarks;

  @NonNull
  public final EditText quizTestFormInputName;

  /**
   * Typed as the app's NumberStripView, so the view with this id must be that class. Otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NumberStripView quizTestFormNumberStripMarks;

  @NonNull
  public final NumberStripView quizTestFormNumberStripNegativeMarks;

  @NonNull
  public final TextInputLayout quizTestFormTextInputName;

  @NonNull
  public final LinearLayout quizTestFormTextInputNameLayout;

  @NonNull
  public final TextView textViewQuizTestFormHour;

  @NonNull
  public final TextView textViewQuizTestFormMinute;

  private QuizTestFormBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox checkBoxQuizTestFormShuffle, @NonNull CheckBox checkBoxQuizTestFormTimer,
      @NonNull EditText edittextQuizTestFormHour, @NonNull EditText edittextQuizTestFormMinute,
      @NonNull FloatingActionButton fabQuizTestForm, @NonNull Guideline guidelineQuizForm50,
      @NonNull TextView quizTestFormHeadingMarks,
      @NonNull TextView quizTestFormHeadingNegativeMarks, @NonNull EditText quizTestFormInputName,
      @NonNull NumberStripView quizTestFormNumberStripMarks,
      @NonNull NumberStripView quizTestFormNumberStripNegativeMarks,
      @NonNull TextInputLayout quizTestFormTextInputName,
      @NonNull LinearLayout quizTestFormTextInputNameLayout,
      @NonNull TextView textViewQuizTestFormHour, @NonNull TextView textViewQuizTestFormMinute) {
    this.rootView = rootView;
    this.checkBoxQuizTestFormShuffle = checkBoxQuizTestFormShuffle;
    this.checkBoxQuizTestFormTimer = checkBoxQuizTestFormTimer;
    this.edittextQuizTestFormHour = edittextQuizTestFormHour;
    this.edittextQuizTestFormMinute = edittextQuizTestFormMinute;
    this.fabQuizTestForm = fabQuizTestForm;
    this.guidelineQuizForm50 = guidelineQuizForm50;
    this.quizTestFormHeadingMarks = quizTestFormHeadingMarks;
    this.quizTestFormHeadingNegativeMarks = quizTestFormHeadingNegativeMarks;
    this.quizTestFormInputName = quizTestFormInputName;
    this.quizTestFormNumberStripMarks = quizTestFormNumberStripMarks;
    this.quizTestFormNumberStripNegativeMarks = quizTestFormNumberStripNegativeMarks;
    this.quizTestFormTextInputName = quizTestFormTextInputName;
    this.quizTestFormTextInputNameLayout = quizTestFormTextInputNameLayout;
    this.textViewQuizTestFormHour = textViewQuizTestFormHour;
    this.textViewQuizTestFormMinute = textViewQuizTestFormMinute;
  }

  /**
   * The return type is narrowed from View to FrameLayout, so callers get the layout type without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTestFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams for the root, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTestFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build LayoutParams that suit
    // the parent's type. Any attaching happens separately below, so both paths reach bind with the
    // same root.
    View root = inflater.inflate(R.layout.quiz_test_form, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static QuizTestFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before it searches, so when break leaves the block, id still holds the
    // id that failed. For example, if checkBox_quiz_test_form_timer is absent, id equals
    // R.id.checkBox_quiz_test_form_timer at the break and the message names that view.
    missingId: {
      id = R.id.checkBox_quiz_test_form_shuffle;
      // findChildViewById searches beneath rootView and returns null when nothing matches. Its
      // generic result is cast on assignment, so a view of the wrong class throws here instead.
      CheckBox checkBoxQuizTestFormShuffle = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxQuizTestFormShuffle == null) {
        break missingId;
      }

      id = R.id.checkBox_quiz_test_form_timer;
      CheckBox checkBoxQuizTestFormTimer = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxQuizTestFormTimer == null) {
        break missingId;
      }

      id = R.id.edittext_quiz_test_form_hour;
      EditText edittextQuizTestFormHour = ViewBindings.findChildViewById(rootView, id);
      if (edittextQuizTestFormHour == null) {
        break missingId;
      }

      id = R.id.edittext_quiz_test_form_minute;
      EditText edittextQuizTestFormMinute = ViewBindings.findChildViewById(rootView, id);
      if (edittextQuizTestFormMinute == null) {
        break missingId;
      }

      id = R.id.fab_quiz_test_form;
      FloatingActionButton fabQuizTestForm = ViewBindings.findChildViewById(rootView, id);
      if (fabQuizTestForm == null) {
        break missingId;
      }

      id = R.id.guideline_quiz_form_50;
      Guideline guidelineQuizForm50 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineQuizForm50 == null) {
        break missingId;
      }

      id = R.id.quiz_test_form_heading_marks;
      TextView quizTestFormHeadingMarks = ViewBindings.findChildViewById(rootView, id);
      if (quizTestFormHeadingMarks == null) {
        break missingId;
      }

      id = R.id.quiz_test_form_heading_negative_marks;
      TextView quizTestFormHeadingNegativeMarks = ViewBindings.findChildViewById(rootView, id);
      if (quizTestFormHeadingNegativeMarks == null) {
        break missingId;
      }

      id = R.id.quiz_test_form_input_name;
      EditText quizTestFormInputName = ViewBindings.findChildViewById(rootView, id);
      if (quizTestFormInputName == null) {
        break missingId;
      }

      id = R.id.quiz_test_form_number_strip_marks;
      NumberStripView quizTestFormNumberStripMarks = ViewBindings.findChildViewById(rootView, id);
      if (quizTestFormNumberStripMarks == null) {
        break missingId;
      }

      id = R.id.quiz_test_form_number_strip_negative_marks;
      NumberStripView quizTestFormNumberStripNegativeMarks = ViewBindings.findChildViewById(rootView, id);
      if (quizTestFormNumberStripNegativeMarks == null) {
        break missingId;
      }

      id = R.id.quiz_test_form_text_input_name;
      TextInputLayout quizTestFormTextInputName = ViewBindings.findChildViewById(rootView, id);
      if (quizTestFormTextInputName == null) {
        break missingId;
      }

      id = R.id.quiz_test_form_text_input_name_layout;
      LinearLayout quizTestFormTextInputNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (quizTestFormTextInputNameLayout == null) {
        break missingId;
      }

      id = R.id.textView_quiz_test_form_hour;
      TextView textViewQuizTestFormHour = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuizTestFormHour == null) {
        break missingId;
      }

      id = R.id.textView_quiz_test_form_minute;
      TextView textViewQuizTestFormMinute = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuizTestFormMinute == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded.
      return new QuizTestFormBinding((FrameLayout) rootView, checkBoxQuizTestFormShuffle,
          checkBoxQuizTestFormTimer, edittextQuizTestFormHour, edittextQuizTestFormMinute,
          fabQuizTestForm, guidelineQuizForm50, quizTestFormHeadingMarks,
          quizTestFormHeadingNegativeMarks, quizTestFormInputName, quizTestFormNumberStripMarks,
          quizTestFormNumberStripNegativeMarks, quizTestFormTextInputName,
          quizTestFormTextInputNameLayout, textViewQuizTestFormHour, textViewQuizTestFormMinute);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message can name
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller can never receive a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
