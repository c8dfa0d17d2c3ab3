/*
 * Wraps a view tree inflated from the generic_list layout and exposes its ConstraintLayout root
 * plus a RecyclerView, an ImageView, a ProgressBar and a TextView as typed final fields. Callers
 * either inflate the layout through one of the two inflate overloads or pass an existing tree to
 * bind. Both inflate paths end in bind, which resolves every child by id and refuses to build the
 * object if any one is absent. Once an instance exists its fields never change.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class GenericListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child, so the
   * layout's outer ConstraintLayout fills both fields.
   */
  @NonNull
  public final ConstraintLayout containerGenericList;

  @NonNull
  public final RecyclerView genericList;

  @NonNull
  public final ImageView imageViewNoContent;

  @NonNull
  public final ProgressBar progressBarGeneric;

  @NonNull
  public final TextView textViewNoContent;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * returned a non-null view.
   */
  private GenericListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerGenericList, @NonNull RecyclerView genericList,
      @NonNull ImageView imageViewNoContent, @NonNull ProgressBar progressBarGeneric,
      @NonNull TextView textViewNoContent) {
    this.rootView = rootView;
    this.containerGenericList = containerGenericList;
    this.genericList = genericList;
    this.imageViewNoContent = imageViewNoContent;
    this.progressBarGeneric = progressBarGeneric;
    this.textViewNoContent = textViewNoContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; attaching, if wanted, is done separately just below.
    View root = inflater.inflate(R.layout.generic_list, parent, false);
    // addView is called on parent here, so attachToParent true needs a non-null parent or a
    // NullPointerException follows.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any id
      // lookup, not with the missing-view message.
      ConstraintLayout containerGenericList = (ConstraintLayout) rootView;

      id = R.id.generic_list;
      RecyclerView genericList = ViewBindings.findChildViewById(rootView, id);
      if (genericList == null) {
        break missingId;
      }

      id = R.id.imageView_no_content;
      ImageView imageViewNoContent = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoContent == null) {
        break missingId;
      }

      id = R.id.progressBar_generic;
      ProgressBar progressBarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (progressBarGeneric == null) {
        break missingId;
      }

      id = R.id.textView_no_content;
      TextView textViewNoContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoContent == null) {
        break missingId;
      }

      return new GenericListBinding((ConstraintLayout) rootView, containerGenericList, genericList,
          imageViewNoContent, progressBarGeneric, textViewNoContent);
    }
    // Reached only through a break, so id holds the first absent resource, and getResourceName
    // turns it into a package:id/entry name, for example one ending in id/generic_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
