/*
 * Wraps the catalogue_catagory_item layout, a LinearLayout with the idCatagoryText text view and
 * the idSelectedTick image. inflate parses the layout without attaching it, optionally adds it to
 * the given parent, then calls bind. bind looks up idCatagoryText and then idSelectedTick and
 * throws on the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class CatalogueCatagoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idCatagoryText;

  @NonNull
  public final ImageView idSelectedTick;

  /**
   * Private, so every instance comes from bind with both children already resolved.
   */
  private CatalogueCatagoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idCatagoryText, @NonNull ImageView idSelectedTick) {
    this.rootView = rootView;
    this.idCatagoryText = idCatagoryText;
    this.idSelectedTick = idSelectedTick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueCatagoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogueCatagoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so callers that attach must pass a
    // parent.
    View root = inflater.inflate(R.layout.catalogue_catagory_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogueCatagoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.idCatagoryText;
      // A null result means no view with this ID was found under the root, which sends control to
      // the error path after the block.
      TextView idCatagoryText = ViewBindings.findChildViewById(rootView, id);
      if (idCatagoryText == null) {
        break missingId;
      }

      id = R.id.idSelectedTick;
      ImageView idSelectedTick = ViewBindings.findChildViewById(rootView, id);
      if (idSelectedTick == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a layout whose root is another type throws
      // ClassCastException here.
      return new CatalogueCatagoryItemBinding((LinearLayout) rootView, idCatagoryText,
          idSelectedTick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If idCatagoryText is missing, idSelectedTick is never checked, so the message names only the
    // first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
