/*
 * Wraps a track_cert_view_details hierarchy rooted at a LinearLayout and exposes eight required
 * descendants plus the root under a second name. bind looks the descendants up in field order and
 * stops at the first missing one, which it reports by resource name. After the lookups it assigns
 * the bottom-sheet field from the root itself. The fields are final, so a binding keeps the same
 * views for its whole life.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * A view binding class for the track_cert_view_details layout file.
 */
public final class TrackCertViewDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idChangeAddress;

  @NonNull
  public final ImageView idCloseViewDetails;

  @NonNull
  public final EditText idEditAddress;

  @NonNull
  public final TextView idEditContact;

  @NonNull
  public final EditText idEditMobile;

  @NonNull
  public final TextView idShippingDetailsTopic;

  @NonNull
  public final TextView idUserEmailId;

  @NonNull
  public final LinearLayout idViewDetailLayout;

  /**
   * The same object as rootView; bind assigns it from the root instead of a child lookup.
   */
  @NonNull
  public final LinearLayout idViewDetailsBottomSheet;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private TrackCertViewDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idChangeAddress, @NonNull ImageView idCloseViewDetails,
      @NonNull EditText idEditAddress, @NonNull TextView idEditContact,
      @NonNull EditText idEditMobile, @NonNull TextView idShippingDetailsTopic,
      @NonNull TextView idUserEmailId, @NonNull LinearLayout idViewDetailLayout,
      @NonNull LinearLayout idViewDetailsBottomSheet) {
    this.rootView = rootView;
    this.idChangeAddress = idChangeAddress;
    this.idCloseViewDetails = idCloseViewDetails;
    this.idEditAddress = idEditAddress;
    this.idEditContact = idEditContact;
    this.idEditMobile = idEditMobile;
    this.idShippingDetailsTopic = idShippingDetailsTopic;
    this.idUserEmailId = idUserEmailId;
    this.idViewDetailLayout = idViewDetailLayout;
    this.idViewDetailsBottomSheet = idViewDetailsBottomSheet;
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
  public static TrackCertViewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and carries no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and its children into views. If parent is non-null and attachToParent is
   * enabled, the resulting hierarchy is attached to the parent.
   */
  @NonNull
  public static TrackCertViewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which the cast in bind depends on. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.track_cert_view_details, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds provided views and creates a type-safe wrapper for the root layout.
   */
  @NonNull
  public static TrackCertViewDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed check breaks out of this labeled block to the throw below, with id holding the id
    // that was not found.
    missingId: {
      id = R.id.idChangeAddress;
      // The type is inferred from the variable, so a view with this id but another class fails
      // here with ClassCastException, not the missing-view message.
      TextView idChangeAddress = ViewBindings.findChildViewById(rootView, id);
      if (idChangeAddress == null) {
        break missingId;
      }

      id = R.id.idCloseViewDetails;
      ImageView idCloseViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (idCloseViewDetails == null) {
        break missingId;
      }

      id = R.id.idEditAddress;
      EditText idEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (idEditAddress == null) {
        break missingId;
      }

      id = R.id.idEditContact;
      TextView idEditContact = ViewBindings.findChildViewById(rootView, id);
      if (idEditContact == null) {
        break missingId;
      }

      id = R.id.idEditMobile;
      EditText idEditMobile = ViewBindings.findChildViewById(rootView, id);
      if (idEditMobile == null) {
        break missingId;
      }

      id = R.id.idShippingDetailsTopic;
      TextView idShippingDetailsTopic = ViewBindings.findChildViewById(rootView, id);
      if (idShippingDetailsTopic == null) {
        break missingId;
      }

      id = R.id.idUserEmailId;
      TextView idUserEmailId = ViewBindings.findChildViewById(rootView, id);
      if (idUserEmailId == null) {
        break missingId;
      }

      id = R.id.idViewDetailLayout;
      LinearLayout idViewDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (idViewDetailLayout == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById looks only at descendants. This
      // cast runs after all eight lookups, so a root that is not a LinearLayout is reported only
      // when every child was found.
      LinearLayout idViewDetailsBottomSheet = (LinearLayout) rootView;

      return new TrackCertViewDetailsBinding((LinearLayout) rootView, idChangeAddress,
          idCloseViewDetails, idEditAddress, idEditContact, idEditMobile, idShippingDetailsTopic,
          idUserEmailId, idViewDetailLayout, idViewDetailsBottomSheet);
    }
    // Names the first absent view by its full resource name, for example one ending in
    // ":id/idEditMobile"; any later missing ids go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
