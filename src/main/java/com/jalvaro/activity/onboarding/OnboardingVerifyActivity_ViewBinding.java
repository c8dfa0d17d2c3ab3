/*
 * Binds the views of an OnboardingVerifyActivity to its fields and sends clicks on three of them
 * to its handler methods, following the ButterKnife Unbinder contract. The constructor looks up
 * each view by id in the source view and casts it to the field's type, failing if any id is
 * missing. The three clickable views are also kept in this object's own fields, so unbind can
 * still detach their listeners after the target reference is dropped. Construction must come
 * before unbind, and unbind may run only once.
 */
package com.jalvaro.activity.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

public class OnboardingVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the bindings as already cleared.
   */
  private OnboardingVerifyActivity target;

  /**
   * Kept apart from target.backButton so unbind can remove its click listener.
   */
  private View backButtonView;

  private View onCallView;

  private View resendOtpView;

  public OnboardingVerifyActivity_ViewBinding(OnboardingVerifyActivity target) {
    // Binds against the window's decor view, so each required id must exist somewhere in the
    // activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingVerifyActivity_ViewBinding(final OnboardingVerifyActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.goBackButton, "field 'backButton' and method 'onBackIconClick'");
    target.backButton = Utils.castView(view, R.id.goBackButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding the click to
    // onBackIconClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIconClick();
      }
    });
    target.logo = Utils.findRequiredViewAsType(source, R.id.onboarding_eckovation_logo, "field 'logo'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.onboarding_otp_verify_label, "field 'label'", TextView.class);
    target.editTextOtp = Utils.findRequiredViewAsType(source, R.id.onboarding_verify_otp_edit, "field 'editTextOtp'", EditText.class);
    target.editTextOtpLayout = Utils.findRequiredViewAsType(source, R.id.onboarding_verify_otp_edit_layout, "field 'editTextOtpLayout'", TextInputLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.onboarding_otp_verify_progress, "field 'loader'", ProgressBar.class);
    target.progressLoader = Utils.findRequiredViewAsType(source, R.id.progressLoader, "field 'progressLoader'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.onboarding_otp_verify_on_call, "field 'buttonVerifyOnCall' and method 'onCallMeClick'");
    target.buttonVerifyOnCall = Utils.castView(view, R.id.onboarding_otp_verify_on_call, "field 'buttonVerifyOnCall'", TextView.class);
    onCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallMeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_otp_verify_resend_otp, "field 'buttonResendOtp' and method 'onResendClick'");
    target.buttonResendOtp = Utils.castView(view, R.id.onboarding_otp_verify_resend_otp, "field 'buttonResendOtp'", TextView.class);
    resendOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendClick();
      }
    });
    target.timerText = Utils.findRequiredViewAsType(source, R.id.onboarding_otp_verify_timer, "field 'timerText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.onboarding_otp_verify_error_text, "field 'errorText'", TextView.class);
    target.notifyIcon = Utils.findRequiredViewAsType(source, R.id.onboarding_otp_verify_icon, "field 'notifyIcon'", ImageView.class);
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.error_text_top, "field 'textViewError'", TextView.class);
  }

  @Override
  public void unbind() {
    OnboardingVerifyActivity target = this.target;
    // A second unbind call throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above rejects any later call.
    this.target = null;

    target.backButton = null;
    target.logo = null;
    target.label = null;
    target.editTextOtp = null;
    target.editTextOtpLayout = null;
    target.loader = null;
    target.progressLoader = null;
    target.buttonVerifyOnCall = null;
    target.buttonResendOtp = null;
    target.timerText = null;
    target.errorText = null;
    target.notifyIcon = null;
    target.textViewError = null;

    // Detaching the listeners drops the views' references to the activity held through the
    // anonymous click classes.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    onCallView.setOnClickListener(null);
    onCallView = null;
    resendOtpView.setOnClickListener(null);
    resendOtpView = null;
  }
}
