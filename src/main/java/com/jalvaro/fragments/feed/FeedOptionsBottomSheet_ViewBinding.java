/*
 * Binds the four option rows of the feed options sheet to its fields and routes each row's clicks
 * to the matching handler. The constructor looks up each row once, uses it both as the field value
 * and as the click source, and keeps it for cleanup. unbind clears the fields and listeners once
 * and throws on a repeat call.
 */
package com.jalvaro.fragments.feed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class FeedOptionsBottomSheet_ViewBinding implements Unbinder {
  private FeedOptionsBottomSheet target;

  /**
   * These four views keep the clickable rows reachable for unbind after the sheet's own fields are
   * nulled.
   */
  private View view7f0a01e4;

  private View view7f0a01e3;

  private View view7f0a01e5;

  private View view7f0a01e6;

  @UiThread
  public FeedOptionsBottomSheet_ViewBinding(final FeedOptionsBottomSheet target, View source) {
    this.target = target;

    View view;
    // The same lookup feeds both the field and the click handler, so the row shown and the row
    // clicked are one view.
    view = Utils.findRequiredView(source, R.id.feed_options_edit, "field 'optionEdit' and method 'onEditClick'");
    // The cast fails at bind time if the view with this id is not a LinearLayout.
    target.optionEdit = Utils.castView(view, R.id.feed_options_edit, "field 'optionEdit'", LinearLayout.class);
    view7f0a01e4 = view;
    // Debounced, so one quick double tap reaches onEditClick only once, which means dismiss runs
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_options_delete, "field 'optionDelete' and method 'onDeleteClick'");
    target.optionDelete = Utils.castView(view, R.id.feed_options_delete, "field 'optionDelete'", LinearLayout.class);
    view7f0a01e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_options_report, "field 'optionReport' and method 'onReportClick'");
    target.optionReport = Utils.castView(view, R.id.feed_options_report, "field 'optionReport'", LinearLayout.class);
    view7f0a01e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReportClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_options_share, "field 'optionShare' and method 'onShareClick'");
    target.optionShare = Utils.castView(view, R.id.feed_options_share, "field 'optionShare'", LinearLayout.class);
    view7f0a01e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedOptionsBottomSheet target = this.target;
    // target is cleared right after this check, so only the first unbind passes it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionEdit = null;
    target.optionDelete = null;
    target.optionReport = null;
    target.optionShare = null;

    // Each listener captures the sheet, so removing them stops the row views from keeping it
    // alive.
    view7f0a01e4.setOnClickListener(null);
    view7f0a01e4 = null;
    view7f0a01e3.setOnClickListener(null);
    view7f0a01e3 = null;
    view7f0a01e5.setOnClickListener(null);
    view7f0a01e5 = null;
    view7f0a01e6.setOnClickListener(null);
    view7f0a01e6 = null;
  }
}
