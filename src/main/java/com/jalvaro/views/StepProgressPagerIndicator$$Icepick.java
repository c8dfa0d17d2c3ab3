/*
 * Saves and restores the six @State int fields of StepProgressPagerIndicator through an Android
 * Bundle. save stores the superclass result as the parent entry and then writes each field under
 * its own name. restore reads the same keys back onto the target and hands the stored parent state
 * to the superclass.
 */
package com.jalvaro.views;

import android.os.Bundle;
import android.os.Parcelable;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class StepProgressPagerIndicator$$Icepick<T extends StepProgressPagerIndicator> extends Injector.View<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * The key prefix and bundler map are used by the helper for every get and put below. The map
   * stays empty because every saved field is a plain int.
   */
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.views.StepProgressPagerIndicator$$Icepick.", BUNDLERS);

  @Override public Parcelable restore(T target, Parcelable state) {
    Bundle bundle = (Bundle) state;
    target.viewWidth = H.getInt(bundle, "viewWidth");
    target.viewHeight = H.getInt(bundle, "viewHeight");
    target.stepRadius = H.getInt(bundle, "stepRadius");
    target.selectedStep = H.getInt(bundle, "selectedStep");
    target.progress = H.getInt(bundle, "progress");
    target.numberOfSteps = H.getInt(bundle, "numberOfSteps");
    return super.restore(target, H.getParent(bundle));
  }

  @Override public Parcelable save(T target, Parcelable state) {
    Bundle bundle = H.putParent(super.save(target, state));
    H.putInt(bundle, "viewWidth", target.viewWidth);
    H.putInt(bundle, "viewHeight", target.viewHeight);
    H.putInt(bundle, "stepRadius", target.stepRadius);
    H.putInt(bundle, "selectedStep", target.selectedStep);
    H.putInt(bundle, "progress", target.progress);
    H.putInt(bundle, "numberOfSteps", target.numberOfSteps);
    return bundle;
  }
}
