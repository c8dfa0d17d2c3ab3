/*
 * Gives typed access to the views of the course_item layout, whose root is a RelativeLayout. Its
 * seven required children include two CardViews, a LinearLayout, and a CircleProgressStateView
 * from the app's views package. inflate builds the tree from the layout resource and hands it to
 * bind. bind looks up each child by ID in a fixed order and either returns a holder with every
 * field set or throws a NullPointerException naming the first absent ID. The root is exposed only
 * through getRoot, not as a public field.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.CircleProgressStateView;

public final class CourseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewCourseChapter;

  /**
   * A second CardView, distinct from cardViewCourseChapter; bind resolves the two by separate IDs,
   * so both must exist in the layout.
   */
  @NonNull
  public final CardView expandedViewCourse;

  @NonNull
  public final ImageView imageViewProjectStar;

  @NonNull
  public final LinearLayout linearLayoutExpandedCourse;

  /**
   * Typed as the app's CircleProgressStateView; a view with this ID of another class fails at its
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final CircleProgressStateView progressCourseChapterSummary;

  @NonNull
  public final TextView textViewCourseChapter;

  @NonNull
  public final TextView textViewCourseChapterSummary;

  private CourseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewCourseChapter, @NonNull CardView expandedViewCourse,
      @NonNull ImageView imageViewProjectStar, @NonNull LinearLayout linearLayoutExpandedCourse,
      @NonNull CircleProgressStateView progressCourseChapterSummary,
      @NonNull TextView textViewCourseChapter, @NonNull TextView textViewCourseChapterSummary) {
    this.rootView = rootView;
    this.cardViewCourseChapter = cardViewCourseChapter;
    this.expandedViewCourse = expandedViewCourse;
    this.imageViewProjectStar = imageViewProjectStar;
    this.linearLayoutExpandedCourse = linearLayoutExpandedCourse;
    this.progressCourseChapterSummary = progressCourseChapterSummary;
    this.textViewCourseChapter = textViewCourseChapter;
    this.textViewCourseChapterSummary = textViewCourseChapterSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the caller is responsible for adding the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the RelativeLayout root that bind casts;
    // attachment, when requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break out of the labeled block leaves the ID of the view
    // that was not found.
    int id;
    missingId: {
      // Lookups run in this order, and the first missing ID ends the search. If both cards are
      // absent, only card_view_course_chapter is reported.
      id = R.id.card_view_course_chapter;
      CardView cardViewCourseChapter = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCourseChapter == null) {
        break missingId;
      }

      id = R.id.expanded_view_course;
      CardView expandedViewCourse = ViewBindings.findChildViewById(rootView, id);
      if (expandedViewCourse == null) {
        break missingId;
      }

      id = R.id.imageView_project_star;
      ImageView imageViewProjectStar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProjectStar == null) {
        break missingId;
      }

      id = R.id.linear_layout_expanded_course;
      LinearLayout linearLayoutExpandedCourse = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutExpandedCourse == null) {
        break missingId;
      }

      id = R.id.progress_course_chapter_summary;
      // The generic result of findChildViewById is cast to CircleProgressStateView at this
      // assignment.
      CircleProgressStateView progressCourseChapterSummary =
          ViewBindings.findChildViewById(rootView, id);
      if (progressCourseChapterSummary == null) {
        break missingId;
      }

      id = R.id.textView_course_chapter;
      TextView textViewCourseChapter = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseChapter == null) {
        break missingId;
      }

      id = R.id.textView_course_chapter_summary;
      TextView textViewCourseChapterSummary = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseChapterSummary == null) {
        break missingId;
      }

      // Reached only when all seven children were found. The RelativeLayout cast of the root is
      // checked last.
      return new CourseItemBinding((RelativeLayout) rootView, cardViewCourseChapter,
          expandedViewCourse, imageViewProjectStar, linearLayoutExpandedCourse,
          progressCourseChapterSummary, textViewCourseChapter, textViewCourseChapterSummary);
    }
    // Runs only after a break. getResourceName maps the recorded integer ID to its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
