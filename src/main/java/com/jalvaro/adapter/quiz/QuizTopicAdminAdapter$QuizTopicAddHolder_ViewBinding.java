/*
 * Binds the add-row views (label, text field, submit button, icon and input layout) to a
 * QuizTopicAdminAdapter.QuizTopicAddHolder and sends taps on the submit button to the holder's
 * submitClick. unbind nulls every field and detaches the button's click listener, so neither the
 * holder nor the view keeps a reference to the other.
 */
package com.jalvaro.adapter.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

public class QuizTopicAdminAdapter$QuizTopicAddHolder_ViewBinding implements Unbinder {
  private QuizTopicAdminAdapter.QuizTopicAddHolder target;

  /**
   * Holds the submit button so unbind can remove the click listener that was set on it.
   */
  private View view7f0a00ba;

  @UiThread
  public QuizTopicAdminAdapter$QuizTopicAddHolder_ViewBinding(
      final QuizTopicAdminAdapter.QuizTopicAddHolder target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.textView_quiz_admin, "field 'text'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext_quiz_admin, "field 'editText'", EditText.class);
    // The button is looked up once and used both as the submit field and as the view that gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.button_quiz_admin_add, "field 'submit' and method 'submitClick'");
    target.submit = Utils.castView(view, R.id.button_quiz_admin_add, "field 'submit'", Button.class);
    view7f0a00ba = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap does not call
    // submitClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick(p0);
      }
    });
    target.icon = Utils.findRequiredViewAsType(source, R.id.imageView_quiz_add_icon, "field 'icon'", ImageView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_quiz_admin, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizTopicAdminAdapter.QuizTopicAddHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.editText = null;
    target.submit = null;
    target.icon = null;
    target.textInputLayout = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // captures the holder.
    view7f0a00ba.setOnClickListener(null);
    view7f0a00ba = null;
  }
}
