/*
 * Binds the feedback step's layout to a GraduationFeedbackFragment. The constructor fills its edit
 * box, submit button, title and minimum-length hint from the inflated view and sends submit clicks
 * to onFeedbackSubmitClick. unbind nulls those fields, detaches the button's listener and throws
 * if the binding was already cleared.
 */
package com.jalvaro.fragments.courses;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class GraduationFeedbackFragment_ViewBinding implements Unbinder {
  private GraduationFeedbackFragment target;

  private View view7f0901b2;

  public GraduationFeedbackFragment_ViewBinding(final GraduationFeedbackFragment target,
      View source) {
    this.target = target;

    View view;
    target.mFeedbackEdit = Utils.findRequiredViewAsType(source, R.id.textView_graduation_feedback, "field 'mFeedbackEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_graduation_feedback, "field 'mFeedbackButton' and method 'onFeedbackSubmitClick'");
    target.mFeedbackButton = Utils.castView(view, R.id.button_graduation_feedback, "field 'mFeedbackButton'", Button.class);
    // Kept so unbind can remove this listener, which captures the fragment.
    view7f0901b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackSubmitClick();
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'mTitleText'", TextView.class);
    // A layout without minimum_characters_hint makes this constructor throw, so every layout used
    // with this fragment needs that id.
    target.minimumCharactersHint = Utils.findRequiredViewAsType(source, R.id.minimum_characters_hint, "field 'minimumCharactersHint'", TextView.class);
  }

  @Override
  public void unbind() {
    GraduationFeedbackFragment target = this.target;
    // A second unbind on the same binding fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedbackEdit = null;
    target.mFeedbackButton = null;
    target.mTitleText = null;
    target.minimumCharactersHint = null;

    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
  }
}
