/*
 * Writes mImagePosition of an ImageSwipeActivity into a Bundle and reads it back, passing any
 * other state to the superclass injector.
 */
package com.jalvaro.activity;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ImageSwipeActivity$$Icepick<T extends ImageSwipeActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * Keys are prefixed with this class's name, so the stored key is that prefix followed by
   * mImagePosition.
   */
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.ImageSwipeActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved state, as on a fresh start, the field keeps its current value.
    if (state == null) {
      return;
    }
    target.mImagePosition = H.getInt(state, "mImagePosition");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mImagePosition", target.mImagePosition);
  }
}
