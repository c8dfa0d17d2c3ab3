/*
 * Binds the five views of a course selection row into CourseSelectViewHolder by id, including the
 * custom RatingBarVectorFix, and clears them in unbind. Each lookup is required, so a layout
 * missing one of the ids fails when the holder is built rather than later. Setting target to null
 * marks the bindings as cleared, and a second unbind throws.
 */
package com.jalvaro.adapter.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.views.RatingBarVectorFix;

public class CourseSelectAdapter$CourseSelectViewHolder_ViewBinding implements Unbinder {
  private CourseSelectAdapter.CourseSelectViewHolder target;

  public CourseSelectAdapter$CourseSelectViewHolder_ViewBinding(
      CourseSelectAdapter.CourseSelectViewHolder target, View source) {
    this.target = target;

    target.groupPic = Utils.findRequiredViewAsType(source, R.id.idGroupPic, "field 'groupPic'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.idTitle, "field 'title'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.idRating, "field 'rating'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.idRatingBar, "field 'ratingBar'", RatingBarVectorFix.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.idSubmitBtn, "field 'submitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseSelectAdapter.CourseSelectViewHolder target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupPic = null;
    target.title = null;
    target.rating = null;
    target.ratingBar = null;
    target.submitBtn = null;
  }
}
