/*
 * Inflates the app_bar_group_activity_main layout, or wraps one already inflated, and holds direct
 * references to the search row, the searchBack and searchCancel images, the search text field and
 * the toolbar. Both inflate overloads end in bind. bind looks up each child by ID in a fixed
 * order, stops at the first one that is absent, and only then builds the object, so a returned
 * instance has every field set. getRoot returns the CoordinatorLayout for display or attachment.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class AppBarGroupActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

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
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private AppBarGroupActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout linearLayoutSearch, @NonNull ImageView searchBack,
      @NonNull ImageView searchCancel, @NonNull EditText searchEditText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.linearLayoutSearch = linearLayoutSearch;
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
  public static AppBarGroupActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout params from the XML are not
    // generated against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarGroupActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand below, so bind receives the
    // layout's own root; inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.app_bar_group_activity_main, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarGroupActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit: each failed lookup breaks out with id still holding the
    // ID that was not found, and the code after the block reports it.
    missingId: {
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

      // The cast requires the bound view to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new AppBarGroupActivityMainBinding((CoordinatorLayout) rootView, linearLayoutSearch,
          searchBack, searchCancel, searchEditText, toolbar);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the exact
    // view, such as search_back if that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
