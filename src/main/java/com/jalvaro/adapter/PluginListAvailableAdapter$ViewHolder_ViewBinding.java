/*
 * Connects a PluginListAvailableAdapter.ViewHolder to its row layout by finding five required
 * views by id and assigning them to the holder's fields, with no listeners attached. unbind clears
 * those fields and throws if it is called a second time.
 */
package com.jalvaro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class PluginListAvailableAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PluginListAvailableAdapter.ViewHolder target;

  public PluginListAvailableAdapter$ViewHolder_ViewBinding(
      PluginListAvailableAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup also casts the view to the field's type, and fails with the quoted field name if
    // the id is missing or the view has a different type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.plugin_title, "field 'mTitle'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.textView__plugin_category, "field 'mCategory'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.textView_plugin_approval, "field 'mStatus'", TextView.class);
    target.pluginImage = Utils.findRequiredViewAsType(source, R.id.plugin_Image, "field 'pluginImage'", ImageView.class);
    target.mPaid = Utils.findRequiredViewAsType(source, R.id.textView__plugin_isPaid, "field 'mPaid'", TextView.class);
  }

  @Override
  public void unbind() {
    PluginListAvailableAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCategory = null;
    target.mStatus = null;
    target.pluginImage = null;
    target.mPaid = null;
  }
}
