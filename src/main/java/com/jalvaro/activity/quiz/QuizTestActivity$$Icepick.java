/*
 * Saves and restores QuizTestActivity fields in a Bundle through a helper whose keys are prefixed
 * with this class's name. It covers the ids, identifier, admin flag, user bundle, category, group
 * plugin, group code, the joined flag and the generic group. save writes the superclass state
 * first. restore sets the fields and then hands off to the superclass. A null Bundle makes restore
 * return at once, leaving the fields unchanged.
 */
package com.jalvaro.activity.quiz;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class QuizTestActivity$$Icepick<T extends com.jalvaro.activity.quiz.QuizTestActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.quiz.QuizTestActivity$$Icepick.", BUNDLERS);

  /**
   * Each key is the field name, so a rename must be made both here and in save. A key that is
   * absent gives null, or false for the two booleans.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mActiveProfileId = H.getString(state, "mActiveProfileId");
    target.mActiveGroupId = H.getString(state, "mActiveGroupId");
    target.mPluginId = H.getString(state, "mPluginId");
    target.mIdentifier = H.getString(state, "mIdentifier");
    target.mIsAdmin = H.getBoolean(state, "mIsAdmin");
    target.mUserBundle = H.getParcelable(state, "mUserBundle");
    target.mCategory = H.getParcelable(state, "mCategory");
    target.mGroupPlugin = H.getParcelable(state, "mGroupPlugin");
    target.mGroupCode = H.getString(state, "mGroupCode");
    target.isGroupAlreadyJoined = H.getBoolean(state, "isGroupAlreadyJoined");
    target.genericGroup = H.getParcelable(state, "genericGroup");
    super.restore(target, state);
  }

  /**
   * The superclass state is written first and each field after it, under the same keys that
   * restore reads.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mActiveProfileId", target.mActiveProfileId);
    H.putString(state, "mActiveGroupId", target.mActiveGroupId);
    H.putString(state, "mPluginId", target.mPluginId);
    H.putString(state, "mIdentifier", target.mIdentifier);
    H.putBoolean(state, "mIsAdmin", target.mIsAdmin);
    H.putParcelable(state, "mUserBundle", target.mUserBundle);
    H.putParcelable(state, "mCategory", target.mCategory);
    H.putParcelable(state, "mGroupPlugin", target.mGroupPlugin);
    H.putString(state, "mGroupCode", target.mGroupCode);
    H.putBoolean(state, "isGroupAlreadyJoined", target.isGroupAlreadyJoined);
    H.putParcelable(state, "genericGroup", target.genericGroup);
  }
}
