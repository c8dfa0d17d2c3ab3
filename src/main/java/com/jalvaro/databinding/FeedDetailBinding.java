/*
 * Binds the views of the feed_detail layout to typed final fields, so callers reach them without
 * their own lookups. Either inflate overload inflates R.layout.feed_detail and passes the new root
 * to bind. Bind looks up each required child by id in a fixed order, takes the root itself as the
 * SwipeRefreshLayout, and builds an instance only once every view has been found. A binding holds
 * view references and no other state.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.LoaderImageView;

import io.github.mthli.knife.KnifeText;

public final class FeedDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the same object is also stored in
   * feedDetailSwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout detailToolbarDummy;

  @NonNull
  public final KnifeText editTextPostReply;

  @NonNull
  public final TextView feedDatetime;

  @NonNull
  public final ImageButton feedDetailBack;

  /**
   * Same object as rootView, because this id belongs to the root view itself rather than to one of
   * its children.
   */
  @NonNull
  public final SwipeRefreshLayout feedDetailSwipeRefreshLayout;

  @NonNull
  public final ImageView feedDetailUserImage;

  @NonNull
  public final TextView feedProfileName;

  @NonNull
  public final LoaderImageView imageViewPostReply;

  @NonNull
  public final ImageView imageViewProfile;

  @NonNull
  public final LinearLayout layoutAddNewReplyDummy;

  @NonNull
  public final ProgressBar loadingProgressBarFeedComments;

  @NonNull
  public final RecyclerView recyclerViewFeedComments;

  @NonNull
  public final LinearLayout replyContainer;

  @NonNull
  public final TextView replyingToText;

  @NonNull
  public final LinearLayout textOptionsStrip;

  @NonNull
  public final LinearLayout textTextFormatStrip;

  @NonNull
  public final View view7;

  private FeedDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout detailToolbarDummy, @NonNull KnifeText editTextPostReply,
      @NonNull TextView feedDatetime, @NonNull ImageButton feedDetailBack,
      @NonNull SwipeRefreshLayout feedDetailSwipeRefreshLayout,
      @NonNull ImageView feedDetailUserImage, @NonNull TextView feedProfileName,
      @NonNull LoaderImageView imageViewPostReply, @NonNull ImageView imageViewProfile,
      @NonNull LinearLayout layoutAddNewReplyDummy,
      @NonNull ProgressBar loadingProgressBarFeedComments,
      @NonNull RecyclerView recyclerViewFeedComments, @NonNull LinearLayout replyContainer,
      @NonNull TextView replyingToText, @NonNull LinearLayout textOptionsStrip,
      @NonNull LinearLayout textTextFormatStrip, @NonNull View view7) {
    this.rootView = rootView;
    this.detailToolbarDummy = detailToolbarDummy;
    this.editTextPostReply = editTextPostReply;
    this.feedDatetime = feedDatetime;
    this.feedDetailBack = feedDetailBack;
    this.feedDetailSwipeRefreshLayout = feedDetailSwipeRefreshLayout;
    this.feedDetailUserImage = feedDetailUserImage;
    this.feedProfileName = feedProfileName;
    this.imageViewPostReply = imageViewPostReply;
    this.imageViewProfile = imageViewProfile;
    this.layoutAddNewReplyDummy = layoutAddNewReplyDummy;
    this.loadingProgressBarFeedComments = loadingProgressBarFeedComments;
    this.recyclerViewFeedComments = recyclerViewFeedComments;
    this.replyContainer = replyContainer;
    this.replyingToText = replyingToText;
    this.textOptionsStrip = textOptionsStrip;
    this.textTextFormatStrip = textTextFormatStrip;
    this.view7 = view7;
  }

  /**
   * Narrows ViewBinding's View return type to SwipeRefreshLayout, so callers can use swipe-refresh
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static FeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and bind
    // needs that root for its cast; parent is still passed so the root's layout params are made
    // for it. When attachToParent is true the root is added by hand, so parent must then be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.feed_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Views are checked in this order and the first missing one ends the search: if both
    // feed_datetime and view7 were absent, the error would name only feed_datetime.
    missingId: {
      id = R.id.detail_toolbar_dummy;
      LinearLayout detailToolbarDummy = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbarDummy == null) {
        break missingId;
      }

      id = R.id.editText_post_reply;
      KnifeText editTextPostReply = ViewBindings.findChildViewById(rootView, id);
      if (editTextPostReply == null) {
        break missingId;
      }

      id = R.id.feed_datetime;
      TextView feedDatetime = ViewBindings.findChildViewById(rootView, id);
      if (feedDatetime == null) {
        break missingId;
      }

      id = R.id.feed_detail_back;
      ImageButton feedDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (feedDetailBack == null) {
        break missingId;
      }

      // A cast, not a lookup, since the id is the root's own; a root that is not a
      // SwipeRefreshLayout fails here with ClassCastException rather than with the missing-view
      // error.
      SwipeRefreshLayout feedDetailSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.feed_detail_user_image;
      ImageView feedDetailUserImage = ViewBindings.findChildViewById(rootView, id);
      if (feedDetailUserImage == null) {
        break missingId;
      }

      id = R.id.feed_profile_name;
      TextView feedProfileName = ViewBindings.findChildViewById(rootView, id);
      if (feedProfileName == null) {
        break missingId;
      }

      id = R.id.imageView_post_reply;
      LoaderImageView imageViewPostReply = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPostReply == null) {
        break missingId;
      }

      id = R.id.imageView_profile;
      ImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.layout_add_new_reply_dummy;
      LinearLayout layoutAddNewReplyDummy = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddNewReplyDummy == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar_feed_comments;
      ProgressBar loadingProgressBarFeedComments = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBarFeedComments == null) {
        break missingId;
      }

      id = R.id.recyclerView_feed_comments;
      RecyclerView recyclerViewFeedComments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFeedComments == null) {
        break missingId;
      }

      id = R.id.reply_container;
      LinearLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = R.id.replying_to_text;
      TextView replyingToText = ViewBindings.findChildViewById(rootView, id);
      if (replyingToText == null) {
        break missingId;
      }

      id = R.id.text_options_strip;
      LinearLayout textOptionsStrip = ViewBindings.findChildViewById(rootView, id);
      if (textOptionsStrip == null) {
        break missingId;
      }

      id = R.id.text_text_format_strip;
      LinearLayout textTextFormatStrip = ViewBindings.findChildViewById(rootView, id);
      if (textTextFormatStrip == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded, so each constructor argument is non-null.
      return new FeedDetailBinding((SwipeRefreshLayout) rootView, detailToolbarDummy,
          editTextPostReply, feedDatetime, feedDetailBack, feedDetailSwipeRefreshLayout,
          feedDetailUserImage, feedProfileName, imageViewPostReply, imageViewProfile,
          layoutAddNewReplyDummy, loadingProgressBarFeedComments, recyclerViewFeedComments,
          replyContainer, replyingToText, textOptionsStrip, textTextFormatStrip, view7);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message ends
    // in text such as id/feed_datetime instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
