/*
 * Saves and restores the state of CourseHomeActivity in a Bundle: profile, group and course
 * identifiers, the course and group objects, whether the user is subscribed, whether the group is
 * already joined, the list of course packages, and a generic group record. save writes the keys
 * and restore reads them back when the activity is recreated.
 */
package com.jalvaro.activity.course;

import android.os.Bundle;

import com.jalvaro.model.Group;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.notification.GroupGenericData;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CourseHomeActivity$$Icepick<T extends CourseHomeActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * The class-name prefix keeps these keys separate from keys other savers write into the same
   * Bundle.
   */
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.course.CourseHomeActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // Without a Bundle the method returns, leaving the activity's initial values in place.
    if (state == null) return;
    target.profileId = H.getString(state, "profileId");
    target.groupId = H.getString(state, "groupId");
    target.course = H.getParcelable(state, "course");
    target.isSubscribed = H.getBoolean(state, "isSubscribed");
    target.courseToken = H.getString(state, "courseToken");
    target.group = H.getParcelable(state, "group");
    target.mGroupCode = H.getString(state, "mGroupCode");
    target.courseId = H.getString(state, "courseId");
    target.isGroupAlreadyJoined = H.getBoolean(state, "isGroupAlreadyJoined");
    // The package list is read back as a new list of Parcelable elements, not as the object that
    // was saved.
    target.coursePackages = H.getParcelableArrayList(state, "coursePackages");
    target.genericGroup = H.getParcelable(state, "genericGroup");
    // The superclass restore runs after this class has restored its own fields.
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Superclass keys go in before this class's eleven keys.
    super.save(target, state);
    H.putString(state, "profileId", target.profileId);
    H.putString(state, "groupId", target.groupId);
    H.putParcelable(state, "course", target.course);
    H.putBoolean(state, "isSubscribed", target.isSubscribed);
    H.putString(state, "courseToken", target.courseToken);
    H.putParcelable(state, "group", target.group);
    H.putString(state, "mGroupCode", target.mGroupCode);
    H.putString(state, "courseId", target.courseId);
    H.putBoolean(state, "isGroupAlreadyJoined", target.isGroupAlreadyJoined);
    H.putParcelableArrayList(state, "coursePackages", target.coursePackages);
    H.putParcelable(state, "genericGroup", target.genericGroup);
  }
}
