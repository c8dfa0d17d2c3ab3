/*
 * Connects a CourseAdapter.CourseCardViewHolder to its inflated card. The constructor assigns the
 * completion percentage text, course name, progress title and ProgressStateView found by ID in
 * source, and unbind nulls those four fields again. Each lookup throws if its ID is missing or
 * holds a view of another type.
 */
package com.jalvaro.adapter.course;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.views.ProgressStateView;

public class CourseAdapter$CourseCardViewHolder_ViewBinding implements Unbinder {
  private CourseAdapter.CourseCardViewHolder target;

  @UiThread
  public CourseAdapter$CourseCardViewHolder_ViewBinding(
      CourseAdapter.CourseCardViewHolder target, View source) {
    this.target = target;

    target.progressText = Utils.findRequiredViewAsType(source, R.id.course_card_completion_percentage, "field 'progressText'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.idCourseName, "field 'courseName'", TextView.class);
    target.progressTitle = Utils.findRequiredViewAsType(source, R.id.idProgressText, "field 'progressTitle'", TextView.class);
    target.progressStateView = Utils.findRequiredViewAsType(source, R.id.course_card_completion_bar, "field 'progressStateView'", ProgressStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdapter.CourseCardViewHolder target = this.target;
    // The first call clears target before releasing the views, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressText = null;
    target.courseName = null;
    target.progressTitle = null;
    target.progressStateView = null;
  }
}
