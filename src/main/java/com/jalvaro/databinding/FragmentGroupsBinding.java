/*
 * Binds the fragment_groups layout, rooted in a CoordinatorLayout, to an error text view, a
 * floating action button, a frame layout and a recycler view. inflate builds the tree and defers
 * to bind. bind finds the four IDs in order and throws on the first missing one; otherwise it
 * stores the views in final fields.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvaro.R;

public final class FragmentGroupsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView errorText;

  /**
   * A material FloatingActionButton. bind types the lookup to this class, so a view of another
   * class under fab_menu fails with ClassCastException instead of being reported missing.
   */
  @NonNull
  public final FloatingActionButton fabMenu;

  @NonNull
  public final FrameLayout idEmptyStateBackground;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentGroupsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView errorText,
      @NonNull FloatingActionButton fabMenu, @NonNull FrameLayout idEmptyStateBackground,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.fabMenu = fabMenu;
    this.idEmptyStateBackground = idEmptyStateBackground;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. Attaching, if asked for,
    // is done next by addView on a parent that must not be null.
    View root = inflater.inflate(R.layout.fragment_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first required view not found.
    int id;
    missingId: {
      // id is set before each lookup. If error_text is present but fab_menu is missing, the
      // message names fab_menu.
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.fab_menu;
      FloatingActionButton fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.idEmptyStateBackground;
      FrameLayout idEmptyStateBackground = ViewBindings.findChildViewById(rootView, id);
      if (idEmptyStateBackground == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after the four lookups pass. A root of another
      // type throws ClassCastException here.
      return new FragmentGroupsBinding((CoordinatorLayout) rootView, errorText, fabMenu,
          idEmptyStateBackground, recyclerView);
    }
    // The failing ID becomes a readable package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
