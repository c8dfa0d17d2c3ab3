/*
 * Gives typed access to the seven child views of the activity_plugin_settings layout, including
 * the pluginSwitch and pluginVisibility SwitchCompat controls. Both inflate overloads funnel into
 * bind, which finds each ID under the root in a fixed order. bind builds the object only when
 * every lookup succeeds and otherwise throws a NullPointerException naming the first missing ID.
 * The binding stores references only and keeps no other state.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityPluginSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root passed in to be a RelativeLayout and fails on the
   * cast otherwise.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView changeVisibilityTextview;

  @NonNull
  public final Toolbar pluginSettingToolbar;

  @NonNull
  public final TextView pluginSettingsSubtitle;

  @NonNull
  public final TextView pluginSettingsTitle;

  @NonNull
  public final SwitchCompat pluginSwitch;

  @NonNull
  public final SwitchCompat pluginVisibility;

  @NonNull
  public final TextView twoWayGroupTextview;

  /**
   * Reached only from bind once all seven views were found, so no field can be null.
   */
  private ActivityPluginSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView changeVisibilityTextview, @NonNull Toolbar pluginSettingToolbar,
      @NonNull TextView pluginSettingsSubtitle, @NonNull TextView pluginSettingsTitle,
      @NonNull SwitchCompat pluginSwitch, @NonNull SwitchCompat pluginVisibility,
      @NonNull TextView twoWayGroupTextview) {
    this.rootView = rootView;
    this.changeVisibilityTextview = changeVisibilityTextview;
    this.pluginSettingToolbar = pluginSettingToolbar;
    this.pluginSettingsSubtitle = pluginSettingsSubtitle;
    this.pluginSettingsTitle = pluginSettingsTitle;
    this.pluginSwitch = pluginSwitch;
    this.pluginVisibility = pluginVisibility;
    this.twoWayGroupTextview = twoWayGroupTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPluginSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any container; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPluginSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, while still
    // letting the parent supply layout params.
    View root = inflater.inflate(R.layout.activity_plugin_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPluginSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it below.
    int id;
    missingId: {
      // The order of these checks decides which ID the error reports. If
      // change_visibility_textview and plugin_switch are both absent, only
      // change_visibility_textview is named.
      id = R.id.change_visibility_textview;
      TextView changeVisibilityTextview = ViewBindings.findChildViewById(rootView, id);
      if (changeVisibilityTextview == null) {
        break missingId;
      }

      id = R.id.pluginSettingToolbar;
      Toolbar pluginSettingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pluginSettingToolbar == null) {
        break missingId;
      }

      id = R.id.plugin_settings_subtitle;
      TextView pluginSettingsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (pluginSettingsSubtitle == null) {
        break missingId;
      }

      id = R.id.plugin_settings_title;
      TextView pluginSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (pluginSettingsTitle == null) {
        break missingId;
      }

      id = R.id.plugin_switch;
      // findChildViewById is generic, so a view with this ID that is not a SwitchCompat fails with
      // ClassCastException at this assignment instead of returning null.
      SwitchCompat pluginSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pluginSwitch == null) {
        break missingId;
      }

      id = R.id.plugin_visibility;
      SwitchCompat pluginVisibility = ViewBindings.findChildViewById(rootView, id);
      if (pluginVisibility == null) {
        break missingId;
      }

      id = R.id.two_way_group_textview;
      TextView twoWayGroupTextview = ViewBindings.findChildViewById(rootView, id);
      if (twoWayGroupTextview == null) {
        break missingId;
      }

      return new ActivityPluginSettingsBinding((RelativeLayout) rootView,
          changeVisibilityTextview, pluginSettingToolbar, pluginSettingsSubtitle,
          pluginSettingsTitle, pluginSwitch, pluginVisibility, twoWayGroupTextview);
    }
    // Only reached after a break; id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
