/*
 * Gives the activity_web_view layout typed, final references to its nine named child views, so
 * callers reach them as fields instead of repeating id lookups. Both inflate overloads build the
 * view tree and hand its root to bind. bind looks up each child by id in a fixed order and then
 * either calls the private constructor or throws with the name of the first id it could not find.
 * A binding therefore never holds a partial set of views, and its fields never change after
 * construction.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.jalvaro.libs.VideoEnabledWebView.VideoEnabledWebView;

public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * Kept private behind getRoot, whose return type is narrowed from View to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView eckoLogo;

  @NonNull
  public final TextView groupCode;

  @NonNull
  public final LinearLayout nonVideoLayout;

  @NonNull
  public final ProgressBar pbHeaderProgress;

  @NonNull
  public final RelativeLayout pluginFooter;

  @NonNull
  public final FrameLayout pluginFrame;

  /**
   * The local that receives the lookup result has this type, so the view with id plugin_web_view
   * must be a VideoEnabledWebView; any other class there makes bind throw ClassCastException
   * rather than reporting a missing id.
   */
  @NonNull
  public final VideoEnabledWebView pluginWebView;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final Toolbar webToolbar;

  /**
   * Private, so a binding can only come from bind, and only after every lookup has returned a
   * non-null view.
   */
  private ActivityWebViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView eckoLogo,
      @NonNull TextView groupCode, @NonNull LinearLayout nonVideoLayout,
      @NonNull ProgressBar pbHeaderProgress, @NonNull RelativeLayout pluginFooter,
      @NonNull FrameLayout pluginFrame, @NonNull VideoEnabledWebView pluginWebView,
      @NonNull RelativeLayout videoLayout, @NonNull Toolbar webToolbar) {
    this.rootView = rootView;
    this.eckoLogo = eckoLogo;
    this.groupCode = groupCode;
    this.nonVideoLayout = nonVideoLayout;
    this.pbHeaderProgress = pbHeaderProgress;
    this.pluginFooter = pluginFooter;
    this.pluginFrame = pluginFrame;
    this.pluginWebView = pluginWebView;
    this.videoLayout = videoLayout;
    this.webToolbar = webToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout params
    // for the root. Attaching is done separately below, so inflate returns the layout's own root
    // and not the parent, and bind receives that root.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    // A caller that passes true must also pass a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching and breaks out on the first null result. When
    // control reaches the throw, id therefore holds the first missing view, and later views are
    // never looked up.
    missingId: {
      id = R.id.ecko_logo;
      ImageView eckoLogo = ViewBindings.findChildViewById(rootView, id);
      if (eckoLogo == null) {
        break missingId;
      }

      id = R.id.group_code;
      TextView groupCode = ViewBindings.findChildViewById(rootView, id);
      if (groupCode == null) {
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

      id = R.id.plugin_footer;
      RelativeLayout pluginFooter = ViewBindings.findChildViewById(rootView, id);
      if (pluginFooter == null) {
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

      // The cast requires the layout's root to be a RelativeLayout. A foreign root fails here with
      // ClassCastException, and only after all nine lookups have passed.
      return new ActivityWebViewBinding((RelativeLayout) rootView, eckoLogo, groupCode,
          nonVideoLayout, pbHeaderProgress, pluginFooter, pluginFrame, pluginWebView, videoLayout,
          webToolbar);
    }
    // Turns the numeric id into its resource name. For example, if only the toolbar is missing,
    // the name ends in id/web_toolbar and the message can be read without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a layout lacking one of these views must catch
    // NullPointerException, since that is the only failure bind reports for a missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
