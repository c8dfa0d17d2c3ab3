package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * Binding class for layout {@code R.layout.my_course_join_item}.
 */
public final class MyCourseJoinItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idJoinCourseCardView;

  @NonNull
  public final TextView joinCourse;

  private MyCourseJoinItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout idJoinCourseCardView, @NonNull final TextView joinCourse) {
    this.rootView = rootView;
    this.idJoinCourseCardView = idJoinCourseCardView;
    this.joinCourse = joinCourse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated view binding class for layout has been initialized.
   * @param inflater The LayoutInflater used to inflate the view.
   * @return The new inflated view binding class.
   */
  @NonNull
  public static MyCourseJoinItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated view binding class for layout has been initialized.
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The root viewgroup that the inflated layout should attach to.
   * @param attachToParent A boolean value indicating whether the inflated layout should
   * be attached to the @code parent viewgroup
   * @return The new inflated view binding class.
   */
  @NonNull
  public static MyCourseJoinItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.my_course_join_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind view binding class for layout once it has been initialized.
   * @param view The root View object.
   * @return The new bound view binding class.
   */
  @NonNull
  public static MyCourseJoinItemBinding bind(@NonNull final View view) {
    final LinearLayout idJoinCourseCardView = (LinearLayout) view;

    final int id = R.id.join_course;
    final TextView joinCourse = ViewBindings.findChildViewById(view, id);
    if (joinCourse == null) {
      final String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MyCourseJoinItemBinding((LinearLayout) view, idJoinCourseCardView, joinCourse);
  }
}
