/*
 * Binds the activity_payment_select layout to typed final fields: a RelativeLayout root with ten
 * children, namely two text views, an EditText, a TextInputLayout, a Button, an ImageView, a
 * LinearLayout, a plain View, a RecyclerView and a Toolbar. inflate builds the tree from that
 * layout and passes its root to bind. bind searches the ten ids in a fixed order, stores each
 * found view once in a final field, and returns a binding only when none is missing.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

public final class ActivityPaymentSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView discountAmtTextview;

  @NonNull
  public final EditText etPromoName;

  /**
   * Typed as plain View, so whatever view class carries line_divider satisfies bind without any
   * cast failure.
   */
  @NonNull
  public final View lineDivider;

  @NonNull
  public final LinearLayout paymentAmountLinear;

  @NonNull
  public final TextView paymentAmountTextview;

  @NonNull
  public final ImageView paymentNextButton;

  @NonNull
  public final Toolbar paymentToolbar;

  /**
   * Declared as Button, so bind throws ClassCastException if the view with this id is of another
   * type.
   */
  @NonNull
  public final Button promoCodeApplyButton;

  @NonNull
  public final TextInputLayout promoNameContainer;

  @NonNull
  public final RecyclerView rvPayment;

  private ActivityPaymentSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView discountAmtTextview, @NonNull EditText etPromoName,
      @NonNull View lineDivider, @NonNull LinearLayout paymentAmountLinear,
      @NonNull TextView paymentAmountTextview, @NonNull ImageView paymentNextButton,
      @NonNull Toolbar paymentToolbar, @NonNull Button promoCodeApplyButton,
      @NonNull TextInputLayout promoNameContainer, @NonNull RecyclerView rvPayment) {
    this.rootView = rootView;
    this.discountAmtTextview = discountAmtTextview;
    this.etPromoName = etPromoName;
    this.lineDivider = lineDivider;
    this.paymentAmountLinear = paymentAmountLinear;
    this.paymentAmountTextview = paymentAmountTextview;
    this.paymentNextButton = paymentNextButton;
    this.paymentToolbar = paymentToolbar;
    this.promoCodeApplyButton = promoCodeApplyButton;
    this.promoNameContainer = promoNameContainer;
    this.rvPayment = rvPayment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout's root rather than parent. The optional
    // attach happens next as a plain addView.
    View root = inflater.inflate(R.layout.activity_payment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSelectBinding bind(@NonNull View rootView) {
    // Updated before every lookup. When a lookup fails and the labeled block is exited, id still
    // holds the missing view's id.
    int id;
    missingId: {
      id = R.id.discount_amt_textview;
      // Searches below rootView and yields null if no view has this id. A null here ends the
      // search before the other nine ids are tried.
      TextView discountAmtTextview = ViewBindings.findChildViewById(rootView, id);
      if (discountAmtTextview == null) {
        break missingId;
      }

      id = R.id.etPromoName;
      EditText etPromoName = ViewBindings.findChildViewById(rootView, id);
      if (etPromoName == null) {
        break missingId;
      }

      id = R.id.line_divider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.payment_amountLinear;
      LinearLayout paymentAmountLinear = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountLinear == null) {
        break missingId;
      }

      id = R.id.payment_amountTextview;
      TextView paymentAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountTextview == null) {
        break missingId;
      }

      id = R.id.paymentNextButton;
      ImageView paymentNextButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentNextButton == null) {
        break missingId;
      }

      id = R.id.payment_toolbar;
      Toolbar paymentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (paymentToolbar == null) {
        break missingId;
      }

      id = R.id.promoCodeApplyButton;
      Button promoCodeApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeApplyButton == null) {
        break missingId;
      }

      id = R.id.promoNameContainer;
      TextInputLayout promoNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoNameContainer == null) {
        break missingId;
      }

      id = R.id.rvPayment;
      // Tenth and last lookup: reaching it means the nine earlier views were all found.
      RecyclerView rvPayment = ViewBindings.findChildViewById(rootView, id);
      if (rvPayment == null) {
        break missingId;
      }

      // Only reached when all ten views exist. The root must be a RelativeLayout or this cast
      // throws.
      return new ActivityPaymentSelectBinding((RelativeLayout) rootView, discountAmtTextview,
          etPromoName, lineDivider, paymentAmountLinear, paymentAmountTextview, paymentNextButton,
          paymentToolbar, promoCodeApplyButton, promoNameContainer, rvPayment);
    }
    // Reports the id's resource name in the form package:id/entry, so a missing rvPayment alone
    // would surface as a name ending in id/rvPayment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
