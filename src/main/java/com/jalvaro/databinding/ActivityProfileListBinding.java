/*
 * Gives typed access to the nine child views of the activity_profile_list layout: name and type
 * labels, a create button, two more labels, a LinearLayout, an ImageView, a RecyclerView and a
 * toolbar. The inflate overloads inflate the layout and call bind on the result. bind resolves
 * each ID in turn, stops at the first missing one and throws a NullPointerException with that ID's
 * name. An instance is created only when all nine were found, and it holds view references only.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityProfileListBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentProfileName;

  @NonNull
  public final TextView currentProfileType;

  @NonNull
  public final Button idCreateProfile;

  @NonNull
  public final TextView idLabel1;

  @NonNull
  public final LinearLayout idNoMoreProfileLayout;

  @NonNull
  public final TextView idOthersLabel;

  @NonNull
  public final ImageView imgProfilePic;

  @NonNull
  public final RecyclerView listProfiles;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, and called only by bind once all nine lookups returned views, so every field is
   * non-null.
   */
  private ActivityProfileListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentProfileName, @NonNull TextView currentProfileType,
      @NonNull Button idCreateProfile, @NonNull TextView idLabel1,
      @NonNull LinearLayout idNoMoreProfileLayout, @NonNull TextView idOthersLabel,
      @NonNull ImageView imgProfilePic, @NonNull RecyclerView listProfiles,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.currentProfileName = currentProfileName;
    this.currentProfileType = currentProfileType;
    this.idCreateProfile = idCreateProfile;
    this.idLabel1 = idLabel1;
    this.idNoMoreProfileLayout = idNoMoreProfileLayout;
    this.idOthersLabel = idOthersLabel;
    this.imgProfilePic = imgProfilePic;
    this.listProfiles = listProfiles;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. With attachToRoot false, inflate returns the
    // layout's root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_profile_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it below.
    int id;
    missingId: {
      // Checked in this order, so the reported ID is the earliest missing one. With idLabel1 and
      // listProfiles both absent, only idLabel1 appears in the message.
      id = R.id.currentProfileName;
      TextView currentProfileName = ViewBindings.findChildViewById(rootView, id);
      if (currentProfileName == null) {
        break missingId;
      }

      id = R.id.currentProfileType;
      TextView currentProfileType = ViewBindings.findChildViewById(rootView, id);
      if (currentProfileType == null) {
        break missingId;
      }

      id = R.id.idCreateProfile;
      Button idCreateProfile = ViewBindings.findChildViewById(rootView, id);
      if (idCreateProfile == null) {
        break missingId;
      }

      id = R.id.idLabel1;
      TextView idLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (idLabel1 == null) {
        break missingId;
      }

      id = R.id.idNoMoreProfileLayout;
      LinearLayout idNoMoreProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (idNoMoreProfileLayout == null) {
        break missingId;
      }

      id = R.id.idOthersLabel;
      TextView idOthersLabel = ViewBindings.findChildViewById(rootView, id);
      if (idOthersLabel == null) {
        break missingId;
      }

      id = R.id.imgProfilePic;
      ImageView imgProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (imgProfilePic == null) {
        break missingId;
      }

      id = R.id.listProfiles;
      // The generic lookup casts to RecyclerView, so a different view under this ID throws
      // ClassCastException instead of taking the missing-view path.
      RecyclerView listProfiles = ViewBindings.findChildViewById(rootView, id);
      if (listProfiles == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ActivityProfileListBinding((LinearLayout) rootView, currentProfileName,
          currentProfileType, idCreateProfile, idLabel1, idNoMoreProfileLayout, idOthersLabel,
          imgProfilePic, listProfiles, toolbar);
    }
    // Only reached through a break. getResourceName turns the failing numeric ID into its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
