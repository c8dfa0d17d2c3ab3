/*
 * Binds the catalogue_filters layout. It exposes the idApplyFilters and idClearAll text views, the
 * close button, the free-course checkbox, the idLoadMoreSkills text and the skills RecyclerView,
 * plus the root itself as idFiltersLayout. inflate creates the tree and delegates to bind. bind
 * resolves the six children in a fixed order and stops at the first one missing with a
 * NullPointerException that carries its resource name. Only a fully resolved set of views reaches
 * the private constructor, so every field is non-null once an instance exists.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class CatalogueFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idApplyFilters;

  @NonNull
  public final TextView idClearAll;

  @NonNull
  public final ImageButton idCloseButton;

  @NonNull
  public final LinearLayout idFiltersLayout;

  @NonNull
  public final CheckBox idFreeCourseCheckbox;

  @NonNull
  public final TextView idLoadMoreSkills;

  @NonNull
  public final RecyclerView idSkillsRecyclerView;

  /**
   * Parameter order must match the argument order in bind, because several parameters share a type
   * and a swap would still compile.
   */
  private CatalogueFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idApplyFilters, @NonNull TextView idClearAll,
      @NonNull ImageButton idCloseButton, @NonNull LinearLayout idFiltersLayout,
      @NonNull CheckBox idFreeCourseCheckbox, @NonNull TextView idLoadMoreSkills,
      @NonNull RecyclerView idSkillsRecyclerView) {
    this.rootView = rootView;
    this.idApplyFilters = idApplyFilters;
    this.idClearAll = idClearAll;
    this.idCloseButton = idCloseButton;
    this.idFiltersLayout = idFiltersLayout;
    this.idFreeCourseCheckbox = idFreeCourseCheckbox;
    this.idLoadMoreSkills = idLoadMoreSkills;
    this.idSkillsRecyclerView = idSkillsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogueFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind gets the filters root itself whether or not it is attached below.
    View root = inflater.inflate(R.layout.catalogue_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogueFiltersBinding bind(@NonNull View rootView) {
    int id;
    // On failure id keeps the last ID tried, which the code after the block reports.
    missingId: {
      id = R.id.idApplyFilters;
      TextView idApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (idApplyFilters == null) {
        break missingId;
      }

      id = R.id.idClearAll;
      TextView idClearAll = ViewBindings.findChildViewById(rootView, id);
      if (idClearAll == null) {
        break missingId;
      }

      id = R.id.idCloseButton;
      ImageButton idCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (idCloseButton == null) {
        break missingId;
      }

      // idFiltersLayout is the root, taken by cast rather than lookup. A non-LinearLayout root
      // throws ClassCastException here, after the first three children have been checked but
      // before the last three.
      LinearLayout idFiltersLayout = (LinearLayout) rootView;

      id = R.id.idFreeCourseCheckbox;
      CheckBox idFreeCourseCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (idFreeCourseCheckbox == null) {
        break missingId;
      }

      id = R.id.idLoadMoreSkills;
      TextView idLoadMoreSkills = ViewBindings.findChildViewById(rootView, id);
      if (idLoadMoreSkills == null) {
        break missingId;
      }

      id = R.id.idSkillsRecyclerView;
      // bind only obtains this reference; nothing here gives the RecyclerView an adapter or layout
      // manager.
      RecyclerView idSkillsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idSkillsRecyclerView == null) {
        break missingId;
      }

      // The same LinearLayout is passed as both rootView and idFiltersLayout.
      return new CatalogueFiltersBinding((LinearLayout) rootView, idApplyFilters, idClearAll,
          idCloseButton, idFiltersLayout, idFreeCourseCheckbox, idLoadMoreSkills,
          idSkillsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without idFreeCourseCheckbox fails here with that ID's resource name,
    // and idLoadMoreSkills and idSkillsRecyclerView are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
