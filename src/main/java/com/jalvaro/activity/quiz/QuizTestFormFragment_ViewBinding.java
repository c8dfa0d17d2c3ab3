/*
 * Connects the fragment's view fields to views in its inflated layout and sends submit-button
 * clicks to onSubmitClick. The constructor looks up each view by id and assigns it to the
 * fragment. unbind reverses this by clearing every field and the click listener, and it may run
 * only once.
 */
package com.jalvaro.activity.quiz;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvaro.R;
import com.jalvaro.views.NumberStripView;

public class QuizTestFormFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; it is set to null on unbind, which is how a
   * repeated call is detected.
   */
  private QuizTestFormFragment target;

  /**
   * Kept separately so unbind can still detach the click listener after the fragment's
   * submitButton field is cleared.
   */
  private View submitButtonView;

  public QuizTestFormFragment_ViewBinding(final QuizTestFormFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id, and the error message names the field.
    target.name = Utils.findRequiredViewAsType(source, R.id.quiz_test_form_input_name, "field 'name'", EditText.class);
    target.marksPerQuestion = Utils.findRequiredViewAsType(source, R.id.quiz_test_form_number_strip_marks, "field 'marksPerQuestion'", NumberStripView.class);
    target.negativeMarks = Utils.findRequiredViewAsType(source, R.id.quiz_test_form_number_strip_negative_marks, "field 'negativeMarks'", NumberStripView.class);
    target.shuffleQuestion = Utils.findRequiredViewAsType(source, R.id.checkBox_quiz_test_form_shuffle, "field 'shuffleQuestion'", CheckBox.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.checkBox_quiz_test_form_timer, "field 'timerView'", CheckBox.class);
    target.hourTextView = Utils.findRequiredViewAsType(source, R.id.textView_quiz_test_form_hour, "field 'hourTextView'", TextView.class);
    target.minuteTextView = Utils.findRequiredViewAsType(source, R.id.textView_quiz_test_form_minute, "field 'minuteTextView'", TextView.class);
    // The hour and minute inputs are optional lookups, so they stay null when the layout has no
    // such view.
    target.hourEditView = Utils.findOptionalViewAsType(source, R.id.edittext_quiz_test_form_hour, "field 'hourEditView'", EditText.class);
    target.minuteEditView = Utils.findOptionalViewAsType(source, R.id.edittext_quiz_test_form_minute, "field 'minuteEditView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fab_quiz_test_form, "field 'submitButton' and method 'onSubmitClick'");
    target.submitButton = Utils.castView(view, R.id.fab_quiz_test_form, "field 'submitButton'", FloatingActionButton.class);
    submitButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled
    // on the main thread, which limits duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    QuizTestFormFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.marksPerQuestion = null;
    target.negativeMarks = null;
    target.shuffleQuestion = null;
    target.timerView = null;
    target.hourTextView = null;
    target.minuteTextView = null;
    target.hourEditView = null;
    target.minuteEditView = null;
    target.submitButton = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
