/*
 * Binds ReferralGroupActivity's toolbar, code and tagline views and its join button by resource
 * id, and fails at bind time when a required view is missing. unbind then clears those fields and
 * the click listener.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class ReferralGroupActivity_ViewBinding implements Unbinder {
  private ReferralGroupActivity target;

  private View viewReferJoinGroupButton;

  public ReferralGroupActivity_ViewBinding(ReferralGroupActivity target) {
    // Searches from the window's decor view, so the content view must already be set when binding
    // happens.
    this(target, target.getWindow().getDecorView());
  }

  public ReferralGroupActivity_ViewBinding(final ReferralGroupActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.referGroupToolbar, "field 'mToolbar'", Toolbar.class);
    target.mCodeTextView = Utils.findRequiredViewAsType(source, R.id.referralCodeTextview, "field 'mCodeTextView'", TextView.class);
    target.mGroupNameTagTexView = Utils.findRequiredViewAsType(source, R.id.referralGroupTaglineTextview, "field 'mGroupNameTagTexView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.referJoinGroupButton, "method 'onJoinGroupButtonClick'");
    viewReferJoinGroupButton = view;
    // The debouncing listener drops rapid repeat clicks before they reach onJoinGroupButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinGroupButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReferralGroupActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCodeTextView = null;
    target.mGroupNameTagTexView = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    viewReferJoinGroupButton.setOnClickListener(null);
    viewReferJoinGroupButton = null;
  }
}
