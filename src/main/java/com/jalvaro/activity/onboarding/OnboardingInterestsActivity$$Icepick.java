/*
 * Saves and restores the interests activity's selection, loaded interests, scroll padding, button
 * flag and deep-link data through a Bundle, so a recreated activity gets its state back. save
 * writes each field under a key built from the helper's prefix, and restore reads the same keys
 * back, so the names must match on both sides.
 */
package com.jalvaro.activity.onboarding;

import android.os.Bundle;

import com.jalvaro.model.deeplink.DeepLinkData;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class OnboardingInterestsActivity$$Icepick<T extends OnboardingInterestsActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.onboarding.OnboardingInterestsActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means a fresh start, and the fields keep their initial values.
    if (state == null) return;
    // Assigns the activity's fields directly, which requires them to stay non-private within this
    // package.
    target.initPaddingScroller = H.getInt(state, "initPaddingScroller");
    target.mDeepLinkData = (DeepLinkData) H.getParcelable(state, "mDeepLinkData");
    target.buttonVisible = H.getBoolean(state, "buttonVisible");
    target.selectedData = H.getStringArrayList(state, "selectedData");
    target.data = H.getParcelableArrayList(state, "data");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "initPaddingScroller", target.initPaddingScroller);
    H.putParcelable(state, "mDeepLinkData", target.mDeepLinkData);
    H.putBoolean(state, "buttonVisible", target.buttonVisible);
    H.putStringArrayList(state, "selectedData", target.selectedData);
    H.putParcelableArrayList(state, "data", target.data);
  }
}
