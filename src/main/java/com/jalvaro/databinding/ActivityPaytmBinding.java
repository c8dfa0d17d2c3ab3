/*
 * Holds the views of the activity_paytm layout, a RelativeLayout root with six required children,
 * among them a PagerBullet and a RecyclerView. inflate builds the tree and hands it to bind, which
 * resolves each child by id and creates the binding only when every one is found. Otherwise bind
 * throws, naming the first absent id. The fields are final and set once, so a binding stays tied
 * to the tree it was made from.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.robohorse.pagerbullet.PagerBullet;

public final class ActivityPaytmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView choosePlanTextView;

  @NonNull
  public final PagerBullet pager;

  @NonNull
  public final TextView paymentTextView;

  @NonNull
  public final Toolbar paymentToolbar;

  @NonNull
  public final TextView paynowButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private so that bind is the only way to get an instance, and every instance has all six views
   * filled in.
   */
  private ActivityPaytmBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView choosePlanTextView, @NonNull PagerBullet pager,
      @NonNull TextView paymentTextView, @NonNull Toolbar paymentToolbar,
      @NonNull TextView paynowButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.choosePlanTextView = choosePlanTextView;
    this.pager = pager;
    this.paymentTextView = paymentTextView;
    this.paymentToolbar = paymentToolbar;
    this.paynowButton = paynowButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaytmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller must add getRoot() to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaytmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params for the root. With it true, a
    // null parent makes the addView call below fail.
    View root = inflater.inflate(R.layout.activity_paytm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaytmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids are checked in field order and the block exits on the first null. If both pager and
    // paynowButton were absent, id would end at R.id.pager, and only that name would be reported.
    missingId: {
      id = R.id.choosePlanTextView;
      TextView choosePlanTextView = ViewBindings.findChildViewById(rootView, id);
      if (choosePlanTextView == null) {
        break missingId;
      }

      id = R.id.pager;
      PagerBullet pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.paymentTextView;
      TextView paymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentTextView == null) {
        break missingId;
      }

      id = R.id.payment_toolbar;
      Toolbar paymentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (paymentToolbar == null) {
        break missingId;
      }

      id = R.id.paynowButton;
      TextView paynowButton = ViewBindings.findChildViewById(rootView, id);
      if (paynowButton == null) {
        break missingId;
      }

      // The plugin edit layout uses the same id name, recycler_view. The lookup stays within this
      // rootView, so each binding gets the list from its own tree.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout, the type getRoot returns.
      return new ActivityPaytmBinding((RelativeLayout) rootView, choosePlanTextView, pager,
          paymentTextView, paymentToolbar, paynowButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
