/*
 * Looks up the activity's app bar, pager, tabs and two title text views from a view tree and
 * assigns them to the activity's fields. unbind later nulls those fields, and it may run only once
 * per binding.
 */
package com.jalvaro.activity.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;
import com.jalvaro.utility.CustomViewPager;

public class GroupChatActivityNew_ViewBinding implements Unbinder {
  private GroupChatActivityNew target;

  public GroupChatActivityNew_ViewBinding(GroupChatActivityNew target) {
    // Uses the window's decor view as the search root, so the whole window layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GroupChatActivityNew_ViewBinding(GroupChatActivityNew target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view isn't of the given class, and the quoted
    // text names the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_title_group, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_title_no_of_members, "field 'subtitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupChatActivityNew target = this.target;
    // The first unbind nulls target, so any later call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
  }
}
