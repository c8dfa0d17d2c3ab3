/*
 * Connects the fragment's seven view fields to the inflated layout for ButterKnife. The
 * constructor looks up each view by id and assigns it, and unbind sets each field back to null.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and the quoted field
 * name appears in that error.
 */
package com.jalvaro.fragments.courses;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class CourseSingleEntryFragment_ViewBinding implements Unbinder {
  private CourseSingleEntryFragment target;

  public CourseSingleEntryFragment_ViewBinding(CourseSingleEntryFragment target, View source) {
    this.target = target;

    target.baseContainer = Utils.findRequiredViewAsType(source, R.id.container_generic_list, "field 'baseContainer'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.generic_list, "field 'recyclerView'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.progressBar_generic, "field 'loader'", ProgressBar.class);
    target.imageNoContent = Utils.findRequiredViewAsType(source, R.id.imageView_no_content, "field 'imageNoContent'", ImageView.class);
    target.textNoContent = Utils.findRequiredViewAsType(source, R.id.textView_no_content, "field 'textNoContent'", TextView.class);
    target.textSwipeUp = Utils.findRequiredViewAsType(source, R.id.textView_swipe_for_course, "field 'textSwipeUp'", TextView.class);
    target.imageSwipeUp = Utils.findRequiredViewAsType(source, R.id.imageView_swipe_for_course, "field 'imageSwipeUp'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied locally and then cleared, so a second unbind call finds null and throws
    // instead of clearing twice.
    CourseSingleEntryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseContainer = null;
    target.recyclerView = null;
    target.loader = null;
    target.imageNoContent = null;
    target.textNoContent = null;
    target.textSwipeUp = null;
    target.imageSwipeUp = null;
  }
}
