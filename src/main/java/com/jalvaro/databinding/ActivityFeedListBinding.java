/*
 * Binds the feed list layout, a FrameLayout root holding a ViewPager and a TabLayout. Either
 * inflate overload passes the new tree to bind. bind finds both children, pager first, and returns
 * a binding only if both exist; otherwise it throws a NullPointerException naming the missing id.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;

public final class ActivityFeedListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager pagerFeedList;

  @NonNull
  public final TabLayout tabFeedList;

  private ActivityFeedListBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager pagerFeedList, @NonNull TabLayout tabFeedList) {
    this.rootView = rootView;
    this.pagerFeedList = pagerFeedList;
    this.tabFeedList = tabFeedList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, so the root is added to parent only after inflation.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedListBinding bind(@NonNull View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      // If the pager is missing, the break happens with id still equal to R.id.pager_feed_list,
      // and the tab layout is never looked up.
      id = R.id.pager_feed_list;
      ViewPager pagerFeedList = ViewBindings.findChildViewById(rootView, id);
      if (pagerFeedList == null) {
        break missingId;
      }

      id = R.id.tab_feed_list;
      TabLayout tabFeedList = ViewBindings.findChildViewById(rootView, id);
      if (tabFeedList == null) {
        break missingId;
      }

      // Both views are non-null at this point. The cast throws ClassCastException if the layout
      // root is not a FrameLayout.
      return new ActivityFeedListBinding((FrameLayout) rootView, pagerFeedList, tabFeedList);
    }
    // Resolves whichever id was last assigned, pager or tab, into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
