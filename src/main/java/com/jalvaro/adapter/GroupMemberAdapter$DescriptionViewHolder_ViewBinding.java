/*
 * Binds the description text view of a GroupMemberAdapter description holder to
 * R.id.descriptionCardview as a required TextView. On unbind it clears both the held target and
 * that field, and calling unbind twice throws because the target is already null.
 */
package com.jalvaro.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class GroupMemberAdapter$DescriptionViewHolder_ViewBinding implements Unbinder {
  private GroupMemberAdapter.DescriptionViewHolder target;

  @UiThread
  public GroupMemberAdapter$DescriptionViewHolder_ViewBinding(
      GroupMemberAdapter.DescriptionViewHolder target, View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.descriptionCardview, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupMemberAdapter.DescriptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
  }
}
