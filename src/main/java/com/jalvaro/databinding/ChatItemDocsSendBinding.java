/*
 * Binds the views of the chat_item_docs_send layout to typed fields. inflate creates the row and
 * passes its root to bind. bind then resolves each required id beneath the root in a set order,
 * with the date area going through ChatItemDateViewBinding. An instance is built only when every
 * view is found; the first absent id stops the lookups and is named in the thrown exception.
 * Unlike the received-document row, this layout expects imageDateTextView and has no roleStrip.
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

public final class ChatItemDocsSendBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, the same type bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancelDownload;

  @NonNull
  public final ImageView chatDocIcon;

  @NonNull
  public final TextView chatDocsFileName;

  /**
   * A nested binding; the included date view is dateView.getRoot(), and its text view is a field
   * of that binding.
   */
  @NonNull
  public final ChatItemDateViewBinding dateView;

  @NonNull
  public final LinearLayout docImageIconContainer;

  @NonNull
  public final DonutProgress donutProgressWithPercentage;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final ProgressBar dummyProgressBar;

  @NonNull
  public final Guideline guidelineChatItemVertical;

  @NonNull
  public final TextView imageDateTextView;

  @NonNull
  public final LinearLayout layoutChat;

  /**
   * Private: bind is the only caller and passes only views it has already found.
   */
  private ChatItemDocsSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cancelDownload, @NonNull ImageView chatDocIcon,
      @NonNull TextView chatDocsFileName, @NonNull ChatItemDateViewBinding dateView,
      @NonNull LinearLayout docImageIconContainer,
      @NonNull DonutProgress donutProgressWithPercentage, @NonNull ImageButton downloadButton,
      @NonNull ProgressBar dummyProgressBar, @NonNull Guideline guidelineChatItemVertical,
      @NonNull TextView imageDateTextView, @NonNull LinearLayout layoutChat) {
    this.rootView = rootView;
    this.cancelDownload = cancelDownload;
    this.chatDocIcon = chatDocIcon;
    this.chatDocsFileName = chatDocsFileName;
    this.dateView = dateView;
    this.docImageIconContainer = docImageIconContainer;
    this.donutProgressWithPercentage = donutProgressWithPercentage;
    this.downloadButton = downloadButton;
    this.dummyProgressBar = dummyProgressBar;
    this.guidelineChatItemVertical = guidelineChatItemVertical;
    this.imageDateTextView = imageDateTextView;
    this.layoutChat = layoutChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemDocsSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemDocsSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root instead of parent, and that root is
    // what bind must search.
    View root = inflater.inflate(R.layout.chat_item_docs_send, parent, false);
    // Attaching happens here by hand; a true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemDocsSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups sets which id the exception names. With both downloadButton and
      // dummyProgressBar absent, downloadButton is reported.
      id = R.id.cancel_download;
      ImageButton cancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (cancelDownload == null) {
        break missingId;
      }

      id = R.id.chat_doc_icon;
      ImageView chatDocIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatDocIcon == null) {
        break missingId;
      }

      id = R.id.chat_docs_file_name;
      TextView chatDocsFileName = ViewBindings.findChildViewById(rootView, id);
      if (chatDocsFileName == null) {
        break missingId;
      }

      id = R.id.dateView;
      View dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }
      // The nested bind throws on its own if the date layout's inner views are absent, naming the
      // inner id.
      ChatItemDateViewBinding binding_dateView = ChatItemDateViewBinding.bind(dateView);

      id = R.id.doc_image_icon_container;
      LinearLayout docImageIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (docImageIconContainer == null) {
        break missingId;
      }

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

      // The declared TextView type is enforced by the generic return's cast on assignment. A view
      // of another class with this id throws ClassCastException instead of breaking out.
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

      // The root cast comes after every lookup has succeeded. A non-ConstraintLayout root throws
      // ClassCastException here.
      return new ChatItemDocsSendBinding((ConstraintLayout) rootView, cancelDownload, chatDocIcon,
          chatDocsFileName, binding_dateView, docImageIconContainer, donutProgressWithPercentage,
          downloadButton, dummyProgressBar, guidelineChatItemVertical, imageDateTextView,
          layoutChat);
    }
    // Runs only after a break. id then names the view that was not found, and getResourceName
    // gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
