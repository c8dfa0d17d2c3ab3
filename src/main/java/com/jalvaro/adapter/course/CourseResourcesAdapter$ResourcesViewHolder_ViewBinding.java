/*
 * Binds the four views of a resource row into ResourcesViewHolder. The constructor looks each one
 * up by id and fails if any is missing or of the wrong type; unbind sets them back to null. A null
 * target marks the bindings as cleared, so unbind may run only once.
 */
package com.jalvaro.adapter.course;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class CourseResourcesAdapter$ResourcesViewHolder_ViewBinding implements Unbinder {
  private CourseResourcesAdapter.ResourcesViewHolder target;

  public CourseResourcesAdapter$ResourcesViewHolder_ViewBinding(
      CourseResourcesAdapter.ResourcesViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.course_resourse_text, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.course_resourse_icon, "field 'icon'", ImageButton.class);
    target.pdfIcon = Utils.findRequiredViewAsType(source, R.id.course_resourse_icon_pdf, "field 'pdfIcon'", ImageButton.class);
    target.psdIcon = Utils.findRequiredViewAsType(source, R.id.course_resourse_icon_psd, "field 'psdIcon'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CourseResourcesAdapter.ResourcesViewHolder target = this.target;
    // A second unbind ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
    target.pdfIcon = null;
    target.psdIcon = null;
  }
}
