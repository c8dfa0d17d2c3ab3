/*
 * Binds the bottom_sheet_groups layout, whose LinearLayout root is also exposed as
 * bottomSheetGroups, plus the fabCreate and fabJoin text views. inflate creates the tree and hands
 * the root to bind. bind requires both children and throws a NullPointerException naming the first
 * one missing before it constructs the object.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class BottomSheetGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetGroups;

  @NonNull
  public final TextView fabCreate;

  @NonNull
  public final TextView fabJoin;

  private BottomSheetGroupsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetGroups, @NonNull TextView fabCreate,
      @NonNull TextView fabJoin) {
    this.rootView = rootView;
    this.bottomSheetGroups = bottomSheetGroups;
    this.fabCreate = fabCreate;
    this.fabJoin = fabJoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGroupsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as bottomSheetGroups, so it needs no lookup and cannot be missing,
      // but the cast requires a LinearLayout root.
      LinearLayout bottomSheetGroups = (LinearLayout) rootView;

      id = R.id.fab_create;
      TextView fabCreate = ViewBindings.findChildViewById(rootView, id);
      if (fabCreate == null) {
        break missingId;
      }

      id = R.id.fab_join;
      TextView fabJoin = ViewBindings.findChildViewById(rootView, id);
      if (fabJoin == null) {
        break missingId;
      }

      // rootView and bottomSheetGroups are the same object, so getRoot() and the field refer to
      // one view.
      return new BottomSheetGroupsBinding((LinearLayout) rootView, bottomSheetGroups, fabCreate,
          fabJoin);
    }
    // Reached only after a break, when id holds fab_create or fab_join, whichever was checked and
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
