/*
 * Connects a ProfileListViewHolder to its layout: the constructor looks up four views by id and
 * stores them in the holder's fields, and unbind sets those fields back to null. ButterKnife's
 * required lookup throws when a view with the id is missing or has the wrong type, so a layout
 * change shows up when the holder is created.
 */
package com.jalvaro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class ProfileListAdapter$ProfileListViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  private ProfileListAdapter.ProfileListViewHolder target;

  public ProfileListAdapter$ProfileListViewHolder_ViewBinding(
      ProfileListAdapter.ProfileListViewHolder target, View source) {
    this.target = target;

    target.primaryName = Utils.findRequiredViewAsType(source, R.id.primaryName, "field 'primaryName'", TextView.class);
    target.profileTypeLabel = Utils.findRequiredViewAsType(source, R.id.profileTypeLabel, "field 'profileTypeLabel'", TextView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.idProfileContainer, "field 'container'", CardView.class);
  }

  @Override
  public void unbind() {
    ProfileListAdapter.ProfileListViewHolder target = this.target;
    // Reading the target and nulling it before clearing the fields makes a second unbind call
    // throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primaryName = null;
    target.profileTypeLabel = null;
    target.avatarImageView = null;
    target.container = null;
  }
}
