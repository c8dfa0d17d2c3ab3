/*
 * Binds the activity_web_view_white_toolbar layout to typed final fields: eight children found by
 * id, plus the root under a second name. Each inflate overload builds the tree and passes its root
 * to bind. bind resolves the children in order and stops at the first absent one, naming it in a
 * NullPointerException. Otherwise it passes all views to the private constructor, so a returned
 * binding always has every field set.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvaro.R;
import com.jalvaro.libs.VideoEnabledWebView.VideoEnabledWebView;

public final class ActivityWebViewWhiteToolbarBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the concrete RelativeLayout type, so callers can use
   * layout-specific methods without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonSubscribeWebview;

  /**
   * Typed as the Material FloatingActionButton, so the view at fab_webview_generic must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fabWebviewGeneric;

  @NonNull
  public final LinearLayout nonVideoLayout;

  @NonNull
  public final ProgressBar pbHeaderProgress;

  @NonNull
  public final FrameLayout pluginFrame;

  @NonNull
  public final VideoEnabledWebView pluginWebView;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final Toolbar webToolbar;

  /**
   * Not looked up by id. bind assigns it from the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout webviewGenericBase;

  /**
   * Private, so instances exist only after bind has confirmed every child view.
   */
  private ActivityWebViewWhiteToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonSubscribeWebview, @NonNull FloatingActionButton fabWebviewGeneric,
      @NonNull LinearLayout nonVideoLayout, @NonNull ProgressBar pbHeaderProgress,
      @NonNull FrameLayout pluginFrame, @NonNull VideoEnabledWebView pluginWebView,
      @NonNull RelativeLayout videoLayout, @NonNull Toolbar webToolbar,
      @NonNull RelativeLayout webviewGenericBase) {
    this.rootView = rootView;
    this.buttonSubscribeWebview = buttonSubscribeWebview;
    this.fabWebviewGeneric = fabWebviewGeneric;
    this.nonVideoLayout = nonVideoLayout;
    this.pbHeaderProgress = pbHeaderProgress;
    this.pluginFrame = pluginFrame;
    this.pluginWebView = pluginWebView;
    this.videoLayout = videoLayout;
    this.webToolbar = webToolbar;
    this.webviewGenericBase = webviewGenericBase;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewWhiteToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come only from the layout's own attributes until it
    // is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewWhiteToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to compute layout params, with attachToRoot false. This
    // makes inflate return the layout root itself, which bind needs because it searches beneath
    // and casts that view.
    View root = inflater.inflate(R.layout.activity_web_view_white_toolbar, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewWhiteToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup and never after a failure. The first null result
    // therefore leaves the missing view's id in place for the error message after the block.
    missingId: {
      id = R.id.button_subscribe_webview;
      Button buttonSubscribeWebview = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribeWebview == null) {
        break missingId;
      }

      id = R.id.fab_webview_generic;
      FloatingActionButton fabWebviewGeneric = ViewBindings.findChildViewById(rootView, id);
      if (fabWebviewGeneric == null) {
        break missingId;
      }

      id = R.id.nonVideoLayout;
      LinearLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.pbHeaderProgress;
      ProgressBar pbHeaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbHeaderProgress == null) {
        break missingId;
      }

      id = R.id.pluginFrame;
      FrameLayout pluginFrame = ViewBindings.findChildViewById(rootView, id);
      if (pluginFrame == null) {
        break missingId;
      }

      id = R.id.plugin_web_view;
      VideoEnabledWebView pluginWebView = ViewBindings.findChildViewById(rootView, id);
      if (pluginWebView == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.web_toolbar;
      Toolbar webToolbar = ViewBindings.findChildViewById(rootView, id);
      if (webToolbar == null) {
        break missingId;
      }

      // The root doubles as webviewGenericBase, so this field and getRoot() reach the same
      // RelativeLayout; changing the root's type in the layout breaks both casts together.
      RelativeLayout webviewGenericBase = (RelativeLayout) rootView;

      // Runs only if all eight lookups returned non-null. The root cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new ActivityWebViewWhiteToolbarBinding((RelativeLayout) rootView,
          buttonSubscribeWebview, fabWebviewGeneric, nonVideoLayout, pbHeaderProgress, pluginFrame,
          pluginWebView, videoLayout, webToolbar, webviewGenericBase);
    }
    // Resolves the numeric id to its resource name, for example one ending in
    // id/fab_webview_generic when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
