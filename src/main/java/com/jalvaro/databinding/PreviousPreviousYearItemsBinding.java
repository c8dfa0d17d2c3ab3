/*
 * Gives typed access to a year row layout under a LinearLayout root with seven children: a
 * RecyclerView, a ConstraintLayout, a RelativeLayout, two images and two texts. bind resolves all
 * seven by id in a fixed order before building the binding. Either every field is set or a
 * NullPointerException names the first id not found. inflate only builds the tree and then defers
 * to bind.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class PreviousPreviousYearItemsBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so the root is reached through that method only.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView expandRecyclerView;

  @NonNull
  public final ConstraintLayout holder;

  @NonNull
  public final ImageView imgDot;

  @NonNull
  public final ImageView imgExpand;

  @NonNull
  public final RelativeLayout layoutExpand;

  @NonNull
  public final TextView txtSubCount;

  @NonNull
  public final TextView txtYear;

  /**
   * Private: only bind calls it, and only after all seven lookups have succeeded.
   */
  private PreviousPreviousYearItemsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView expandRecyclerView, @NonNull ConstraintLayout holder,
      @NonNull ImageView imgDot, @NonNull ImageView imgExpand,
      @NonNull RelativeLayout layoutExpand, @NonNull TextView txtSubCount,
      @NonNull TextView txtYear) {
    this.rootView = rootView;
    this.expandRecyclerView = expandRecyclerView;
    this.holder = holder;
    this.imgDot = imgDot;
    this.imgExpand = imgExpand;
    this.layoutExpand = layoutExpand;
    this.txtSubCount = txtSubCount;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviousPreviousYearItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviousPreviousYearItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated LinearLayout itself, which the
    // cast in bind depends on; attaching to the parent is handled separately below.
    View root = inflater.inflate(R.layout.previous_previous_year_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviousPreviousYearItemsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below sets id first and breaks out on null, so the code after this block always
    // sees the id of the lookup that failed.
    missingId: {
      id = R.id.expandRecyclerView;
      RecyclerView expandRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (expandRecyclerView == null) {
        break missingId;
      }

      id = R.id.holder;
      // If two children were missing, say holder and txt_year, only holder is reported, because
      // lookups stop at the first null.
      ConstraintLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.img_dot;
      ImageView imgDot = ViewBindings.findChildViewById(rootView, id);
      if (imgDot == null) {
        break missingId;
      }

      id = R.id.img_expand;
      ImageView imgExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand == null) {
        break missingId;
      }

      id = R.id.layoutExpand;
      RelativeLayout layoutExpand = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpand == null) {
        break missingId;
      }

      id = R.id.txt_sub_count;
      TextView txtSubCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSubCount == null) {
        break missingId;
      }

      id = R.id.txt_year;
      TextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      return new PreviousPreviousYearItemsBinding((LinearLayout) rootView, expandRecyclerView,
          holder, imgDot, imgExpand, layoutExpand, txtSubCount, txtYear);
    }
    // getResourceName turns the id into its qualified name; that name is the only detail the
    // exception carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
