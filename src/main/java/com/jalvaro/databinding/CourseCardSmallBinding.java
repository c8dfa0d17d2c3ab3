/*
 * Gives typed access to the four required children of the course_card_small layout, whose root is
 * a LinearLayout. Among them are a ProgressStateView from the app's views package and an
 * AppCompatTextView. inflate builds the tree from the layout resource and passes it to bind. bind
 * finds each child by ID and either returns a holder with all fields non-null or throws a
 * NullPointerException naming the first absent ID.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.ProgressStateView;

public final class CourseCardSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's ProgressStateView, so bind rejects a view with this ID of another class
   * through a ClassCastException.
   */
  @NonNull
  public final ProgressStateView courseCardCompletionBar;

  @NonNull
  public final TextView courseCardCompletionPercentage;

  @NonNull
  public final AppCompatTextView idCourseName;

  @NonNull
  public final TextView idProgressText;

  private CourseCardSmallBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressStateView courseCardCompletionBar,
      @NonNull TextView courseCardCompletionPercentage, @NonNull AppCompatTextView idCourseName,
      @NonNull TextView idProgressText) {
    this.rootView = rootView;
    this.courseCardCompletionBar = courseCardCompletionBar;
    this.courseCardCompletionPercentage = courseCardCompletionPercentage;
    this.idCourseName = idCourseName;
    this.idProgressText = idProgressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseCardSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseCardSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the LinearLayout root is returned, then adds it to the parent only
    // when asked. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.course_card_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseCardSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup records its ID first, so that a break leaves the failing ID for the message
      // below.
      id = R.id.course_card_completion_bar;
      ProgressStateView courseCardCompletionBar = ViewBindings.findChildViewById(rootView, id);
      if (courseCardCompletionBar == null) {
        break missingId;
      }

      id = R.id.course_card_completion_percentage;
      TextView courseCardCompletionPercentage = ViewBindings.findChildViewById(rootView, id);
      if (courseCardCompletionPercentage == null) {
        break missingId;
      }

      id = R.id.idCourseName;
      // Declared as AppCompatTextView, not TextView, so a plain TextView with this ID would fail
      // the cast at this assignment.
      AppCompatTextView idCourseName = ViewBindings.findChildViewById(rootView, id);
      if (idCourseName == null) {
        break missingId;
      }

      id = R.id.idProgressText;
      TextView idProgressText = ViewBindings.findChildViewById(rootView, id);
      if (idProgressText == null) {
        break missingId;
      }

      // Cast to LinearLayout only after all four children are found; a root of another class
      // throws ClassCastException here.
      return new CourseCardSmallBinding((LinearLayout) rootView, courseCardCompletionBar,
          courseCardCompletionPercentage, idCourseName, idProgressText);
    }
    // getResourceName turns the recorded ID into its resource name, so the message names the
    // layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
