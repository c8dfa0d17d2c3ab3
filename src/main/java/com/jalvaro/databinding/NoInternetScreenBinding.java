/*
 * Binds the no_internet_screen layout: a FrameLayout root, exposed as idNoInternetLayout, and a
 * required Button, idTryAgainBtnNI, found beneath it. Both inflate overloads feed bind, which
 * either returns a binding with every field set or throws.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class NoInternetScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout idNoInternetLayout;

  @NonNull
  public final Button idTryAgainBtnNI;

  private NoInternetScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout idNoInternetLayout, @NonNull Button idTryAgainBtnNI) {
    this.rootView = rootView;
    this.idNoInternetLayout = idNoInternetLayout;
    this.idTryAgainBtnNI = idTryAgainBtnNI;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for addView. With it false, parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.no_internet_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetScreenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // The root is cast before the child lookup, so a root of the wrong class fails with
      // ClassCastException rather than with a missing-view message.
      FrameLayout idNoInternetLayout = (FrameLayout) rootView;

      // id is assigned before the lookup so that, when the lookup fails, the code after the block
      // reports exactly this ID.
      id = R.id.idTryAgainBtnNI;
      Button idTryAgainBtnNI = ViewBindings.findChildViewById(rootView, id);
      if (idTryAgainBtnNI == null) {
        break missingId;
      }

      return new NoInternetScreenBinding((FrameLayout) rootView, idNoInternetLayout,
          idTryAgainBtnNI);
    }
    // getResourceName turns the numeric ID into its full name, of the form
    // package:id/idTryAgainBtnNI, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
