/*
 * Binds the dialog_qr_code layout: a ConstraintLayout root holding a required ImageView and a
 * heading TextView. inflate builds the tree and bind resolves both children. Callers then set the
 * image and the heading text through the public fields. If either child is missing, bind throws
 * instead of returning.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class DialogQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout element with this ID must be an ImageView or a subclass of it. The field type is
   * checked when bind assigns the lookup result.
   */
  @NonNull
  public final ImageView imageViewQrCode;

  @NonNull
  public final TextView textViewHeadingQrCode;

  private DialogQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewQrCode, @NonNull TextView textViewHeadingQrCode) {
    this.rootView = rootView;
    this.imageViewQrCode = imageViewQrCode;
    this.textViewHeadingQrCode = textViewHeadingQrCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the ConstraintLayout itself rather than parent.
    // Attaching is done afterwards, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      // The resource IDs mix underscores and camel case. Field names in Java code are derived from
      // them, so renaming an ID in the layout also changes the field name.
      id = R.id.imageView_qrCode;
      ImageView imageViewQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQrCode == null) {
        break missingId;
      }

      id = R.id.textView_heading_qrCode;
      TextView textViewHeadingQrCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadingQrCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top element of the layout is not a
      // ConstraintLayout.
      return new DialogQrCodeBinding((ConstraintLayout) rootView, imageViewQrCode,
          textViewHeadingQrCode);
    }
    // Reached only when one of the two lookups returned null; id names the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
