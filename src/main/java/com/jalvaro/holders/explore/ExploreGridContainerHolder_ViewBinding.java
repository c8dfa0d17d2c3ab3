/*
 * Assigns the inner RecyclerView to the holder by ID when created and nulls it on unbind. The
 * target is cleared on the first unbind, so a second call throws.
 */
package com.jalvaro.holders.explore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class ExploreGridContainerHolder_ViewBinding implements Unbinder {
  private ExploreGridContainerHolder target;

  public ExploreGridContainerHolder_ViewBinding(ExploreGridContainerHolder target, View source) {
    this.target = target;

    // Throws if the ID is absent or the view is not a RecyclerView.
    target.recyclerViewInner = Utils.findRequiredViewAsType(source, R.id.recyclerViewExploreInner, "field 'recyclerViewInner'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExploreGridContainerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewInner = null;
  }
}
