/*
 * Fills TagsAdapter.TagsViewHolder's text and removeButton from the item view by id, and unbind()
 * clears them again. findRequiredViewAsType throws if either view is missing or has the wrong
 * class; its error message names the field.
 */
package com.jalvaro.adapter.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class TagsAdapter$TagsViewHolder_ViewBinding implements Unbinder {
  private TagsAdapter.TagsViewHolder target;

  public TagsAdapter$TagsViewHolder_ViewBinding(TagsAdapter.TagsViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.tags_text_view, "field 'text'", TextView.class);
    target.removeButton = Utils.findRequiredViewAsType(source, R.id.tags_remove_button, "field 'removeButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    TagsAdapter.TagsViewHolder target = this.target;
    // A second unbind() on the same instance throws here, because the first one set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.removeButton = null;
  }
}
