/*
 * Binds the four required children of the feed_list_content_detail layout to typed fields under a
 * ConstraintLayout root. Inflate creates the tree and hands its root to bind. Bind looks up
 * comment_text, feed_image, follow_feed_question and imageButton_feed_options in that order and
 * builds the binding only if all four exist. Otherwise it throws a NullPointerException carrying
 * the resource name of the first id not found.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FeedListContentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final ImageView feedImage;

  @NonNull
  public final TextView followFeedQuestion;

  @NonNull
  public final ImageButton imageButtonFeedOptions;

  /**
   * Private; only bind calls it, and only with four non-null views.
   */
  private FeedListContentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentText, @NonNull ImageView feedImage,
      @NonNull TextView followFeedQuestion, @NonNull ImageButton imageButtonFeedOptions) {
    this.rootView = rootView;
    this.commentText = commentText;
    this.feedImage = feedImage;
    this.followFeedQuestion = followFeedQuestion;
    this.imageButtonFeedOptions = imageButtonFeedOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedListContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedListContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root for bind; a true attachToParent
    // with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.feed_list_content_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedListContentDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The first miss stops the search, so if feed_image and imageButton_feed_options were both
    // missing, the message would name feed_image.
    missingId: {
      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.feed_image;
      ImageView feedImage = ViewBindings.findChildViewById(rootView, id);
      if (feedImage == null) {
        break missingId;
      }

      id = R.id.follow_feed_question;
      TextView followFeedQuestion = ViewBindings.findChildViewById(rootView, id);
      if (followFeedQuestion == null) {
        break missingId;
      }

      id = R.id.imageButton_feed_options;
      ImageButton imageButtonFeedOptions = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeedOptions == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup succeeded, and throws
      // ClassCastException for any other root type.
      return new FeedListContentDetailBinding((ConstraintLayout) rootView, commentText, feedImage,
          followFeedQuestion, imageButtonFeedOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
