/*
 * Binds the fragment_list_dialog layout, a LinearLayout root holding an image button and a
 * RecyclerView, to typed fields. Inflation goes through bind, which requires both children and
 * otherwise throws with the missing id's name.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButtonBottomsheetClose;

  @NonNull
  public final RecyclerView list;

  private FragmentListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageButtonBottomsheetClose, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.imageButtonBottomsheetClose = imageButtonBottomsheetClose;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The button is checked first, then the list. If only the list is missing, id is R.id.list at
    // the break and the message names it; if both are missing, only the button is reported.
    missingId: {
      id = R.id.imageButton_bottomsheet_close;
      ImageButton imageButtonBottomsheetClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBottomsheetClose == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentListDialogBinding((LinearLayout) rootView, imageButtonBottomsheetClose,
          list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
