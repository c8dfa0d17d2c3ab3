/*
 * Gives typed access to the views of the course_card_big layout, whose root is a LinearLayout.
 * inflate builds the view tree from the layout resource, optionally adds it to a parent, and hands
 * it to bind. bind resolves ten required children by ID, in declaration order, and fails with a
 * NullPointerException naming the first one that is absent. The guideline entry is declared as a
 * plain View, so any view carrying that ID passes the lookup. CourseCardBigLandBinding, by
 * contrast, demands a Guideline for the same ID.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.RatingBarVectorFix;

public final class CourseCardBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button courseCardButton;

  @NonNull
  public final CardView courseCardCardview;

  @NonNull
  public final ImageView courseCardLogo;

  @NonNull
  public final TextView courseCardTitle;

  /**
   * Typed as View, so bind checks only that the ID exists, not which class the view is.
   */
  @NonNull
  public final View guidelineCourseBigVertical;

  @NonNull
  public final ImageView imageViewNoOfStudents;

  /**
   * Because the lookup result is assigned to RatingBarVectorFix, a view with this ID of any other
   * class fails in bind with ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final RatingBarVectorFix ratebarCourse;

  @NonNull
  public final TextView textViewCourseEducator;

  @NonNull
  public final TextView textViewCourseNoOfStudents;

  @NonNull
  public final TextView textViewCourseRating;

  private CourseCardBigBinding(@NonNull LinearLayout rootView, @NonNull Button courseCardButton,
      @NonNull CardView courseCardCardview, @NonNull ImageView courseCardLogo,
      @NonNull TextView courseCardTitle, @NonNull View guidelineCourseBigVertical,
      @NonNull ImageView imageViewNoOfStudents, @NonNull RatingBarVectorFix ratebarCourse,
      @NonNull TextView textViewCourseEducator, @NonNull TextView textViewCourseNoOfStudents,
      @NonNull TextView textViewCourseRating) {
    this.rootView = rootView;
    this.courseCardButton = courseCardButton;
    this.courseCardCardview = courseCardCardview;
    this.courseCardLogo = courseCardLogo;
    this.courseCardTitle = courseCardTitle;
    this.guidelineCourseBigVertical = guidelineCourseBigVertical;
    this.imageViewNoOfStudents = imageViewNoOfStudents;
    this.ratebarCourse = ratebarCourse;
    this.textViewCourseEducator = textViewCourseEducator;
    this.textViewCourseNoOfStudents = textViewCourseNoOfStudents;
    this.textViewCourseRating = textViewCourseRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseCardBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attachment; the caller adds
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseCardBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own LinearLayout root,
    // which bind later casts. Adding the view manually keeps that return value while still
    // honoring attachToParent.
    View root = inflater.inflate(R.layout.course_card_big, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, so the parent is effectively
      // required in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseCardBigBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the ID that failed. For example,
    // if only the title is absent, it is left at course_card_title.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several are absent: the
      // earliest one in this sequence wins.
      id = R.id.course_card_button;
      Button courseCardButton = ViewBindings.findChildViewById(rootView, id);
      if (courseCardButton == null) {
        break missingId;
      }

      id = R.id.course_card_cardview;
      CardView courseCardCardview = ViewBindings.findChildViewById(rootView, id);
      if (courseCardCardview == null) {
        break missingId;
      }

      id = R.id.course_card_logo;
      ImageView courseCardLogo = ViewBindings.findChildViewById(rootView, id);
      if (courseCardLogo == null) {
        break missingId;
      }

      id = R.id.course_card_title;
      TextView courseCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseCardTitle == null) {
        break missingId;
      }

      id = R.id.guideline_course_big_vertical;
      View guidelineCourseBigVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCourseBigVertical == null) {
        break missingId;
      }

      id = R.id.imageView_no_of_students;
      ImageView imageViewNoOfStudents = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoOfStudents == null) {
        break missingId;
      }

      id = R.id.ratebar_course;
      RatingBarVectorFix ratebarCourse = ViewBindings.findChildViewById(rootView, id);
      if (ratebarCourse == null) {
        break missingId;
      }

      id = R.id.textView_course_educator;
      TextView textViewCourseEducator = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseEducator == null) {
        break missingId;
      }

      id = R.id.textView_course_no_of_students;
      TextView textViewCourseNoOfStudents = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseNoOfStudents == null) {
        break missingId;
      }

      id = R.id.textView_course_rating;
      TextView textViewCourseRating = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseRating == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A missing child therefore surfaces first
      // as the NullPointerException below, while a root that is not a LinearLayout surfaces as
      // ClassCastException.
      return new CourseCardBigBinding((LinearLayout) rootView, courseCardButton, courseCardCardview,
          courseCardLogo, courseCardTitle, guidelineCourseBigVertical, imageViewNoOfStudents,
          ratebarCourse, textViewCourseEducator, textViewCourseNoOfStudents, textViewCourseRating);
    }
    // getResourceName converts the stored integer into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
