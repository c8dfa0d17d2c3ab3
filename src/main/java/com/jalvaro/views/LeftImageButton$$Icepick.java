/*
 * Saves the fields of a LeftImageButton into a Bundle and reads them back for Android instance
 * state. save() first collects the superclass state, stores it inside a new bundle as the parent
 * entry, and then writes each field under its own key. restore() reads the same keys back into the
 * target's fields and passes the stored parent state on to super.restore(), so each class in the
 * chain gets back only its own part.
 */
package com.jalvaro.views;

import android.os.Bundle;
import android.os.Parcelable;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class LeftImageButton$$Icepick<T extends LeftImageButton> extends Injector.View<T> {
  /**
   * Nothing in this class adds an entry to this map, so every field goes through the helper's
   * plain typed put and get calls.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.views.LeftImageButton$$Icepick.", BUNDLERS);

  @SuppressWarnings({ "unchecked", "NullPointerExceptionUnchecked" })
  @Override public Parcelable restore(final T target, Parcelable state) {
    // The cast expects the bundle that save() returned. Any field added to save() needs a matching
    // read here under the same key.
    Bundle bundle = (Bundle) state;
    target.text = H.getString(bundle, "text");
    target.color = H.getInt(bundle, "color");
    target.iconId = H.getInt(bundle, "iconId");
    target.selectedIconId = H.getInt(bundle, "selectedIconId");
    target.size = H.getInt(bundle, "size");
    target.iconPadding = H.getInt(bundle, "iconPadding");
    target.iconMargin = H.getInt(bundle, "iconMargin");
    target.textSize = H.getFloat(bundle, "textSize");
    target.state = H.getInt(bundle, "state");
    // Unwraps the state that super.save() produced so the superclass can restore its own fields.
    return super.restore(target, H.getParent(bundle));
  }

  @SuppressWarnings({ "unchecked", "NullPointerExceptionUnchecked" })
  @Override public Parcelable save(final T target, Parcelable state) {
    // super.save() runs first so its result can be wrapped as the parent state, which restore()
    // later unwraps.
    Bundle bundle = H.putParent(super.save(target, state));
    H.putString(bundle, "text", target.text);
    H.putInt(bundle, "color", target.color);
    H.putInt(bundle, "iconId", target.iconId);
    H.putInt(bundle, "selectedIconId", target.selectedIconId);
    H.putInt(bundle, "size", target.size);
    H.putInt(bundle, "iconPadding", target.iconPadding);
    H.putInt(bundle, "iconMargin", target.iconMargin);
    H.putFloat(bundle, "textSize", target.textSize);
    H.putInt(bundle, "state", target.state);
    return bundle;
  }
}
