/*
 * Binds the activity_course_web layout to its RelativeLayout root and five descendants: a
 * LinearLayout, a TextView, a ProgressBar, a Toolbar and a WebView. inflate creates the tree and
 * defers to bind, which checks each id in turn and throws on the first one it cannot find. Every
 * lookup must succeed before the private constructor runs, so all public fields are non-null.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityCourseWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout continueToEnrollButton;

  @NonNull
  public final TextView continueToPaymentTextView;

  @NonNull
  public final ProgressBar progressbarCourseWeb;

  @NonNull
  public final Toolbar webToolbar;

  @NonNull
  public final WebView webviewCourseWeb;

  private ActivityCourseWebBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout continueToEnrollButton,
      @NonNull TextView continueToPaymentTextView, @NonNull ProgressBar progressbarCourseWeb,
      @NonNull Toolbar webToolbar, @NonNull WebView webviewCourseWeb) {
    this.rootView = rootView;
    this.continueToEnrollButton = continueToEnrollButton;
    this.continueToPaymentTextView = continueToPaymentTextView;
    this.progressbarCourseWeb = progressbarCourseWeb;
    this.webToolbar = webToolbar;
    this.webviewCourseWeb = webviewCourseWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root; addView below
    // performs any attaching.
    View root = inflater.inflate(R.layout.activity_course_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is a LinearLayout, not a Button, so the view under this id must be a
      // LinearLayout or a subclass, or the assignment throws a ClassCastException.
      id = R.id.continueToEnrollButton;
      LinearLayout continueToEnrollButton = ViewBindings.findChildViewById(rootView, id);
      if (continueToEnrollButton == null) {
        break missingId;
      }

      id = R.id.continueToPaymentTextView;
      TextView continueToPaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (continueToPaymentTextView == null) {
        break missingId;
      }

      id = R.id.progressbar_course_web;
      ProgressBar progressbarCourseWeb = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCourseWeb == null) {
        break missingId;
      }

      id = R.id.web_toolbar;
      Toolbar webToolbar = ViewBindings.findChildViewById(rootView, id);
      if (webToolbar == null) {
        break missingId;
      }

      id = R.id.webview_course_web;
      // The view under this id must be a WebView or a subclass; the last lookup is reached only if
      // the four before it succeeded.
      WebView webviewCourseWeb = ViewBindings.findChildViewById(rootView, id);
      if (webviewCourseWeb == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs only after every lookup succeeds, so a different root
      // type fails here with a ClassCastException.
      return new ActivityCourseWebBinding((RelativeLayout) rootView, continueToEnrollButton,
          continueToPaymentTextView, progressbarCourseWeb, webToolbar, webviewCourseWeb);
    }
    // Builds the message from the id left by the last assignment, for example one ending in
    // id/web_toolbar when the Toolbar was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
