/*
 * Saves and restores FeedTagDetailActivity's @State fields to and from a Bundle through Icepick's
 * Helper. Each field is stored under a key equal to its field name.
 */
package com.jalvaro.activity.feed;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class FeedTagDetailActivity$$Icepick<T extends FeedTagDetailActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.feed.FeedTagDetailActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means a fresh start, so every field keeps the value onCreate gives it.
    if (state == null) return;
    target.tag = H.getParcelable(state, "tag");
    target.profileId = H.getString(state, "profileId");
    target.groupId = H.getString(state, "groupId");
    // The boxed getter keeps a saved null, so "follow state unknown" survives recreation.
    target.isFollowing = H.getBoxedBoolean(state, "isFollowing");
    target.numberOfFollowers = H.getInt(state, "numberOfFollowers");
    // Restore handles this class's fields first and then calls super, while save calls super
    // first. Both include any superclass state.
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "tag", target.tag);
    H.putString(state, "profileId", target.profileId);
    H.putString(state, "groupId", target.groupId);
    H.putBoxedBoolean(state, "isFollowing", target.isFollowing);
    H.putInt(state, "numberOfFollowers", target.numberOfFollowers);
  }
}
