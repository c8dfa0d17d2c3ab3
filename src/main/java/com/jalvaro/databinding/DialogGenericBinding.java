/*
 * Binds the dialog_generic layout: a LinearLayout root with a title, a message, a single idButton,
 * and a nested idTwoButtonLayout that holds left and right buttons. All six children are required.
 * bind looks them up in a fixed order and passes them to the private constructor. Callers fill the
 * texts and choose which button views to use through the public fields. A missing child makes bind
 * throw, so every field of a returned binding is non-null.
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

public final class DialogGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idButton;

  @NonNull
  public final TextView idLeftButton;

  @NonNull
  public final TextView idMessage;

  @NonNull
  public final TextView idRightButton;

  @NonNull
  public final TextView idTitle;

  /**
   * A LinearLayout found by ID under the root, separate from rootView. It must be a LinearLayout
   * or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout idTwoButtonLayout;

  /**
   * Five parameters are TextViews, so the order of the arguments alone matches each view to its
   * field. Swapping idLeftButton and idRightButton in bind, for example, would compile and quietly
   * reverse them.
   */
  private DialogGenericBinding(@NonNull LinearLayout rootView, @NonNull TextView idButton,
      @NonNull TextView idLeftButton, @NonNull TextView idMessage,
      @NonNull TextView idRightButton, @NonNull TextView idTitle,
      @NonNull LinearLayout idTwoButtonLayout) {
    this.rootView = rootView;
    this.idButton = idButton;
    this.idLeftButton = idLeftButton;
    this.idMessage = idMessage;
    this.idRightButton = idRightButton;
    this.idTitle = idTitle;
    this.idTwoButtonLayout = idTwoButtonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the return value is its own LinearLayout root. A true
    // attachToParent with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.dialog_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // The first missing ID, in this order, is the one reported; if idMessage and idTitle were both
    // absent, only idMessage would be named.
    missingId: {
      id = R.id.idButton;
      TextView idButton = ViewBindings.findChildViewById(rootView, id);
      if (idButton == null) {
        break missingId;
      }

      id = R.id.idLeftButton;
      TextView idLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (idLeftButton == null) {
        break missingId;
      }

      id = R.id.idMessage;
      TextView idMessage = ViewBindings.findChildViewById(rootView, id);
      if (idMessage == null) {
        break missingId;
      }

      id = R.id.idRightButton;
      TextView idRightButton = ViewBindings.findChildViewById(rootView, id);
      if (idRightButton == null) {
        break missingId;
      }

      id = R.id.idTitle;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.idTwoButtonLayout;
      LinearLayout idTwoButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (idTwoButtonLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogGenericBinding((LinearLayout) rootView, idButton, idLeftButton, idMessage,
          idRightButton, idTitle, idTwoButtonLayout);
    }
    // getResourceName converts the failed id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
