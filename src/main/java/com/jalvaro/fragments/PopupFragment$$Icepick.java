/*
 * Copies four PopupFragment fields into a Bundle and back again. It works through an Icepick
 * helper that is built with a class-specific prefix, and each key is the field's name.
 */
package com.jalvaro.fragments;

import android.os.Bundle;

import com.jalvaro.model.PopUpResponse;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class PopupFragment$$Icepick<T extends PopupFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.fragments.PopupFragment$$Icepick.", BUNDLERS);

  /**
   * A null Bundle returns early, so the fields stay as they are on a fresh start. Otherwise the
   * fields load before the parent's restore runs.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.popUpResponse = (PopUpResponse) H.getParcelable(state, "popUpResponse");
    target.mTitle = H.getString(state, "mTitle");
    target.mText = H.getString(state, "mText");
    target.mImageLink = H.getString(state, "mImageLink");
    super.restore(target, state);
  }

  /**
   * The parent's state is saved first, which is the reverse of restore's order.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "popUpResponse", target.popUpResponse);
    H.putString(state, "mTitle", target.mTitle);
    H.putString(state, "mText", target.mText);
    H.putString(state, "mImageLink", target.mImageLink);
  }
}
