/*
 * Binds the nine views of a merge-style layout whose children are added directly into a
 * caller-supplied parent. inflate requires that parent, inflates the layout into it, and then
 * binds the parent, so the root of the resulting binding is the caller's own view group. bind
 * searches for each required ID in turn and builds the binding only when every lookup returns a
 * view; the first missing one ends the search and produces a NullPointerException carrying that
 * view's resource name.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

import java.util.Objects;

/**
 * Binding class for layout {@code R.layout.merge_onboarding_enter_otp}.
 */
public final class MergeOnboardingEnterOtpBinding implements ViewBinding {
  /**
   * The view handed to bind, which after inflate is the parent the merged views were added to, not
   * a layout owned solely by this binding.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView onboardingOtpVerifyErrorText;

  @NonNull
  public final ImageView onboardingOtpVerifyIcon;

  @NonNull
  public final TextView onboardingOtpVerifyLabel;

  @NonNull
  public final TextView onboardingOtpVerifyOnCall;

  @NonNull
  public final ProgressBar onboardingOtpVerifyProgress;

  @NonNull
  public final TextView onboardingOtpVerifyResendOtp;

  @NonNull
  public final TextView onboardingOtpVerifyTimer;

  @NonNull
  public final TextInputEditText onboardingVerifyOtpEdit;

  @NonNull
  public final TextInputLayout onboardingVerifyOtpEditLayout;

  /**
   * Private, so instances come only from bind, which has already rejected null for every argument
   * before calling it.
   */
  private MergeOnboardingEnterOtpBinding(@NonNull final View rootView,
      @NonNull final TextView onboardingOtpVerifyErrorText,
      @NonNull final ImageView onboardingOtpVerifyIcon,
      @NonNull final TextView onboardingOtpVerifyLabel,
      @NonNull final TextView onboardingOtpVerifyOnCall,
      @NonNull final ProgressBar onboardingOtpVerifyProgress,
      @NonNull final TextView onboardingOtpVerifyResendOtp,
      @NonNull final TextView onboardingOtpVerifyTimer,
      @NonNull final TextInputEditText onboardingVerifyOtpEdit,
      @NonNull final TextInputLayout onboardingVerifyOtpEditLayout) {
    this.rootView = rootView;
    this.onboardingOtpVerifyErrorText = onboardingOtpVerifyErrorText;
    this.onboardingOtpVerifyIcon = onboardingOtpVerifyIcon;
    this.onboardingOtpVerifyLabel = onboardingOtpVerifyLabel;
    this.onboardingOtpVerifyOnCall = onboardingOtpVerifyOnCall;
    this.onboardingOtpVerifyProgress = onboardingOtpVerifyProgress;
    this.onboardingOtpVerifyResendOtp = onboardingOtpVerifyResendOtp;
    this.onboardingOtpVerifyTimer = onboardingOtpVerifyTimer;
    this.onboardingVerifyOtpEdit = onboardingVerifyOtpEdit;
    this.onboardingVerifyOtpEditLayout = onboardingVerifyOtpEditLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Callers get the host parent back, so anything done to it reaches every child it contains,
    // not just the views of this layout.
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
  public static MergeOnboardingEnterOtpBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // Rejects a null parent up front with the message parent, since merged content needs a parent
    // to attach to.
    Objects.requireNonNull(parent, "parent");
    // Without an explicit attach flag, inflate adds the merged children directly to parent.
    inflater.inflate(R.layout.merge_onboarding_enter_otp, parent);
    // The merged children now live in parent, so parent is what bind must search.
    return bind(parent);
  }

  /**
   * Bind view binding class for layout once it has been initialized.
   * @param view The root View object.
   * @return The new bound view binding class.
   */
  @NonNull
  public static MergeOnboardingEnterOtpBinding bind(@NonNull final View view) {
    // Tracks the ID under test so the failure path after the labeled block can report which lookup
    // came back null.
    int id;
    missingId: {
      id = R.id.onboarding_otp_verify_error_text;
      final TextView onboardingOtpVerifyErrorText = ViewBindings.findChildViewById(view, id);
      if (onboardingOtpVerifyErrorText == null) {
        break missingId;
      }

      id = R.id.onboarding_otp_verify_icon;
      final ImageView onboardingOtpVerifyIcon = ViewBindings.findChildViewById(view, id);
      if (onboardingOtpVerifyIcon == null) {
        break missingId;
      }

      id = R.id.onboarding_otp_verify_label;
      final TextView onboardingOtpVerifyLabel = ViewBindings.findChildViewById(view, id);
      if (onboardingOtpVerifyLabel == null) {
        break missingId;
      }

      id = R.id.onboarding_otp_verify_on_call;
      final TextView onboardingOtpVerifyOnCall = ViewBindings.findChildViewById(view, id);
      if (onboardingOtpVerifyOnCall == null) {
        break missingId;
      }

      id = R.id.onboarding_otp_verify_progress;
      final ProgressBar onboardingOtpVerifyProgress = ViewBindings.findChildViewById(view, id);
      if (onboardingOtpVerifyProgress == null) {
        break missingId;
      }

      id = R.id.onboarding_otp_verify_resend_otp;
      final TextView onboardingOtpVerifyResendOtp = ViewBindings.findChildViewById(view, id);
      if (onboardingOtpVerifyResendOtp == null) {
        break missingId;
      }

      id = R.id.onboarding_otp_verify_timer;
      final TextView onboardingOtpVerifyTimer = ViewBindings.findChildViewById(view, id);
      if (onboardingOtpVerifyTimer == null) {
        break missingId;
      }

      // The text field and its enclosing input layout are looked up by separate IDs, and each must
      // be present on its own for binding to succeed.
      id = R.id.onboarding_verify_otp_edit;
      final TextInputEditText onboardingVerifyOtpEdit = ViewBindings.findChildViewById(view, id);
      if (onboardingVerifyOtpEdit == null) {
        break missingId;
      }

      id = R.id.onboarding_verify_otp_edit_layout;
      final TextInputLayout onboardingVerifyOtpEditLayout = ViewBindings.findChildViewById(view, id);
      if (onboardingVerifyOtpEditLayout == null) {
        break missingId;
      }

      // Only reachable when none of the nine checks broke out of the block, so every constructor
      // argument here is non-null.
      return new MergeOnboardingEnterOtpBinding(view, onboardingOtpVerifyErrorText,
          onboardingOtpVerifyIcon, onboardingOtpVerifyLabel, onboardingOtpVerifyOnCall,
          onboardingOtpVerifyProgress, onboardingOtpVerifyResendOtp, onboardingOtpVerifyTimer,
          onboardingVerifyOtpEdit, onboardingVerifyOtpEditLayout);
    }
    // Example: with every view present except onboarding_otp_verify_timer, the seventh check
    // breaks with id set to that ID, so the exception message names the timer view.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
