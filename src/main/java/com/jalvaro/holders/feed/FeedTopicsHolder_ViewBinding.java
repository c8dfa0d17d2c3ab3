/*
 * Finds the required tags RecyclerView and stores it in the holder. unbind nulls the target before
 * clearing the field, so a second call throws IllegalStateException.
 */
package com.jalvaro.holders.feed;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class FeedTopicsHolder_ViewBinding implements Unbinder {
  private FeedTopicsHolder target;

  @UiThread
  public FeedTopicsHolder_ViewBinding(FeedTopicsHolder target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or the view is not a RecyclerView.
    target.recyclerViewTags = Utils.findRequiredViewAsType(source, R.id.tags_recycler_view, "field 'recyclerViewTags'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedTopicsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewTags = null;
  }
}
