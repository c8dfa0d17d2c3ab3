/*
 * Binds the description_card layout, whose root element is itself a TextView. No child lookup is
 * needed, and the binding stores the same view twice: as the root and as descriptionCardview.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvaro.R;

public final class DescriptionCardBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView descriptionCardview;

  private DescriptionCardBinding(@NonNull TextView rootView,
      @NonNull TextView descriptionCardview) {
    this.rootView = rootView;
    this.descriptionCardview = descriptionCardview;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.description_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptionCardBinding bind(@NonNull View rootView) {
    // A null here would pass both casts without error and leave both fields null. The explicit
    // check fails at once instead, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a TextView, for example a container
    // that wraps the card.
    TextView descriptionCardview = (TextView) rootView;

    return new DescriptionCardBinding((TextView) rootView, descriptionCardview);
  }
}
