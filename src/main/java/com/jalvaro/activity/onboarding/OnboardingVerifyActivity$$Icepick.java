/*
 * Copies the activity's account and mDeepLinkData parcelables into a state Bundle on save and back
 * onto the activity on restore. It goes through Injector.Helper H, which prefixes each key with
 * this class's full name and a dot.
 */
package com.jalvaro.activity.onboarding;

import android.os.Bundle;

import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.model.onboarding.OnboardingAccount;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class OnboardingVerifyActivity$$Icepick<T extends OnboardingVerifyActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.onboarding.OnboardingVerifyActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is nothing to restore, so both fields keep their values and the
    // superclass restore is skipped.
    if (state == null) return;
    target.account = H.getParcelable(state, "account");
    target.mDeepLinkData = H.getParcelable(state, "mDeepLinkData");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The superclass state is written first and restored last.
    super.save(target, state);
    H.putParcelable(state, "account", target.account);
    H.putParcelable(state, "mDeepLinkData", target.mDeepLinkData);
  }
}
