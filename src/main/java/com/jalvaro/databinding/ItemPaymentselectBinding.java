/*
 * Binds a payment option row: a LinearLayout root with a RadioButton, an ImageView and a TextView.
 * inflate loads the layout and delegates to bind. bind resolves the three children in order and
 * yields a binding only when all are present, otherwise throwing with the first missing ID.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ItemPaymentselectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with ID arrow_image is assigned to a RadioButton, so any other widget type there
   * throws ClassCastException in bind.
   */
  @NonNull
  public final RadioButton arrowImage;

  @NonNull
  public final ImageView paymentImageView;

  @NonNull
  public final TextView paymentModeType;

  private ItemPaymentselectBinding(@NonNull LinearLayout rootView, @NonNull RadioButton arrowImage,
      @NonNull ImageView paymentImageView, @NonNull TextView paymentModeType) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.paymentImageView = paymentImageView;
    this.paymentModeType = paymentModeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false. addView does the attaching and requires a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.item_paymentselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentselectBinding bind(@NonNull View rootView) {
    // id holds the ID being searched. For example, if paymentImageView is missing, arrow_image has
    // already been found and the message names paymentImageView.
    int id;
    missingId: {
      id = R.id.arrow_image;
      RadioButton arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.paymentImageView;
      ImageView paymentImageView = ViewBindings.findChildViewById(rootView, id);
      if (paymentImageView == null) {
        break missingId;
      }

      id = R.id.paymentModeType;
      TextView paymentModeType = ViewBindings.findChildViewById(rootView, id);
      if (paymentModeType == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ItemPaymentselectBinding((LinearLayout) rootView, arrowImage, paymentImageView,
          paymentModeType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
