/*
 * Binds an onboarding interest row in which the LinearLayout root is exposed both through getRoot
 * and as idPickInterestLayout. One CheckedTextView is looked up inside it, and bind returns the
 * binding or throws naming the missing ID.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ItemOnboardingInterestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idPickInterestLayout;

  @NonNull
  public final CheckedTextView idPickInterestText;

  private ItemOnboardingInterestBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idPickInterestLayout, @NonNull CheckedTextView idPickInterestText) {
    this.rootView = rootView;
    this.idPickInterestLayout = idPickInterestLayout;
    this.idPickInterestText = idPickInterestText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingInterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView does, and a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.item_onboarding_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingInterestBinding bind(@NonNull View rootView) {
    // The root serves as idPickInterestLayout without a lookup, because findChildViewById searches
    // only descendants. The cast throws ClassCastException if the root is another type.
    LinearLayout idPickInterestLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      // Only one child is required, so id at the break is always idPickInterestText.
      id = R.id.idPickInterestText;
      CheckedTextView idPickInterestText = ViewBindings.findChildViewById(rootView, id);
      if (idPickInterestText == null) {
        break missingId;
      }

      return new ItemOnboardingInterestBinding((LinearLayout) rootView, idPickInterestLayout,
          idPickInterestText);
    }
    // Builds the message from the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
