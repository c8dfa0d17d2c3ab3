/*
 * Binds FeedTagDetailActivity's views and click handlers. It looks up the follow button and the
 * two header TextViews by id, and attaches debouncing click listeners to the follow button and the
 * back view. unbind releases all of them.
 */
package com.jalvaro.activity.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class FeedTagDetailActivity_ViewBinding implements Unbinder {
  private FeedTagDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View view7f0a0206;

  private View view7f0a01dc;

  public FeedTagDetailActivity_ViewBinding(FeedTagDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FeedTagDetailActivity_ViewBinding(final FeedTagDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent. The string names the field and method, and it
    // appears in that failure message.
    view = Utils.findRequiredView(source, R.id.follow_feed_topic, "field 'buttonFollowTopic' and method 'onFollowButtonClick'");
    target.buttonFollowTopic = Utils.castView(view, R.id.follow_feed_topic, "field 'buttonFollowTopic'", TextView.class);
    view7f0a0206 = view;
    // The debouncing listener drops clicks that arrive too close together. Repeated taps therefore
    // do not send several follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowButtonClick();
      }
    });
    target.textTopicName = Utils.findRequiredViewAsType(source, R.id.feed_topic_name, "field 'textTopicName'", TextView.class);
    target.textTopicsCount = Utils.findRequiredViewAsType(source, R.id.text_number_of_comments, "field 'textTopicsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feed_detail_back, "method 'onBackIconClick'");
    view7f0a01dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIconClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedTagDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonFollowTopic = null;
    target.textTopicName = null;
    target.textTopicsCount = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity.
    view7f0a0206.setOnClickListener(null);
    view7f0a0206 = null;
    view7f0a01dc.setOnClickListener(null);
    view7f0a01dc = null;
  }
}
