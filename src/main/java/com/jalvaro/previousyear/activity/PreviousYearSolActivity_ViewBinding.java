/*
 * Fills the solutions activity's permission layout, app bar, pager, tabs and toolbar fields, and
 * routes taps on the permission OK button to onRequiredPermissionClick. The button has no field in
 * the activity. Its view is kept here so unbind can detach the listener after the fields are
 * nulled. Calling unbind twice throws.
 */
package com.jalvaro.previousyear.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;
import com.jalvaro.utility.CustomViewPager;

public class PreviousYearSolActivity_ViewBinding implements Unbinder {
  private PreviousYearSolActivity target;

  /**
   * This is the only reference to the permission button, and it exists so unbind can remove the
   * click listener it set.
   */
  private View buttonPermOkView;

  public PreviousYearSolActivity_ViewBinding(PreviousYearSolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviousYearSolActivity_ViewBinding(final PreviousYearSolActivity target, View source) {
    this.target = target;

    View view;
    // All five lookups are required, so the layout must contain each id with the stated type.
    target.layoutPreviousYearPermission = Utils.findRequiredViewAsType(source, R.id.layout_previous_year_permission, "field 'layoutPreviousYearPermission'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This is a plain lookup with no cast, because only the click is bound and no field receives
    // the view.
    view = Utils.findRequiredView(source, R.id.button_perm_ok, "method 'onRequiredPermissionClick'");
    buttonPermOkView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the first, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequiredPermissionClick();
      }
    });
  }

  @Override
  public void unbind() {
    PreviousYearSolActivity target = this.target;
    // The target is nulled just below, so reaching this line means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPreviousYearPermission = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;

    // Removing the listener drops the anonymous class's hold on the activity, which would
    // otherwise outlive the cleared binding.
    buttonPermOkView.setOnClickListener(null);
    buttonPermOkView = null;
  }
}
