/*
 * Binds the otp_verification layout: a ScrollView root and twelve required views beneath it,
 * namely buttons, an ImageView, an EditText, TextViews, RelativeLayouts and one plain View. Both
 * inflate overloads lead to bind, which looks up each view in a fixed order and either returns a
 * binding with all twelve set or throws a NullPointerException naming the first ID it could not
 * find. Fields are final and public, so callers read the views straight from the binding after one
 * successful bind.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class OtpVerificationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button callMeTextView;

  @NonNull
  public final Button createProfileButton;

  @NonNull
  public final ImageView editPhoneImage;

  /**
   * The only EditText in the binding, so it is the one field whose view takes text input.
   */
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
  public final Button resendOtp;

  /**
   * Typed as plain View, so any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * The constructor only stores references and performs no checks of its own, so bind is what
   * guarantees every argument is non-null.
   */
  private OtpVerificationBinding(@NonNull ScrollView rootView, @NonNull Button callMeTextView,
      @NonNull Button createProfileButton, @NonNull ImageView editPhoneImage, @NonNull EditText otp,
      @NonNull TextView otpMessageLength, @NonNull TextView otpMessageTextView,
      @NonNull TextView otpScreenMobileNumberTextView, @NonNull TextView otpTimerTextView,
      @NonNull RelativeLayout relativeLayoutOtpMessageRecieve,
      @NonNull RelativeLayout relativelayoutotpScreen, @NonNull Button resendOtp,
      @NonNull View view) {
    this.rootView = rootView;
    this.callMeTextView = callMeTextView;
    this.createProfileButton = createProfileButton;
    this.editPhoneImage = editPhoneImage;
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

  @NonNull
  public static OtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params, and attaching is done below by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.otp_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpVerificationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // id is reassigned before each of the twelve lookups, so at a break it holds the ID that
      // failed.
      id = R.id.callMeTextView;
      Button callMeTextView = ViewBindings.findChildViewById(rootView, id);
      if (callMeTextView == null) {
        break missingId;
      }

      id = R.id.createProfileButton;
      Button createProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (createProfileButton == null) {
        break missingId;
      }

      id = R.id.editPhoneImage;
      ImageView editPhoneImage = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneImage == null) {
        break missingId;
      }

      id = R.id.otp;
      // A view found under R.id.otp that is not an EditText fails on this assignment with
      // ClassCastException, not with the missing-view message.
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
      Button resendOtp = ViewBindings.findChildViewById(rootView, id);
      if (resendOtp == null) {
        break missingId;
      }

      // The last lookup: reaching it means the eleven earlier views were all found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after every lookup succeeds, so any missing child is
      // reported before a mismatched root class.
      return new OtpVerificationBinding((ScrollView) rootView, callMeTextView, createProfileButton,
          editPhoneImage, otp, otpMessageLength, otpMessageTextView, otpScreenMobileNumberTextView,
          otpTimerTextView, relativeLayoutOtpMessageRecieve, relativelayoutotpScreen, resendOtp,
          view);
    }
    // For example, if both otp and resendOtp are absent, the block breaks at otp, the earlier
    // check, and the message names only package:id/otp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
