package com.jalvaro.fragments.courses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class CourseResourcesLinkPdfFragment_ViewBinding implements Unbinder {
  private CourseResourcesLinkPdfFragment target;

  public CourseResourcesLinkPdfFragment_ViewBinding(CourseResourcesLinkPdfFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.generic_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseResourcesLinkPdfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
