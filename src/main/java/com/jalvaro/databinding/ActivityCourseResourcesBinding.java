/*
 * Binds the activity_course_resources layout: inflate builds its tree and hands the root
 * LinearLayout to bind. bind requires a ViewPager and a TabLayout among the descendants and reuses
 * the root itself as mainContent. If either lookup fails, it throws with the resource name of that
 * id.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;

public final class ActivityCourseResourcesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final TabLayout tabCourseResources;

  private ActivityCourseResourcesBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager container, @NonNull LinearLayout mainContent,
      @NonNull TabLayout tabCourseResources) {
    this.rootView = rootView;
    this.container = container;
    this.mainContent = mainContent;
    this.tabCourseResources = tabCourseResources;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_resources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseResourcesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is taken directly; this
      // cannot be missing, which is why id is not updated here.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.tab_course_resources;
      TabLayout tabCourseResources = ViewBindings.findChildViewById(rootView, id);
      if (tabCourseResources == null) {
        break missingId;
      }

      // rootView is passed twice, so getRoot() and mainContent are the same object.
      return new ActivityCourseResourcesBinding((LinearLayout) rootView, container, mainContent,
          tabCourseResources);
    }
    // For example, if container is not found, the message ends with id/container and
    // tab_course_resources is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
