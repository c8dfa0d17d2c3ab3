/*
 * Wires a CourseQuizViewHolder to its row layout. The constructor looks up four required child
 * views by id and stores them on the holder. It then puts a debouncing click listener on the base
 * card, which forwards to onMainCardClick. unbind undoes this once, clearing the holder fields and
 * the listener; a second call throws IllegalStateException.
 */
package com.jalvaro.adapter.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class CourseDetailAdapter$CourseQuizViewHolder_ViewBinding implements Unbinder {
  private CourseDetailAdapter.CourseQuizViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View expandedViewCourseBase;

  public CourseDetailAdapter$CourseQuizViewHolder_ViewBinding(
      final CourseDetailAdapter.CourseQuizViewHolder target, View source) {
    this.target = target;

    View view;
    target.logo = Utils.findRequiredViewAsType(source, R.id.expanded_view_course_icon, "field 'logo'", ImageView.class);
    target.completeTick = Utils.findRequiredViewAsType(source, R.id.expanded_view_course_complete_tick, "field 'completeTick'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.expanded_view_course_text, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.expanded_view_course_time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expanded_view_course_base, "method 'onMainCardClick'");
    expandedViewCourseBase = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onMainCardClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainCardClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailAdapter.CourseQuizViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.completeTick = null;
    target.title = null;
    target.time = null;

    expandedViewCourseBase.setOnClickListener(null);
    expandedViewCourseBase = null;
  }
}
