/*
 * Connects an AllCourseAdapter.CourseCardViewHolder to the views inside one inflated course card,
 * and later lets them go. The constructor looks up each required child by ID and assigns it to the
 * matching field on the holder. unbind clears those fields so the holder no longer refers to the
 * views.
 */
package com.jalvaro.adapter.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class AllCourseAdapter$CourseCardViewHolder_ViewBinding implements Unbinder {
  private AllCourseAdapter.CourseCardViewHolder target;

  @UiThread
  public AllCourseAdapter$CourseCardViewHolder_ViewBinding(
      AllCourseAdapter.CourseCardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is absent from source or the view
    // has another type, so the card layout must contain all eight IDs with these types.
    target.title = Utils.findRequiredViewAsType(source, R.id.course_card_title, "field 'title'", TextView.class);
    target.educators = Utils.findRequiredViewAsType(source, R.id.textView_course_educator, "field 'educators'", TextView.class);
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.textView_course_rating, "field 'ratingText'", TextView.class);
    target.noOfStudentsText = Utils.findRequiredViewAsType(source, R.id.textView_course_no_of_students, "field 'noOfStudentsText'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.course_card_logo, "field 'logo'", ImageView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.course_card_button, "field 'button'", Button.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratebar_course, "field 'ratingBar'", RatingBar.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.course_card_cardview, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCourseAdapter.CourseCardViewHolder target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.educators = null;
    target.ratingText = null;
    target.noOfStudentsText = null;
    target.logo = null;
    target.button = null;
    target.ratingBar = null;
    target.cardView = null;
  }
}
