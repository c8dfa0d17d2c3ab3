/*
 * Binds the pager_item layout: a ConstraintLayout root with three Guideline views, an ImageView
 * and a TextView beneath it. Each inflate overload reaches bind, which looks the five views up in
 * order and returns a fully populated binding, or throws a NullPointerException naming the first
 * missing ID.
 */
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

public final class PagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline fields are bound and checked like the other views, so a layout without any one
   * of them fails in bind.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final ImageView imgPagerItem;

  @NonNull
  public final TextView textPager;

  private PagerItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline5,
      @NonNull Guideline guideline6, @NonNull Guideline guideline7, @NonNull ImageView imgPagerItem,
      @NonNull TextView textPager) {
    this.rootView = rootView;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.imgPagerItem = imgPagerItem;
    this.textPager = textPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params here. When attachToParent is true, addView below
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // Each ID is stored before its lookup, so the exception after the block names the view that
      // broke the sequence.
      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      // The resource ID img_pager_item maps to the field imgPagerItem, and the search always uses
      // the resource ID.
      id = R.id.img_pager_item;
      ImageView imgPagerItem = ViewBindings.findChildViewById(rootView, id);
      if (imgPagerItem == null) {
        break missingId;
      }

      id = R.id.text_pager;
      TextView textPager = ViewBindings.findChildViewById(rootView, id);
      if (textPager == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed.
      return new PagerItemBinding((ConstraintLayout) rootView, guideline5, guideline6, guideline7,
          imgPagerItem, textPager);
    }
    // For example, with guideline5 and guideline6 present and guideline7 absent, id holds
    // R.id.guideline7, so the message ends with package:id/guideline7 and the later views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
