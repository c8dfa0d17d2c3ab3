/*
 * Saves and restores eleven VideoWatchFragment fields in a Bundle. These are three parcelables
 * (topic, user bundle and group plugin), five strings and the booleans isFirst, isLast and
 * isSingle. The class extends the ExoPlayerBaseFragment helper, so the super calls handle the
 * parent class's fields.
 */
package com.jalvaro.fragments;

import android.os.Bundle;

import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.model.video.VideoTopics;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class VideoWatchFragment$$Icepick<T extends VideoWatchFragment> extends ExoPlayerBaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.fragments.VideoWatchFragment$$Icepick.", BUNDLERS);

  /**
   * A null Bundle leaves every field untouched. Otherwise this class's fields are read first and
   * the parent's restore runs last.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    // Each parcelable is cast back to its field's type, so a value of another type stored under
    // that key fails with ClassCastException.
    target.videoParcel = (VideoTopics.DataEntity.TopicsEntity) H.getParcelable(state, "videoParcel");
    target.mUserBundle = (VideoRegister) H.getParcelable(state, "mUserBundle");
    target.mProfileId = H.getString(state, "mProfileId");
    target.mPluginId = H.getString(state, "mPluginId");
    target.mGroupId = H.getString(state, "mGroupId");
    target.mediaUrl = H.getString(state, "mediaUrl");
    target.isFirst = H.getBoolean(state, "isFirst");
    target.isLast = H.getBoolean(state, "isLast");
    target.isSingle = H.getBoolean(state, "isSingle");
    target.mGroupPlugin = (GroupPlugin) H.getParcelable(state, "mGroupPlugin");
    target.mTopicName = H.getString(state, "mTopicName");
    super.restore(target, state);
  }

  /**
   * The parent's fields are written first, the reverse of restore's order.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "videoParcel", target.videoParcel);
    H.putParcelable(state, "mUserBundle", target.mUserBundle);
    H.putString(state, "mProfileId", target.mProfileId);
    H.putString(state, "mPluginId", target.mPluginId);
    H.putString(state, "mGroupId", target.mGroupId);
    H.putString(state, "mediaUrl", target.mediaUrl);
    H.putBoolean(state, "isFirst", target.isFirst);
    H.putBoolean(state, "isLast", target.isLast);
    H.putBoolean(state, "isSingle", target.isSingle);
    H.putParcelable(state, "mGroupPlugin", target.mGroupPlugin);
    H.putString(state, "mTopicName", target.mTopicName);
  }
}
