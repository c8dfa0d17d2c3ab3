/*
 * Persists the activity's genericGroup field across recreation. save writes it as a Parcelable
 * under the key "genericGroup" after the parent save, and restore reads it back under the same key
 * before the parent restore.
 */
package com.jalvaro.activity.quiz;

import android.os.Bundle;

import com.jalvaro.model.notification.GroupGenericData;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class QuizWebViewActivity$$Icepick<T extends QuizWebViewActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.quiz.QuizWebViewActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null state means nothing was saved, so the field keeps whatever value it already has.
    if (state == null) {
      return;
    }
    target.genericGroup = (GroupGenericData) H.getParcelable(state, "genericGroup");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "genericGroup", target.genericGroup);
  }
}
