/*
 * Gives typed, final references to the views of the activity_onboarding_otp_verify layout. Both
 * inflate overloads build the view tree from that layout and hand its root to bind. bind finds
 * each required child by id and passes them all to the private constructor, and it can also be
 * called directly on a tree inflated elsewhere. A binding is only returned with every field set,
 * because any missing view makes bind throw instead.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityOnboardingOtpVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView goBackButton;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ImageView onboardingEckovationLogo;

  @NonNull
  public final ProgressBar progressLoader;

  private ActivityOnboardingOtpVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView goBackButton, @NonNull ImageView imageView4,
      @NonNull LinearLayout linearLayout4, @NonNull ImageView onboardingEckovationLogo,
      @NonNull ProgressBar progressLoader) {
    this.rootView = rootView;
    this.goBackButton = goBackButton;
    this.imageView4 = imageView4;
    this.linearLayout4 = linearLayout4;
    this.onboardingEckovationLogo = onboardingEckovationLogo;
    this.progressLoader = progressLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingOtpVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingOtpVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent
    // instead of the new root, and bind expects the root. A given parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_onboarding_otp_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingOtpVerifyBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup fails, the labeled block is left with
    // id still set to the missing view, which the lines after the block report.
    int id;
    missingId: {
      id = R.id.goBackButton;
      ImageView goBackButton = ViewBindings.findChildViewById(rootView, id);
      if (goBackButton == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.onboarding_eckovation_logo;
      ImageView onboardingEckovationLogo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingEckovationLogo == null) {
        break missingId;
      }

      id = R.id.progressLoader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new ActivityOnboardingOtpVerifyBinding((ConstraintLayout) rootView, goBackButton,
          imageView4, linearLayout4, onboardingEckovationLogo, progressLoader);
    }
    // Converts the numeric id to its resource name, in the form package:id/entry, so the message
    // names the first missing view in lookup order rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
