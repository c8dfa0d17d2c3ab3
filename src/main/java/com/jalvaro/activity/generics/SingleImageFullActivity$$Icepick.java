/*
 * Saves and restores SingleImageFullActivity's @State fields (the title, the link and the token
 * model) to and from a Bundle through Icepick's Helper. Each value is stored under its field name.
 */
package com.jalvaro.activity.generics;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SingleImageFullActivity$$Icepick<T extends SingleImageFullActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.generics.SingleImageFullActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle is a fresh start, so nothing is restored.
    if (state == null) return;
    target.title = H.getString(state, "title");
    target.link = H.getString(state, "link");
    // The token model is stored as a Parcelable, so it comes back as a rebuilt copy rather than
    // the same instance.
    target.tokenGlideModel = H.getParcelable(state, "tokenGlideModel");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "title", target.title);
    H.putString(state, "link", target.link);
    H.putParcelable(state, "tokenGlideModel", target.tokenGlideModel);
  }
}
