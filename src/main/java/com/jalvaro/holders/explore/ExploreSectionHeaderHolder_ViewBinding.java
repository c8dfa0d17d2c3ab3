/*
 * Assigns the section title and the "more" button to the holder by ID, and both lookups are
 * required. unbind nulls them and throws on a repeated call because the target is already cleared.
 */
package com.jalvaro.holders.explore;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class ExploreSectionHeaderHolder_ViewBinding implements Unbinder {
  private ExploreSectionHeaderHolder target;

  public ExploreSectionHeaderHolder_ViewBinding(ExploreSectionHeaderHolder target, View source) {
    this.target = target;

    target.sectionHeading = Utils.findRequiredViewAsType(source, R.id.titleTag, "field 'sectionHeading'", TextView.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'moreButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ExploreSectionHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionHeading = null;
    target.moreButton = null;
  }
}
