/*
 * Persists twelve VideoTopicListActivity fields in a Bundle with Icepick: strings, an int, two
 * booleans and four Parcelable model objects. save lets the parent injector write first, then puts
 * each field under a key equal to its name. restore reads the same keys back, casting the
 * Parcelables, and then hands off to the parent. The two methods must stay in step: a key added,
 * removed or renamed in one needs the same change in the other.
 */
package com.jalvaro.activity.video;

import android.os.Bundle;

import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.notification.GroupGenericData;
import com.jalvaro.model.video.Tutorials;
import com.jalvaro.model.video.VideoRegister;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class VideoTopicListActivity$$Icepick<T extends VideoTopicListActivity>
    extends Injector.Object<T> {
  /**
   * This map stays empty, so no custom Bundler applies to any field here.
   */
  private static final Map<String, Bundler<?>> BUNDLERS =
      new HashMap<String, Bundler<?>>();

  /**
   * The Helper is given this class's name as a prefix together with BUNDLERS.
   */
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.video.VideoTopicListActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved state the method returns at once, leaving every field as it is.
    if (state == null) return;
    target.mActiveProfileId = H.getString(state, "mActiveProfileId");
    target.mActiveGroupId = H.getString(state, "mActiveGroupId");
    target.mPluginId = H.getString(state, "mPluginId");
    target.mUserBundle = (VideoRegister) H.getParcelable(state, "mUserBundle");
    // The stored Parcelable must be this nested ItemsEntity type, or the cast throws
    // ClassCastException.
    target.mTutorial = (Tutorials.DataEntity.ItemsEntity) H.getParcelable(state, "mTutorial");
    target.memberType = H.getInt(state, "memberType");
    target.mGroupPlugin = (GroupPlugin) H.getParcelable(state, "mGroupPlugin");
    target.mIdentifier = H.getString(state, "mIdentifier");
    target.mGroupCode = H.getString(state, "mGroupCode");
    target.isGroupAlreadyJoined = H.getBoolean(state, "isGroupAlreadyJoined");
    target.isOpenedDirectly = H.getBoolean(state, "isOpenedDirectly");
    target.genericGroup = (GroupGenericData) H.getParcelable(state, "genericGroup");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mActiveProfileId", target.mActiveProfileId);
    H.putString(state, "mActiveGroupId", target.mActiveGroupId);
    H.putString(state, "mPluginId", target.mPluginId);
    H.putParcelable(state, "mUserBundle", target.mUserBundle);
    H.putParcelable(state, "mTutorial", target.mTutorial);
    H.putInt(state, "memberType", target.memberType);
    H.putParcelable(state, "mGroupPlugin", target.mGroupPlugin);
    H.putString(state, "mIdentifier", target.mIdentifier);
    H.putString(state, "mGroupCode", target.mGroupCode);
    H.putBoolean(state, "isGroupAlreadyJoined", target.isGroupAlreadyJoined);
    H.putBoolean(state, "isOpenedDirectly", target.isOpenedDirectly);
    H.putParcelable(state, "genericGroup", target.genericGroup);
  }
}
