package com.jalvaro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

/**
 * Binder that fills PluginCategoryAdapter.PluginSettingViewHolder's image, name and description
 * fields from a card view, then nulls them again on unbind.
 */
public class PluginCategoryAdapter$PluginSettingViewHolder_ViewBinding implements Unbinder {
  private PluginCategoryAdapter.PluginSettingViewHolder target;

  public PluginCategoryAdapter$PluginSettingViewHolder_ViewBinding(
      PluginCategoryAdapter.PluginSettingViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the card layout or the view is not of
    // the stated type.
    target.pluginImage = Utils.findRequiredViewAsType(source, R.id.plugin_Image, "field 'pluginImage'", ImageView.class);
    target.pluginName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'pluginName'", TextView.class);
    target.pluginDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'pluginDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    PluginCategoryAdapter.PluginSettingViewHolder target = this.target;
    // The target reference is cleared first, so a repeated unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pluginImage = null;
    target.pluginName = null;
    target.pluginDescription = null;
  }
}
