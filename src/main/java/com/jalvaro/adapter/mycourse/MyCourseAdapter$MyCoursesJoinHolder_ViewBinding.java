/*
 * Finds the join card and its label inside a holder's item view by id, casts each to its expected
 * widget type and assigns it to the holder's fields; unbind clears those fields again.
 */
package com.jalvaro.adapter.mycourse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class MyCourseAdapter$MyCoursesJoinHolder_ViewBinding implements Unbinder {
  private MyCourseAdapter.MyCoursesJoinHolder target;

  public MyCourseAdapter$MyCoursesJoinHolder_ViewBinding(MyCourseAdapter.MyCoursesJoinHolder target,
      View source) {
    this.target = target;

    target.join = Utils.findRequiredViewAsType(source, R.id.idJoinCourseCardView, "field 'join'", LinearLayout.class);
    target.join_course = Utils.findRequiredViewAsType(source, R.id.join_course, "field 'join_course'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCourseAdapter.MyCoursesJoinHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.join = null;
    target.join_course = null;
  }
}
