/*
 * Binds the member-list screen's views to fields of the target activity by resource id, and clears
 * them again. Both constructors look the views up in a root view: the first uses the window's
 * decor view, the second takes the root from the caller. unbind nulls every bound field and can be
 * called only once per binder.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalvaro.R;

public class MemberListActivity_ViewBinding implements Unbinder {
  private MemberListActivity target;

  public MemberListActivity_ViewBinding(MemberListActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public MemberListActivity_ViewBinding(MemberListActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type. The quoted field name appears in
    // the error message.
    target.mToolbarImage = Utils.findRequiredViewAsType(source, R.id.bgheader, "field 'mToolbarImage'", ImageView.class);
    target.mMemberListToolbar = Utils.findRequiredViewAsType(source, R.id.memberListToolbar, "field 'mMemberListToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contactRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.bottomProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress, "field 'bottomProgressFrameLayout'", FrameLayout.class);
    target.middleProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.centerProgress, "field 'middleProgressFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MemberListActivity target = this.target;
    // A second unbind call fails here, because the target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binder keeps no reference to the activity.
    this.target = null;

    target.mToolbarImage = null;
    target.mMemberListToolbar = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mRecyclerView = null;
    target.bottomProgressFrameLayout = null;
    target.middleProgressFrameLayout = null;
  }
}
