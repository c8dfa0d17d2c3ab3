/*
 * Keeps eight VideoListFragment fields across state saves with Icepick. save writes each field
 * under a key equal to its name, and restore reads the same keys back. Each method defers to the
 * parent injector: save calls it before its own writes, and restore calls it after its own reads.
 */
package com.jalvaro.activity.video;

import android.os.Bundle;

import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.video.VideoRegister;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class VideoListFragment$$Icepick<T extends VideoListFragment>
    extends Injector.Object<T> {
  /**
   * Nothing is ever added to this map, so every field uses the Helper's built-in typed get and put
   * calls.
   */
  private static final Map<String, Bundler<?>> BUNDLERS =
      new HashMap<String, Bundler<?>>();

  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.video.VideoListFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so every field keeps the value it already
    // holds.
    if (state == null) return;
    target.mActiveProfileId = H.getString(state, "mActiveProfileId");
    target.mActiveGroupId = H.getString(state, "mActiveGroupId");
    target.mPluginId = H.getString(state, "mPluginId");
    target.mGroupPlugin = (GroupPlugin) H.getParcelable(state, "mGroupPlugin");
    target.mIdentifier = H.getString(state, "mIdentifier");
    target.mTopic = H.getString(state, "mTopic");
    // The key must match the one used in save; renaming a field means changing both places.
    target.userBundle = (VideoRegister) H.getParcelable(state, "userBundle");
    target.memberType = H.getInt(state, "memberType");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mActiveProfileId", target.mActiveProfileId);
    H.putString(state, "mActiveGroupId", target.mActiveGroupId);
    H.putString(state, "mPluginId", target.mPluginId);
    H.putParcelable(state, "mGroupPlugin", target.mGroupPlugin);
    H.putString(state, "mIdentifier", target.mIdentifier);
    H.putString(state, "mTopic", target.mTopic);
    H.putParcelable(state, "userBundle", target.userBundle);
    H.putInt(state, "memberType", target.memberType);
  }
}
