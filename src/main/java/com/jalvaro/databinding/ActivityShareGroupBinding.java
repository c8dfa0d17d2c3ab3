/*
 * Binds the activity_share_group layout, a ScrollView root holding a toolbar, a group code text,
 * an invite button, an icon image and two further text views. inflate inflates the layout resource
 * without attaching it, optionally adds it to the parent, and hands it to bind. bind looks up all
 * six children by ID in declaration order and builds the binding only when every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityShareGroupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView groupCode;

  @NonNull
  public final Toolbar groupToolbar;

  @NonNull
  public final Button inviteButton;

  @NonNull
  public final ImageView qrCodeOpenIcon;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView9;

  private ActivityShareGroupBinding(@NonNull ScrollView rootView, @NonNull TextView groupCode,
      @NonNull Toolbar groupToolbar, @NonNull Button inviteButton,
      @NonNull ImageView qrCodeOpenIcon, @NonNull TextView textView11, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.groupCode = groupCode;
    this.groupToolbar = groupToolbar;
    this.inviteButton = inviteButton;
    this.qrCodeOpenIcon = qrCodeOpenIcon;
    this.textView11 = textView11;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout's own ScrollView root;
    // the addView below then attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labeled block with break skips the constructor call and falls through to the
    // error path, with id holding the ID of the view that was not found.
    missingId: {
      id = R.id.groupCode;
      TextView groupCode = ViewBindings.findChildViewById(rootView, id);
      if (groupCode == null) {
        break missingId;
      }

      id = R.id.groupToolbar;
      Toolbar groupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (groupToolbar == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      Button inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      // The ID's resource name is qrCode_Open_Icon, so the error message for a missing icon shows
      // that spelling, not the field name.
      id = R.id.qrCode_Open_Icon;
      ImageView qrCodeOpenIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeOpenIcon == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      return new ActivityShareGroupBinding((ScrollView) rootView, groupCode, groupToolbar,
          inviteButton, qrCodeOpenIcon, textView11, textView9);
    }
    // Resolves the numeric id to its resource name; e.g. a missing textView9 is reported with a
    // name ending in id/textView9.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
