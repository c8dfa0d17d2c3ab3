/*
 * Saves the target's imageUploadState int into a Bundle and restores it from one, chaining to the
 * parent injector through super. A null Bundle on restore leaves the target unchanged.
 */
package com.jalvaro.helper.feed;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class FeedEditorUtil$$Icepick<T extends FeedEditorUtil> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.helper.feed.FeedEditorUtil$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    // This key must match the one used in save.
    target.imageUploadState = H.getInt(state, "imageUploadState");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "imageUploadState", target.imageUploadState);
  }
}
