/*
 * Binds the activity_referral_group layout, whose RelativeLayout root serves as the join-group
 * container and holds a toolbar, a LinearLayout used as a join button and three text views.
 * inflate builds the tree from the layout resource and passes it to bind. bind collects five
 * children by ID, and a missing one stops it with a NullPointerException naming that ID. joinGroup
 * is not searched for: it is the root view itself, so joinGroup and getRoot() return the same
 * object.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityReferralGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns the root here rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout joinGroup;

  @NonNull
  public final TextView referGroupInstructionLine1TextView;

  @NonNull
  public final Toolbar referGroupToolbar;

  @NonNull
  public final LinearLayout referJoinGroupButton;

  @NonNull
  public final TextView referralCodeTextview;

  @NonNull
  public final TextView referralGroupTaglineTextview;

  private ActivityReferralGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout joinGroup,
      @NonNull TextView referGroupInstructionLine1TextView,
      @NonNull Toolbar referGroupToolbar, @NonNull LinearLayout referJoinGroupButton,
      @NonNull TextView referralCodeTextview, @NonNull TextView referralGroupTaglineTextview) {
    this.rootView = rootView;
    this.joinGroup = joinGroup;
    this.referGroupInstructionLine1TextView = referGroupInstructionLine1TextView;
    this.referGroupToolbar = referGroupToolbar;
    this.referJoinGroupButton = referJoinGroupButton;
    this.referralCodeTextview = referralCodeTextview;
    this.referralGroupTaglineTextview = referralGroupTaglineTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is left to the explicit addView,
    // so the returned root is the inflated layout's own root.
    View root = inflater.inflate(R.layout.activity_referral_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // No lookup happens for joinGroup, so id is first assigned below; every path that breaks out
    // of this block has set id just before its lookup.
    missingId: {
      // Because the root itself is joinGroup, this cast throws ClassCastException before any
      // lookup if the root is not a RelativeLayout.
      RelativeLayout joinGroup = (RelativeLayout) rootView;

      id = R.id.referGroupInstructionLine1TextView;
      TextView referGroupInstructionLine1TextView = ViewBindings.findChildViewById(rootView, id);
      if (referGroupInstructionLine1TextView == null) {
        break missingId;
      }

      id = R.id.referGroupToolbar;
      Toolbar referGroupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (referGroupToolbar == null) {
        break missingId;
      }

      id = R.id.referJoinGroupButton;
      LinearLayout referJoinGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (referJoinGroupButton == null) {
        break missingId;
      }

      id = R.id.referralCodeTextview;
      TextView referralCodeTextview = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeTextview == null) {
        break missingId;
      }

      id = R.id.referralGroupTaglineTextview;
      TextView referralGroupTaglineTextview = ViewBindings.findChildViewById(rootView, id);
      if (referralGroupTaglineTextview == null) {
        break missingId;
      }

      // rootView is cast again here and passed twice, once as the private root and once as
      // joinGroup.
      return new ActivityReferralGroupBinding((RelativeLayout) rootView, joinGroup,
          referGroupInstructionLine1TextView, referGroupToolbar, referJoinGroupButton,
          referralCodeTextview, referralGroupTaglineTextview);
    }
    // Reached only through a break, when id names the missing child; e.g. a layout lacking
    // referralCodeTextview fails here after the three earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
