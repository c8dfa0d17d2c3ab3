/*
 * Binds FeedGenericViewHolder's own views after the base binding. The required follow view is
 * stored in the holder and given a debounced listener that calls onFollowClick. The answers view
 * is looked up as optional, so it can be null. unbind clears these, removes the listener, then
 * unbinds the base.
 */
package com.jalvaro.holders.feed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class FeedGenericViewHolder_ViewBinding extends BaseFeedViewHolder_ViewBinding {
  private FeedGenericViewHolder target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View view2131362309;

  @UiThread
  public FeedGenericViewHolder_ViewBinding(final FeedGenericViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.follow_feed_question, "field 'followFeed' and method 'onFollowClick'");
    target.followFeed = Utils.castView(view, R.id.follow_feed_question, "field 'followFeed'", TextView.class);
    view2131362309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
    // Stays null when the layout has no such view, which matches the holder's @Nullable field.
    target.textViewAnswers = Utils.findOptionalViewAsType(source, R.id.all_answers_from_question, "field 'textViewAnswers'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedGenericViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followFeed = null;
    target.textViewAnswers = null;

    view2131362309.setOnClickListener(null);
    view2131362309 = null;

    super.unbind();
  }
}
