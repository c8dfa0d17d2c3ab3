/*
 * Connects PopupFragment's seven view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Every lookup is required, so the layout must contain each id with a
 * compatible view type.
 */
package com.jalvaro.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class PopupFragment_ViewBinding implements Unbinder {
  private PopupFragment target;

  @UiThread
  public PopupFragment_ViewBinding(PopupFragment target, View source) {
    // Kept so that unbind knows which fragment to clear. It is null after the first unbind.
    this.target = target;

    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.popup_title, "field 'viewTitle'", TextView.class);
    target.viewText = Utils.findRequiredViewAsType(source, R.id.popup_text, "field 'viewText'", TextView.class);
    target.viewImage = Utils.findRequiredViewAsType(source, R.id.popup_image, "field 'viewImage'", ImageView.class);
    target.viewCard = Utils.findRequiredViewAsType(source, R.id.popup_card, "field 'viewCard'", CardView.class);
    target.viewCloseButton = Utils.findRequiredViewAsType(source, R.id.button_popup_close, "field 'viewCloseButton'", ImageButton.class);
    target.viewBase = Utils.findRequiredViewAsType(source, R.id.popup_layout, "field 'viewBase'", ConstraintLayout.class);
    target.viewDontShowAgain = Utils.findRequiredViewAsType(source, R.id.popup_dont_show_again, "field 'viewDontShowAgain'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call already set
    // the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no references to views from the layout it was
    // bound to.
    target.viewTitle = null;
    target.viewText = null;
    target.viewImage = null;
    target.viewCard = null;
    target.viewCloseButton = null;
    target.viewBase = null;
    target.viewDontShowAgain = null;
  }
}
