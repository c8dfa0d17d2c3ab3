/*
 * Links QuizQuestionFormFragment's view fields to views in an inflated layout. The constructor
 * looks up each required id, casts it and stores it on the target. unbind nulls those fields and
 * the stored target, so a second unbind throws IllegalStateException.
 */
package com.jalvaro.activity.quiz;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class QuizQuestionFormFragment_ViewBinding implements Unbinder {
  private QuizQuestionFormFragment target;

  @UiThread
  public QuizQuestionFormFragment_ViewBinding(QuizQuestionFormFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the text so that a missing or mistyped view can be traced to
    // the field that needed it.
    target.viewQuestion = Utils.findRequiredViewAsType(source, R.id.quiz_question_edittext, "field 'viewQuestion'", EditText.class);
    target.viewDeleteOption = Utils.findRequiredViewAsType(source, R.id.quiz_question_option_button_delete, "field 'viewDeleteOption'", AppCompatButton.class);
    target.viewAddOption = Utils.findRequiredViewAsType(source, R.id.quiz_question_option_button_add, "field 'viewAddOption'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizQuestionFormFragment target = this.target;
    // Clearing this.target first makes the method single use; calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewQuestion = null;
    target.viewDeleteOption = null;
    target.viewAddOption = null;
  }
}
