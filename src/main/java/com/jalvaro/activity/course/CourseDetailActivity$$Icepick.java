/*
 * Saves and restores the state of CourseDetailActivity in a Bundle: identifiers, the course and
 * its content, the token, the display mode with the mode before it, the app bar elevation, the
 * media URL, whether resources are open, and the current position. It extends the
 * ExoPlayerBaseActivity saver, so one save or restore call also handles the player activity's own
 * fields through super.
 */
package com.jalvaro.activity.course;

import android.os.Bundle;

import com.jalvaro.activity.ExoPlayerBaseActivity$$Icepick;
import com.jalvaro.model.Group;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CourseContent;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * The generic bound lets the parent saver accept the same target and read or write the fields it
 * owns.
 */
public class CourseDetailActivity$$Icepick<T extends CourseDetailActivity> extends ExoPlayerBaseActivity$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * The prefix differs from the parent saver's, so the two classes can use the same field names
   * without overwriting each other's values.
   */
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.course.CourseDetailActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no Bundle this returns before super.restore, so the parent's fields are not restored
    // either.
    if (state == null) return;
    target.profileId = H.getString(state, "profileId");
    target.groupId = H.getString(state, "groupId");
    target.course = H.getParcelable(state, "course");
    target.courseContent = H.getParcelable(state, "courseContent");
    target.courseToken = H.getString(state, "courseToken");
    target.group = H.getParcelable(state, "group");
    target.contentId = H.getString(state, "contentId");
    // mode and prevMode are saved separately, so the mode that was active before the current one
    // also survives recreation.
    target.mode = H.getInt(state, "mode");
    target.prevMode = H.getInt(state, "prevMode");
    target.appBarDefaultElevation = H.getFloat(state, "appBarDefaultElevation");
    target.mediaUrl = H.getString(state, "mediaUrl");
    target.isResourcesOpened = H.getBoolean(state, "isResourcesOpened");
    target.currentPosition = H.getInt(state, "currentPosition");
    // The parent saver restores its fields after this class has set its own.
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The parent's fields are written first, then this class's thirteen keys.
    super.save(target, state);
    H.putString(state, "profileId", target.profileId);
    H.putString(state, "groupId", target.groupId);
    H.putParcelable(state, "course", target.course);
    H.putParcelable(state, "courseContent", target.courseContent);
    H.putString(state, "courseToken", target.courseToken);
    H.putParcelable(state, "group", target.group);
    H.putString(state, "contentId", target.contentId);
    H.putInt(state, "mode", target.mode);
    H.putInt(state, "prevMode", target.prevMode);
    H.putFloat(state, "appBarDefaultElevation", target.appBarDefaultElevation);
    H.putString(state, "mediaUrl", target.mediaUrl);
    H.putBoolean(state, "isResourcesOpened", target.isResourcesOpened);
    H.putInt(state, "currentPosition", target.currentPosition);
  }
}
