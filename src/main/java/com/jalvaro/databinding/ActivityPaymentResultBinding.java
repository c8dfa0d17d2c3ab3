/*
 * Binds the activity_payment_result layout to typed final fields: a RelativeLayout root with an
 * image button, three text views and a toolbar. The inflate overloads inflate that layout and call
 * bind. bind looks up the five children in field order and either builds the binding or throws,
 * naming the first one not found.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityPaymentResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnEditEmail;

  @NonNull
  public final TextView donePaymentButton;

  @NonNull
  public final TextView paymentOrderid;

  @NonNull
  public final TextView paymentResultText;

  @NonNull
  public final Toolbar paymentToolbar;

  private ActivityPaymentResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnEditEmail, @NonNull TextView donePaymentButton,
      @NonNull TextView paymentOrderid, @NonNull TextView paymentResultText,
      @NonNull Toolbar paymentToolbar) {
    this.rootView = rootView;
    this.btnEditEmail = btnEditEmail;
    this.donePaymentButton = donePaymentButton;
    this.paymentOrderid = paymentOrderid;
    this.paymentResultText = paymentResultText;
    this.paymentToolbar = paymentToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached at inflation so the returned view is the layout's root, not parent. Attaching,
    // when asked, is a separate addView.
    View root = inflater.inflate(R.layout.activity_payment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentResultBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.btnEditEmail;
      // Null when no view under rootView has this id. The assignment to ImageButton also requires
      // the found view to be one, otherwise it throws ClassCastException.
      ImageButton btnEditEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEditEmail == null) {
        break missingId;
      }

      id = R.id.donePaymentButton;
      TextView donePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (donePaymentButton == null) {
        break missingId;
      }

      id = R.id.payment_orderid;
      TextView paymentOrderid = ViewBindings.findChildViewById(rootView, id);
      if (paymentOrderid == null) {
        break missingId;
      }

      id = R.id.payment_result_text;
      TextView paymentResultText = ViewBindings.findChildViewById(rootView, id);
      if (paymentResultText == null) {
        break missingId;
      }

      id = R.id.payment_toolbar;
      Toolbar paymentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (paymentToolbar == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so bind rejects trees with any other root type by
      // throwing ClassCastException.
      return new ActivityPaymentResultBinding((RelativeLayout) rootView, btnEditEmail,
          donePaymentButton, paymentOrderid, paymentResultText, paymentToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
