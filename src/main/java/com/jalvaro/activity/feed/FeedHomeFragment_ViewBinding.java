/*
 * Finds the fragment's pager and tab views by id when bound, and clears them on unbind.
 */
package com.jalvaro.activity.feed;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;

public class FeedHomeFragment_ViewBinding implements Unbinder {
  private FeedHomeFragment target;

  @UiThread
  public FeedHomeFragment_ViewBinding(FeedHomeFragment target, View source) {
    this.target = target;

    // Throws if either view is missing from the layout or has another type.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_feed_list, "field 'mPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_feed_list, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    FeedHomeFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.tabLayout = null;
  }
}
