/*
 * Saves and restores CourseWebActivity's three @State fields (group id, profile id and group
 * plugin) in a Bundle, using keys prefixed with this class's name through the shared helper H.
 */
package com.jalvaro.activity.plugins;

import android.os.Bundle;

import com.jalvaro.model.GroupPlugin;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

// Generated code from Icepick. Do not modify!
public class CourseWebActivity$$Icepick<T extends CourseWebActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final Injector.Helper H = new Injector.Helper(
      "com.jalvaro.activity.plugins.CourseWebActivity$$Icepick.", BUNDLERS);

  /**
   * A null bundle means a fresh start, so the fields keep their current values; otherwise this
   * class's fields are set before the superclass restore runs.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mActiveGroupId = H.getString(state, "mActiveGroupId");
    target.mActiveProfileId = H.getString(state, "mActiveProfileId");
    target.mGroupPlugin = H.getParcelable(state, "mGroupPlugin");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Superclass state is written first, then this class's three fields.
    super.save(target, state);
    H.putString(state, "mActiveGroupId", target.mActiveGroupId);
    H.putString(state, "mActiveProfileId", target.mActiveProfileId);
    H.putParcelable(state, "mGroupPlugin", target.mGroupPlugin);
  }
}
