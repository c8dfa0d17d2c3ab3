/*
 * Connects a CourseAdapter.CourseSubscribeCardViewHolder to its picture, title, rating text,
 * rating bar and submit control. Each is found by ID in source and cast to its declared type, and
 * unbind nulls all five fields.
 */
package com.jalvaro.adapter.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.views.RatingBarVectorFix;

public class CourseAdapter$CourseSubscribeCardViewHolder_ViewBinding implements Unbinder {
  private CourseAdapter.CourseSubscribeCardViewHolder target;

  @UiThread
  public CourseAdapter$CourseSubscribeCardViewHolder_ViewBinding(
      CourseAdapter.CourseSubscribeCardViewHolder target, View source) {
    this.target = target;

    target.groupPic = Utils.findRequiredViewAsType(source, R.id.idGroupPic, "field 'groupPic'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.idTitle, "field 'title'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.idRating, "field 'rating'", TextView.class);
    // The layout must use a RatingBarVectorFix here, not a plain RatingBar, or the lookup throws.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.idRatingBar, "field 'ratingBar'", RatingBarVectorFix.class);
    // submitBtn is bound as a TextView, so any TextView subclass, a Button included, satisfies the
    // lookup.
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.idSubmitBtn, "field 'submitBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdapter.CourseSubscribeCardViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupPic = null;
    target.title = null;
    target.rating = null;
    target.ratingBar = null;
    target.submitBtn = null;
  }
}
