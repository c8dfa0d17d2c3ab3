/*
 * Saves four fields of a CoursePaymentModeSelect (profileId, groupId, mCourse, group) into an
 * Android Bundle and reads them back through Icepick's Injector helper. Strings and parcelables
 * each use their own typed put and get calls.
 */
package com.jalvaro.activity.course;

import android.os.Bundle;

import com.jalvaro.model.Group;
import com.jalvaro.model.course.Course;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CoursePaymentModeSelect$$Icepick<T extends CoursePaymentModeSelect>
    extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * The helper gets this class's name as a key prefix for its Bundle entries.
   */
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.course.CoursePaymentModeSelect$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is nothing saved, so the fields keep their values and the parent
    // restore is skipped too.
    if (state == null) {
      return;
    }
    target.profileId = H.getString(state, "profileId");
    target.groupId = H.getString(state, "groupId");
    target.mCourse = H.getParcelable(state, "mCourse");
    target.group = H.getParcelable(state, "group");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "profileId", target.profileId);
    H.putString(state, "groupId", target.groupId);
    H.putParcelable(state, "mCourse", target.mCourse);
    H.putParcelable(state, "group", target.group);
  }
}
