/*
 * Binds the feed detail layout, a FrameLayout root holding one required FrameLayout child,
 * feedDetailContainer. With only one child to check, bind tests it directly and throws at once if
 * it is absent. It does not record the failing id across steps as the larger bindings in this
 * package do.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityFeedDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout feedDetailContainer;

  private ActivityFeedDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout feedDetailContainer) {
    this.rootView = rootView;
    this.feedDetailContainer = feedDetailContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feed_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedDetailBinding bind(@NonNull View rootView) {
    // Looks only beneath rootView, so another layout that uses the same feed_detail_container id
    // does not affect this lookup.
    FrameLayout feedDetailContainer = ViewBindings.findChildViewById(rootView, R.id.feed_detail_container);
    if (feedDetailContainer == null) {
      // The id is fixed here, so the resource name can be fetched directly for the message.
      String missingId = rootView.getResources().getResourceName(R.id.feed_detail_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a FrameLayout. Any other type throws
    // ClassCastException.
    return new ActivityFeedDetailBinding((FrameLayout) rootView, feedDetailContainer);
  }
}
