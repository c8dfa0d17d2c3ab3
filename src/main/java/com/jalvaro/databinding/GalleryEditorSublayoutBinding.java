/*
 * Binds three views that the gallery_editor_sublayout layout inflates into a caller's parent.
 * Unlike the other bindings, inflate requires a non-null parent, adds the layout's views to it
 * directly and then binds the parent itself, so getRoot returns that parent rather than a root
 * from the layout. bind takes any View without a cast and fails with a NullPointerException naming
 * the first id it cannot find.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

import java.util.Objects;

public final class GalleryEditorSublayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent inflate received, or any view passed
   * to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button editorGalleryOpen;

  @NonNull
  public final RecyclerView recyclerViewEditorGallery;

  @NonNull
  public final FrameLayout recyclerViewEditorGalleryContainer;

  private GalleryEditorSublayoutBinding(@NonNull View rootView,
      @NonNull Button editorGalleryOpen, @NonNull RecyclerView recyclerViewEditorGallery,
      @NonNull FrameLayout recyclerViewEditorGalleryContainer) {
    this.rootView = rootView;
    this.editorGalleryOpen = editorGalleryOpen;
    this.recyclerViewEditorGallery = recyclerViewEditorGallery;
    this.recyclerViewEditorGalleryContainer = recyclerViewEditorGalleryContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryEditorSublayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent" when no parent is given.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent, and its return value is
    // unused. bind then searches the parent's descendants, which may include views that were
    // already in parent.
    inflater.inflate(R.layout.gallery_editor_sublayout, parent);
    return bind(parent);
  }

  @NonNull
  public static GalleryEditorSublayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null, so if both the RecyclerView and its container are missing,
    // the message names recycler_view_editor_gallery.
    missingId: {
      id = R.id.editor_gallery_open;
      Button editorGalleryOpen = ViewBindings.findChildViewById(rootView, id);
      if (editorGalleryOpen == null) {
        break missingId;
      }

      id = R.id.recycler_view_editor_gallery;
      RecyclerView recyclerViewEditorGallery = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEditorGallery == null) {
        break missingId;
      }

      id = R.id.recycler_view_editor_gallery_container;
      FrameLayout recyclerViewEditorGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEditorGalleryContainer == null) {
        break missingId;
      }

      return new GalleryEditorSublayoutBinding(rootView, editorGalleryOpen,
          recyclerViewEditorGallery, recyclerViewEditorGalleryContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
