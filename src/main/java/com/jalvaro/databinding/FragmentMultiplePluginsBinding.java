/*
 * Binds the fragment_multiple_plugins layout, rooted in a NestedScrollView, to five typed
 * children: a guideline, a progress bar, a RecyclerView, a ViewPager and a LinearLayout. The
 * inflate overloads build the tree and defer to bind. bind checks those ids in declaration order
 * and returns a binding only when all of them are found, reporting the first absent one in a
 * NullPointerException.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvaro.R;

public final class FragmentMultiplePluginsBinding implements ViewBinding {
  /**
   * getRoot returns this with its NestedScrollView type; bind casts the given root to that type,
   * so a root of any other class fails there.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ProgressBar pbHeaderProgress;

  @NonNull
  public final RecyclerView pluginListRecylerview;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout viewPagerCountDots;

  private FragmentMultiplePluginsBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline guideline8, @NonNull ProgressBar pbHeaderProgress,
      @NonNull RecyclerView pluginListRecylerview, @NonNull ViewPager viewPager,
      @NonNull LinearLayout viewPagerCountDots) {
    this.rootView = rootView;
    this.guideline8 = guideline8;
    this.pbHeaderProgress = pbHeaderProgress;
    this.pluginListRecylerview = pluginListRecylerview;
    this.viewPager = viewPager;
    this.viewPagerCountDots = viewPagerCountDots;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiplePluginsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent or container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiplePluginsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent still shapes the root's layout
    // params, and the addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_multiple_plugins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiplePluginsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, with guideline8 and pbHeaderProgress present but plugin_list_recylerview
    // missing, id equals R.id.plugin_list_recylerview when the block is left, so that name appears
    // in the message and viewPager is never looked up.
    missingId: {
      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.pbHeaderProgress;
      ProgressBar pbHeaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbHeaderProgress == null) {
        break missingId;
      }

      id = R.id.plugin_list_recylerview;
      RecyclerView pluginListRecylerview = ViewBindings.findChildViewById(rootView, id);
      if (pluginListRecylerview == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerCountDots;
      LinearLayout viewPagerCountDots = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCountDots == null) {
        break missingId;
      }

      return new FragmentMultiplePluginsBinding((NestedScrollView) rootView, guideline8,
          pbHeaderProgress, pluginListRecylerview, viewPager, viewPagerCountDots);
    }
    // Looked up through the root view's own Resources, turning the stored int id into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
