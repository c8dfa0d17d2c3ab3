/*
 * Assigns the inner grid RecyclerView and the "see more" button to the holder by ID, and both
 * lookups are required. seeMoreBtn is package-private, so this binding in the same package can set
 * it. unbind nulls both fields and throws if called twice.
 */
package com.jalvaro.holders.explore;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class SearchGroupHolder_ViewBinding implements Unbinder {
  private SearchGroupHolder target;

  public SearchGroupHolder_ViewBinding(SearchGroupHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewExploreInner, "field 'recyclerView'", RecyclerView.class);
    target.seeMoreBtn = Utils.findRequiredViewAsType(source, R.id.idSeeMoreTrends, "field 'seeMoreBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SearchGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.seeMoreBtn = null;
  }
}
