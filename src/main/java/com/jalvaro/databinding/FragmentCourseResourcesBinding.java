/*
 * Binds the fragment_course_resources layout, whose ConstraintLayout root is itself a bound view,
 * plus one required TextView child. Inflate creates the tree and hands its root to bind. Bind
 * casts the root, then looks the TextView up by id. It builds the binding only if that lookup
 * succeeds and otherwise throws with the id's resource name.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentCourseResourcesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView courseAboutText;

  private FragmentCourseResourcesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView courseAboutText) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.courseAboutText = courseAboutText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root for bind; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_course_resources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseResourcesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when course_about_text is present; this field is the same object
      // as rootView.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Only this child is looked up; if it is missing, the block is left and the error names
      // course_about_text.
      id = R.id.course_about_text;
      TextView courseAboutText = ViewBindings.findChildViewById(rootView, id);
      if (courseAboutText == null) {
        break missingId;
      }

      return new FragmentCourseResourcesBinding((ConstraintLayout) rootView, constraintLayout,
          courseAboutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
