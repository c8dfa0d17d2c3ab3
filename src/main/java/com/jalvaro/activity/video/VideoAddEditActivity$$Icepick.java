/*
 * Saves and restores the four @State fields of VideoAddEditActivity in a Bundle, each under a key
 * equal to its field name. restore ignores a null bundle and sets the fields before calling the
 * parent injector; save lets the parent write first, then adds the topic, user bundle, chapter id
 * and plugin id.
 */
package com.jalvaro.activity.video;

import android.os.Bundle;

import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.model.video.VideoTopics;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class VideoAddEditActivity$$Icepick<T extends VideoAddEditActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.video.VideoAddEditActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the fields keep their current values.
    if (state == null) return;
    target.mTopic = (VideoTopics.DataEntity.TopicsEntity) H.getParcelable(state, "mTopic");
    target.mUserBundle = (VideoRegister) H.getParcelable(state, "mUserBundle");
    target.mChapterId = H.getString(state, "mChapterId");
    target.mPluginId = H.getString(state, "mPluginId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "mTopic", target.mTopic);
    H.putParcelable(state, "mUserBundle", target.mUserBundle);
    H.putString(state, "mChapterId", target.mChapterId);
    H.putString(state, "mPluginId", target.mPluginId);
  }
}
