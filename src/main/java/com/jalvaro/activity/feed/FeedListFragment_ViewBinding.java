/*
 * Binds the feed list fragment's progress bar, list, swipe-refresh layout and seven empty-state or
 * error views by id, and makes clicks on idTryAgainBtnNI call tryAgainForInternet. unbind clears
 * every view field and detaches the click listener, and it may run only once per binding.
 */
package com.jalvaro.activity.feed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class FeedListFragment_ViewBinding implements Unbinder {
  private FeedListFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View view7f0a02dd;

  @UiThread
  public FeedListFragment_ViewBinding(final FeedListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the inflated view or the view has another type,
    // so the layout must contain all of these.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_feed_list, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feed_list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.feed_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noBookmarksFound = Utils.findRequiredViewAsType(source, R.id.idNoBookmarksFound, "field 'noBookmarksFound'", FrameLayout.class);
    // noAnswerPosted is a LinearLayout while the other empty-state views are FrameLayouts, and the
    // layout's types must match.
    target.noAnswerPosted = Utils.findRequiredViewAsType(source, R.id.idNoAnswerPosted, "field 'noAnswerPosted'", LinearLayout.class);
    target.noUnansweredQuestion = Utils.findRequiredViewAsType(source, R.id.idNoUnansweredQuestion, "field 'noUnansweredQuestion'", FrameLayout.class);
    target.noFeedsLayout = Utils.findRequiredViewAsType(source, R.id.idNoFeedsLayout, "field 'noFeedsLayout'", FrameLayout.class);
    target.noQuestionFollowed = Utils.findRequiredViewAsType(source, R.id.idNoQuestionFollowed, "field 'noQuestionFollowed'", FrameLayout.class);
    target.noInternetLayout = Utils.findRequiredViewAsType(source, R.id.idNoInternetLayout, "field 'noInternetLayout'", FrameLayout.class);
    target.somethingWrong = Utils.findRequiredViewAsType(source, R.id.idSomethingWrong, "field 'somethingWrong'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.idTryAgainBtnNI, "method 'tryAgainForInternet'");
    view7f0a02dd = view;
    // The debouncing listener drops clicks that follow the first too closely, so a rapid double
    // tap triggers one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tryAgainForInternet();
      }
    });
  }

  @Override
  public void unbind() {
    FeedListFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.noBookmarksFound = null;
    target.noAnswerPosted = null;
    target.noUnansweredQuestion = null;
    target.noFeedsLayout = null;
    target.noQuestionFollowed = null;
    target.noInternetLayout = null;
    target.somethingWrong = null;

    // Removing the listener drops the view's reference to the fragment, which the anonymous
    // listener holds.
    view7f0a02dd.setOnClickListener(null);
    view7f0a02dd = null;
  }
}
