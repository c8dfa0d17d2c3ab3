/*
 * Gives typed access to the views of a merge-style layout, whose children go straight into a
 * caller-supplied parent instead of under a root of their own. inflate adds the layout's views
 * into that parent and hands the parent to bind. bind looks up each required child ID in a fixed
 * order and, once all nine are found, stores them with the parent as root. A missing ID stops the
 * lookup there and raises a NullPointerException naming it, so a binding exists only when every
 * view was found.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

import java.util.Objects;

/**
 * Binding class for layout {@code R.layout.merge_onboarding_enter_mobile}.
 */
public final class MergeOnboardingEnterMobileBinding implements ViewBinding {
  /**
   * Holds the view given to bind; after inflate this is the caller's parent, which may contain
   * other views too, hence the plain View type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText onboardingMobileEdit;

  @NonNull
  public final TextView onboardingMobileLabel;

  @NonNull
  public final TextView onboardingOtpCountryCode;

  @NonNull
  public final LinearLayout onboardingOtpCountryContainer;

  @NonNull
  public final TextView onboardingOtpError;

  @NonNull
  public final TextView onboardingOtpLabel;

  @NonNull
  public final View onboardingOtpMobileLine;

  @NonNull
  public final ProgressBar onboardingOtpProgress;

  @NonNull
  public final TextView onboardingSendOtpButton;

  private MergeOnboardingEnterMobileBinding(@NonNull final View rootView,
      @NonNull final EditText onboardingMobileEdit,
      @NonNull final TextView onboardingMobileLabel,
      @NonNull final TextView onboardingOtpCountryCode,
      @NonNull final LinearLayout onboardingOtpCountryContainer,
      @NonNull final TextView onboardingOtpError,
      @NonNull final TextView onboardingOtpLabel,
      @NonNull final View onboardingOtpMobileLine,
      @NonNull final ProgressBar onboardingOtpProgress,
      @NonNull final TextView onboardingSendOtpButton) {
    this.rootView = rootView;
    this.onboardingMobileEdit = onboardingMobileEdit;
    this.onboardingMobileLabel = onboardingMobileLabel;
    this.onboardingOtpCountryCode = onboardingOtpCountryCode;
    this.onboardingOtpCountryContainer = onboardingOtpCountryContainer;
    this.onboardingOtpError = onboardingOtpError;
    this.onboardingOtpLabel = onboardingOtpLabel;
    this.onboardingOtpMobileLine = onboardingOtpMobileLine;
    this.onboardingOtpProgress = onboardingOtpProgress;
    this.onboardingSendOtpButton = onboardingSendOtpButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the shared parent, not a container owned by this layout, so detaching or clearing it
    // also affects any sibling views it holds.
    return rootView;
  }

  /**
   * Inflated view binding class for layout has been initialized.
   * @param inflater The LayoutInflater used to inflate the view.
   * The view binding class will match the root of the inflated layout.
   * @param parent The root viewgroup that the inflated layout should attach to.
   * @return The new inflated view binding class.
   * @throws NullPointerException if @code parent is null.
   */
  @NonNull
  public static MergeOnboardingEnterMobileBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // A merge layout cannot be inflated without a parent, so a null parent fails here with the
    // message parent before inflation starts.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, making the merged children
    // direct children of parent.
    inflater.inflate(R.layout.merge_onboarding_enter_mobile, parent);
    // Binds against parent itself because the merged views have no root of their own.
    return bind(parent);
  }

  /**
   * Bind view binding class for layout once it has been initialized.
   * @param view The root View object.
   * @return The new bound view binding class.
   */
  @NonNull
  public static MergeOnboardingEnterMobileBinding bind(@NonNull final View view) {
    // id always holds the ID tried last, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.onboarding_mobile_edit;
      final EditText onboardingMobileEdit = ViewBindings.findChildViewById(view, id);
      if (onboardingMobileEdit == null) {
        break missingId;
      }

      id = R.id.onboarding_mobile_label;
      final TextView onboardingMobileLabel = ViewBindings.findChildViewById(view, id);
      if (onboardingMobileLabel == null) {
        break missingId;
      }

      id = R.id.onboarding_otp_country_code;
      final TextView onboardingOtpCountryCode = ViewBindings.findChildViewById(view, id);
      if (onboardingOtpCountryCode == null) {
        break missingId;
      }

      id = R.id.onboarding_otp_country_container;
      final LinearLayout onboardingOtpCountryContainer = ViewBindings.findChildViewById(view, id);
      if (onboardingOtpCountryContainer == null) {
        break missingId;
      }

      id = R.id.onboarding_otp_error;
      final TextView onboardingOtpError = ViewBindings.findChildViewById(view, id);
      if (onboardingOtpError == null) {
        break missingId;
      }

      id = R.id.onboarding_otp_label;
      final TextView onboardingOtpLabel = ViewBindings.findChildViewById(view, id);
      if (onboardingOtpLabel == null) {
        break missingId;
      }

      id = R.id.onboarding_otp_mobile_line;
      final View onboardingOtpMobileLine = ViewBindings.findChildViewById(view, id);
      if (onboardingOtpMobileLine == null) {
        break missingId;
      }

      id = R.id.onboarding_otp_progress;
      final ProgressBar onboardingOtpProgress = ViewBindings.findChildViewById(view, id);
      if (onboardingOtpProgress == null) {
        break missingId;
      }

      id = R.id.onboarding_send_otp_button;
      final TextView onboardingSendOtpButton = ViewBindings.findChildViewById(view, id);
      if (onboardingSendOtpButton == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; view is stored uncast since any View can
      // host merged children.
      return new MergeOnboardingEnterMobileBinding(view, onboardingMobileEdit, onboardingMobileLabel,
          onboardingOtpCountryCode, onboardingOtpCountryContainer, onboardingOtpError,
          onboardingOtpLabel, onboardingOtpMobileLine, onboardingOtpProgress, onboardingSendOtpButton
      );
    }
    // Example: if the edit field and label are found but onboarding_otp_country_code is not, the
    // break leaves id at that ID and the message ends with its full resource name.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
