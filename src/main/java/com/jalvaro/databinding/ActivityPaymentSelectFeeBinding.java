/*
 * Wraps the view tree of the activity_payment_select_fee layout, a RelativeLayout root holding
 * eleven required child views, and exposes each child as a public final field. Callers either
 * build the tree through one of the inflate overloads, which always end in bind, or pass an
 * existing tree to bind directly. bind looks up every child by id in a fixed order and calls the
 * private constructor only when all of them were found, so a binding that exists never holds a
 * null field. Each instance refers only to the one tree it was bound to.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.jalvaro.R;

public final class ActivityPaymentSelectFeeBinding implements ViewBinding {
  /**
   * Returned through getRoot. bind casts the incoming root to RelativeLayout, so a layout whose
   * top view is another class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView finalFee;

  @NonNull
  public final TextView finalFeeLabel;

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

  @NonNull
  public final RecyclerView rvPayment;

  @NonNull
  public final TextView totalFee;

  @NonNull
  public final TextView totalTransactionFee;

  @NonNull
  public final TextView totalTransactionFeeLabel;

  private ActivityPaymentSelectFeeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView finalFee, @NonNull TextView finalFeeLabel, @NonNull View lineDivider,
      @NonNull LinearLayout paymentAmountLinear, @NonNull TextView paymentAmountTextview,
      @NonNull ImageView paymentNextButton, @NonNull Toolbar paymentToolbar,
      @NonNull RecyclerView rvPayment, @NonNull TextView totalFee,
      @NonNull TextView totalTransactionFee, @NonNull TextView totalTransactionFeeLabel) {
    this.rootView = rootView;
    this.finalFee = finalFee;
    this.finalFeeLabel = finalFeeLabel;
    this.lineDivider = lineDivider;
    this.paymentAmountLinear = paymentAmountLinear;
    this.paymentAmountTextview = paymentAmountTextview;
    this.paymentNextButton = paymentNextButton;
    this.paymentToolbar = paymentToolbar;
    this.rvPayment = rvPayment;
    this.totalFee = totalFee;
    this.totalTransactionFee = totalTransactionFee;
    this.totalTransactionFeeLabel = totalTransactionFeeLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false. The root
   * therefore gets no layout params from a parent, and the caller must place it somewhere, for
   * example through getRoot().
   */
  @NonNull
  public static ActivityPaymentSelectFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSelectFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets the root take layout params from parent without
    // being attached yet. The attach happens below only when asked for, so with attachToParent
    // true the parent must be non-null or addView is called on null.
    View root = inflater.inflate(R.layout.activity_payment_select_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSelectFeeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first missing
    // view in this order. For example, with final_fee present and final_fee_label absent, the
    // block exits at the second check and id is R.id.final_fee_label.
    missingId: {
      id = R.id.final_fee;
      // The lookup searches the descendants of rootView and is typed by the variable it is
      // assigned to. A view found under this id but of another class throws ClassCastException
      // here instead of breaking out.
      TextView finalFee = ViewBindings.findChildViewById(rootView, id);
      if (finalFee == null) {
        break missingId;
      }

      id = R.id.final_fee_label;
      TextView finalFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (finalFeeLabel == null) {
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

      id = R.id.rvPayment;
      RecyclerView rvPayment = ViewBindings.findChildViewById(rootView, id);
      if (rvPayment == null) {
        break missingId;
      }

      id = R.id.total_fee;
      TextView totalFee = ViewBindings.findChildViewById(rootView, id);
      if (totalFee == null) {
        break missingId;
      }

      id = R.id.total_transaction_fee;
      TextView totalTransactionFee = ViewBindings.findChildViewById(rootView, id);
      if (totalTransactionFee == null) {
        break missingId;
      }

      id = R.id.total_transaction_fee_label;
      TextView totalTransactionFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalTransactionFeeLabel == null) {
        break missingId;
      }

      return new ActivityPaymentSelectFeeBinding((RelativeLayout) rootView, finalFee, finalFeeLabel,
          lineDivider, paymentAmountLinear, paymentAmountTextview, paymentNextButton,
          paymentToolbar, rvPayment, totalFee, totalTransactionFee, totalTransactionFeeLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
