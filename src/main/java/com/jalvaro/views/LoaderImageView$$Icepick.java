/*
 * Saves the loader fields of a LoaderImageView into a Bundle and reads them back for Android
 * instance state. save() wraps the superclass state as the parent entry and then writes the
 * radius, thickness, loading flags, arc rectangle, sweep angle and color position under their own
 * keys. restore() copies the same keys back into the target and passes the parent state to
 * super.restore(). After that the view's own restore method runs init() again to act on these
 * values.
 */
package com.jalvaro.views;

import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class LoaderImageView$$Icepick<T extends LoaderImageView> extends Injector.View<T> {
  /**
   * Nothing in this class adds an entry to this map, so every field uses the helper's plain typed
   * calls.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.views.LoaderImageView$$Icepick.", BUNDLERS);

  @SuppressWarnings({ "unchecked", "NullPointerExceptionUnchecked" })
  @Override public Parcelable restore(final T target, Parcelable state) {
    // The cast expects the bundle written by save(). The keys read here must match the ones
    // written there.
    Bundle bundle = (Bundle) state;
    target.radius = H.getInt(bundle, "radius");
    target.thickness = H.getInt(bundle, "thickness");
    target.isLoading = H.getBoolean(bundle, "isLoading");
    target.showRemove = H.getBoolean(bundle, "showRemove");
    // RectF is Parcelable, so it is stored as a parcelable and cast back to RectF on the way out.
    target.arcRect = (RectF) H.getParcelable(bundle, "arcRect");
    target.swipeAngle = H.getFloat(bundle, "swipeAngle");
    target.currentColorPosition = H.getInt(bundle, "currentColorPosition");
    target.doShowLoader = H.getBoolean(bundle, "doShowLoader");
    // Passes the unwrapped parent state on so the superclass restores its own part.
    return super.restore(target, H.getParent(bundle));
  }

  @SuppressWarnings({ "unchecked", "NullPointerExceptionUnchecked" })
  @Override public Parcelable save(final T target, Parcelable state) {
    // The superclass state is saved first so it can be nested as the parent entry of this bundle.
    Bundle bundle = H.putParent(super.save(target, state));
    H.putInt(bundle, "radius", target.radius);
    H.putInt(bundle, "thickness", target.thickness);
    H.putBoolean(bundle, "isLoading", target.isLoading);
    H.putBoolean(bundle, "showRemove", target.showRemove);
    H.putParcelable(bundle, "arcRect", target.arcRect);
    H.putFloat(bundle, "swipeAngle", target.swipeAngle);
    H.putInt(bundle, "currentColorPosition", target.currentColorPosition);
    H.putBoolean(bundle, "doShowLoader", target.doShowLoader);
    return bundle;
  }
}
