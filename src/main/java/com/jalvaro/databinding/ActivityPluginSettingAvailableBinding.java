/*
 * Binds the views of the activity_plugin_setting_available layout to typed final fields, so
 * callers need no findViewById calls or casts. A caller either inflates the layout through an
 * inflate overload, which ends in bind, or passes an already inflated root straight to bind. bind
 * looks up each child ID in a fixed order and reaches the private constructor only after every
 * lookup has returned a view, so each public field is non-null once an instance exists. A missing
 * child stops binding with a NullPointerException that names the first ID not found.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvaro.R;

public final class ActivityPluginSettingAvailableBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. bind casts the given root to
   * RelativeLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final FloatingActionButton fabCreate;

  @NonNull
  public final TextView feedEmptyText;

  @NonNull
  public final RelativeLayout firstTimeLayout;

  @NonNull
  public final Button firstTimepluginCreateButton;

  @NonNull
  public final Toolbar pluginSettingToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeContainer;

  private ActivityPluginSettingAvailableBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emptyView, @NonNull FloatingActionButton fabCreate,
      @NonNull TextView feedEmptyText, @NonNull RelativeLayout firstTimeLayout,
      @NonNull Button firstTimepluginCreateButton, @NonNull Toolbar pluginSettingToolbar,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeContainer) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fabCreate = fabCreate;
    this.feedEmptyText = feedEmptyText;
    this.firstTimeLayout = firstTimeLayout;
    this.firstTimepluginCreateButton = firstTimepluginCreateButton;
    this.pluginSettingToolbar = pluginSettingToolbar;
    this.recyclerView = recyclerView;
    this.relativeContainer = relativeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPluginSettingAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPluginSettingAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params for the root.
    // Attaching is forced off here and done by hand below, so the returned view is always the
    // layout's own root and never the parent.
    View root = inflater.inflate(R.layout.activity_plugin_setting_available, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPluginSettingAvailableBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first is reported.
      // For example, with both empty_view and recyclerView missing, the message names empty_view.
      id = R.id.empty_view;
      ImageView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fab_create;
      FloatingActionButton fabCreate = ViewBindings.findChildViewById(rootView, id);
      if (fabCreate == null) {
        break missingId;
      }

      id = R.id.feed_empty_text;
      TextView feedEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (feedEmptyText == null) {
        break missingId;
      }

      id = R.id.firstTimeLayout;
      RelativeLayout firstTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeLayout == null) {
        break missingId;
      }

      id = R.id.firstTimepluginCreateButton;
      Button firstTimepluginCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (firstTimepluginCreateButton == null) {
        break missingId;
      }

      id = R.id.pluginSettingToolbar;
      Toolbar pluginSettingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pluginSettingToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relative_container;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      return new ActivityPluginSettingAvailableBinding((RelativeLayout) rootView, emptyView,
          fabCreate, feedEmptyText, firstTimeLayout, firstTimepluginCreateButton,
          pluginSettingToolbar, recyclerView, relativeContainer);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
