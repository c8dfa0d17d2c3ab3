/*
 * Copies every @State field of NumberStripView into a Bundle on save and writes it back onto the
 * view on restore. save first wraps the parent state from super.save into the bundle and then adds
 * the fields under their names. restore reads the same keys back and passes the stored parent
 * state on to super.restore. Save and restore must keep the same keys and value types for the
 * round trip to work.
 */
package com.jalvaro.views;

import android.os.Bundle;
import android.os.Parcelable;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

// Generated code from Icepick. Do not modify!
public class NumberStripView$$Icepick<T extends NumberStripView> extends Injector.View<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * The helper stores each key under the class-name prefix given here, so entries from different
   * injectors do not clash in one bundle.
   */
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.views.NumberStripView$$Icepick.", BUNDLERS);

  @Override public Parcelable restore(T target, Parcelable state) {
    Bundle bundle = (Bundle) state;
    target.startNumber = H.getInt(bundle, "startNumber");
    target.endNumber = H.getInt(bundle, "endNumber");
    target.commonStartNumber = H.getInt(bundle, "commonStartNumber");
    target.selectedIndex = H.getInt(bundle, "selectedIndex");
    target.showMoreNumbers = H.getBoolean(bundle, "showMoreNumbers");
    target.color = H.getInt(bundle, "color");
    target.textSize = H.getFloat(bundle, "textSize");
    target.padding = H.getInt(bundle, "padding");
    target.margin = H.getInt(bundle, "margin");
    target.viewWidth = H.getInt(bundle, "viewWidth");
    target.viewHeight = H.getInt(bundle, "viewHeight");
    return super.restore(target, H.getParent(bundle));
  }

  @Override public Parcelable save(T target, Parcelable state) {
    Bundle bundle = H.putParent(super.save(target, state));
    H.putInt(bundle, "startNumber", target.startNumber);
    H.putInt(bundle, "endNumber", target.endNumber);
    H.putInt(bundle, "commonStartNumber", target.commonStartNumber);
    H.putInt(bundle, "selectedIndex", target.selectedIndex);
    H.putBoolean(bundle, "showMoreNumbers", target.showMoreNumbers);
    H.putInt(bundle, "color", target.color);
    H.putFloat(bundle, "textSize", target.textSize);
    H.putInt(bundle, "padding", target.padding);
    H.putInt(bundle, "margin", target.margin);
    H.putInt(bundle, "viewWidth", target.viewWidth);
    H.putInt(bundle, "viewHeight", target.viewHeight);
    return bundle;
  }
}
