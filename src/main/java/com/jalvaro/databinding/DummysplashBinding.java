/*
 * Binds the dummysplash layout: a RelativeLayout root with a single required ImageView. inflate
 * builds the tree and hands it to bind, which finds the image by ID and builds the binding, or
 * throws if it is missing.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class DummysplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The layout element with this ID must be an ImageView or a subclass of it. Its type is checked
   * when bind assigns the lookup result.
   */
  @NonNull
  public final ImageView eckovationLogoImageView;

  private DummysplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView eckovationLogoImageView) {
    this.rootView = rootView;
    this.eckovationLogoImageView = eckovationLogoImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DummysplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DummysplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the RelativeLayout itself and not parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dummysplash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DummysplashBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.eckovationLogoImageView;
      ImageView eckovationLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (eckovationLogoImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, for example when a child
      // view is passed in instead of the layout root.
      return new DummysplashBinding((RelativeLayout) rootView, eckovationLogoImageView);
    }
    // Reached only when the single lookup fails, so id names the missing image view in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
