/*
 * Assigns the toolbar and the zoomable image view of an ImageShowFragmentActivity from its layout,
 * and clears them on unbind; no listeners are attached, so unbind only nulls fields.
 */
package com.jalvaro.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.utility.TouchImageView;

public class ImageShowFragmentActivity_ViewBinding implements Unbinder {
  private ImageShowFragmentActivity target;

  @UiThread
  public ImageShowFragmentActivity_ViewBinding(ImageShowFragmentActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageShowFragmentActivity_ViewBinding(ImageShowFragmentActivity target, View source) {
    this.target = target;

    target.mGroupChatToolbar = Utils.findRequiredViewAsType(source, R.id.imageShowToolbar, "field 'mGroupChatToolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_show, "field 'imageView'", TouchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageShowFragmentActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupChatToolbar = null;
    target.imageView = null;
  }
}
