/*
 * Saves and restores nine fields of NumberStripHandleView in a Bundle that wraps the superclass
 * state: the number range, text sizes, shadow and background radii, padding and measured size.
 * save stores the parent state first and then each field under its own name. restore reads the
 * same keys back and hands the parent state on to super.restore, so keys and types must match in
 * both methods.
 */
package com.jalvaro.views;

public class NumberStripHandleView$$Icepick<T extends com.jalvaro.views.NumberStripHandleView> extends icepick.Injector.View<T> {
  private static final java.util.Map<String, icepick.Bundler<?>> BUNDLERS = new java.util.HashMap<String, icepick.Bundler<?>>();
  /**
   * H performs every typed put and get, built with this class's name as a key prefix and the
   * bundler map.
   */
  private static final icepick.Injector.Helper H = new icepick.Injector.Helper("com.jalvaro.views.NumberStripHandleView$$Icepick.", BUNDLERS);
  @Override public android.os.Parcelable restore(T target, android.os.Parcelable state) {
    // The state must be the Bundle produced by save; any other Parcelable fails this cast.
    android.os.Bundle bundle = (android.os.Bundle) state;
    target.startNumber = H.getInt(bundle, "startNumber");
    target.endNumber = H.getInt(bundle, "endNumber");
    target.textSize = H.getFloat(bundle, "textSize");
    target.shadowRadius = H.getFloat(bundle, "shadowRadius");
    target.bigTextSize = H.getFloat(bundle, "bigTextSize");
    target.padding = H.getInt(bundle, "padding");
    target.viewWidth = H.getInt(bundle, "viewWidth");
    target.viewHeight = H.getInt(bundle, "viewHeight");
    target.bgRadius = H.getInt(bundle, "bgRadius");
    return super.restore(target, H.getParent(bundle));
  }

  @Override public android.os.Parcelable save(T target, android.os.Parcelable state) {
    android.os.Bundle bundle = H.putParent(super.save(target, state));
    H.putInt(bundle, "startNumber", target.startNumber);
    H.putInt(bundle, "endNumber", target.endNumber);
    H.putFloat(bundle, "textSize", target.textSize);
    H.putFloat(bundle, "shadowRadius", target.shadowRadius);
    H.putFloat(bundle, "bigTextSize", target.bigTextSize);
    H.putInt(bundle, "padding", target.padding);
    H.putInt(bundle, "viewWidth", target.viewWidth);
    H.putInt(bundle, "viewHeight", target.viewHeight);
    H.putInt(bundle, "bgRadius", target.bgRadius);
    return bundle;
  }
}
