/*
 * Binds the activity's list, empty-state frame and title views by id into its fields, and clears
 * them again on unbind.
 */
package com.jalvaro.activity.mycourse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class ComboCourseActivity_ViewBinding implements Unbinder {
  private ComboCourseActivity target;

  public ComboCourseActivity_ViewBinding(ComboCourseActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ComboCourseActivity_ViewBinding(ComboCourseActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.idRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.idEmpty, "field 'emptyLayout'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.idTitle, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ComboCourseActivity target = this.target;
    // A second unbind is rejected, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;
    target.title = null;
  }
}
