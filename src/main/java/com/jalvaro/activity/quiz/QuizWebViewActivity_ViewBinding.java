/*
 * Attaches the activity's appBarLayout view. The one-argument constructor searches the window's
 * decor view and the two-argument one searches the given view. A required lookup fails when the id
 * is missing or has another type.
 */
package com.jalvaro.activity.quiz;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvaro.R;

public class QuizWebViewActivity_ViewBinding implements Unbinder {
  private QuizWebViewActivity target;

  @UiThread
  public QuizWebViewActivity_ViewBinding(QuizWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizWebViewActivity_ViewBinding(QuizWebViewActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizWebViewActivity target = this.target;
    // unbind clears the field and may run only once. A second call throws because target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
  }
}
