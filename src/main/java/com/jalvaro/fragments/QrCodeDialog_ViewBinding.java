/*
 * Links QrCodeDialog's QR image and heading fields to views looked up by id, and nulls them again
 * on unbind.
 */
package com.jalvaro.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class QrCodeDialog_ViewBinding implements Unbinder {
  private QrCodeDialog target;

  @UiThread
  public QrCodeDialog_ViewBinding(QrCodeDialog target, View source) {
    this.target = target;

    // Both lookups are required, so the dialog layout must contain these ids with matching view
    // types.
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.imageView_qrCode, "field 'qrCode'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textView_heading_qrCode, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeDialog target = this.target;
    // Unbinding twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCode = null;
    target.title = null;
  }
}
