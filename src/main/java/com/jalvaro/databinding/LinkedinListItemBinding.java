/*
 * Binds a list row laid out as a ConstraintLayout with a copy icon and key and value texts.
 * inflate loads the layout and passes its root to bind. bind fetches the three children by ID and
 * either builds the binding or throws with the name of the first missing one.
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

public final class LinkedinListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewCertificateCopy;

  @NonNull
  public final TextView textViewCertificateKey;

  @NonNull
  public final TextView textViewCertificateValue;

  private LinkedinListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewCertificateCopy, @NonNull TextView textViewCertificateKey,
      @NonNull TextView textViewCertificateValue) {
    this.rootView = rootView;
    this.imageViewCertificateCopy = imageViewCertificateCopy;
    this.textViewCertificateKey = textViewCertificateKey;
    this.textViewCertificateValue = textViewCertificateValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkedinListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkedinListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent supplies layout params without attaching.
    // addView attaches it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.linkedin_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkedinListItemBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so at the break it names the view that was not found. For
    // example, with the copy image present but no key text, the message names
    // textView_certificate_key.
    int id;
    missingId: {
      id = R.id.imageView_certificate_copy;
      ImageView imageViewCertificateCopy = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCertificateCopy == null) {
        break missingId;
      }

      id = R.id.textView_certificate_key;
      TextView textViewCertificateKey = ViewBindings.findChildViewById(rootView, id);
      if (textViewCertificateKey == null) {
        break missingId;
      }

      id = R.id.textView_certificate_value;
      TextView textViewCertificateValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewCertificateValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LinkedinListItemBinding((ConstraintLayout) rootView, imageViewCertificateCopy,
          textViewCertificateKey, textViewCertificateValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
