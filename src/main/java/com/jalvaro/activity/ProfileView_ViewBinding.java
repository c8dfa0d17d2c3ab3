/*
 * Binds eight view fields of a ProfileView to layout views found by id, and later clears them,
 * following Butter Knife's Unbinder contract. Binding happens once, in a constructor; unbind nulls
 * every field it set and may run only once.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class ProfileView_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind; it being null is what marks the bindings as already
   * cleared.
   */
  private ProfileView target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this runs, or the required lookups below fail.
   */
  public ProfileView_ViewBinding(ProfileView target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileView_ViewBinding(ProfileView target, View source) {
    this.target = target;

    // Each lookup requires a view with that id of the given class; the quoted string names the
    // field in the error thrown when it is missing or of another type.
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.imgProfilePic, "field 'mProfileImageView'", ImageView.class);
    target.btnEditImage = Utils.findRequiredViewAsType(source, R.id.imgEditImage, "field 'btnEditImage'", ImageButton.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.idEdit, "field 'edit'", TextView.class);
    target.deleteProfileButton = Utils.findRequiredViewAsType(source, R.id.deleteProfileButton, "field 'deleteProfileButton'", Button.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.idProfileName, "field 'profileName'", EditText.class);
    target.childName = Utils.findRequiredViewAsType(source, R.id.idChildName, "field 'childName'", EditText.class);
    target.childNameLabel = Utils.findRequiredViewAsType(source, R.id.idChildNameLabel, "field 'childNameLabel'", TextView.class);
    target.switchProfile = Utils.findRequiredViewAsType(source, R.id.idSwitchProfile, "field 'switchProfile'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProfileView target = this.target;
    // A second unbind throws instead of quietly repeating; target is cleared before the fields, so
    // any later call trips this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileImageView = null;
    target.btnEditImage = null;
    target.edit = null;
    target.deleteProfileButton = null;
    target.profileName = null;
    target.childName = null;
    target.childNameLabel = null;
    target.switchProfile = null;
  }
}
