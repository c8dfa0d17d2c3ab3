/*
 * Binds the graduate button, a CardView root holding a ProgressBar and a TextView. inflate loads
 * the layout and passes its root to bind, which finds both children by ID and returns the binding
 * only when both exist.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ItemGraduateButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar idLoader;

  @NonNull
  public final TextView textViewButtonGraduate;

  private ItemGraduateButtonBinding(@NonNull CardView rootView, @NonNull ProgressBar idLoader,
      @NonNull TextView textViewButtonGraduate) {
    this.rootView = rootView;
    this.idLoader = idLoader;
    this.textViewButtonGraduate = textViewButtonGraduate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraduateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraduateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. addView attaches it and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_graduate_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGraduateButtonBinding bind(@NonNull View rootView) {
    // Lookups run idLoader, then textView_button_graduate. id keeps the one in progress, so if the
    // ProgressBar is absent the message names idLoader and the text view is never searched.
    int id;
    missingId: {
      id = R.id.idLoader;
      ProgressBar idLoader = ViewBindings.findChildViewById(rootView, id);
      if (idLoader == null) {
        break missingId;
      }

      id = R.id.textView_button_graduate;
      TextView textViewButtonGraduate = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonGraduate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CardView.
      return new ItemGraduateButtonBinding((CardView) rootView, idLoader, textViewButtonGraduate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
