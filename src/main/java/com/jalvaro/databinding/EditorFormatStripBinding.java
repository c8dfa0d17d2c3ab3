/*
 * Binds the eight image buttons of the text-format strip: bold, bullets, close, italics, link,
 * numbered, quote and underline. inflate attaches the layout's views to the given parent and then
 * binds that parent, so the parent is the root returned by getRoot. bind resolves each button by
 * id under the root, one after another. If any button is missing, it stops and throws, naming that
 * button's id. All eight buttons must be present, because every field is required and none may be
 * left null.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

import java.util.Objects;

public final class EditorFormatStripBinding implements ViewBinding {
  /**
   * Holds the view that bind was called with. After inflate, this is the caller's parent, not a
   * view owned by this strip.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton editorTextFormatBold;

  @NonNull
  public final ImageButton editorTextFormatBullets;

  @NonNull
  public final ImageButton editorTextFormatClose;

  @NonNull
  public final ImageButton editorTextFormatItalics;

  @NonNull
  public final ImageButton editorTextFormatLink;

  @NonNull
  public final ImageButton editorTextFormatNumbered;

  @NonNull
  public final ImageButton editorTextFormatQuote;

  @NonNull
  public final ImageButton editorTextFormatUnderline;

  private EditorFormatStripBinding(@NonNull View rootView,
      @NonNull ImageButton editorTextFormatBold, @NonNull ImageButton editorTextFormatBullets,
      @NonNull ImageButton editorTextFormatClose, @NonNull ImageButton editorTextFormatItalics,
      @NonNull ImageButton editorTextFormatLink, @NonNull ImageButton editorTextFormatNumbered,
      @NonNull ImageButton editorTextFormatQuote,
      @NonNull ImageButton editorTextFormatUnderline) {
    this.rootView = rootView;
    this.editorTextFormatBold = editorTextFormatBold;
    this.editorTextFormatBullets = editorTextFormatBullets;
    this.editorTextFormatClose = editorTextFormatClose;
    this.editorTextFormatItalics = editorTextFormatItalics;
    this.editorTextFormatLink = editorTextFormatLink;
    this.editorTextFormatNumbered = editorTextFormatNumbered;
    this.editorTextFormatQuote = editorTextFormatQuote;
    this.editorTextFormatUnderline = editorTextFormatUnderline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * inflate requires a non-null parent because the layout's views are added straight into it and
   * the parent is then handed to bind as the root. Passing null fails here with the message
   * "parent" instead of failing later inside inflation.
   */
  @NonNull
  public static EditorFormatStripBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.editor_format_strip, parent);
    return bind(parent);
  }

  @NonNull
  public static EditorFormatStripBinding bind(@NonNull View rootView) {
    // id tracks the lookup currently in progress, so the error path can name the exact view that
    // was absent.
    int id;
    // The buttons are checked in alphabetical order of their id names, and the first miss ends the
    // search. If both italics and quote are absent, italics is reported because it is checked
    // fourth and quote seventh.
    missingId: {
      id = R.id.editor_text_format_bold;
      // findChildViewById returns its result cast to the declared type, so a view with this id
      // that is not an ImageButton fails with a ClassCastException rather than with the
      // missing-view message.
      ImageButton editorTextFormatBold = ViewBindings.findChildViewById(rootView, id);
      if (editorTextFormatBold == null) {
        break missingId;
      }

      id = R.id.editor_text_format_bullets;
      ImageButton editorTextFormatBullets = ViewBindings.findChildViewById(rootView, id);
      if (editorTextFormatBullets == null) {
        break missingId;
      }

      id = R.id.editor_text_format_close;
      ImageButton editorTextFormatClose = ViewBindings.findChildViewById(rootView, id);
      if (editorTextFormatClose == null) {
        break missingId;
      }

      id = R.id.editor_text_format_italics;
      ImageButton editorTextFormatItalics = ViewBindings.findChildViewById(rootView, id);
      if (editorTextFormatItalics == null) {
        break missingId;
      }

      id = R.id.editor_text_format_link;
      ImageButton editorTextFormatLink = ViewBindings.findChildViewById(rootView, id);
      if (editorTextFormatLink == null) {
        break missingId;
      }

      id = R.id.editor_text_format_numbered;
      ImageButton editorTextFormatNumbered = ViewBindings.findChildViewById(rootView, id);
      if (editorTextFormatNumbered == null) {
        break missingId;
      }

      id = R.id.editor_text_format_quote;
      ImageButton editorTextFormatQuote = ViewBindings.findChildViewById(rootView, id);
      if (editorTextFormatQuote == null) {
        break missingId;
      }

      id = R.id.editor_text_format_underline;
      ImageButton editorTextFormatUnderline = ViewBindings.findChildViewById(rootView, id);
      if (editorTextFormatUnderline == null) {
        break missingId;
      }

      return new EditorFormatStripBinding(rootView, editorTextFormatBold, editorTextFormatBullets,
          editorTextFormatClose, editorTextFormatItalics, editorTextFormatLink,
          editorTextFormatNumbered, editorTextFormatQuote, editorTextFormatUnderline);
    }
    // The id still holds the failed lookup's value, so getResourceName produces that view's
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
