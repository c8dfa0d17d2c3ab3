/*
 * Binds the dialog_add_edit_video_topic layout: a LinearLayout holding a submit button and four
 * TextInputEditText fields for name, description, PDF and video. inflate builds the tree, and bind
 * looks up the five children in a fixed order before passing them to the private constructor.
 * Callers read the entered text and attach a click handler through the public final fields. If any
 * of the five children is missing, no binding is made at all.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jalvaro.R;

public final class DialogAddEditVideoTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AppCompatButton. The layout element must be that type or a subclass of it, or bind fails
   * when it assigns the lookup result.
   */
  @NonNull
  public final AppCompatButton buttonSubmitVideo;

  @NonNull
  public final TextInputEditText editTextVideoTopicDesc;

  @NonNull
  public final TextInputEditText editTextVideoTopicName;

  @NonNull
  public final TextInputEditText editTextVideoTopicPdf;

  @NonNull
  public final TextInputEditText editTextVideoTopicVideo;

  /**
   * Four arguments share the type TextInputEditText, so their order is the only thing that ties
   * each one to the right field. Swapping two of them in the call from bind would still compile
   * but would wire the fields to the wrong inputs.
   */
  private DialogAddEditVideoTopicBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonSubmitVideo, @NonNull TextInputEditText editTextVideoTopicDesc,
      @NonNull TextInputEditText editTextVideoTopicName,
      @NonNull TextInputEditText editTextVideoTopicPdf,
      @NonNull TextInputEditText editTextVideoTopicVideo) {
    this.rootView = rootView;
    this.buttonSubmitVideo = buttonSubmitVideo;
    this.editTextVideoTopicDesc = editTextVideoTopicDesc;
    this.editTextVideoTopicName = editTextVideoTopicName;
    this.editTextVideoTopicPdf = editTextVideoTopicPdf;
    this.editTextVideoTopicVideo = editTextVideoTopicVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddEditVideoTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditVideoTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the dialog's own LinearLayout. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_add_edit_video_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditVideoTopicBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // Lookups run in field order. If both the PDF and video fields were absent, only
    // edit_text_video_topic_pdf would be reported, because the first miss ends the block.
    missingId: {
      id = R.id.button_submit_video;
      AppCompatButton buttonSubmitVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitVideo == null) {
        break missingId;
      }

      id = R.id.edit_text_video_topic_desc;
      TextInputEditText editTextVideoTopicDesc = ViewBindings.findChildViewById(rootView, id);
      if (editTextVideoTopicDesc == null) {
        break missingId;
      }

      id = R.id.edit_text_video_topic_name;
      TextInputEditText editTextVideoTopicName = ViewBindings.findChildViewById(rootView, id);
      if (editTextVideoTopicName == null) {
        break missingId;
      }

      id = R.id.edit_text_video_topic_pdf;
      TextInputEditText editTextVideoTopicPdf = ViewBindings.findChildViewById(rootView, id);
      if (editTextVideoTopicPdf == null) {
        break missingId;
      }

      id = R.id.edit_text_video_topic_video;
      TextInputEditText editTextVideoTopicVideo = ViewBindings.findChildViewById(rootView, id);
      if (editTextVideoTopicVideo == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. The root cast
      // throws ClassCastException if the top element is not a LinearLayout.
      return new DialogAddEditVideoTopicBinding((LinearLayout) rootView, buttonSubmitVideo,
          editTextVideoTopicDesc, editTextVideoTopicName, editTextVideoTopicPdf,
          editTextVideoTopicVideo);
    }
    // Builds the message from the one ID that failed. Views already found are discarded, so no
    // partial binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
