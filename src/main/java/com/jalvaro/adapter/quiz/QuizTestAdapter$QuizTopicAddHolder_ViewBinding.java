/*
 * Attaches a QuizTopicAddHolder to the add-row layout. Each view is found by id and must exist
 * with the expected type, or the lookup throws. Only the submit button gets a click handler here,
 * routed to submitClick; the tap on the row itself is set by the holder.
 */
package com.jalvaro.adapter.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

public class QuizTestAdapter$QuizTopicAddHolder_ViewBinding implements Unbinder {
  private QuizTestAdapter.QuizTopicAddHolder target;

  private View submitButtonView;

  public QuizTestAdapter$QuizTopicAddHolder_ViewBinding(QuizTestAdapter.QuizTopicAddHolder target,
      View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.textView_quiz_admin, "field 'text'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext_quiz_admin, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_quiz_admin_add, "field 'submit' and method 'submitClick'");
    target.submit = Utils.castView(view, R.id.button_quiz_admin_add, "field 'submit'", Button.class);
    submitButtonView = view;
    // Debounced, so a quick double tap on submit calls submitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitClick(clicked);
      }
    });
    target.icon = Utils.findRequiredViewAsType(source, R.id.imageView_quiz_add_icon, "field 'icon'", ImageView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_quiz_admin, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    QuizTestAdapter.QuizTopicAddHolder target = this.target;
    // Unbinding twice throws. After the first call, the holder's fields are null and the submit
    // button no longer calls into the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.editText = null;
    target.submit = null;
    target.icon = null;
    target.textInputLayout = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
