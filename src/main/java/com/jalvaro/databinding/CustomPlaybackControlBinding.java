/*
 * Gives typed references to the playback-control views of the custom_playback_control layout, so
 * callers do not need findViewById. Both inflate overloads build the view tree and pass it to
 * bind. bind finds all twelve required children by resource ID and hands them, with the
 * ConstraintLayout root, to the private constructor. Every field is final and set once, so a
 * binding always points at the tree it was bound to. A missing child stops bind with an exception,
 * so no field is ever left null.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.jalvaro.R;

public final class CustomPlaybackControlBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to ConstraintLayout, so the layout's
   * top element must be a ConstraintLayout or a subclass of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  /**
   * The time bar from the player UI library. Its declared type must match the layout element, or
   * bind fails with a ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRepeatToggle;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final Guideline guidelineExoPlayer;

  @NonNull
  public final TextView slashDivider;

  @NonNull
  public final AppCompatImageButton videoFullscreen;

  @NonNull
  public final AppCompatImageButton videoSpeed;

  /**
   * Private, so instances come only from bind. bind guarantees that every argument is a non-null
   * view found under the same root.
   */
  private CustomPlaybackControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd, @NonNull ImageButton exoPause,
      @NonNull ImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRepeatToggle,
      @NonNull ImageButton exoRew, @NonNull Guideline guidelineExoPlayer,
      @NonNull TextView slashDivider, @NonNull AppCompatImageButton videoFullscreen,
      @NonNull AppCompatImageButton videoSpeed) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRepeatToggle = exoRepeatToggle;
    this.exoRew = exoRew;
    this.guidelineExoPlayer = guidelineExoPlayer;
    this.slashDivider = slashDivider;
    this.videoFullscreen = videoFullscreen;
    this.videoSpeed = videoSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no LayoutParams built from a parent until the
   * caller adds it somewhere.
   */
  @NonNull
  public static CustomPlaybackControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the call returns the layout's own root rather
   * than parent, which is what bind expects. Attaching is then done by hand with addView. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static CustomPlaybackControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_playback_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPlaybackControlBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // Each failed lookup jumps out of this labeled block while id still holds the ID that failed.
    // Reaching the return inside means all twelve children were found.
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_repeat_toggle;
      ImageButton exoRepeatToggle = ViewBindings.findChildViewById(rootView, id);
      if (exoRepeatToggle == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.guideline_exo_player;
      Guideline guidelineExoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (guidelineExoPlayer == null) {
        break missingId;
      }

      id = R.id.slash_divider;
      TextView slashDivider = ViewBindings.findChildViewById(rootView, id);
      if (slashDivider == null) {
        break missingId;
      }

      id = R.id.video_fullscreen;
      AppCompatImageButton videoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (videoFullscreen == null) {
        break missingId;
      }

      id = R.id.video_speed;
      AppCompatImageButton videoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (videoSpeed == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is given one of the child views instead of the layout root.
      return new CustomPlaybackControlBinding((ConstraintLayout) rootView, exoDuration, exoFfwd,
          exoPause, exoPlay, exoPosition, exoProgress, exoRepeatToggle, exoRew, guidelineExoPlayer,
          slashDivider, videoFullscreen, videoSpeed);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message; if exo_rew were absent, the message would end in id/exo_rew. Views
    // found before the failure are simply dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
