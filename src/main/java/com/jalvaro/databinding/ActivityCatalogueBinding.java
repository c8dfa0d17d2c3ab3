/*
 * Binds the twelve child views of the activity_catalogue layout, whose root is a
 * CoordinatorLayout, to typed final fields. These are a filter area with its text and
 * applied-marker image, a category text view, a no-course message, a recycler list, a progress
 * bar, the search bar pieces and a toolbar. Objects are created either through inflate, which
 * hands the new tree to bind, or through bind alone on a root inflated elsewhere. bind looks up
 * each id in turn and builds the object only when all twelve are present, so no field is ever null
 * afterward.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityCatalogueBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; it stays private, so callers reach children
   * only through the public fields.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView filterBtnText;

  @NonNull
  public final AppCompatTextView idCatagoryButton;

  @NonNull
  public final ImageView idFilterApplied;

  @NonNull
  public final RelativeLayout idFilters;

  @NonNull
  public final TextView idNoCourseFound;

  @NonNull
  public final RecyclerView idRecyclerView;

  @NonNull
  public final LinearLayout linearLayoutSearch;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final ImageView searchCancel;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way in, and bind passes only views it has already found.
   */
  private ActivityCatalogueBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView filterBtnText, @NonNull AppCompatTextView idCatagoryButton,
      @NonNull ImageView idFilterApplied, @NonNull RelativeLayout idFilters,
      @NonNull TextView idNoCourseFound, @NonNull RecyclerView idRecyclerView,
      @NonNull LinearLayout linearLayoutSearch, @NonNull ProgressBar loadingProgressBar,
      @NonNull ImageView searchBack, @NonNull ImageView searchCancel,
      @NonNull EditText searchEditText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.filterBtnText = filterBtnText;
    this.idCatagoryButton = idCatagoryButton;
    this.idFilterApplied = idFilterApplied;
    this.idFilters = idFilters;
    this.idNoCourseFound = idNoCourseFound;
    this.idRecyclerView = idRecyclerView;
    this.linearLayoutSearch = linearLayoutSearch;
    this.loadingProgressBar = loadingProgressBar;
    this.searchBack = searchBack;
    this.searchCancel = searchCancel;
    this.searchEditText = searchEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent with false, so the attach branch never touches the
    // missing parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatalogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflater call and done by hand below. A non-null parent still
    // shapes the root's layout parameters. If attachToParent is true, the parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_catalogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatalogueBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.filterBtnText;
      // findChildViewById searches the root's descendants, not the root itself, so a nested view
      // such as one inside idFilters is still found.
      TextView filterBtnText = ViewBindings.findChildViewById(rootView, id);
      if (filterBtnText == null) {
        break missingId;
      }

      id = R.id.idCatagoryButton;
      // The result is assigned to AppCompatTextView, so the view with this id must be that type at
      // runtime, or the assignment throws ClassCastException.
      AppCompatTextView idCatagoryButton = ViewBindings.findChildViewById(rootView, id);
      if (idCatagoryButton == null) {
        break missingId;
      }

      id = R.id.idFilterApplied;
      ImageView idFilterApplied = ViewBindings.findChildViewById(rootView, id);
      if (idFilterApplied == null) {
        break missingId;
      }

      id = R.id.idFilters;
      RelativeLayout idFilters = ViewBindings.findChildViewById(rootView, id);
      if (idFilters == null) {
        break missingId;
      }

      id = R.id.idNoCourseFound;
      TextView idNoCourseFound = ViewBindings.findChildViewById(rootView, id);
      if (idNoCourseFound == null) {
        break missingId;
      }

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

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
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

      // The cast assumes the layout root is a CoordinatorLayout, the type getRoot declares.
      return new ActivityCatalogueBinding((CoordinatorLayout) rootView, filterBtnText,
          idCatagoryButton, idFilterApplied, idFilters, idNoCourseFound, idRecyclerView,
          linearLayoutSearch, loadingProgressBar, searchBack, searchCancel, searchEditText, toolbar);
    }
    // If loading_progress_bar is missing, the lookups from search_back through toolbar never run,
    // and the message names loading_progress_bar alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
