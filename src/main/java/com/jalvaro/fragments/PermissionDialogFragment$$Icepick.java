/*
 * Copies PermissionDialogFragment's three @State fields into a saved-state Bundle and back. The
 * keys are the helper's class-name prefix plus the field name.
 */
package com.jalvaro.fragments;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class PermissionDialogFragment$$Icepick<T extends PermissionDialogFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.fragments.PermissionDialogFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // No saved state means first creation, so the fields keep their current values.
    if (state == null) {
      return;
    }
    target.mPermissions = H.getStringArray(state, "mPermissions");
    target.mPermissionsText = H.getStringArray(state, "mPermissionsText");
    target.mDirectText = H.getString(state, "mDirectText");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // save mirrors restore with the same key names, so a key renamed in one method must change in
    // the other.
    super.save(target, state);
    H.putStringArray(state, "mPermissions", target.mPermissions);
    H.putStringArray(state, "mPermissionsText", target.mPermissionsText);
    H.putString(state, "mDirectText", target.mDirectText);
  }
}
