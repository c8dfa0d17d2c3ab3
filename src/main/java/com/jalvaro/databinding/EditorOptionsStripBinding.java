/*
 * Holds the seven views of the editor options strip: two text views, a tags container and four
 * image buttons. inflate adds the strip's views to the given parent and binds that parent as the
 * root. bind then finds every view by id under that root before it builds the holder. A missing
 * view stops the lookups and raises an exception that names its id. Callers use the public fields
 * directly, and getRoot returns the parent that was bound.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

import java.util.Objects;

public final class EditorOptionsStripBinding implements ViewBinding {
  /**
   * Holds the bound view. When created through inflate, this is the parent passed in, because the
   * strip has no separate root of its own here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView editorAddTagsButton;

  @NonNull
  public final LinearLayout editorAddTagsContainer;

  @NonNull
  public final ImageButton editorCamera;

  @NonNull
  public final ImageButton editorDocument;

  @NonNull
  public final ImageButton editorGallery;

  @NonNull
  public final TextView editorPostAnswer;

  @NonNull
  public final ImageButton editorTextFormat;

  private EditorOptionsStripBinding(@NonNull View rootView, @NonNull TextView editorAddTagsButton,
      @NonNull LinearLayout editorAddTagsContainer, @NonNull ImageButton editorCamera,
      @NonNull ImageButton editorDocument, @NonNull ImageButton editorGallery,
      @NonNull TextView editorPostAnswer, @NonNull ImageButton editorTextFormat) {
    this.rootView = rootView;
    this.editorAddTagsButton = editorAddTagsButton;
    this.editorAddTagsContainer = editorAddTagsContainer;
    this.editorCamera = editorCamera;
    this.editorDocument = editorDocument;
    this.editorGallery = editorGallery;
    this.editorPostAnswer = editorPostAnswer;
    this.editorTextFormat = editorTextFormat;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null: the strip's views are attached to it immediately, and it is reused as
   * the root for bind.
   */
  @NonNull
  public static EditorOptionsStripBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.editor_options_strip, parent);
    return bind(parent);
  }

  @NonNull
  public static EditorOptionsStripBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so on failure it holds the id of the first view that
    // was not found.
    int id;
    // Each lookup is checked in turn. For example, if the camera button is missing, the gallery
    // and later views are never searched, and the message names the camera id.
    missingId: {
      id = R.id.editor_add_tags_button;
      // The variable's declared type fixes the expected view class. A view with this id of an
      // unrelated class throws ClassCastException at this assignment instead of reaching the
      // missing-view path.
      TextView editorAddTagsButton = ViewBindings.findChildViewById(rootView, id);
      if (editorAddTagsButton == null) {
        break missingId;
      }

      id = R.id.editor_add_tags_container;
      LinearLayout editorAddTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (editorAddTagsContainer == null) {
        break missingId;
      }

      id = R.id.editor_camera;
      ImageButton editorCamera = ViewBindings.findChildViewById(rootView, id);
      if (editorCamera == null) {
        break missingId;
      }

      id = R.id.editor_document;
      ImageButton editorDocument = ViewBindings.findChildViewById(rootView, id);
      if (editorDocument == null) {
        break missingId;
      }

      id = R.id.editor_gallery;
      ImageButton editorGallery = ViewBindings.findChildViewById(rootView, id);
      if (editorGallery == null) {
        break missingId;
      }

      id = R.id.editor_post_answer;
      TextView editorPostAnswer = ViewBindings.findChildViewById(rootView, id);
      if (editorPostAnswer == null) {
        break missingId;
      }

      id = R.id.editor_text_format;
      ImageButton editorTextFormat = ViewBindings.findChildViewById(rootView, id);
      if (editorTextFormat == null) {
        break missingId;
      }

      return new EditorOptionsStripBinding(rootView, editorAddTagsButton, editorAddTagsContainer,
          editorCamera, editorDocument, editorGallery, editorPostAnswer, editorTextFormat);
    }
    // This is reached only through a break, after one required lookup returned null. The resource
    // name makes the message readable instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
