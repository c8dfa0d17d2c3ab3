/*
 * Binds the video-watch layout. inflate produces a CoordinatorLayout tree, and bind picks out a
 * FrameLayout container and a toolbar by id. bind returns a binding only when both exist and
 * otherwise throws a NullPointerException carrying the missing id's resource name. getRoot hands
 * back the root for display.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityVideoWatchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout containerVideo;

  @NonNull
  public final Toolbar toolbar;

  private ActivityVideoWatchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout containerVideo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerVideo = containerVideo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null when attachToParent is false; if true it must be set, since the root is
   * added to it by addView after inflation.
   */
  @NonNull
  public static ActivityVideoWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoWatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // containerVideo is checked before toolbar, so if both are missing the message names
    // container_video.
    missingId: {
      id = R.id.container_video;
      FrameLayout containerVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; the cast runs only after both lookups succeed.
      return new ActivityVideoWatchBinding((CoordinatorLayout) rootView, containerVideo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
