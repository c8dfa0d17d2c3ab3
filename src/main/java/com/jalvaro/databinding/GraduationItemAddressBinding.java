/*
 * Binds the graduation_item_address layout, a LinearLayout root holding three buttons, a nested
 * LinearLayout, an AppCompatTextView label and six AppCompatEditText inputs, to typed final
 * fields. The two inflate overloads create the view tree, optionally attach it to a parent, and
 * hand it to bind; bind can also be called directly on a tree that already exists. bind checks the
 * eleven children in a fixed order and throws on the first one it cannot find, so a built object
 * always has every field set. The root itself is only cast, never searched for.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class GraduationItemAddressBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is not one of the eleven children bind
   * looks up.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGraduationAddress;

  @NonNull
  public final Button buttonGraduationAddressNo;

  @NonNull
  public final Button buttonGraduationAddressYes;

  @NonNull
  public final LinearLayout idAddressLayout;

  @NonNull
  public final AppCompatTextView textView14;

  /**
   * The six address inputs from here on are all AppCompatEditText, so their current contents are
   * read through getText.
   */
  @NonNull
  public final AppCompatEditText textViewGraduationAddress1;

  @NonNull
  public final AppCompatEditText textViewGraduationAddress2;

  @NonNull
  public final AppCompatEditText textViewGraduationAddressCity;

  @NonNull
  public final AppCompatEditText textViewGraduationAddressCountry;

  @NonNull
  public final AppCompatEditText textViewGraduationAddressPinCode;

  @NonNull
  public final AppCompatEditText textViewGraduationAddressState;

  /**
   * Private, so instances come only from bind, which calls this after all eleven lookups have
   * succeeded.
   */
  private GraduationItemAddressBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonGraduationAddress, @NonNull Button buttonGraduationAddressNo,
      @NonNull Button buttonGraduationAddressYes, @NonNull LinearLayout idAddressLayout,
      @NonNull AppCompatTextView textView14, @NonNull AppCompatEditText textViewGraduationAddress1,
      @NonNull AppCompatEditText textViewGraduationAddress2,
      @NonNull AppCompatEditText textViewGraduationAddressCity,
      @NonNull AppCompatEditText textViewGraduationAddressCountry,
      @NonNull AppCompatEditText textViewGraduationAddressPinCode,
      @NonNull AppCompatEditText textViewGraduationAddressState) {
    this.rootView = rootView;
    this.buttonGraduationAddress = buttonGraduationAddress;
    this.buttonGraduationAddressNo = buttonGraduationAddressNo;
    this.buttonGraduationAddressYes = buttonGraduationAddressYes;
    this.idAddressLayout = idAddressLayout;
    this.textView14 = textView14;
    this.textViewGraduationAddress1 = textViewGraduationAddress1;
    this.textViewGraduationAddress2 = textViewGraduationAddress2;
    this.textViewGraduationAddressCity = textViewGraduationAddressCity;
    this.textViewGraduationAddressCountry = textViewGraduationAddressCountry;
    this.textViewGraduationAddressPinCode = textViewGraduationAddressPinCode;
    this.textViewGraduationAddressState = textViewGraduationAddressState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraduationItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params derived from a
    // parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraduationItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attachToRoot
    // stays false and the attach step below is done by hand.
    View root = inflater.inflate(R.layout.graduation_item_address, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so attachToParent true with a null parent throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraduationItemAddressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup leaves the block by break with id still holding the id just tried; the
    // block ends in a return, so the code after it runs only on a break.
    missingId: {
      id = R.id.button_graduation_address;
      Button buttonGraduationAddress = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationAddress == null) {
        break missingId;
      }

      id = R.id.button_graduation_address_no;
      Button buttonGraduationAddressNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationAddressNo == null) {
        break missingId;
      }

      id = R.id.button_graduation_address_yes;
      Button buttonGraduationAddressYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationAddressYes == null) {
        break missingId;
      }

      id = R.id.idAddressLayout;
      LinearLayout idAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (idAddressLayout == null) {
        break missingId;
      }

      // The id textView14 also appears in the other graduation bindings; here the found view is
      // cast to AppCompatTextView, so it must be that type in this layout or a ClassCastException
      // follows.
      id = R.id.textView14;
      AppCompatTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView_graduation_address1;
      AppCompatEditText textViewGraduationAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewGraduationAddress1 == null) {
        break missingId;
      }

      id = R.id.textView_graduation_address2;
      AppCompatEditText textViewGraduationAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewGraduationAddress2 == null) {
        break missingId;
      }

      id = R.id.textView_graduation_addressCity;
      AppCompatEditText textViewGraduationAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (textViewGraduationAddressCity == null) {
        break missingId;
      }

      id = R.id.textView_graduation_addressCountry;
      AppCompatEditText textViewGraduationAddressCountry = ViewBindings.findChildViewById(rootView, id);
      if (textViewGraduationAddressCountry == null) {
        break missingId;
      }

      id = R.id.textView_graduation_addressPinCode;
      AppCompatEditText textViewGraduationAddressPinCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewGraduationAddressPinCode == null) {
        break missingId;
      }

      id = R.id.textView_graduation_addressState;
      AppCompatEditText textViewGraduationAddressState = ViewBindings.findChildViewById(rootView, id);
      if (textViewGraduationAddressState == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all eleven lookups succeed, so a wrong root
      // type shows up as ClassCastException here, not as a missing-view error.
      return new GraduationItemAddressBinding((LinearLayout) rootView, buttonGraduationAddress,
          buttonGraduationAddressNo, buttonGraduationAddressYes, idAddressLayout, textView14,
          textViewGraduationAddress1, textViewGraduationAddress2, textViewGraduationAddressCity,
          textViewGraduationAddressCountry, textViewGraduationAddressPinCode,
          textViewGraduationAddressState);
    }
    // Example: if textView_graduation_addressCity and textView_graduation_addressState are both
    // absent, the lookups stop at the City one because it comes first, and only that name appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
