/*
 * Copies the activity's currentRole int and mDeepLinkData parcelable into a state Bundle on save
 * and back onto the activity on restore. It goes through Injector.Helper H, which prefixes each
 * key with this class's full name and a dot.
 */
package com.jalvaro.activity.onboarding;

import android.os.Bundle;

import com.jalvaro.model.deeplink.DeepLinkData;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class OnboardingSignupActivity$$Icepick<T extends OnboardingSignupActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.onboarding.OnboardingSignupActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is nothing to restore, so the fields keep their values and the
    // superclass restore is skipped as well.
    if (state == null) return;
    target.currentRole = H.getInt(state, "currentRole");
    target.mDeepLinkData = H.getParcelable(state, "mDeepLinkData");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The superclass state is written first and restored last, the reverse order of this class's
    // own fields.
    super.save(target, state);
    H.putInt(state, "currentRole", target.currentRole);
    H.putParcelable(state, "mDeepLinkData", target.mDeepLinkData);
  }
}
