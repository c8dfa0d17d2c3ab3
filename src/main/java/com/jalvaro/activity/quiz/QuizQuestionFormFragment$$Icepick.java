/*
 * Saves and restores selected QuizQuestionFormFragment fields through a Bundle, using a helper
 * whose keys carry this class's name as a prefix. The three ids, the test, the admin flag, the
 * user bundle and the category go out after the superclass state. They come back before the
 * superclass restore. A null Bundle returns at once and leaves the argument values from onCreate
 * in place.
 */
package com.jalvaro.activity.quiz;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class QuizQuestionFormFragment$$Icepick<T extends com.jalvaro.activity.quiz.QuizQuestionFormFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.quiz.QuizQuestionFormFragment$$Icepick.", BUNDLERS);

  /**
   * The keys are the field names, so they must stay the same as in save. A missing key gives the
   * type's default, for example false for mIsAdmin.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mActiveProfileId = H.getString(state, "mActiveProfileId");
    target.mActiveGroupId = H.getString(state, "mActiveGroupId");
    target.mPluginId = H.getString(state, "mPluginId");
    target.mTest = H.getParcelable(state, "mTest");
    target.mIsAdmin = H.getBoolean(state, "mIsAdmin");
    target.mUserBundle = H.getParcelable(state, "mUserBundle");
    target.mCategory = H.getParcelable(state, "mCategory");
    super.restore(target, state);
  }

  /**
   * The field order here does not need to match restore, since each value is looked up by its own
   * key.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mActiveProfileId", target.mActiveProfileId);
    H.putString(state, "mActiveGroupId", target.mActiveGroupId);
    H.putString(state, "mPluginId", target.mPluginId);
    H.putParcelable(state, "mTest", target.mTest);
    H.putBoolean(state, "mIsAdmin", target.mIsAdmin);
    H.putParcelable(state, "mUserBundle", target.mUserBundle);
    H.putParcelable(state, "mCategory", target.mCategory);
  }
}
