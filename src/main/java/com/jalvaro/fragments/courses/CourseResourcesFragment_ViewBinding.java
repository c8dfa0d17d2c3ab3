/*
 * Binds CourseResourcesFragment's view pager and tab layout to the views with ids container and
 * tab_course_resources, requiring both to exist with those types, and clears both fields on
 * unbind.
 */
package com.jalvaro.fragments.courses;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;

public class CourseResourcesFragment_ViewBinding implements Unbinder {
  private CourseResourcesFragment target;

  @UiThread
  public CourseResourcesFragment_ViewBinding(CourseResourcesFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_course_resources, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseResourcesFragment target = this.target;
    // target is nulled by the first unbind, so each binding can be released only once; a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabLayout = null;
  }
}
