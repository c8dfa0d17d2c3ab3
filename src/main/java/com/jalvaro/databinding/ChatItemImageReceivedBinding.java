/*
 * Binds the views of the chat_item_image_received layout to typed fields. The inflate overloads
 * build the row and hand its root to bind. bind checks each required id beneath that root in a
 * fixed order, wraps the date area in ChatItemDateViewBinding, and throws naming the first id it
 * cannot find. Like the received-document row it requires roleStrip. Its content is a single image
 * view with no text view of its own beyond those in the date area.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jalvaro.R;

public final class ChatItemImageReceivedBinding implements ViewBinding {
  /**
   * getRoot returns this typed as ConstraintLayout, matching the cast applied in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancelDownload;

  /**
   * Nested binding for the included date area; use dateView.getRoot() to reach the view itself.
   */
  @NonNull
  public final ChatItemDateViewBinding dateView;

  @NonNull
  public final DonutProgress donutProgressWithPercentage;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final ProgressBar dummyProgressBar;

  @NonNull
  public final Guideline guidelineChatItemVertical;

  @NonNull
  public final ImageView imageChatImageView;

  @NonNull
  public final LinearLayout layoutChat;

  /**
   * A plain View field, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View roleStrip;

  /**
   * Reached only from bind, after all lookups have returned non-null views.
   */
  private ChatItemImageReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cancelDownload, @NonNull ChatItemDateViewBinding dateView,
      @NonNull DonutProgress donutProgressWithPercentage, @NonNull ImageButton downloadButton,
      @NonNull ProgressBar dummyProgressBar, @NonNull Guideline guidelineChatItemVertical,
      @NonNull ImageView imageChatImageView, @NonNull LinearLayout layoutChat,
      @NonNull View roleStrip) {
    this.rootView = rootView;
    this.cancelDownload = cancelDownload;
    this.dateView = dateView;
    this.donutProgressWithPercentage = donutProgressWithPercentage;
    this.downloadButton = downloadButton;
    this.dummyProgressBar = dummyProgressBar;
    this.guidelineChatItemVertical = guidelineChatItemVertical;
    this.imageChatImageView = imageChatImageView;
    this.layoutChat = layoutChat;
    this.roleStrip = roleStrip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemImageReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemImageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated row, which bind needs; parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.chat_item_image_received, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemImageReceivedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. If imageChatImageView and
      // layout_chat were both absent, imageChatImageView would be named.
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
      // Throws from inside the nested bind, with the inner id, when the date layout lacks its own
      // views.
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

      id = R.id.imageChatImageView;
      ImageView imageChatImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageChatImageView == null) {
        break missingId;
      }

      id = R.id.layout_chat;
      LinearLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.roleStrip;
      View roleStrip = ViewBindings.findChildViewById(rootView, id);
      if (roleStrip == null) {
        break missingId;
      }

      // The cast of the root happens only after every view is found. A root of another type throws
      // ClassCastException here.
      return new ChatItemImageReceivedBinding((ConstraintLayout) rootView, cancelDownload,
          binding_dateView, donutProgressWithPercentage, downloadButton, dummyProgressBar,
          guidelineChatItemVertical, imageChatImageView, layoutChat, roleStrip);
    }
    // id holds the id that failed when control leaves the block by a break, and its resource name
    // completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
