/*
 * Gives typed final references to ten named children of the actvity_profile_view_internal layout,
 * under a RelativeLayout root. inflate builds the tree without attaching it, optionally adds it to
 * a parent, and passes the root to bind. bind looks the children up one by one and returns a full
 * binding only if all are found. Otherwise it throws a NullPointerException with the resource name
 * of the first missing id, and it does not check the children after that one.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActvityProfileViewInternalBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, so callers can add it to a container or set it as
   * content without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button deleteProfileButton;

  /**
   * Declared EditText, so bind needs an editable text view, or a subclass of one, at idChildName;
   * a plain TextView there makes the assignment throw ClassCastException.
   */
  @NonNull
  public final EditText idChildName;

  @NonNull
  public final TextView idChildNameLabel;

  /**
   * Declared as TextView, so any TextView subclass at idEdit, including a Button, passes the
   * lookup.
   */
  @NonNull
  public final TextView idEdit;

  @NonNull
  public final EditText idProfileName;

  @NonNull
  public final FrameLayout idSwitchProfile;

  @NonNull
  public final ImageButton imgEditImage;

  @NonNull
  public final ImageView imgProfilePic;

  @NonNull
  public final LinearLayout ly;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so each field is set exactly once, from views that bind has already checked for null.
   */
  private ActvityProfileViewInternalBinding(@NonNull RelativeLayout rootView,
      @NonNull Button deleteProfileButton, @NonNull EditText idChildName,
      @NonNull TextView idChildNameLabel, @NonNull TextView idEdit, @NonNull EditText idProfileName,
      @NonNull FrameLayout idSwitchProfile, @NonNull ImageButton imgEditImage,
      @NonNull ImageView imgProfilePic, @NonNull LinearLayout ly, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.deleteProfileButton = deleteProfileButton;
    this.idChildName = idChildName;
    this.idChildNameLabel = idChildNameLabel;
    this.idEdit = idEdit;
    this.idProfileName = idProfileName;
    this.idSwitchProfile = idSwitchProfile;
    this.imgEditImage = imgEditImage;
    this.imgProfilePic = imgProfilePic;
    this.ly = ly;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvityProfileViewInternalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root carries no container-derived layout params until it is attached
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvityProfileViewInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_* attributes can be turned into matching
    // layout params; attachToRoot false keeps the returned view as the layout root for bind.
    View root = inflater.inflate(R.layout.actvity_profile_view_internal, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvityProfileViewInternalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order of the fields. Each one records its id first, so a break leaves id
    // pointing at the view that was missing.
    missingId: {
      id = R.id.deleteProfileButton;
      Button deleteProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteProfileButton == null) {
        break missingId;
      }

      id = R.id.idChildName;
      EditText idChildName = ViewBindings.findChildViewById(rootView, id);
      if (idChildName == null) {
        break missingId;
      }

      id = R.id.idChildNameLabel;
      TextView idChildNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (idChildNameLabel == null) {
        break missingId;
      }

      id = R.id.idEdit;
      TextView idEdit = ViewBindings.findChildViewById(rootView, id);
      if (idEdit == null) {
        break missingId;
      }

      id = R.id.idProfileName;
      EditText idProfileName = ViewBindings.findChildViewById(rootView, id);
      if (idProfileName == null) {
        break missingId;
      }

      id = R.id.idSwitchProfile;
      FrameLayout idSwitchProfile = ViewBindings.findChildViewById(rootView, id);
      if (idSwitchProfile == null) {
        break missingId;
      }

      id = R.id.imgEditImage;
      ImageButton imgEditImage = ViewBindings.findChildViewById(rootView, id);
      if (imgEditImage == null) {
        break missingId;
      }

      id = R.id.imgProfilePic;
      ImageView imgProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (imgProfilePic == null) {
        break missingId;
      }

      id = R.id.ly;
      LinearLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast needs the layout root to be a
      // RelativeLayout, or it throws ClassCastException.
      return new ActvityProfileViewInternalBinding((RelativeLayout) rootView, deleteProfileButton,
          idChildName, idChildNameLabel, idEdit, idProfileName, idSwitchProfile, imgEditImage,
          imgProfilePic, ly, toolbar);
    }
    // Converts the numeric id to a readable name, so a layout missing deleteProfileButton produces
    // a message ending in id/deleteProfileButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
