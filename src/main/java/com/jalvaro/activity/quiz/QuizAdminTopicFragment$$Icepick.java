/*
 * Copies the fragment's three id strings and its VideoRegister into a saved-state Bundle and back
 * through helper H, keyed by field name. save lets the parent injector write first and then adds
 * these four values. restore returns at once on a null Bundle; otherwise it assigns the four
 * fields and then delegates to the parent.
 */
package com.jalvaro.activity.quiz;

import android.os.Bundle;

import com.jalvaro.model.video.VideoRegister;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class QuizAdminTopicFragment$$Icepick<T extends QuizAdminTopicFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.quiz.QuizAdminTopicFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null state leaves the target's fields untouched, including the parent injector's.
    if (state == null) return;
    target.mActiveProfileId = (String) H.getString(state, "mActiveProfileId");
    target.mActiveGroupId = (String) H.getString(state, "mActiveGroupId");
    target.mPluginId = (String) H.getString(state, "mPluginId");
    target.mUserBundle = (VideoRegister) H.getParcelable(state, "mUserBundle");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mActiveProfileId", target.mActiveProfileId);
    H.putString(state, "mActiveGroupId", target.mActiveGroupId);
    H.putString(state, "mPluginId", target.mPluginId);
    H.putParcelable(state, "mUserBundle", target.mUserBundle);
  }
}
