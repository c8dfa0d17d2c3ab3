package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * Binding class for layout {@code R.layout.material_drawer_image_item}.
 */
public final class MaterialDrawerImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final ImageView imgAdan;

  @NonNull
  public final ImageView imgGyan;

  @NonNull
  public final TextView txtPow;

  @NonNull
  public final View view2;

  private MaterialDrawerImageItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Guideline guideline11, @NonNull final ImageView imgAdan,
      @NonNull final ImageView imgGyan, @NonNull final TextView txtPow, @NonNull final View view2) {
    this.rootView = rootView;
    this.guideline11 = guideline11;
    this.imgAdan = imgAdan;
    this.imgGyan = imgGyan;
    this.txtPow = txtPow;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated view binding class for layout has been initialized.
   * @param inflater The LayoutInflater used to inflate the view.
   * @return The new inflated view binding class.
   */
  @NonNull
  public static MaterialDrawerImageItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated view binding class for layout has been initialized.
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The root viewgroup that the inflated layout should attach to.
   * @param attachToParent A boolean value indicating whether the inflated layout should
   * be attached to the @code parent viewgroup
   * @return The new inflated view binding class.
   */
  @NonNull
  public static MaterialDrawerImageItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.material_drawer_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind view binding class for layout once it has been initialized.
   * @param view The root View object.
   * @return The new bound view binding class.
   */
  @NonNull
  public static MaterialDrawerImageItemBinding bind(@NonNull final View view) {
    int id;
    missingId: {
      id = R.id.guideline11;
      final Guideline guideline11 = ViewBindings.findChildViewById(view, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.img_adan;
      final ImageView imgAdan = ViewBindings.findChildViewById(view, id);
      if (imgAdan == null) {
        break missingId;
      }

      id = R.id.img_gyan;
      final ImageView imgGyan = ViewBindings.findChildViewById(view, id);
      if (imgGyan == null) {
        break missingId;
      }

      id = R.id.txt_pow;
      final TextView txtPow = ViewBindings.findChildViewById(view, id);
      if (txtPow == null) {
        break missingId;
      }

      id = R.id.view2;
      final View view2 = ViewBindings.findChildViewById(view, id);
      if (view2 == null) {
        break missingId;
      }

      return new MaterialDrawerImageItemBinding((ConstraintLayout) view, guideline11, imgAdan,
          imgGyan, txtPow, view2);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
