/*
 * Keeps VideoHomeFragment's mGroupPlugin across recreation under the key mGroupPlugin. restore
 * skips a null bundle and assigns the field before calling the parent injector, while save lets
 * the parent write first.
 */
package com.jalvaro.activity.video;

import android.os.Bundle;

import com.jalvaro.model.GroupPlugin;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class VideoHomeFragment$$Icepick<T extends VideoHomeFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.video.VideoHomeFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mGroupPlugin = (GroupPlugin) H.getParcelable(state, "mGroupPlugin");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "mGroupPlugin", target.mGroupPlugin);
  }
}
