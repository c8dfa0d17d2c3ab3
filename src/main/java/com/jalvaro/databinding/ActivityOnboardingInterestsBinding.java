/*
 * Holds typed references to the views of the activity_onboarding_interests layout, whose root is a
 * CoordinatorLayout. Callers create an instance through inflate, which inflates the layout and
 * forwards the root, or through bind on an already inflated tree. bind resolves seven descendants
 * by id in a fixed sequence. If all are found, it returns a binding whose fields and getRoot
 * expose them. Otherwise it stops at the first absent view and throws a NullPointerException whose
 * message carries that view's resource name, so partially bound instances never exist.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvaro.R;

public final class ActivityOnboardingInterestsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as a TextView, so the lookup and field accept any TextView subclass placed under this
   * id.
   */
  @NonNull
  public final TextView buttonOnboardingSkipInterests;

  @NonNull
  public final RecyclerView onboardingInterestContainer;

  @NonNull
  public final TextView onboardingInterestDoneButton;

  @NonNull
  public final NestedScrollView onboardingInterestScrollView;

  @NonNull
  public final ProgressBar onboardingOtpInterestProgress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private constructor fed only by bind, after each view has passed its null check.
   */
  private ActivityOnboardingInterestsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView buttonOnboardingSkipInterests,
      @NonNull RecyclerView onboardingInterestContainer,
      @NonNull TextView onboardingInterestDoneButton,
      @NonNull NestedScrollView onboardingInterestScrollView,
      @NonNull ProgressBar onboardingOtpInterestProgress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonOnboardingSkipInterests = buttonOnboardingSkipInterests;
    this.onboardingInterestContainer = onboardingInterestContainer;
    this.onboardingInterestDoneButton = onboardingInterestDoneButton;
    this.onboardingInterestScrollView = onboardingInterestScrollView;
    this.onboardingOtpInterestProgress = onboardingOtpInterestProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout params, while false keeps the inflater
    // from attaching. Manual addView then attaches only when asked, and a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_onboarding_interests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingInterestsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit. Each null lookup breaks out with id still set, so the
    // code below knows which view was missing without extra bookkeeping.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_onboarding_skip_interests;
      TextView buttonOnboardingSkipInterests = ViewBindings.findChildViewById(rootView, id);
      if (buttonOnboardingSkipInterests == null) {
        break missingId;
      }

      // The RecyclerView is required here even though it may hold no items yet; bind only checks
      // that the view exists.
      id = R.id.onboarding_interest_container;
      RecyclerView onboardingInterestContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingInterestContainer == null) {
        break missingId;
      }

      id = R.id.onboarding_interest_done_button;
      TextView onboardingInterestDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingInterestDoneButton == null) {
        break missingId;
      }

      id = R.id.onboarding_interest_scroll_view;
      NestedScrollView onboardingInterestScrollView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingInterestScrollView == null) {
        break missingId;
      }

      // A missing progress bar stops binding here, and the toolbar lookup after it is skipped.
      id = R.id.onboarding_otp_interest_progress;
      ProgressBar onboardingOtpInterestProgress = ViewBindings.findChildViewById(rootView, id);
      if (onboardingOtpInterestProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout unchecked. A layout with another root type fails
      // here with ClassCastException rather than the missing-view exception.
      return new ActivityOnboardingInterestsBinding((CoordinatorLayout) rootView, appBarLayout,
          buttonOnboardingSkipInterests, onboardingInterestContainer, onboardingInterestDoneButton,
          onboardingInterestScrollView, onboardingOtpInterestProgress, toolbar);
    }
    // For example, if onboarding_interest_done_button is absent, the message ends in
    // id/onboarding_interest_done_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
