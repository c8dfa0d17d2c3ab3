/*
 * Binds the wallet layout. inflate creates a LinearLayout tree from the layout resource and passes
 * it to bind. bind finds eight required views (five text views, two buttons and a toolbar) in a
 * fixed order and hands them to the private constructor. The object keeps final references, so its
 * fields always belong to the tree it was bound to. If any id is absent, bind throws a
 * NullPointerException naming the first one it failed on, and no binding is returned.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityWalletBinding implements ViewBinding {
  /**
   * Held as LinearLayout so getRoot returns the concrete type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountReferralCodeTextview;

  @NonNull
  public final Button inviteFriendsButton;

  @NonNull
  public final TextView referId;

  @NonNull
  public final Button requestPaymentButton;

  @NonNull
  public final TextView text1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView walletBalanceTextview;

  @NonNull
  public final TextView walletReferralTextTextview;

  /**
   * Private; bind is the only caller. The argument order there must match this list, since six
   * parameters are TextViews and a swap would still compile.
   */
  private ActivityWalletBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountReferralCodeTextview, @NonNull Button inviteFriendsButton,
      @NonNull TextView referId, @NonNull Button requestPaymentButton, @NonNull TextView text1,
      @NonNull Toolbar toolbar, @NonNull TextView walletBalanceTextview,
      @NonNull TextView walletReferralTextTextview) {
    this.rootView = rootView;
    this.accountReferralCodeTextview = accountReferralCodeTextview;
    this.inviteFriendsButton = inviteFriendsButton;
    this.referId = referId;
    this.requestPaymentButton = requestPaymentButton;
    this.text1 = text1;
    this.toolbar = toolbar;
    this.walletBalanceTextview = walletBalanceTextview;
    this.walletReferralTextTextview = walletReferralTextTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent when attachToParent is true, which
   * requires a non-null parent. Otherwise a given parent only shapes the root's layout parameters.
   */
  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups follow the order of the checks below: with refer_id and toolbar both missing, the
    // message names refer_id, the earlier one.
    missingId: {
      id = R.id.account_referral_code_textview;
      TextView accountReferralCodeTextview = ViewBindings.findChildViewById(rootView, id);
      if (accountReferralCodeTextview == null) {
        break missingId;
      }

      id = R.id.invite_friends_button;
      Button inviteFriendsButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsButton == null) {
        break missingId;
      }

      id = R.id.refer_id;
      TextView referId = ViewBindings.findChildViewById(rootView, id);
      if (referId == null) {
        break missingId;
      }

      id = R.id.request_payment_button;
      Button requestPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (requestPaymentButton == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wallet_balance_textview;
      TextView walletBalanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (walletBalanceTextview == null) {
        break missingId;
      }

      id = R.id.wallet_referral_text_textview;
      TextView walletReferralTextTextview = ViewBindings.findChildViewById(rootView, id);
      if (walletReferralTextTextview == null) {
        break missingId;
      }

      return new ActivityWalletBinding((LinearLayout) rootView, accountReferralCodeTextview,
          inviteFriendsButton, referId, requestPaymentButton, text1, toolbar, walletBalanceTextview,
          walletReferralTextTextview);
    }
    // getResourceName gives the full "package:type/entry" name of the failing id, such as one
    // ending in "id/toolbar", which the exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
