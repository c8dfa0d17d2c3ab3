/*
 * Callback contract for answer rows in a feed: most callbacks receive the row position, the tapped
 * view and the FeedAnswer bound to that row.
 */
package com.jalvaro.interfaces.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaro.model.feed.FeedAnswer;

public interface AnswersListener {
    /**
     * Unlike the other click callbacks, this one takes the view before the position.
     */
    void onAnswerLoadRepliesClick(TextView mLoadMoreReplies, int position, FeedAnswer feedAnswer);

    void onAnswerOptionsClick(int position, View iVOptions, FeedAnswer feedAnswer);

    void onAnswerBookmarkClick(int position, View tvBookMarkAction, FeedAnswer feedAnswer);

    void onAnswerRemoveBookmarkClick(int position, View tvRemoveBookMarkAction, FeedAnswer feedAnswer);

    void onAnswerUpVoteClick(int position, View tvVoteUpAction, FeedAnswer feedAnswer);

    void onAnswerDownvoteClick(int position, View tvVoteDownAction, FeedAnswer feedAnswer);

    /**
     * Only the position is passed here, with no view and no answer.
     */
    void onAnswerReadLess(int position);

    void onAnswerItemClick(int position, View clQuestionAnswerRoot, FeedAnswer feedAnswer);

    void onNotifyPayload(int position, Object payload);

    void onAnswerImageClick(int position, ImageView ivRepliesImage, FeedAnswer feedAnswer);
}
