package com.jalvaro.fragments;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ExoPlayerBaseFragment$$Icepick<T extends ExoPlayerBaseFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.fragments.ExoPlayerBaseFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.playbackPosition = H.getLong(state, "playbackPosition");
    target.playWhenReady = H.getBoolean(state, "playWhenReady");
    target.playbackSpeed = H.getFloat(state, "playbackSpeed");
    target.isFullScreen = H.getBoolean(state, "isFullScreen");
    target.videoUrl = H.getString(state, "videoUrl");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putLong(state, "playbackPosition", target.playbackPosition);
    H.putBoolean(state, "playWhenReady", target.playWhenReady);
    H.putFloat(state, "playbackSpeed", target.playbackSpeed);
    H.putBoolean(state, "isFullScreen", target.isFullScreen);
    H.putString(state, "videoUrl", target.videoUrl);
  }
}
