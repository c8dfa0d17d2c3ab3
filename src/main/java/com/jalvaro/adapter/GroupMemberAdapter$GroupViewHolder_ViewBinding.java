/*
 * Binds the five views of a GroupMemberAdapter member row and releases them on unbind. Each view
 * is looked up by id as a required view of the expected type. The constructor fills the name,
 * avatar, member-type label, secondary name and role icon fields in turn. Unbind clears the held
 * target first, so a repeated call throws, and then nulls each of those fields.
 */
package com.jalvaro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class GroupMemberAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private GroupMemberAdapter.GroupViewHolder target;

  @UiThread
  public GroupMemberAdapter$GroupViewHolder_ViewBinding(GroupMemberAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.contactName = Utils.findRequiredViewAsType(source, R.id.primaryName, "field 'contactName'", TextView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", ImageView.class);
    target.memberTypeLabel = Utils.findRequiredViewAsType(source, R.id.memberTypeLabelTextView, "field 'memberTypeLabel'", TextView.class);
    target.contactSecondaryName = Utils.findRequiredViewAsType(source, R.id.secondaryName, "field 'contactSecondaryName'", TextView.class);
    target.iconIdentifier = Utils.findRequiredViewAsType(source, R.id.iconIdentifier, "field 'iconIdentifier'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupMemberAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what lets the null check above catch a repeated
    // unbind.
    this.target = null;

    target.contactName = null;
    target.avatarImageView = null;
    target.memberTypeLabel = null;
    target.contactSecondaryName = null;
    target.iconIdentifier = null;
  }
}
