/*
 * Binds the activity_scroll_multiple_images_preview layout: a LinearLayout root with a toolbar, a
 * ViewPager for previews and a TextView named imageIndex. inflate creates the tree from the layout
 * resource and delegates to bind. bind fetches the three children by ID and returns a binding
 * holding all of them, or throws naming the first ID it could not find.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvaro.R;

public final class ActivityScrollMultipleImagesPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageIndex;

  @NonNull
  public final Toolbar multipleImagesToolbar;

  @NonNull
  public final ViewPager viewPagerPreview;

  private ActivityScrollMultipleImagesPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imageIndex, @NonNull Toolbar multipleImagesToolbar,
      @NonNull ViewPager viewPagerPreview) {
    this.rootView = rootView;
    this.imageIndex = imageIndex;
    this.multipleImagesToolbar = multipleImagesToolbar;
    this.viewPagerPreview = viewPagerPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScrollMultipleImagesPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrollMultipleImagesPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null here, since the one-argument inflate passes null, and the root is
    // then inflated without parent layout params.
    View root = inflater.inflate(R.layout.activity_scroll_multiple_images_preview, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent then throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScrollMultipleImagesPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If view_pager_preview is missing but the other two exist, id is R.id.view_pager_preview when
    // the break leaves this block, and that name goes into the exception message.
    missingId: {
      id = R.id.image_index;
      TextView imageIndex = ViewBindings.findChildViewById(rootView, id);
      if (imageIndex == null) {
        break missingId;
      }

      id = R.id.multiple_images_toolbar;
      Toolbar multipleImagesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (multipleImagesToolbar == null) {
        break missingId;
      }

      id = R.id.view_pager_preview;
      ViewPager viewPagerPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPreview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityScrollMultipleImagesPreviewBinding((LinearLayout) rootView, imageIndex,
          multipleImagesToolbar, viewPagerPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
