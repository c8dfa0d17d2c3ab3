/*
 * Binds the activity_plugin_templates layout, exposing its RecyclerView and Toolbar as typed
 * fields. The inflate overloads inflate the layout and delegate to bind. bind checks both IDs in
 * order and either builds the binding or throws a NullPointerException naming the missing ID.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityPluginTemplatesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView pluginCardList;

  @NonNull
  public final Toolbar pluginSettingToolbar;

  /**
   * Private; bind calls it only after both lookups returned views.
   */
  private ActivityPluginTemplatesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView pluginCardList, @NonNull Toolbar pluginSettingToolbar) {
    this.rootView = rootView;
    this.pluginCardList = pluginCardList;
    this.pluginSettingToolbar = pluginSettingToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPluginTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPluginTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; any attaching happens on the
    // next lines.
    View root = inflater.inflate(R.layout.activity_plugin_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPluginTemplatesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it below.
    int id;
    missingId: {
      // Checked first, so if plugin_cardList is missing the toolbar is never looked up and the
      // error names plugin_cardList.
      id = R.id.plugin_cardList;
      RecyclerView pluginCardList = ViewBindings.findChildViewById(rootView, id);
      if (pluginCardList == null) {
        break missingId;
      }

      id = R.id.pluginSettingToolbar;
      Toolbar pluginSettingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pluginSettingToolbar == null) {
        break missingId;
      }

      return new ActivityPluginTemplatesBinding((RelativeLayout) rootView, pluginCardList,
          pluginSettingToolbar);
    }
    // Converts the failing numeric ID to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
