/*
 * Connects a CourseAdapter.CourseGraduationViewHolder to its graduate button text and its
 * ProgressBar loader. Both are found by ID in source and must have these types, and unbind nulls
 * both fields.
 */
package com.jalvaro.adapter.course;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class CourseAdapter$CourseGraduationViewHolder_ViewBinding implements Unbinder {
  private CourseAdapter.CourseGraduationViewHolder target;

  @UiThread
  public CourseAdapter$CourseGraduationViewHolder_ViewBinding(
      CourseAdapter.CourseGraduationViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView_button_graduate, "field 'textView'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.idLoader, "field 'loader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdapter.CourseGraduationViewHolder target = this.target;
    // target is cleared first, so a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.loader = null;
  }
}
