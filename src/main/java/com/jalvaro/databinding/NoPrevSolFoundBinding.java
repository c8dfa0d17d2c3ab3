/*
 * Binds the no_prev_sol_found layout: a ConstraintLayout root, exposed as prevYearSol, and a
 * required ImageView, imageView2, found beneath it. Both inflate overloads delegate to bind, which
 * throws if the image is absent, so a returned binding never holds a null field.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class NoPrevSolFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout prevYearSol;

  private NoPrevSolFoundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout prevYearSol) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.prevYearSol = prevYearSol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoPrevSolFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoPrevSolFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only provides layout params. The root is attached below by addView,
    // which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.no_prev_sol_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoPrevSolFoundBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // This is the only lookup, so any missing-view failure from this method names imageView2.
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The cast comes after the lookup, so with a wrong root class and a missing image, the
      // missing-view exception wins.
      ConstraintLayout prevYearSol = (ConstraintLayout) rootView;

      return new NoPrevSolFoundBinding((ConstraintLayout) rootView, imageView2, prevYearSol);
    }
    // The ID left in id after the break is resolved to its resource name, giving a message such as
    // "Missing required view with ID: package:id/imageView2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
