/*
 * Copies the fragment's argument-derived fields into a saved-state Bundle and back, so they
 * survive recreation. save writes each field under its own name, with H adding the class-name
 * prefix to the key. restore reads the same keys back, and both methods chain to the superclass
 * injector.
 */
package com.jalvaro.activity.quiz;

import android.os.Bundle;

import com.jalvaro.model.quiz.QuizCategoryEntity;
import com.jalvaro.model.video.VideoRegister;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class QuizTestFormFragment$$Icepick<T extends QuizTestFormFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.quiz.QuizTestFormFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null state means nothing was saved, so the fields keep their current values.
    if (state == null) return;
    target.mActiveProfileId = H.getString(state, "mActiveProfileId");
    target.mActiveGroupId = H.getString(state, "mActiveGroupId");
    target.mPluginId = H.getString(state, "mPluginId");
    target.mIsAdmin = H.getBoolean(state, "mIsAdmin");
    target.mUserBundle = (VideoRegister) H.getParcelable(state, "mUserBundle");
    target.mCategory = (QuizCategoryEntity) H.getParcelable(state, "mCategory");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Key names must match those in restore exactly, or the values are lost on recreation.
    super.save(target, state);
    H.putString(state, "mActiveProfileId", target.mActiveProfileId);
    H.putString(state, "mActiveGroupId", target.mActiveGroupId);
    H.putString(state, "mPluginId", target.mPluginId);
    H.putBoolean(state, "mIsAdmin", target.mIsAdmin);
    H.putParcelable(state, "mUserBundle", target.mUserBundle);
    H.putParcelable(state, "mCategory", target.mCategory);
  }
}
