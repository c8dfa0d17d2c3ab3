/*
 * Wraps the recommended_groups_acitvity layout so callers reach its RelativeLayout root, a
 * RecyclerView and a Toolbar through typed final fields instead of repeated lookups. Both inflate
 * overloads end in bind, which looks up each required child by id in a fixed order. It builds the
 * instance only when every child is found, and otherwise throws naming the first absent id.
 * Instances hold only these view references and keep no other state.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class RecommendedGroupsAcitvityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recommendedGroupsGridView;

  @NonNull
  public final Toolbar toolbar;

  private RecommendedGroupsAcitvityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recommendedGroupsGridView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recommendedGroupsGridView = recommendedGroupsGridView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedGroupsAcitvityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedGroupsAcitvityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters and the view is not added
    // here; the add happens below, so attachToParent true needs a non-null parent or addView
    // fails.
    View root = inflater.inflate(R.layout.recommended_groups_acitvity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedGroupsAcitvityBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    // The grid view is checked before the toolbar, so if both are missing the error names
    // recommendedGroupsGridView.
    missingId: {
      id = R.id.recommendedGroupsGridView;
      RecyclerView recommendedGroupsGridView = ViewBindings.findChildViewById(rootView, id);
      if (recommendedGroupsGridView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a RelativeLayout, even when
      // both children were found.
      return new RecommendedGroupsAcitvityBinding((RelativeLayout) rootView,
          recommendedGroupsGridView, toolbar);
    }
    // Turns the numeric id held in "id" into its "package:id/name" form, for example one ending in
    // id/toolbar, so the message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
