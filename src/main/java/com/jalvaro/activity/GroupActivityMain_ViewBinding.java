/*
 * Looks up the four search-bar views of a GroupActivityMain by resource id and stores them in its
 * fields. unbind clears those fields again. One binding instance serves one target, and unbind may
 * run only once.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class GroupActivityMain_ViewBinding implements Unbinder {
  private GroupActivityMain target;

  @UiThread
  public GroupActivityMain_ViewBinding(GroupActivityMain target) {
    // The window's decor view is the root for every lookup, so the activity's content view must
    // already be set, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupActivityMain_ViewBinding(GroupActivityMain target, View source) {
    this.target = target;

    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutSearch, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchBack = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'mSearchBack'", ImageView.class);
    target.mSearchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'mSearchCancel'", ImageView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_Edit_Text, "field 'mSearchEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActivityMain target = this.target;
    // The first call nulls target, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchLayout = null;
    target.mSearchBack = null;
    target.mSearchCancel = null;
    target.mSearchEditText = null;
  }
}
