/*
 * Writes the fragment's mActiveProfileId into a Bundle on save and reads it back on restore, using
 * string keys built from the helper's class-name prefix and the shared BUNDLERS map.
 */
package com.jalvaro.fragments.searchgroups;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ConstantConditions")
public class SearchGroupFragment$$Icepick<T extends com.jalvaro.fragments.searchgroups.SearchGroupFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.fragments.searchgroups.SearchGroupFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the field and the parent state are left untouched.
    if (state == null) return;
    target.mActiveProfileId = H.getString(state, "mActiveProfileId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mActiveProfileId", target.mActiveProfileId);
  }
}
