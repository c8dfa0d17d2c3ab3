/*
 * Binds the deep sign-up layout to typed references. It either inflates that layout or takes a
 * root that is already inflated, then looks up each of its eleven required children by id and
 * passes them, with the root ScrollView, to a private constructor. Both inflate overloads end in
 * bind, so an instance exists only after every lookup has succeeded. If any lookup fails, bind
 * throws before an object is built. The fields are final, so a binding stays tied to the view tree
 * it was built from.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityDeepSignUpBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it already typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText contactNumber;

  @NonNull
  public final EditText countryCode;

  @NonNull
  public final EditText countryCodeEditText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final EditText edittextChildName;

  @NonNull
  public final CircleImageView imageViewDeepSignGroup;

  @NonNull
  public final TextView otpMessage;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textViewJoinDescription;

  @NonNull
  public final TextView textViewJoinGroupName;

  @NonNull
  public final EditText userName;

  /**
   * Only called from bind, once every lookup has returned a non-null view, so each NonNull field
   * holds a real child of rootView.
   */
  private ActivityDeepSignUpBinding(@NonNull ScrollView rootView, @NonNull EditText contactNumber,
      @NonNull EditText countryCode, @NonNull EditText countryCodeEditText,
      @NonNull EditText editText, @NonNull EditText edittextChildName,
      @NonNull CircleImageView imageViewDeepSignGroup, @NonNull TextView otpMessage,
      @NonNull Spinner spinner, @NonNull TextView textViewJoinDescription,
      @NonNull TextView textViewJoinGroupName, @NonNull EditText userName) {
    this.rootView = rootView;
    this.contactNumber = contactNumber;
    this.countryCode = countryCode;
    this.countryCodeEditText = countryCodeEditText;
    this.editText = editText;
    this.edittextChildName = edittextChildName;
    this.imageViewDeepSignGroup = imageViewDeepSignGroup;
    this.otpMessage = otpMessage;
    this.spinner = spinner;
    this.textViewJoinDescription = textViewJoinDescription;
    this.textViewJoinGroupName = textViewJoinGroupName;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root is attached nowhere and has no parent to build its
   * layout params from.
   */
  @NonNull
  public static ActivityDeepSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand afterwards. The
   * parent is still passed so layout params can be built from it. When attachToParent is true,
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityDeepSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deep_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeepSignUpBinding bind(@NonNull View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it names the view that failed. For
      // example, if contactNumber and countryCode are found but countryCodeEditText is not, id is
      // left as R.id.countryCodeEditText.
      id = R.id.contactNumber;
      EditText contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.countryCode;
      EditText countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.countryCodeEditText;
      EditText countryCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeEditText == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edittextChildName;
      EditText edittextChildName = ViewBindings.findChildViewById(rootView, id);
      if (edittextChildName == null) {
        break missingId;
      }

      id = R.id.imageView_deep_sign_group;
      CircleImageView imageViewDeepSignGroup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeepSignGroup == null) {
        break missingId;
      }

      id = R.id.otpMessage;
      TextView otpMessage = ViewBindings.findChildViewById(rootView, id);
      if (otpMessage == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textView_join_description;
      TextView textViewJoinDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewJoinDescription == null) {
        break missingId;
      }

      id = R.id.textView_join_group_name;
      TextView textViewJoinGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textViewJoinGroupName == null) {
        break missingId;
      }

      id = R.id.userName;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityDeepSignUpBinding((ScrollView) rootView, contactNumber, countryCode,
          countryCodeEditText, editText, edittextChildName, imageViewDeepSignGroup, otpMessage,
          spinner, textViewJoinDescription, textViewJoinGroupName, userName);
    }
    // Turns the numeric id into its resource name, so the exception message shows a readable id
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
