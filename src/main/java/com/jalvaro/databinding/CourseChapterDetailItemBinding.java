/*
 * Gives typed access to the course_chapter_detail_item layout. Its FrameLayout root is exposed
 * both as getRoot and as chapterDetailViewCourseBase. bind requires only one child, the title
 * TextView, so it needs a single check instead of a labeled block.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class CourseChapterDetailItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chapterDetailViewCourseBase;

  @NonNull
  public final TextView courseChapterDetailTitle;

  private CourseChapterDetailItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chapterDetailViewCourseBase,
      @NonNull TextView courseChapterDetailTitle) {
    this.rootView = rootView;
    this.chapterDetailViewCourseBase = chapterDetailViewCourseBase;
    this.courseChapterDetailTitle = courseChapterDetailTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseChapterDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseChapterDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.course_chapter_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseChapterDetailItemBinding bind(@NonNull View rootView) {
    // The root is cast directly; a root that is not a FrameLayout throws ClassCastException before
    // the title lookup.
    FrameLayout chapterDetailViewCourseBase = (FrameLayout) rootView;

    // Searches the descendants of rootView for the title ID; a match of another class than
    // TextView fails at this assignment.
    int id = R.id.course_chapter_detail_title;
    TextView courseChapterDetailTitle = ViewBindings.findChildViewById(rootView, id);
    // With only one required child, the failing ID is known here, and the error is thrown in place
    // instead of breaking out of a block.
    if (courseChapterDetailTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same root object fills both the private root and chapterDetailViewCourseBase.
    return new CourseChapterDetailItemBinding((FrameLayout) rootView, chapterDetailViewCourseBase,
        courseChapterDetailTitle);
  }
}
