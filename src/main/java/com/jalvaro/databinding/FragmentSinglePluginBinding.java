/*
 * Connects the views of the fragment_single_plugin layout to typed final fields. Both inflate
 * overloads build the view tree from that layout and pass its root to bind. bind looks up eight
 * child views by id in a fixed order and hands them, with the root cast to FrameLayout, to the
 * private constructor. The object only holds these references and adds no behaviour of its own.
 * The first id that cannot be found ends the lookup with a NullPointerException naming that id, so
 * a layout that drops or renames one of these views fails as soon as bind runs.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.libs.VideoEnabledWebView.VideoEnabledWebView;

public final class FragmentSinglePluginBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; its FrameLayout type matches the cast that bind
   * applies before construction.
   */
  @NonNull
  private final FrameLayout rootView;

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

  @NonNull
  public final VideoEnabledWebView pluginWebView;

  @NonNull
  public final RelativeLayout videoLayout;

  /**
   * Private, so bind is the only way in, and bind calls it only after every lookup has returned a
   * non-null view.
   */
  private FragmentSinglePluginBinding(@NonNull FrameLayout rootView, @NonNull ImageView eckoLogo,
      @NonNull TextView groupCode, @NonNull LinearLayout nonVideoLayout,
      @NonNull ProgressBar pbHeaderProgress, @NonNull RelativeLayout pluginFooter,
      @NonNull FrameLayout pluginFrame, @NonNull VideoEnabledWebView pluginWebView,
      @NonNull RelativeLayout videoLayout) {
    this.rootView = rootView;
    this.eckoLogo = eckoLogo;
    this.groupCode = groupCode;
    this.nonVideoLayout = nonVideoLayout;
    this.pbHeaderProgress = pbHeaderProgress;
    this.pluginFooter = pluginFooter;
    this.pluginFrame = pluginFrame;
    this.pluginWebView = pluginWebView;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * parent and stays detached.
   */
  @NonNull
  public static FragmentSinglePluginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSinglePluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent, when given, only supplies layout params and
    // the addView below does the attaching. If attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_single_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSinglePluginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw, with id still holding the
    // id that failed; if ecko_logo is found but group_code is not, the message names group_code
    // and no later id is tried.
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

      // Reached only after all eight lookups succeed; the cast throws ClassCastException when
      // rootView is not a FrameLayout.
      return new FragmentSinglePluginBinding((FrameLayout) rootView, eckoLogo, groupCode,
          nonVideoLayout, pbHeaderProgress, pluginFooter, pluginFrame, pluginWebView, videoLayout);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
