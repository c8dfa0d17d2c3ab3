/*
 * Copies each @State field of VideoWatchActivity into a Bundle and back through Icepick, under a
 * key named after the field. save writes the parent's state first and then these fields. restore
 * reads these fields first and then hands off to the parent, and it does nothing when the bundle
 * is null.
 */
package com.jalvaro.activity.video;

import android.os.Bundle;

import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.notification.GroupGenericData;
import com.jalvaro.model.video.VideoRegister;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class VideoWatchActivity$$Icepick<T extends VideoWatchActivity> extends Injector.Object<T> {
  /**
   * Nothing is ever added to this map, so every field uses the helper's standard getter or setter
   * for its type.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.video.VideoWatchActivity$$Icepick.", BUNDLERS);

  /**
   * Field names must match those passed in save; renaming a field means changing both methods.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.topicsEntityList = H.getParcelableArrayList(state, "topicsEntityList");
    target.currentPos = H.getInt(state, "currentPos");
    target.mUserBundle = H.getParcelable(state, "mUserBundle");
    target.mProfileId = H.getString(state, "mProfileId");
    target.mPluginId = H.getString(state, "mPluginId");
    target.mGroupId = H.getString(state, "mGroupId");
    target.mGroupCode = H.getString(state, "mGroupCode");
    target.mTopicName = H.getString(state, "mTopicName");
    target.isGroupAlreadyJoined = H.getBoolean(state, "isGroupAlreadyJoined");
    target.mGroupPlugin = H.getParcelable(state, "mGroupPlugin");
    target.isDirectWindowOpen = H.getBoolean(state, "isDirectWindowOpen");
    target.mDownloadedFileID = H.getLong(state, "mDownloadedFileID");
    target.genericGroup = H.getParcelable(state, "genericGroup");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelableArrayList(state, "topicsEntityList", target.topicsEntityList);
    H.putInt(state, "currentPos", target.currentPos);
    H.putParcelable(state, "mUserBundle", target.mUserBundle);
    H.putString(state, "mProfileId", target.mProfileId);
    H.putString(state, "mPluginId", target.mPluginId);
    H.putString(state, "mGroupId", target.mGroupId);
    H.putString(state, "mGroupCode", target.mGroupCode);
    H.putString(state, "mTopicName", target.mTopicName);
    H.putBoolean(state, "isGroupAlreadyJoined", target.isGroupAlreadyJoined);
    H.putParcelable(state, "mGroupPlugin", target.mGroupPlugin);
    H.putBoolean(state, "isDirectWindowOpen", target.isDirectWindowOpen);
    H.putLong(state, "mDownloadedFileID", target.mDownloadedFileID);
    H.putParcelable(state, "genericGroup", target.genericGroup);
  }
}
