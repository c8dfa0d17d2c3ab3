/*
 * Gives typed access to the four views of the add-tags strip: a container, a text box, a close
 * image and a submit button. inflate attaches the layout's views directly to a caller-supplied
 * parent and then passes that parent to bind, so the parent itself becomes the root. bind looks up
 * each view by id under the root. It returns a filled holder, or throws and names the first id it
 * could not find.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

import java.util.Objects;

public final class EditorAddTagsStripBinding implements ViewBinding {
  /**
   * After inflate, this is the caller's parent rather than a view created from this layout, so
   * getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout addNewTagEditorContainer;

  @NonNull
  public final EditText editorAddTagsBox;

  @NonNull
  public final ImageView editorAddTagsClose;

  @NonNull
  public final Button editorAddTagsSubmit;

  private EditorAddTagsStripBinding(@NonNull View rootView,
      @NonNull LinearLayout addNewTagEditorContainer, @NonNull EditText editorAddTagsBox,
      @NonNull ImageView editorAddTagsClose, @NonNull Button editorAddTagsSubmit) {
    this.rootView = rootView;
    this.addNewTagEditorContainer = addNewTagEditorContainer;
    this.editorAddTagsBox = editorAddTagsBox;
    this.editorAddTagsClose = editorAddTagsClose;
    this.editorAddTagsSubmit = editorAddTagsSubmit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent must be non-null because the inflated views are attached to it and it is then bound
   * as the root. requireNonNull fails fast with the message "parent" before anything is inflated.
   */
  @NonNull
  public static EditorAddTagsStripBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.editor_add_tags_strip, parent);
    return bind(parent);
  }

  @NonNull
  public static EditorAddTagsStripBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id of the view that
    // was missing.
    int id;
    // Lookups run in a fixed order, and the first null leaves the block and skips the rest. If
    // both the box and the submit button are absent, only the box's id is reported.
    missingId: {
      id = R.id.add_new_tag_editor_container;
      LinearLayout addNewTagEditorContainer = ViewBindings.findChildViewById(rootView, id);
      if (addNewTagEditorContainer == null) {
        break missingId;
      }

      id = R.id.editor_add_tags_box;
      EditText editorAddTagsBox = ViewBindings.findChildViewById(rootView, id);
      if (editorAddTagsBox == null) {
        break missingId;
      }

      id = R.id.editor_add_tags_close;
      ImageView editorAddTagsClose = ViewBindings.findChildViewById(rootView, id);
      if (editorAddTagsClose == null) {
        break missingId;
      }

      id = R.id.editor_add_tags_submit;
      Button editorAddTagsSubmit = ViewBindings.findChildViewById(rootView, id);
      if (editorAddTagsSubmit == null) {
        break missingId;
      }

      return new EditorAddTagsStripBinding(rootView, addNewTagEditorContainer, editorAddTagsBox,
          editorAddTagsClose, editorAddTagsSubmit);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // NullPointerException signals a view hierarchy that lacks a view this holder requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
