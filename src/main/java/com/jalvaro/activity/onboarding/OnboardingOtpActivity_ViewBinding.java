/*
 * Binds the OTP screen's views and two click handlers by id: the send button calls
 * onSubmitMobileForOtpClick and the country container calls onCountrySelectClick, both receiving
 * the clicked view. Every lookup is required, so a layout missing any of these ids fails at bind
 * time. The two click views are kept in fields only so unbind can remove their listeners, after
 * which unbind nulls every activity field and refuses a second call.
 */
package com.jalvaro.activity.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class OnboardingOtpActivity_ViewBinding implements Unbinder {
  private OnboardingOtpActivity target;

  private View view2131362850;

  private View view2131362836;

  @UiThread
  public OnboardingOtpActivity_ViewBinding(OnboardingOtpActivity target) {
    // Searches the activity's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingOtpActivity_ViewBinding(final OnboardingOtpActivity target, View source) {
    this.target = target;

    View view;
    target.editorErrorText = Utils.findRequiredViewAsType(source, R.id.onboarding_otp_error, "field 'editorErrorText'", TextView.class);
    target.editTextMobile = Utils.findRequiredViewAsType(source, R.id.onboarding_mobile_edit, "field 'editTextMobile'", EditText.class);
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.error_text_top, "field 'textViewError'", TextView.class);
    target.textViewCountry = Utils.findRequiredViewAsType(source, R.id.onboarding_otp_country_code, "field 'textViewCountry'", TextView.class);
    target.textViewHeading = Utils.findRequiredViewAsType(source, R.id.onboarding_otp_label, "field 'textViewHeading'", TextView.class);
    // The send button is both stored on the activity and wired to its click handler.
    view = Utils.findRequiredView(source, R.id.onboarding_send_otp_button, "field 'buttonSendOtp' and method 'onSubmitMobileForOtpClick'");
    target.buttonSendOtp = Utils.castView(view, R.id.onboarding_send_otp_button, "field 'buttonSendOtp'", TextView.class);
    view2131362850 = view;
    // Debounced, so a quick second tap is dropped before it reaches the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitMobileForOtpClick(p0);
      }
    });
    target.progressBarOtp = Utils.findRequiredViewAsType(source, R.id.onboarding_otp_progress, "field 'progressBarOtp'", ProgressBar.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.onboarding_eckovation_logo, "field 'logoImage'", ImageView.class);
    target.deepLinkGroupImage = Utils.findRequiredViewAsType(source, R.id.imageView_deep_sign_group, "field 'deepLinkGroupImage'", ImageView.class);
    target.deepLinkLayout = Utils.findRequiredViewAsType(source, R.id.onboarding_deep_link_layout, "field 'deepLinkLayout'", LinearLayout.class);
    target.deepLinkTitle = Utils.findRequiredViewAsType(source, R.id.textView_join_group_name, "field 'deepLinkTitle'", TextView.class);
    target.deepLinkDescription = Utils.findRequiredViewAsType(source, R.id.textView_join_description, "field 'deepLinkDescription'", TextView.class);
    // The country container gets only a click handler and no activity field holds it, so unbind
    // only clears its listener.
    view = Utils.findRequiredView(source, R.id.onboarding_otp_country_container, "method 'onCountrySelectClick'");
    view2131362836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountrySelectClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingOtpActivity target = this.target;
    // Throws on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editorErrorText = null;
    target.editTextMobile = null;
    target.textViewError = null;
    target.textViewCountry = null;
    target.textViewHeading = null;
    target.buttonSendOtp = null;
    target.progressBarOtp = null;
    target.logoImage = null;
    target.deepLinkGroupImage = null;
    target.deepLinkLayout = null;
    target.deepLinkTitle = null;
    target.deepLinkDescription = null;

    // The anonymous listeners capture the activity, so clearing them stops the views from holding
    // it after unbind.
    view2131362850.setOnClickListener(null);
    view2131362850 = null;
    view2131362836.setOnClickListener(null);
    view2131362836 = null;
  }
}
