/*
 * Looks up a CourseHomeFragment's recycler view and swipe-refresh layout in an inflated view and
 * assigns them to its fields, then nulls them again under ButterKnife's Unbinder contract.
 */
package com.jalvaro.fragments.courses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class CourseHomeFragment_ViewBinding implements Unbinder {
  private CourseHomeFragment target;

  public CourseHomeFragment_ViewBinding(CourseHomeFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name appears in
    // that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_quiz_topic, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseHomeFragment target = this.target;
    // Unbinding works once; a second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
