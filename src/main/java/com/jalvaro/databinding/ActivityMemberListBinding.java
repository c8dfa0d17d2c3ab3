/*
 * Binds the activity_member_list layout, a CoordinatorLayout root holding an app bar, a header
 * image, a list and two progress containers, to typed fields. The inflate overloads load the
 * layout and delegate to bind. bind looks up seven descendants by id and passes them with the cast
 * root to the private constructor. Construction is all or nothing: the first lookup that returns
 * null ends bind with a NullPointerException carrying that view's resource name. An instance
 * therefore always holds non-null references for its whole life.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalvaro.R;

public final class ActivityMemberListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView bgheader;

  @NonNull
  public final FrameLayout centerProgress;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView contactRecyclerView;

  @NonNull
  public final Toolbar memberListToolbar;

  @NonNull
  public final FrameLayout progress;

  private ActivityMemberListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView bgheader,
      @NonNull FrameLayout centerProgress, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RecyclerView contactRecyclerView, @NonNull Toolbar memberListToolbar,
      @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bgheader = bgheader;
    this.centerProgress = centerProgress;
    this.collapsingToolbar = collapsingToolbar;
    this.contactRecyclerView = contactRecyclerView;
    this.memberListToolbar = memberListToolbar;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent means no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added by hand only when attachToParent is true. The
    // returned binding therefore always wraps the layout root, and parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.activity_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberListBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the constructor call with id naming the missing view. Views
    // checked after it are not examined.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bgheader;
      ImageView bgheader = ViewBindings.findChildViewById(rootView, id);
      if (bgheader == null) {
        break missingId;
      }

      // centerProgress and progress are separate FrameLayouts with different ids, and both must be
      // present.
      id = R.id.centerProgress;
      FrameLayout centerProgress = ViewBindings.findChildViewById(rootView, id);
      if (centerProgress == null) {
        break missingId;
      }

      // The id is spelled collapsing_toolbar while the field is collapsingToolbar. A missing view
      // is reported by the resource name, e.g. ending in id/collapsing_toolbar.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.contactRecyclerView;
      RecyclerView contactRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactRecyclerView == null) {
        break missingId;
      }

      id = R.id.memberListToolbar;
      Toolbar memberListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (memberListToolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a CoordinatorLayout. It runs only after all
      // seven lookups have succeeded.
      return new ActivityMemberListBinding((CoordinatorLayout) rootView, appBarLayout, bgheader,
          centerProgress, collapsingToolbar, contactRecyclerView, memberListToolbar, progress);
    }
    // Reached only through a break, so id always holds the first id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
