/*
 * Binds the fragment_ivq_dialog layout: a LinearLayout root holding an inner LinearLayout and a
 * ProgressBar. inflate builds the tree and passes its root to bind. bind looks up both IDs and
 * throws a NullPointerException naming the first one absent.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentIvqDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by ID inside the tree. It is a separate field from rootView, which is
   * what getRoot returns.
   */
  @NonNull
  public final LinearLayout idDialogLayout;

  @NonNull
  public final ProgressBar progressBarCyclic;

  private FragmentIvqDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idDialogLayout, @NonNull ProgressBar progressBarCyclic) {
    this.rootView = rootView;
    this.idDialogLayout = idDialogLayout;
    this.progressBarCyclic = progressBarCyclic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIvqDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIvqDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not the parent, reaches bind. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ivq_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIvqDialogBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first required view not found.
    int id;
    missingId: {
      id = R.id.idDialogLayout;
      LinearLayout idDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (idDialogLayout == null) {
        break missingId;
      }

      // Reached only when idDialogLayout was found. If progressBar_cyclic is then absent, id names
      // it in the message.
      id = R.id.progressBar_cyclic;
      ProgressBar progressBarCyclic = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCyclic == null) {
        break missingId;
      }

      // Casting to LinearLayout here throws ClassCastException if bind was given a root of another
      // type.
      return new FragmentIvqDialogBinding((LinearLayout) rootView, idDialogLayout,
          progressBarCyclic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
