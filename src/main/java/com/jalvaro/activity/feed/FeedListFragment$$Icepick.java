/*
 * Saves and restores the feed list fragment's ids, mode, tag, flags and notification fields
 * through a Bundle, keyed by field name under this class's prefix.
 */
package com.jalvaro.activity.feed;

import android.os.Bundle;

import com.jalvaro.model.feed.Tag;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class FeedListFragment$$Icepick<T extends FeedListFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper HELPER = new Injector.Helper("com.jalvaro.activity.feed.FeedListFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved Bundle every field stays as it is.
    if (state == null) {
      return;
    }

    // Each key read here must match one written in save, because a value written under another
    // name is not restored.
    target.mActiveGroupId = HELPER.getString(state, "mActiveGroupId");
    target.mActiveProfileId = HELPER.getString(state, "mActiveProfileId");
    target.isFullScreenImageOpenedInFeed = HELPER.getBoolean(state, "isFullScreenImageOpenedInFeed");
    // tag travels as a Parcelable, so its class must stay Parcelable.
    target.tag = HELPER.getParcelable(state, "tag");
    target.mode = HELPER.getInt(state, "mode");
    target.isCustomFeeds = HELPER.getBoolean(state, "isCustomFeeds");
    target.notificationId = HELPER.getString(state, "notificationId");
    target.notificationDataId = HELPER.getString(state, "notificationDataId");
    target.notificationRoute = HELPER.getString(state, "notificationRoute");
    target.notificationType = HELPER.getInt(state, "notificationType");

    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The parent's state is written first here and restored last in restore, so the two stay
    // mirrored.
    super.save(target, state);

    HELPER.putString(state, "mActiveGroupId", target.mActiveGroupId);
    HELPER.putString(state, "mActiveProfileId", target.mActiveProfileId);
    HELPER.putBoolean(state, "isFullScreenImageOpenedInFeed", target.isFullScreenImageOpenedInFeed);
    HELPER.putParcelable(state, "tag", target.tag);
    HELPER.putInt(state, "mode", target.mode);
    HELPER.putBoolean(state, "isCustomFeeds", target.isCustomFeeds);
    HELPER.putString(state, "notificationId", target.notificationId);
    HELPER.putString(state, "notificationDataId", target.notificationDataId);
    HELPER.putString(state, "notificationRoute", target.notificationRoute);
    HELPER.putInt(state, "notificationType", target.notificationType);
  }
}
