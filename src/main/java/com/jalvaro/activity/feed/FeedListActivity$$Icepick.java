/*
 * Saves the activity's group plugin as a Parcelable, together with its custom-feeds flag, into a
 * Bundle and restores both, doing nothing on restore when no Bundle was saved; keys come from the
 * field names, so save and restore must agree on them.
 */
package com.jalvaro.activity.feed;

import android.os.Bundle;

import com.jalvaro.model.GroupPlugin;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class FeedListActivity$$Icepick<T extends FeedListActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper HELPER = new Injector.Helper("com.jalvaro.activity.feed.FeedListActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }

    target.mGroupPlugin = HELPER.getParcelable(state, "mGroupPlugin");
    target.isCustomFeeds = HELPER.getBoolean(state, "isCustomFeeds");

    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);

    HELPER.putParcelable(state, "mGroupPlugin", target.mGroupPlugin);
    HELPER.putBoolean(state, "isCustomFeeds", target.isCustomFeeds);
  }
}
