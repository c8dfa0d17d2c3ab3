/*
 * Binds the fragment_feed_list layout, whose root is a SwipeRefreshLayout, to typed final fields.
 * inflate creates the tree and hands its root to bind. bind finds the list and the progress bar by
 * ID and throws on the first one absent.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentFeedListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView feedList;

  /**
   * Refers to the same object as rootView. bind assigns it from the root with no lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final SwipeRefreshLayout feedSwipeRefreshLayout;

  @NonNull
  public final ProgressBar progressFeedList;

  private FragmentFeedListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView feedList, @NonNull SwipeRefreshLayout feedSwipeRefreshLayout,
      @NonNull ProgressBar progressFeedList) {
    this.rootView = rootView;
    this.feedList = feedList;
    this.feedSwipeRefreshLayout = feedSwipeRefreshLayout;
    this.progressFeedList = progressFeedList;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root, not the parent, comes back and reaches bind. A given
    // parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_feed_list, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedListBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first required view not found.
    int id;
    missingId: {
      id = R.id.feed_list;
      RecyclerView feedList = ViewBindings.findChildViewById(rootView, id);
      if (feedList == null) {
        break missingId;
      }

      // Cast directly from the root. If the view passed to bind is not a SwipeRefreshLayout this
      // throws ClassCastException, before the progress bar is searched for.
      SwipeRefreshLayout feedSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.progress_feed_list;
      ProgressBar progressFeedList = ViewBindings.findChildViewById(rootView, id);
      if (progressFeedList == null) {
        break missingId;
      }

      return new FragmentFeedListBinding((SwipeRefreshLayout) rootView, feedList,
          feedSwipeRefreshLayout, progressFeedList);
    }
    // If progress_feed_list is absent, id was last set to R.id.progress_feed_list, so that entry
    // is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
