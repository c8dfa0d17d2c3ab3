package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * A view binding class for the video_list_item layout file.
 */
public final class VideoListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View videoNavigationLine;

  @NonNull
  public final View videoNavigationLineEnd;

  @NonNull
  public final ImageView videotutImageStatus;

  @NonNull
  public final TextView videotutTitle;

  private VideoListItemBinding(@NonNull CardView rootView, @NonNull View videoNavigationLine,
      @NonNull View videoNavigationLineEnd, @NonNull ImageView videotutImageStatus,
      @NonNull TextView videotutTitle) {
    this.rootView = rootView;
    this.videoNavigationLine = videoNavigationLine;
    this.videoNavigationLineEnd = videoNavigationLineEnd;
    this.videotutImageStatus = videotutImageStatus;
    this.videotutTitle = videotutTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and its children into views.
   */
  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and its children into views. If parent is non-null and attachToParent is
   * enabled, the resulting hierarchy is attached to the parent.
   */
  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds provided views and creates a type-safe wrapper for the root layout.
   */
  @NonNull
  public static VideoListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.video_navigation_line;
      View videoNavigationLine = ViewBindings.findChildViewById(rootView, id);
      if (videoNavigationLine == null) {
        break missingId;
      }

      id = R.id.video_navigation_line_end;
      View videoNavigationLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (videoNavigationLineEnd == null) {
        break missingId;
      }

      id = R.id.videotut_image_status;
      ImageView videotutImageStatus = ViewBindings.findChildViewById(rootView, id);
      if (videotutImageStatus == null) {
        break missingId;
      }

      id = R.id.videotut_title;
      TextView videotutTitle = ViewBindings.findChildViewById(rootView, id);
      if (videotutTitle == null) {
        break missingId;
      }

      return new VideoListItemBinding((CardView) rootView, videoNavigationLine,
          videoNavigationLineEnd, videotutImageStatus, videotutTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
