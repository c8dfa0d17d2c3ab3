/*
 * Declares the typed view fields for the activity_onboarding_otp layout on top of ViewDataBinding,
 * leaving rebinding logic to a concrete subclass. Every static factory funnels into
 * ViewDataBinding, either inflating R.layout.activity_onboarding_otp through inflateInternal or
 * binding an existing view. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). The deprecated overloads accept an explicit component.
 * The protected constructor receives the already located views and the count of observed local
 * fields, so fields are set once and never reassigned.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvaro.R;

public abstract class ActivityOnboardingOtpBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat btnSignIn;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageViewDeepSignGroup;

  @NonNull
  public final ImageView imgTick;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final LinearLayoutCompat layoutOnboardingEnterMobile;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutUser;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout onboardingDeepLinkLayout;

  @NonNull
  public final ImageView onboardingEckovationLogo;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final TextView textViewJoinDescription;

  @NonNull
  public final TextView textViewJoinGroupName;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtUsername;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding. The remaining arguments
   * are stored as-is, in the order the subclass supplies them.
   */
  protected ActivityOnboardingOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat btnSignIn, ConstraintLayout constraintLayout2, ImageView imageView4,
      ImageView imageViewDeepSignGroup, ImageView imgTick, ImageView imgUser,
      LinearLayoutCompat layoutOnboardingEnterMobile, LinearLayout layoutRoot,
      ConstraintLayout layoutUser, LinearLayout linearLayout3, LinearLayout onboardingDeepLinkLayout,
      ImageView onboardingEckovationLogo, ProgressBar progressLoader,
      TextView textViewJoinDescription, TextView textViewJoinGroupName, TextView txtEmail,
      TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignIn = btnSignIn;
    this.constraintLayout2 = constraintLayout2;
    this.imageView4 = imageView4;
    this.imageViewDeepSignGroup = imageViewDeepSignGroup;
    this.imgTick = imgTick;
    this.imgUser = imgUser;
    this.layoutOnboardingEnterMobile = layoutOnboardingEnterMobile;
    this.layoutRoot = layoutRoot;
    this.layoutUser = layoutUser;
    this.linearLayout3 = linearLayout3;
    this.onboardingDeepLinkLayout = onboardingDeepLinkLayout;
    this.onboardingEckovationLogo = onboardingEckovationLogo;
    this.progressLoader = progressLoader;
    this.textViewJoinDescription = textViewJoinDescription;
    this.textViewJoinGroupName = textViewJoinGroupName;
    this.txtEmail = txtEmail;
    this.txtUsername = txtUsername;
  }

  @NonNull
  public static ActivityOnboardingOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, then uses the four-argument overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout against root and returns the binding for the
    // result. The type argument fixes the static return type to this class.
    return ViewDataBinding.<ActivityOnboardingOtpBinding>inflateInternal(inflater, R.layout.activity_onboarding_otp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnboardingOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the component overload with the default component and a detached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no container layout params are applied.
    return ViewDataBinding.<ActivityOnboardingOtpBinding>inflateInternal(inflater, R.layout.activity_onboarding_otp, null, false, component);
  }

  public static ActivityOnboardingOtpBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnboardingOtpBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind is given this layout id and the view, and its ViewDataBinding result
    // is cast to this type.
    return (ActivityOnboardingOtpBinding)bind(component, view, R.layout.activity_onboarding_otp);
  }
}
