/*
 * Binds the name fragment's edit text, label and submit button, and routes button clicks through a
 * debouncing listener to onNameSubmitClick. Each lookup throws if the id is missing or the view
 * has the wrong type. unbind clears the fragment's fields and the button listener, and throws if
 * called twice.
 */
package com.jalvaro.fragments.courses;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class GraduationNameFragment_ViewBinding implements Unbinder {
  private GraduationNameFragment target;

  /**
   * Kept so unbind can remove the click listener even after the fragment's mNameButton field is
   * cleared.
   */
  private View view7f0800f9;

  @UiThread
  public GraduationNameFragment_ViewBinding(final GraduationNameFragment target, View source) {
    this.target = target;

    View view;
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.textView_graduation_name, "field 'mNameEdit'", EditText.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'label'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.button_graduation_name, "field 'mNameButton' and method 'onNameSubmitClick'");
    target.mNameButton = Utils.castView(view, R.id.button_graduation_name, "field 'mNameButton'", Button.class);
    view7f0800f9 = view;
    // Repeated taps arriving before the previous click is handled are dropped, so the name is
    // submitted once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GraduationNameFragment target = this.target;
    // target doubles as the "still bound" flag, so a repeat call is rejected before anything is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEdit = null;
    target.label = null;
    target.mNameButton = null;

    view7f0800f9.setOnClickListener(null);
    view7f0800f9 = null;
  }
}
