/*
 * Binds a layout whose LinearLayout root contains a TouchImageView and a Toolbar. inflate routes
 * the new tree into bind, which looks up image_show and then imageShowToolbar. It returns the
 * binding only when both exist; otherwise it throws a NullPointerException naming the first id not
 * found.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.utility.TouchImageView;

/**
 * A view binding for the `show_image.xml` layout file.
 *
 * This class holds references to UI elements within that file, allowing for type-safe access and
 * eliminating the need for `findViewById()` calls.
 */
public final class ShowImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TouchImageView imageShow;

  @NonNull
  public final Toolbar imageShowToolbar;

  private ShowImageBinding(@NonNull LinearLayout rootView, @NonNull TouchImageView imageShow,
      @NonNull Toolbar imageShowToolbar) {
    this.rootView = rootView;
    this.imageShow = imageShow;
    this.imageShowToolbar = imageShowToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is the LinearLayout root that bind
    // wraps rather than the parent.
    View root = inflater.inflate(R.layout.show_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowImageBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.image_show;
      // The found view is cast to the variable's type on assignment. A view with id image_show
      // that is not a TouchImageView therefore fails here with ClassCastException instead of
      // taking the missing-view path.
      TouchImageView imageShow = ViewBindings.findChildViewById(rootView, id);
      if (imageShow == null) {
        break missingId;
      }

      id = R.id.imageShowToolbar;
      Toolbar imageShowToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageShowToolbar == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast still requires a LinearLayout.
      return new ShowImageBinding((LinearLayout) rootView, imageShow, imageShowToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
