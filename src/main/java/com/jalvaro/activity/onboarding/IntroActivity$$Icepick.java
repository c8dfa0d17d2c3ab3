/*
 * Saves IntroActivity's mDeepLinkData into the instance-state Bundle and restores it when the
 * activity is recreated, using the parcelable helper H keyed by the field name. Restoring from a
 * null Bundle does nothing, so the value that onCreate read from the intent stays in place.
 */
package com.jalvaro.activity.onboarding;

import android.os.Bundle;

import com.jalvaro.model.deeplink.DeepLinkData;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class IntroActivity$$Icepick<T extends IntroActivity> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper H;

    static {
        H = new Injector.Helper("com.jalvaro.activity.onboarding.IntroActivity$$Icepick.", BUNDLERS);
    }

    @Override
    public void restore(T target, Bundle state) {
        if(state == null) {
            return;
        } else {
            target.mDeepLinkData = (DeepLinkData)H.getParcelable(state, "mDeepLinkData");
            super.restore(target, state);
        }
    }

    @Override
    public void save(T target, Bundle state) {
        // The superclass state is written first, then this class's field is added.
        super.save(target, state);
        H.putParcelable(state, "mDeepLinkData", target.mDeepLinkData);
    }
}
