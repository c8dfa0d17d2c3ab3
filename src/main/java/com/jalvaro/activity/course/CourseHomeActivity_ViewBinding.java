/*
 * Connects CourseHomeActivity to its list, loading indicator, no-content image and text, and
 * swipe-refresh container by resource id, and later sets those fields back to null through unbind.
 */
package com.jalvaro.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class CourseHomeActivity_ViewBinding implements Unbinder {
  private CourseHomeActivity target;

  /**
   * Searches the window's decor view, so the content view must already be set before this runs.
   */
  public CourseHomeActivity_ViewBinding(CourseHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseHomeActivity_ViewBinding(CourseHomeActivity target, View source) {
    this.target = target;

    // Throws an IllegalStateException if a required id is missing or has the wrong type, and
    // binding stops there.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_quiz_topic, "field 'recyclerView'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.progressBar_quiz_topic, "field 'loader'", ProgressBar.class);
    target.imageNoContent = Utils.findRequiredViewAsType(source, R.id.imageView_no_content, "field 'imageNoContent'", ImageView.class);
    target.textNoContent = Utils.findRequiredViewAsType(source, R.id.textView_no_content, "field 'textNoContent'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseHomeActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loader = null;
    target.imageNoContent = null;
    target.textNoContent = null;
    target.swipeLayout = null;
  }
}
