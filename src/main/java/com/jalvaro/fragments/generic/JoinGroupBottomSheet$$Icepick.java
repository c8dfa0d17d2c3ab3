/*
 * Copies the sheet's profileId and group fields into a state Bundle on save and back onto the
 * sheet on restore. Both calls pass through the helper built with the class-name prefix and the
 * bundler map.
 */
package com.jalvaro.fragments.generic;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class JoinGroupBottomSheet$$Icepick<T extends JoinGroupBottomSheet> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.fragments.generic.JoinGroupBottomSheet$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null state means there is nothing saved, so the fields keep their current values and the
    // parent restore is skipped as well.
    if (state == null) return;
    target.profileId = H.getString(state, "profileId");
    target.group = H.getParcelable(state, "group");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "profileId", target.profileId);
    H.putParcelable(state, "group", target.group);
  }
}
