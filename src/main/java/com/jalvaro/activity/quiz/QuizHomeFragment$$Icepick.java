/*
 * Saves and restores selected QuizHomeFragment fields through a Bundle. save writes the superclass
 * state first and then each field. restore reads them back in the same order and then hands off to
 * the superclass. Each value goes through the helper H under the field's own name, and H is built
 * with this class's name as a prefix. A null Bundle leaves the target untouched, so fields set in
 * onCreate keep their values.
 */
package com.jalvaro.activity.quiz;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class QuizHomeFragment$$Icepick<T extends com.jalvaro.activity.quiz.QuizHomeFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.quiz.QuizHomeFragment$$Icepick.", BUNDLERS);

  /**
   * Every key read here must match a key written in save. Renaming a field on either side alone
   * would restore a default, such as null, false or 0, instead of the saved value.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.profileId = H.getString(state, "profileId");
    target.groupId = H.getString(state, "groupId");
    target.pluginId = H.getString(state, "pluginId");
    target.mIdentifier = H.getString(state, "mIdentifier");
    target.userBundle = H.getParcelable(state, "userBundle");
    target.groupPlugin = H.getParcelable(state, "groupPlugin");
    target.isBottomBarVisible = H.getBoolean(state, "isBottomBarVisible");
    target.seletectedItem = H.getInt(state, "seletectedItem");
    super.restore(target, state);
  }

  /**
   * The superclass state is saved before this class's fields, which mirrors restore, where the
   * superclass is handled last.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "profileId", target.profileId);
    H.putString(state, "groupId", target.groupId);
    H.putString(state, "pluginId", target.pluginId);
    H.putString(state, "mIdentifier", target.mIdentifier);
    H.putParcelable(state, "userBundle", target.userBundle);
    H.putParcelable(state, "groupPlugin", target.groupPlugin);
    H.putBoolean(state, "isBottomBarVisible", target.isBottomBarVisible);
    H.putInt(state, "seletectedItem", target.seletectedItem);
  }
}
