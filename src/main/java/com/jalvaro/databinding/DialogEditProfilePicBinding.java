/*
 * Binds the dialog_edit_profile_pic layout: a LinearLayout with three required TextViews,
 * idCancel, idRemoveUpdate and idUpdatePhoto. Callers inflate it, or bind an existing tree, and
 * then attach behaviour to those three views. bind finds them in that order and passes them to the
 * private constructor, or throws on the first one that is missing.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class DialogEditProfilePicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three options are plain TextViews, not buttons. Any click handling is set on them through
   * these references.
   */
  @NonNull
  public final TextView idCancel;

  @NonNull
  public final TextView idRemoveUpdate;

  @NonNull
  public final TextView idUpdatePhoto;

  /**
   * All three view parameters have the same type, so only their position links each one to its
   * field. Reordering the call in bind would compile but would mix up the options.
   */
  private DialogEditProfilePicBinding(@NonNull LinearLayout rootView, @NonNull TextView idCancel,
      @NonNull TextView idRemoveUpdate, @NonNull TextView idUpdatePhoto) {
    this.rootView = rootView;
    this.idCancel = idCancel;
    this.idRemoveUpdate = idRemoveUpdate;
    this.idUpdatePhoto = idUpdatePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfilePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfilePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the LinearLayout itself. attachToParent true needs
    // a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_edit_profile_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfilePicBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // If the IDs idCancel and idUpdatePhoto were both missing, the error names only idCancel,
    // since it is checked first.
    missingId: {
      id = R.id.idCancel;
      TextView idCancel = ViewBindings.findChildViewById(rootView, id);
      if (idCancel == null) {
        break missingId;
      }

      id = R.id.idRemoveUpdate;
      TextView idRemoveUpdate = ViewBindings.findChildViewById(rootView, id);
      if (idRemoveUpdate == null) {
        break missingId;
      }

      id = R.id.idUpdatePhoto;
      TextView idUpdatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (idUpdatePhoto == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, or it throws
      // ClassCastException.
      return new DialogEditProfilePicBinding((LinearLayout) rootView, idCancel, idRemoveUpdate,
          idUpdatePhoto);
    }
    // id holds whichever of the three IDs failed, and getResourceName gives its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
