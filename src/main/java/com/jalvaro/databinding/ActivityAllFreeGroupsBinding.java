/*
 * Binds the activity_all_free_groups layout to typed fields for a recycler list, a search bar with
 * back and cancel images and a text field, and a toolbar. Callers either inflate the layout
 * through one of the inflate methods, which end in bind, or pass an already inflated root to bind
 * directly. bind finds every child by resource id in a fixed order and builds the binding only
 * once all six are found, so no public field is ever null.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityAllFreeGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView idRecyclerView;

  @NonNull
  public final LinearLayout linearLayoutSearch;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final ImageView searchCancel;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances only come from bind, which passes views it has already checked are
   * non-null.
   */
  private ActivityAllFreeGroupsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView idRecyclerView, @NonNull LinearLayout linearLayoutSearch,
      @NonNull ImageView searchBack, @NonNull ImageView searchCancel,
      @NonNull EditText searchEditText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.idRecyclerView = idRecyclerView;
    this.linearLayoutSearch = linearLayoutSearch;
    this.searchBack = searchBack;
    this.searchCancel = searchCancel;
    this.searchEditText = searchEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllFreeGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllFreeGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent, if
    // given, only supplies layout parameters, and the view is added by hand below. With
    // attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_all_free_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllFreeGroupsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.idRecyclerView;
      RecyclerView idRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idRecyclerView == null) {
        break missingId;
      }

      id = R.id.linearLayoutSearch;
      LinearLayout linearLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSearch == null) {
        break missingId;
      }

      id = R.id.search_back;
      ImageView searchBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.search_cancel;
      ImageView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_Edit_Text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type raises
      // ClassCastException here rather than the missing-view error.
      return new ActivityAllFreeGroupsBinding((LinearLayout) rootView, idRecyclerView,
          linearLayoutSearch, searchBack, searchCancel, searchEditText, toolbar);
    }
    // Only the first missing id in lookup order is reported: if both search_back and toolbar are
    // absent, the message names search_back, because the block stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
