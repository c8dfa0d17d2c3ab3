/*
 * Binds PluginTemplatesActivity's toolbar field to its view under a root view, searching the
 * window's decor view when only the activity is given. unbind clears the field and throws if it is
 * called a second time.
 */
package com.jalvaro.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class PluginTemplatesActivity_ViewBinding implements Unbinder {
  private PluginTemplatesActivity target;

  public PluginTemplatesActivity_ViewBinding(PluginTemplatesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PluginTemplatesActivity_ViewBinding(PluginTemplatesActivity target, View source) {
    this.target = target;

    target.mMemberListToolbar = Utils.findRequiredViewAsType(source, R.id.pluginSettingToolbar, "field 'mMemberListToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PluginTemplatesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberListToolbar = null;
  }
}
