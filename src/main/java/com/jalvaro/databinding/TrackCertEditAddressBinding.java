/*
 * Wraps a track_cert_edit_address hierarchy rooted at a LinearLayout and exposes ten typed views:
 * a close icon, two text actions, a details container, the root under a second name and six
 * address inputs. inflate builds the views and passes the root to bind, which resolves each child
 * by id in a fixed order. bind throws naming the first absent id, so a returned binding always has
 * every field set. The bottom-sheet field is never looked up; bind reuses the root, so that field
 * and getRoot return the same object.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * A view binding class for the track_cert_edit_address layout file.
 */
public final class TrackCertEditAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idCloseEditAddress;

  /**
   * Refers to the same LinearLayout as rootView; bind sets it from the root, never from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout idEditAddressBottomSheet;

  @NonNull
  public final TextView idEditShippingAddress;

  @NonNull
  public final TextView idSaveAddress;

  @NonNull
  public final LinearLayout idViewDetailLayout;

  /**
   * One of six required AppCompatEditText address inputs; bind rejects the hierarchy if any of
   * them is missing.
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
   * Private, so bind is the only caller, and by then each argument has passed its null check.
   */
  private TrackCertEditAddressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idCloseEditAddress, @NonNull LinearLayout idEditAddressBottomSheet,
      @NonNull TextView idEditShippingAddress, @NonNull TextView idSaveAddress,
      @NonNull LinearLayout idViewDetailLayout,
      @NonNull AppCompatEditText textViewGraduationAddress1,
      @NonNull AppCompatEditText textViewGraduationAddress2,
      @NonNull AppCompatEditText textViewGraduationAddressCity,
      @NonNull AppCompatEditText textViewGraduationAddressCountry,
      @NonNull AppCompatEditText textViewGraduationAddressPinCode,
      @NonNull AppCompatEditText textViewGraduationAddressState) {
    this.rootView = rootView;
    this.idCloseEditAddress = idCloseEditAddress;
    this.idEditAddressBottomSheet = idEditAddressBottomSheet;
    this.idEditShippingAddress = idEditShippingAddress;
    this.idSaveAddress = idSaveAddress;
    this.idViewDetailLayout = idViewDetailLayout;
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

  /**
   * Inflates the layout and its children into views.
   */
  @NonNull
  public static TrackCertEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is left detached with no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and its children into views. If parent is non-null and attachToParent is
   * enabled, the resulting hierarchy is attached to the parent.
   */
  @NonNull
  public static TrackCertEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false in every case, so the returned view is the layout's own
    // root, which bind needs to cast. The parent, when given, only shapes layout params.
    View root = inflater.inflate(R.layout.track_cert_edit_address, parent, false);
    if (attachToParent) {
      // A true flag with a null parent would dereference null here, so callers pair true with a
      // real parent.
      parent.addView(root);
    }
    // Runs after attachment, so a hierarchy lacking a required child is already added to the
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Binds provided views and creates a type-safe wrapper for the root layout.
   */
  @NonNull
  public static TrackCertEditAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null check breaks out of this labeled block to the error path below, with id still
    // naming the lookup that failed.
    missingId: {
      id = R.id.idCloseEditAddress;
      // findChildViewById searches only below rootView, which is why the root-level bottom-sheet
      // field below is taken from the root directly instead.
      ImageView idCloseEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (idCloseEditAddress == null) {
        break missingId;
      }

      // Reuses the root without a lookup and leaves id untouched, because nothing here can be
      // missing. If the root is not a LinearLayout, this cast throws ClassCastException, but only
      // after the close icon was found.
      LinearLayout idEditAddressBottomSheet = (LinearLayout) rootView;

      id = R.id.idEditShippingAddress;
      TextView idEditShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (idEditShippingAddress == null) {
        break missingId;
      }

      id = R.id.idSaveAddress;
      TextView idSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (idSaveAddress == null) {
        break missingId;
      }

      id = R.id.idViewDetailLayout;
      LinearLayout idViewDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (idViewDetailLayout == null) {
        break missingId;
      }

      // The resource ids keep underscores that the field names drop, for example
      // textView_graduation_address1 becomes textViewGraduationAddress1. The error message uses
      // the resource form.
      id = R.id.textView_graduation_address1;
      // The type is inferred from the variable, so a view with this id but a different class
      // throws ClassCastException here rather than the missing-view message.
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

      // Casts the root again; this cannot fail once the earlier bottom-sheet cast has succeeded.
      return new TrackCertEditAddressBinding((LinearLayout) rootView, idCloseEditAddress,
          idEditAddressBottomSheet, idEditShippingAddress, idSaveAddress, idViewDetailLayout,
          textViewGraduationAddress1, textViewGraduationAddress2, textViewGraduationAddressCity,
          textViewGraduationAddressCountry, textViewGraduationAddressPinCode,
          textViewGraduationAddressState);
    }
    // Resolves the failing id to its full resource name, for example one ending in
    // ":id/idSaveAddress". Only the first missing id in lookup order is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
