/*
 * Binds the feed tag detail layout, a CoordinatorLayout root with seven required children. These
 * are an AppBarLayout, a RelativeLayout, a back ImageButton, a FrameLayout container and three
 * TextViews. inflate creates the tree and always defers to bind. bind checks the ids in a fixed
 * order and constructs the binding only once every one of them is found.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvaro.R;

public final class ActivityFeedTagDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot. Its type depends on the cast in bind, which assumes the layout root
   * is a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout detailToolbarDummy;

  @NonNull
  public final ImageButton feedDetailBack;

  @NonNull
  public final FrameLayout feedDetailContainer;

  @NonNull
  public final TextView feedTopicLabel;

  @NonNull
  public final TextView feedTopicName;

  @NonNull
  public final TextView followFeedTopic;

  private ActivityFeedTagDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout detailToolbarDummy,
      @NonNull ImageButton feedDetailBack, @NonNull FrameLayout feedDetailContainer,
      @NonNull TextView feedTopicLabel, @NonNull TextView feedTopicName,
      @NonNull TextView followFeedTopic) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.detailToolbarDummy = detailToolbarDummy;
    this.feedDetailBack = feedDetailBack;
    this.feedDetailContainer = feedDetailContainer;
    this.feedTopicLabel = feedTopicLabel;
    this.feedTopicName = feedTopicName;
    this.followFeedTopic = followFeedTopic;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedTagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedTagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation. The branch below adds it when requested, and a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_feed_tag_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedTagDetailBinding bind(@NonNull View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      // id tracks the current step. If appBarLayout, detail_toolbar_dummy and feed_detail_back are
      // found but feed_detail_container is not, the break leaves id at R.id.feed_detail_container.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.detail_toolbar_dummy;
      RelativeLayout detailToolbarDummy = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbarDummy == null) {
        break missingId;
      }

      id = R.id.feed_detail_back;
      ImageButton feedDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (feedDetailBack == null) {
        break missingId;
      }

      // The same id name appears in the feed detail layout. The search stays beneath this
      // rootView, so only this layout's container is returned.
      id = R.id.feed_detail_container;
      FrameLayout feedDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedDetailContainer == null) {
        break missingId;
      }

      id = R.id.feed_topic_label;
      TextView feedTopicLabel = ViewBindings.findChildViewById(rootView, id);
      if (feedTopicLabel == null) {
        break missingId;
      }

      id = R.id.feed_topic_name;
      TextView feedTopicName = ViewBindings.findChildViewById(rootView, id);
      if (feedTopicName == null) {
        break missingId;
      }

      id = R.id.follow_feed_topic;
      TextView followFeedTopic = ViewBindings.findChildViewById(rootView, id);
      if (followFeedTopic == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed, and passes the views in the order the
      // constructor expects.
      return new ActivityFeedTagDetailBinding((CoordinatorLayout) rootView, appBarLayout,
          detailToolbarDummy, feedDetailBack, feedDetailContainer, feedTopicLabel, feedTopicName,
          followFeedTopic);
    }
    // The first missing id is reported by its resource name. Lookups after it in the order never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
