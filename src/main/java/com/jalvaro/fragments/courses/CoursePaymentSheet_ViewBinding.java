/*
 * Looks up CoursePaymentSheet's package grid, price text and continue button in its content view
 * and assigns them to its fields. It runs when setupDialog calls ButterKnife.bind, and the fields
 * are nulled again through the Unbinder contract.
 */
package com.jalvaro.fragments.courses;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class CoursePaymentSheet_ViewBinding implements Unbinder {
  private CoursePaymentSheet target;

  public CoursePaymentSheet_ViewBinding(CoursePaymentSheet target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, naming the field in
    // the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_course_package, "field 'recyclerView'", RecyclerView.class);
    target.textFinalPrice = Utils.findRequiredViewAsType(source, R.id.textView_course_package_price, "field 'textFinalPrice'", TextView.class);
    target.buttonContinue = Utils.findRequiredViewAsType(source, R.id.button_course_package, "field 'buttonContinue'", Button.class);
  }

  @Override
  public void unbind() {
    CoursePaymentSheet target = this.target;
    // Unbinding works once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the sheet's references to views it no longer shows.
    target.recyclerView = null;
    target.textFinalPrice = null;
    target.buttonContinue = null;
  }
}
