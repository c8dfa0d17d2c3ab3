/*
 * Copies the fragment's active group id, active profile id and custom-feeds flag into a Bundle on
 * save and back out on restore, under field-named keys scoped by the prefix given to the helper;
 * save and restore must use the same key names for a value to survive.
 */
package com.jalvaro.activity.feed;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class FeedHomeFragment$$Icepick<T extends FeedHomeFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper HELPER = new Injector.Helper("com.jalvaro.activity.feed.FeedHomeFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved Bundle the fields are left as they are.
    if (state == null) {
      return;
    }

    target.mActiveGroupId = HELPER.getString(state, "mActiveGroupId");
    target.mActiveProfileId = HELPER.getString(state, "mActiveProfileId");
    target.isCustomFeeds = HELPER.getBoolean(state, "isCustomFeeds");

    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);

    HELPER.putString(state, "mActiveGroupId", target.mActiveGroupId);
    HELPER.putString(state, "mActiveProfileId", target.mActiveProfileId);
    HELPER.putBoolean(state, "isCustomFeeds", target.isCustomFeeds);
  }
}
