/*
 * Binds the views of the chat_item_audio_send layout to typed fields, so callers can reach them
 * without repeated id lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up each required id beneath that root in a fixed order. It then either builds
 * an instance holding every view or throws naming the first id it could not find. The date area is
 * not held as a plain view: bind wraps it in a ChatItemDateViewBinding, which runs its own
 * lookups, so a failure inside it surfaces from that nested call.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jalvaro.R;

public final class ChatItemAudioSendBinding implements ViewBinding {
  /**
   * Root of the inflated row. getRoot returns it typed as ConstraintLayout, which is the type bind
   * casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancelDownload;

  /**
   * A nested binding rather than a view; the included date view itself is reached through
   * dateView.getRoot().
   */
  @NonNull
  public final ChatItemDateViewBinding dateView;

  @NonNull
  public final DonutProgress donutProgressWithPercentage;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final View dummyAudioSpace;

  @NonNull
  public final ProgressBar dummyProgressBar;

  @NonNull
  public final Guideline guidelineChatItemVertical;

  @NonNull
  public final TextView imageDateTextView;

  @NonNull
  public final LinearLayout layoutChat;

  @NonNull
  public final AppCompatSeekBar mediaSeekbar;

  @NonNull
  public final ImageButton pause;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final TextView playedTime;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned non-null.
   */
  private ChatItemAudioSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cancelDownload, @NonNull ChatItemDateViewBinding dateView,
      @NonNull DonutProgress donutProgressWithPercentage, @NonNull ImageButton downloadButton,
      @NonNull View dummyAudioSpace, @NonNull ProgressBar dummyProgressBar,
      @NonNull Guideline guidelineChatItemVertical, @NonNull TextView imageDateTextView,
      @NonNull LinearLayout layoutChat, @NonNull AppCompatSeekBar mediaSeekbar,
      @NonNull ImageButton pause, @NonNull ImageButton play, @NonNull TextView playedTime) {
    this.rootView = rootView;
    this.cancelDownload = cancelDownload;
    this.dateView = dateView;
    this.donutProgressWithPercentage = donutProgressWithPercentage;
    this.downloadButton = downloadButton;
    this.dummyAudioSpace = dummyAudioSpace;
    this.dummyProgressBar = dummyProgressBar;
    this.guidelineChatItemVertical = guidelineChatItemVertical;
    this.imageDateTextView = imageDateTextView;
    this.layoutChat = layoutChat;
    this.mediaSeekbar = mediaSeekbar;
    this.pause = pause;
    this.play = play;
    this.playedTime = playedTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAudioSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without a parent to build layout params from and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAudioSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the inflated row itself rather than parent, and
    // bind needs the row. A given parent only supplies layout params for the root here.
    View root = inflater.inflate(R.layout.chat_item_audio_send, parent, false);
    // Attaching is done here instead. With attachToParent true the caller must pass a non-null
    // parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAudioSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are absent. If both
      // pause and play were missing, the exception would name pause, since it is checked first.
      id = R.id.cancel_download;
      ImageButton cancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (cancelDownload == null) {
        break missingId;
      }

      id = R.id.dateView;
      View dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }
      // If the found date view lacks its own children, this nested bind throws its own exception
      // naming that inner id, instead of breaking out of this block.
      ChatItemDateViewBinding binding_dateView = ChatItemDateViewBinding.bind(dateView);

      id = R.id.donutProgressWithPercentage;
      DonutProgress donutProgressWithPercentage = ViewBindings.findChildViewById(rootView, id);
      if (donutProgressWithPercentage == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      ImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.dummyAudioSpace;
      View dummyAudioSpace = ViewBindings.findChildViewById(rootView, id);
      if (dummyAudioSpace == null) {
        break missingId;
      }

      id = R.id.dummyProgressBar;
      ProgressBar dummyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dummyProgressBar == null) {
        break missingId;
      }

      id = R.id.guideline_chat_item_vertical;
      Guideline guidelineChatItemVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineChatItemVertical == null) {
        break missingId;
      }

      id = R.id.imageDateTextView;
      TextView imageDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageDateTextView == null) {
        break missingId;
      }

      id = R.id.layout_chat;
      LinearLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.media_seekbar;
      AppCompatSeekBar mediaSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (mediaSeekbar == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageButton pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.played_time;
      TextView playedTime = ViewBindings.findChildViewById(rootView, id);
      if (playedTime == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only once every lookup has succeeded. A root of another
      // type throws ClassCastException here, not the missing-view exception.
      return new ChatItemAudioSendBinding((ConstraintLayout) rootView, cancelDownload,
          binding_dateView, donutProgressWithPercentage, downloadButton, dummyAudioSpace,
          dummyProgressBar, guidelineChatItemVertical, imageDateTextView, layoutChat, mediaSeekbar,
          pause, play, playedTime);
    }
    // Reached only through a break, so id still holds the id that failed. getResourceName turns it
    // into the readable package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
