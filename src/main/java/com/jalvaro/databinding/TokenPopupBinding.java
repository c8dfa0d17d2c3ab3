/*
 * Wraps an inflated token_popup hierarchy, whose root must be a ScrollView, and exposes its twelve
 * required descendants as typed fields. Both inflate overloads end in bind, which looks each child
 * up by id once, in field order. It either builds the binding or throws, naming the first id it
 * could not find. Once a binding exists, every field refers to a view found in that hierarchy, so
 * callers need neither null checks nor further findViewById calls.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * A view binding class for the token_popup layout file.
 */
public final class TokenPopupBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; typed as ScrollView because bind casts the root to that
   * class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView callMeTextView;

  @NonNull
  public final Button cancelPopupButton;

  @NonNull
  public final Button createProfileButton;

  @NonNull
  public final EditText otp;

  @NonNull
  public final TextView otpMessageLength;

  @NonNull
  public final TextView otpMessageTextView;

  @NonNull
  public final TextView otpScreenMobileNumberTextView;

  @NonNull
  public final TextView otpTimerTextView;

  @NonNull
  public final RelativeLayout relativeLayoutOtpMessageRecieve;

  @NonNull
  public final RelativeLayout relativelayoutotpScreen;

  @NonNull
  public final TextView resendOtp;

  /**
   * Typed only as View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private, so bind is the only way to create a binding, and its null checks guard every argument
   * passed here.
   */
  private TokenPopupBinding(@NonNull ScrollView rootView, @NonNull TextView callMeTextView,
      @NonNull Button cancelPopupButton, @NonNull Button createProfileButton, @NonNull EditText otp,
      @NonNull TextView otpMessageLength, @NonNull TextView otpMessageTextView,
      @NonNull TextView otpScreenMobileNumberTextView, @NonNull TextView otpTimerTextView,
      @NonNull RelativeLayout relativeLayoutOtpMessageRecieve,
      @NonNull RelativeLayout relativelayoutotpScreen, @NonNull TextView resendOtp,
      @NonNull View view) {
    this.rootView = rootView;
    this.callMeTextView = callMeTextView;
    this.cancelPopupButton = cancelPopupButton;
    this.createProfileButton = createProfileButton;
    this.otp = otp;
    this.otpMessageLength = otpMessageLength;
    this.otpMessageTextView = otpMessageTextView;
    this.otpScreenMobileNumberTextView = otpScreenMobileNumberTextView;
    this.otpTimerTextView = otpTimerTextView;
    this.relativeLayoutOtpMessageRecieve = relativeLayoutOtpMessageRecieve;
    this.relativelayoutotpScreen = relativelayoutotpScreen;
    this.resendOtp = resendOtp;
    this.view = view;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and its children into views.
   */
  @NonNull
  public static TokenPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and its children into views. If parent is non-null and attachToParent is
   * enabled, the resulting hierarchy is attached to the parent.
   */
  @NonNull
  public static TokenPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. The parent only supplies
    // layout params, and adding the view separately keeps root as the inflated layout itself
    // rather than the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.token_popup, parent, false);
    // A caller passing true must also pass a non-null parent, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing child throws only once the view is already
    // inside the parent.
    return bind(root);
  }

  /**
   * Binds provided views and creates a type-safe wrapper for the root layout.
   */
  @NonNull
  public static TokenPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed check breaks out of this labeled block, skipping the return and reaching the error
    // path with id still holding the id that was not found.
    missingId: {
      id = R.id.callMeTextView;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails with ClassCastException here instead of producing the missing-view message.
      TextView callMeTextView = ViewBindings.findChildViewById(rootView, id);
      if (callMeTextView == null) {
        break missingId;
      }

      id = R.id.cancelPopupButton;
      Button cancelPopupButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelPopupButton == null) {
        break missingId;
      }

      id = R.id.createProfileButton;
      Button createProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (createProfileButton == null) {
        break missingId;
      }

      id = R.id.otp;
      EditText otp = ViewBindings.findChildViewById(rootView, id);
      if (otp == null) {
        break missingId;
      }

      id = R.id.otpMessageLength;
      TextView otpMessageLength = ViewBindings.findChildViewById(rootView, id);
      if (otpMessageLength == null) {
        break missingId;
      }

      id = R.id.otpMessageTextView;
      TextView otpMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (otpMessageTextView == null) {
        break missingId;
      }

      id = R.id.otpScreenMobileNumberTextView;
      TextView otpScreenMobileNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (otpScreenMobileNumberTextView == null) {
        break missingId;
      }

      id = R.id.otpTimerTextView;
      TextView otpTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (otpTimerTextView == null) {
        break missingId;
      }

      id = R.id.relativeLayoutOtpMessageRecieve;
      RelativeLayout relativeLayoutOtpMessageRecieve = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutOtpMessageRecieve == null) {
        break missingId;
      }

      id = R.id.relativelayoutotpScreen;
      RelativeLayout relativelayoutotpScreen = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutotpScreen == null) {
        break missingId;
      }

      id = R.id.resendOtp;
      TextView resendOtp = ViewBindings.findChildViewById(rootView, id);
      if (resendOtp == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a ScrollView; it runs only after
      // all twelve lookups have succeeded.
      return new TokenPopupBinding((ScrollView) rootView, callMeTextView, cancelPopupButton,
          createProfileButton, otp, otpMessageLength, otpMessageTextView, otpScreenMobileNumberTextView,
          otpTimerTextView, relativeLayoutOtpMessageRecieve, relativelayoutotpScreen, resendOtp,
          view);
    }
    // Turns the numeric id into its full resource name, for example one ending in ":id/otp" when
    // the otp lookup failed, so the message names the layout's view. If several views are absent,
    // only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
