/*
 * Holds direct references to the views of the fragment_explore layout, so callers reach them
 * through fields instead of repeated ID lookups. Either inflate overload creates the tree and
 * passes its root to bind. bind searches that tree once for thirteen IDs in a fixed order and
 * fails on the first one absent. The view under idSearchLayout is kept as a nested
 * RecommendedGroupsAcitvityBinding rather than a raw view. All fields are final and set once in
 * the private constructor, so a binding always reflects the tree it was built from, and a
 * different tree needs a new bind.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentExploreBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. It is the same view that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView idComboRecyclerView;

  @NonNull
  public final RecyclerView idFeaturedRecyclerView;

  @NonNull
  public final RecyclerView idFreeGRecyclerView;

  @NonNull
  public final RecyclerView idFreeRecyclerView;

  @NonNull
  public final TextView idLabel1;

  @NonNull
  public final TextView idLabel2;

  @NonNull
  public final TextView idLabel3;

  @NonNull
  public final TextView idLabel4;

  @NonNull
  public final NestedScrollView idNormalLayout;

  /**
   * Holds the binding of the included layout, not the View found under this ID. That View is what
   * was passed to RecommendedGroupsAcitvityBinding.bind.
   */
  @NonNull
  public final RecommendedGroupsAcitvityBinding idSearchLayout;

  @NonNull
  public final Button idSeeAllFreeGroups;

  @NonNull
  public final Button idViewCatalogue;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field holds a
   * real view from the tree.
   */
  private FragmentExploreBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView idComboRecyclerView, @NonNull RecyclerView idFeaturedRecyclerView,
      @NonNull RecyclerView idFreeGRecyclerView, @NonNull RecyclerView idFreeRecyclerView,
      @NonNull TextView idLabel1, @NonNull TextView idLabel2, @NonNull TextView idLabel3,
      @NonNull TextView idLabel4, @NonNull NestedScrollView idNormalLayout,
      @NonNull RecommendedGroupsAcitvityBinding idSearchLayout, @NonNull Button idSeeAllFreeGroups,
      @NonNull Button idViewCatalogue, @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.idComboRecyclerView = idComboRecyclerView;
    this.idFeaturedRecyclerView = idFeaturedRecyclerView;
    this.idFreeGRecyclerView = idFreeGRecyclerView;
    this.idFreeRecyclerView = idFreeRecyclerView;
    this.idLabel1 = idLabel1;
    this.idLabel2 = idLabel2;
    this.idLabel3 = idLabel3;
    this.idLabel4 = idLabel4;
    this.idNormalLayout = idNormalLayout;
    this.idSearchLayout = idSearchLayout;
    this.idSeeAllFreeGroups = idSeeAllFreeGroups;
    this.idViewCatalogue = idViewCatalogue;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container. Use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The parent still shapes the root's layout
    // parameters, and attaching is done by hand below so that bind receives the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these IDs, including one inflated elsewhere. The views are
   * looked up, not created, so the binding shares them with that tree.
   */
  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first required view not found.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup so that, at a break, id still names the missing
      // view. For example, with idComboRecyclerView present but idFeaturedRecyclerView absent, the
      // second break leaves id equal to R.id.idFeaturedRecyclerView.
      id = R.id.idComboRecyclerView;
      RecyclerView idComboRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idComboRecyclerView == null) {
        break missingId;
      }

      id = R.id.idFeaturedRecyclerView;
      RecyclerView idFeaturedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idFeaturedRecyclerView == null) {
        break missingId;
      }

      id = R.id.idFreeGRecyclerView;
      RecyclerView idFreeGRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idFreeGRecyclerView == null) {
        break missingId;
      }

      id = R.id.idFreeRecyclerView;
      RecyclerView idFreeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idFreeRecyclerView == null) {
        break missingId;
      }

      id = R.id.idLabel1;
      TextView idLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (idLabel1 == null) {
        break missingId;
      }

      id = R.id.idLabel2;
      TextView idLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (idLabel2 == null) {
        break missingId;
      }

      id = R.id.idLabel3;
      TextView idLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (idLabel3 == null) {
        break missingId;
      }

      id = R.id.idLabel4;
      TextView idLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (idLabel4 == null) {
        break missingId;
      }

      id = R.id.idNormalLayout;
      NestedScrollView idNormalLayout = ViewBindings.findChildViewById(rootView, id);
      if (idNormalLayout == null) {
        break missingId;
      }

      id = R.id.idSearchLayout;
      // Looked up as a plain View because only its presence is checked here. Typed access comes
      // from the nested binding built next.
      View idSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (idSearchLayout == null) {
        break missingId;
      }
      // The nested bind sits in the middle of the sequence, so it runs only when the nine lookups
      // before it succeeded.
      RecommendedGroupsAcitvityBinding binding_idSearchLayout = RecommendedGroupsAcitvityBinding.bind(idSearchLayout);

      id = R.id.idSeeAllFreeGroups;
      Button idSeeAllFreeGroups = ViewBindings.findChildViewById(rootView, id);
      if (idSeeAllFreeGroups == null) {
        break missingId;
      }

      id = R.id.idViewCatalogue;
      Button idViewCatalogue = ViewBindings.findChildViewById(rootView, id);
      if (idViewCatalogue == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root is cast only at this point,
      // after its children were found, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new FragmentExploreBinding((LinearLayout) rootView, idComboRecyclerView,
          idFeaturedRecyclerView, idFreeGRecyclerView, idFreeRecyclerView, idLabel1, idLabel2,
          idLabel3, idLabel4, idNormalLayout, binding_idSearchLayout, idSeeAllFreeGroups,
          idViewCatalogue, loadingProgressBar);
    }
    // getResourceName turns the integer ID into a package:type/entry string. For example, when
    // idLabel3 is the first view absent, the string ends in :id/idLabel3, so the message names the
    // layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, so no caller ever holds a binding with a
    // missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
