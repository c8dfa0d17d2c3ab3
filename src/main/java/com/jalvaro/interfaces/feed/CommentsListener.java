/*
 * Callback contract for reply rows: most actions report the row position, the tapped view and the
 * FeedAnswer they belong to.
 */
package com.jalvaro.interfaces.feed;

import android.view.View;
import android.widget.ImageView;

import com.jalvaro.model.feed.FeedAnswer;

public interface CommentsListener {
    void onLoadMoreRepliesClick(int position, View mLoadMoreReplies, FeedAnswer feedAnswer);

    void onHideRepliesClick(int position, View mHideReplies, FeedAnswer feedAnswer);

    void onAddReplyClick(int position, View tvTapToPostComment, FeedAnswer feedAnswer);

    void onNotifyPayload(int position, Object payload);

    /**
     * Only the row position is passed, unlike the click callbacks.
     */
    void onRepliesReadLess(int position);

    void onRepliesImageClick(int position, ImageView ivRepliesImage, FeedAnswer feedAnswer);

    void onRepliesOptionsClick(int position, View iVOptions, FeedAnswer feedAnswer);
}
