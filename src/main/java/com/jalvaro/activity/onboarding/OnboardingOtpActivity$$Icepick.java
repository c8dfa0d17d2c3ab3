/*
 * Saves the OTP activity's default country code and deep-link data into a Bundle and restores them
 * when the activity is recreated. Keys carry the helper's class-name prefix, and save and restore
 * must use the same keys; restore does nothing for a null bundle.
 */
package com.jalvaro.activity.onboarding;

import android.os.Bundle;

import com.jalvaro.model.deeplink.DeepLinkData;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class OnboardingOtpActivity$$Icepick<T extends OnboardingOtpActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.onboarding.OnboardingOtpActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    // Direct field writes require these activity fields to stay non-private within this package.
    target.defaultCountryCode = H.getString(state, "defaultCountryCode");
    target.mDeepLinkData = (DeepLinkData) H.getParcelable(state, "mDeepLinkData");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "defaultCountryCode", target.defaultCountryCode);
    H.putParcelable(state, "mDeepLinkData", target.mDeepLinkData);
  }
}
