/*
 * Wraps the inflated activity_profile_view layout, holding a typed reference to its
 * CoordinatorLayout root and to seven views inside it. Callers either call inflate, which builds
 * the view tree from the layout resource and passes it to bind, or call bind directly on a tree
 * they already have. bind looks up each required view by its ID and builds the binding only when
 * every one is found. Each public field is therefore set once and is never null afterward, and a
 * missing view ends in a NullPointerException naming its ID.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.utility.SquareImageView;

public final class ActivityProfileViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView childEtName;

  @NonNull
  public final RelativeLayout childNameCard;

  @NonNull
  public final TextView etName;

  @NonNull
  public final TextView etPhone;

  @NonNull
  public final SquareImageView imgProfilePic;

  @NonNull
  public final RelativeLayout phoneCard;

  @NonNull
  public final Toolbar profileViewToolbar;

  /**
   * Private, so instances come only from bind, after all seven lookups have succeeded.
   */
  private ActivityProfileViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView childEtName, @NonNull RelativeLayout childNameCard,
      @NonNull TextView etName, @NonNull TextView etPhone, @NonNull SquareImageView imgProfilePic,
      @NonNull RelativeLayout phoneCard, @NonNull Toolbar profileViewToolbar) {
    this.rootView = rootView;
    this.childEtName = childEtName;
    this.childNameCard = childNameCard;
    this.etName = etName;
    this.etPhone = etPhone;
    this.imgProfilePic = imgProfilePic;
    this.phoneCard = phoneCard;
    this.profileViewToolbar = profileViewToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the next line adds the root
    // instead, which needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching, so when a break leaves this block id
    // still holds the first ID that was not found; e.g. if etName is absent after childEtName and
    // childNameCard were found, id is R.id.etName.
    missingId: {
      id = R.id.childEtName;
      TextView childEtName = ViewBindings.findChildViewById(rootView, id);
      if (childEtName == null) {
        break missingId;
      }

      id = R.id.childNameCard;
      RelativeLayout childNameCard = ViewBindings.findChildViewById(rootView, id);
      if (childNameCard == null) {
        break missingId;
      }

      id = R.id.etName;
      TextView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextView etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.imgProfilePic;
      SquareImageView imgProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (imgProfilePic == null) {
        break missingId;
      }

      id = R.id.phoneCard;
      RelativeLayout phoneCard = ViewBindings.findChildViewById(rootView, id);
      if (phoneCard == null) {
        break missingId;
      }

      id = R.id.profileViewToolbar;
      Toolbar profileViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileViewToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a CoordinatorLayout.
      return new ActivityProfileViewBinding((CoordinatorLayout) rootView, childEtName,
          childNameCard, etName, etPhone, imgProfilePic, phoneCard, profileViewToolbar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the error message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
