/*
 * Binds a ScrollView-rooted layout holding five EditText fields, the TextView otpMessage and the
 * ImageButton signUpButton. Both inflate overloads hand the new tree to bind, which resolves the
 * seven children by id in a fixed order. The binding is built only when every child is present.
 * The first absent id stops the lookups and surfaces as a NullPointerException naming it, so a
 * partly filled binding is never returned.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * A view binding for the `sign_up.xml` layout file.
 *
 * This class holds references to UI elements within that file, allowing for type-safe access and
 * eliminating the need for `findViewById()` calls.
 */
public final class SignUpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText contactNumber;

  @NonNull
  public final EditText countryCode;

  @NonNull
  public final EditText editText;

  @NonNull
  public final EditText edittextChildName;

  @NonNull
  public final TextView otpMessage;

  @NonNull
  public final ImageButton signUpButton;

  @NonNull
  public final EditText userName;

  private SignUpBinding(@NonNull ScrollView rootView, @NonNull EditText contactNumber,
      @NonNull EditText countryCode, @NonNull EditText editText,
      @NonNull EditText edittextChildName, @NonNull TextView otpMessage,
      @NonNull ImageButton signUpButton, @NonNull EditText userName) {
    this.rootView = rootView;
    this.contactNumber = contactNumber;
    this.countryCode = countryCode;
    this.editText = editText;
    this.edittextChildName = edittextChildName;
    this.otpMessage = otpMessage;
    this.signUpButton = signUpButton;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the ScrollView itself. With attachToParent
    // true, the ScrollView is then added to parent, which must therefore be non-null.
    View root = inflater.inflate(R.layout.sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Order matters for the error message. Lookups go contactNumber, countryCode, editText,
    // edittextChildName, otpMessage, signUpButton, userName. If both otpMessage and userName are
    // absent, the message names otpMessage, because the break at its check fires first.
    missingId: {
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

      id = R.id.otpMessage;
      TextView otpMessage = ViewBindings.findChildViewById(rootView, id);
      if (otpMessage == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      ImageButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.userName;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root must be a ScrollView. Any other root type raises ClassCastException at this cast
      // even though all the children were found.
      return new SignUpBinding((ScrollView) rootView, contactNumber, countryCode, editText,
          edittextChildName, otpMessage, signUpButton, userName);
    }
    // id keeps the value set just before the failing lookup, and getResourceName turns it into the
    // resource name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
