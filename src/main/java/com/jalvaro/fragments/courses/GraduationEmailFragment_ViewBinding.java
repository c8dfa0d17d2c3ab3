/*
 * Binds the email step's layout to a GraduationEmailFragment: the email field, heading label and
 * submit button are found in the inflated view and stored on the fragment, and submit clicks go to
 * onEmailSubmitClick. unbind clears these fields and the button's listener, and throws if run a
 * second time.
 */
package com.jalvaro.fragments.courses;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class GraduationEmailFragment_ViewBinding implements Unbinder {
  private GraduationEmailFragment target;

  private View view7f0901b0;

  public GraduationEmailFragment_ViewBinding(final GraduationEmailFragment target, View source) {
    this.target = target;

    View view;
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.textView_graduation_email, "field 'mEmailEdit'", EditText.class);
    // label is read as an AppCompatTextView from the shared textView14 id, so the view at that id
    // must be of that type or binding throws.
    target.label = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'label'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.button_graduation_email, "field 'mEmailButton' and method 'onEmailSubmitClick'");
    target.mEmailButton = Utils.castView(view, R.id.button_graduation_email, "field 'mEmailButton'", Button.class);
    view7f0901b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    GraduationEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEdit = null;
    target.label = null;
    target.mEmailButton = null;

    view7f0901b0.setOnClickListener(null);
    view7f0901b0 = null;
  }
}
