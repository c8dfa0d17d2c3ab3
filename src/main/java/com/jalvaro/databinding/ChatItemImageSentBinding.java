/*
 * Holds typed references to the views of the chat_item_image_sent layout so callers skip repeated
 * lookups. Either inflate overload inflates the layout and passes its root to bind. bind finds
 * each required child by id, wraps the dateView child in a ChatItemDateViewBinding, and builds an
 * instance whose fields all point into that one view tree. bind stops at the first child it cannot
 * find and throws a NullPointerException naming that id, so a returned instance has every field
 * set.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jalvaro.R;

public final class ChatItemImageSentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancelDownload;

  /**
   * The dateView child is wrapped in its own binding, so its inner views are reached through this
   * object, not through a raw View.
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
  public final TextView imageDateTextView;

  @NonNull
  public final LinearLayout layoutChat;

  private ChatItemImageSentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton cancelDownload,
      @NonNull ChatItemDateViewBinding dateView, @NonNull DonutProgress donutProgressWithPercentage,
      @NonNull ImageButton downloadButton, @NonNull ProgressBar dummyProgressBar,
      @NonNull Guideline guidelineChatItemVertical, @NonNull ImageView imageChatImageView,
      @NonNull TextView imageDateTextView, @NonNull LinearLayout layoutChat) {
    this.rootView = rootView;
    this.cancelDownload = cancelDownload;
    this.dateView = dateView;
    this.donutProgressWithPercentage = donutProgressWithPercentage;
    this.downloadButton = downloadButton;
    this.dummyProgressBar = dummyProgressBar;
    this.guidelineChatItemVertical = guidelineChatItemVertical;
    this.imageChatImageView = imageChatImageView;
    this.imageDateTextView = imageDateTextView;
    this.layoutChat = layoutChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static ChatItemImageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemImageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately means parent, when given, only supplies layout
    // params during inflation; attaching happens next. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.chat_item_image_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemImageSentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was not found.
    // For example, if cancel_download is found but dateView is not, id holds R.id.dateView when
    // the block exits, and that name goes into the exception. Lookups run in this fixed order, so
    // when several views are missing only the first is reported.
    missingId: {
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

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ChatItemImageSentBinding((ConstraintLayout) rootView, cancelDownload,
          binding_dateView, donutProgressWithPercentage, downloadButton, dummyProgressBar,
          guidelineChatItemVertical, imageChatImageView, imageDateTextView, layoutChat);
    }
    // Turns the stored int id into its resource name, so the message shows a name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
