/*
 * Saves and restores the state of CourseAssignmentActivity across recreation by copying its
 * profile, group, course, assignment, token, layout measurements, mask URL and submission flags
 * into a Bundle and back. The caller passes the activity and a Bundle to save before the activity
 * is destroyed, then passes the same Bundle to restore when it is rebuilt. Both methods write and
 * read the same fifteen keys, so a field added to one method must be added to the other.
 */
package com.jalvaro.activity.course;

import android.os.Bundle;

import com.jalvaro.model.Group;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CourseAssignmentPdfLinkProject;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CourseAssignmentActivity$$Icepick<T extends CourseAssignmentActivity> extends Injector.Object<T> {
  /**
   * Holds custom Bundlers by key for the helper; nothing is added to it here, so every field goes
   * through the helper's standard typed getters and putters.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * Each key is combined with this class-name prefix, so these entries cannot collide with keys
   * other savers write into the same Bundle.
   */
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.course.CourseAssignmentActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, such as on first launch, so every field keeps
    // the value the activity already gave it.
    if (state == null) return;
    target.profileId = H.getString(state, "profileId");
    target.groupId = H.getString(state, "groupId");
    target.course = H.getParcelable(state, "course");
    target.assignment = H.getParcelable(state, "assignment");
    target.courseToken = H.getString(state, "courseToken");
    target.group = H.getParcelable(state, "group");
    // Layout sizes and margins come back as the saved numbers, so the activity can reuse them
    // without measuring its cards again.
    target.cardUploadAssignmentHeight = H.getInt(state, "cardUploadAssignmentHeight");
    target.cardDescriptionHeight = H.getInt(state, "cardDescriptionHeight");
    target.uploadLeftMargin = H.getInt(state, "uploadLeftMargin");
    target.uploadRightMargin = H.getInt(state, "uploadRightMargin");
    target.uploadTopMargin = H.getInt(state, "uploadTopMargin");
    target.uploadCardElevation = H.getFloat(state, "uploadCardElevation");
    target.maskUrl = H.getString(state, "maskUrl");
    target.isAssignment = H.getBoolean(state, "isAssignment");
    target.isSubmitted = H.getBoolean(state, "isSubmitted");
    // Runs after this class's own fields are set, which is the reverse of the order used in save.
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Lets the parent saver write its keys before this class adds its own.
    super.save(target, state);
    H.putString(state, "profileId", target.profileId);
    H.putString(state, "groupId", target.groupId);
    H.putParcelable(state, "course", target.course);
    H.putParcelable(state, "assignment", target.assignment);
    H.putString(state, "courseToken", target.courseToken);
    H.putParcelable(state, "group", target.group);
    H.putInt(state, "cardUploadAssignmentHeight", target.cardUploadAssignmentHeight);
    H.putInt(state, "cardDescriptionHeight", target.cardDescriptionHeight);
    H.putInt(state, "uploadLeftMargin", target.uploadLeftMargin);
    H.putInt(state, "uploadRightMargin", target.uploadRightMargin);
    H.putInt(state, "uploadTopMargin", target.uploadTopMargin);
    H.putFloat(state, "uploadCardElevation", target.uploadCardElevation);
    H.putString(state, "maskUrl", target.maskUrl);
    H.putBoolean(state, "isAssignment", target.isAssignment);
    H.putBoolean(state, "isSubmitted", target.isSubmitted);
  }
}
