/*
 * Writes the group field of a CoursePaymentResultActivity into an Android Bundle and reads it back
 * through Icepick's Injector helper. Parent state is saved before this key and restored after it.
 */
package com.jalvaro.activity.course;

import android.os.Bundle;

import com.jalvaro.model.Group;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CoursePaymentResultActivity$$Icepick<T extends CoursePaymentResultActivity>
    extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.course.CoursePaymentResultActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved Bundle, group is left as it is and the parent restore is skipped.
    if (state == null) {
      return;
    }
    target.group = H.getParcelable(state, "group");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "group", target.group);
  }
}
