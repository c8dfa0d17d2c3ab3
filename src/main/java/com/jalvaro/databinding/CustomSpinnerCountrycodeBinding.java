/*
 * Gives typed access to the custom_spinner_countrycode layout: a LinearLayout root and one
 * required TextView. inflate builds the tree and bind resolves the TextView, so every path either
 * returns a binding with a non-null field or throws.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class CustomSpinnerCountrycodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryCodeText;

  private CustomSpinnerCountrycodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countryCodeText) {
    this.rootView = rootView;
    this.countryCodeText = countryCodeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerCountrycodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerCountrycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own LinearLayout and not parent, which the cast in
    // bind depends on. parent is used here only to build the layout params.
    View root = inflater.inflate(R.layout.custom_spinner_countrycode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerCountrycodeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // There is one lookup, so the block has a single exit to the error path.
    missingId: {
      id = R.id.countryCodeText;
      TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeText == null) {
        break missingId;
      }

      return new CustomSpinnerCountrycodeBinding((LinearLayout) rootView, countryCodeText);
    }
    // Reached only when countryCodeText is missing, so id still equals R.id.countryCodeText and
    // the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
