/*
 * Connects CourseWebActivity's fields to its layout. The constructor looks up the WebView,
 * progress bar and toolbar by id and makes the enroll button call onNextClick through a debouncing
 * listener; unbind clears those fields and the listener.
 */
package com.jalvaro.activity.plugins;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class CourseWebActivity_ViewBinding implements Unbinder {
  private CourseWebActivity target;

  private View view7f0a011a;

  @UiThread
  public CourseWebActivity_ViewBinding(CourseWebActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseWebActivity_ViewBinding(final CourseWebActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_course_web, "field 'webView'", WebView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.progressbar_course_web, "field 'loader'", ProgressBar.class);
    target.mWebViewToolbar = Utils.findRequiredViewAsType(source, R.id.web_toolbar, "field 'mWebViewToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.continueToEnrollButton, "method 'onNextClick'");
    // Kept so unbind can remove the click listener from the same view.
    view7f0a011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseWebActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loader = null;
    target.mWebViewToolbar = null;

    view7f0a011a.setOnClickListener(null);
    view7f0a011a = null;
  }
}
