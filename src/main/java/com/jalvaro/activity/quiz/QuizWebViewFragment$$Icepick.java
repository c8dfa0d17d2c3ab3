/*
 * Saves the quiz fragment's launch arguments and progress into a Bundle and restores them, so a
 * recreated fragment resumes the same test with the same mode, submission flag and plugin. save
 * writes each field after the parent save, and restore reads them back before the parent restore.
 * A null state leaves every field untouched.
 */
package com.jalvaro.activity.quiz;

import android.os.Bundle;

import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.quiz.QuizCategoryEntity;
import com.jalvaro.model.quiz.QuizTest;
import com.jalvaro.model.video.VideoRegister;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class QuizWebViewFragment$$Icepick<T extends QuizWebViewFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.quiz.QuizWebViewFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    // Each key is the field name and must match the key used in save below. Renaming it on only
    // one side means the saved value is no longer read on restore.
    target.mActiveProfileId = H.getString(state, "mActiveProfileId");
    target.mActiveGroupId = H.getString(state, "mActiveGroupId");
    target.mPluginId = H.getString(state, "mPluginId");
    target.mIdentifier = H.getString(state, "mIdentifier");
    target.mode = H.getInt(state, "mode");
    target.mUserBundle = (VideoRegister) H.getParcelable(state, "mUserBundle");
    target.mCategory = (QuizCategoryEntity) H.getParcelable(state, "mCategory");
    target.mTest = (QuizTest.TestDataEntity.TestsEntity) H.getParcelable(state, "mTest");
    target.testState = H.getInt(state, "testState");
    target.isTestEverSubmitted = H.getBoolean(state, "isTestEverSubmitted");
    target.mGroupPlugin = (GroupPlugin) H.getParcelable(state, "mGroupPlugin");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mActiveProfileId", target.mActiveProfileId);
    H.putString(state, "mActiveGroupId", target.mActiveGroupId);
    H.putString(state, "mPluginId", target.mPluginId);
    H.putString(state, "mIdentifier", target.mIdentifier);
    H.putInt(state, "mode", target.mode);
    H.putParcelable(state, "mUserBundle", target.mUserBundle);
    H.putParcelable(state, "mCategory", target.mCategory);
    H.putParcelable(state, "mTest", target.mTest);
    H.putInt(state, "testState", target.testState);
    H.putBoolean(state, "isTestEverSubmitted", target.isTestEverSubmitted);
    H.putParcelable(state, "mGroupPlugin", target.mGroupPlugin);
  }
}
