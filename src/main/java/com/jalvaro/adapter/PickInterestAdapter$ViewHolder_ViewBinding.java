/*
 * Butterknife-style binder that fills PickInterestAdapter.ViewHolder's two view fields from an
 * item view and clears them again on unbind.
 */
package com.jalvaro.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class PickInterestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PickInterestAdapter.ViewHolder target;

  public PickInterestAdapter$ViewHolder_ViewBinding(PickInterestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at once if a view id is absent from the item layout or has the wrong type.
    target.textItem = Utils.findRequiredViewAsType(source, R.id.idPickInterestText, "field 'textItem'", CheckedTextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.idPickInterestLayout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PickInterestAdapter.ViewHolder target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textItem = null;
    target.layout = null;
  }
}
