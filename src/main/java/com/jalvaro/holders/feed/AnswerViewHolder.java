/*
 * Binds a feed row showing an answer and turns its taps into AnswersListener calls. Each handler
 * reads the holder's adapter position, looks the item up in the shared objects list and acts only
 * when FeedAnswer.isThisAnswer accepts it. Upvote and bookmark pick add or remove by whether the
 * answer's id is a key in the maps passed in, which are only read here. Link, item, image, options
 * and payload events come through the hooks BaseFeedViewHolder declares and wires.
 */
package com.jalvaro.holders.feed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.jalvaro.R;
import com.jalvaro.interfaces.feed.AnswersListener;
import com.jalvaro.interfaces.feed.FeedsGenericsListener;
import com.jalvaro.model.feed.FeedAnswer;

import java.util.HashMap;
import java.util.List;

public class AnswerViewHolder extends BaseFeedViewHolder {

    /**
     * Optional: layouts without a read-more view leave this null, so each use is null-checked.
     */
    @BindView(R.id.textView_answer_readmore)
    @Nullable
    public TextView mAnswerReadComments;
    @BindView(R.id.button_feed_upvote)
    public TextView buttonUpvote;
    @BindView(R.id.button_bookmark_answer)
    public ImageButton buttonBookmark;
    @BindView(R.id.answer_divider_line)
    public View dividerLine;

    private final List<Object> objects;
    private final AnswersListener listener;
    private HashMap<String, Boolean> mSelfUpVotes;
    private HashMap<String, Boolean> mSelfBookmarks;
    private FeedsGenericsListener mGenericListener;

    /**
     * The base constructor binds every view, this class's included, before these fields are
     * assigned; the handlers only read the fields on a tap, by which time they are set.
     */
    public AnswerViewHolder(View itemView, List<Object> objects, HashMap<String, Boolean> mSelfUpVotes, HashMap<String, Boolean> mSelfBookmarks, AnswersListener listener, FeedsGenericsListener mGenericListener) {
        super(itemView);

        this.objects = objects;
        this.listener = listener;

        this.mSelfUpVotes = mSelfUpVotes;
        this.mSelfBookmarks = mSelfBookmarks;

        this.mGenericListener = mGenericListener;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.textView_answer_readmore)
    @Optional
    void onRepliedClicked() {
        int pos = getAdapterPosition();
        // A position of -1 (RecyclerView.NO_POSITION) means the holder is not tied to an item, for
        // instance just after removal, and cannot index objects.
        if (pos < 0) return;

        Object object = objects.get(pos);
        if (FeedAnswer.isThisAnswer(object)) {
            FeedAnswer answer = (FeedAnswer) object;
            if (answer.getCommentsLoaded() == 0) {

                if (listener != null)
                    listener.onAnswerLoadRepliesClick(mAnswerReadComments, pos, answer);

                // Disable to Prevent Multi-Clicks
                if (mAnswerReadComments != null)
                    mAnswerReadComments.setEnabled(false);
            }
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button_feed_upvote)
    void onUpvoteClick(View view) {
        int pos = getAdapterPosition();
        if (pos < 0) return;

        Object object = objects.get(pos);
        if (FeedAnswer.isThisAnswer(object)) {
            FeedAnswer answer = (FeedAnswer) object;
            // No entry for this id means the user has not upvoted, so a tap upvotes; an entry of
            // any value sends onAnswerDownvoteClick instead.
            if (!mSelfUpVotes.containsKey(answer.getId())) {
                if (listener != null)
                    listener.onAnswerUpVoteClick(getAdapterPosition(), view, answer);

            } else {
                if (listener != null)
                    listener.onAnswerDownvoteClick(getAdapterPosition(), view, answer);
            }
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button_bookmark_answer)
    void onBookmarkClick(View view) {

        // Returning before the lookup means a tap with no listener neither reports anything nor
        // toggles the icon.
        if (listener == null) {
            return;
        }

        int pos = getAdapterPosition();

        if (pos < 0) return;
        Object object = objects.get(pos);
        if (FeedAnswer.isThisAnswer(object)) {
            FeedAnswer answer = (FeedAnswer) object;
            if (!mSelfBookmarks.containsKey(answer.getId())) {
                listener.onAnswerBookmarkClick(getAdapterPosition(), view, answer);
                // The icon is flipped at once from the map's current state; the map itself is not
                // changed here.
                buttonBookmark.setSelected(true);
            } else {
                listener.onAnswerRemoveBookmarkClick(getAdapterPosition(), view, answer);
                buttonBookmark.setSelected(false);
            }
        }
    }

    @Override
    public void openWebPage(int position, String url) {
        if (mGenericListener != null) {
            mGenericListener.onLinkClick(position, url);
        }
    }

    @Override
    public void onItemClick() {
        int pos = getAdapterPosition();

        Object object = objects.get(pos);
        if (FeedAnswer.isThisAnswer(object))
            if (listener != null)
                listener.onAnswerItemClick(pos, itemView, (FeedAnswer) object);
    }

    @Override
    public void onImageClick(ImageView view) {
        int pos = getAdapterPosition();

        Object object = objects.get(pos);
        if (FeedAnswer.isThisAnswer(object))
            if (listener != null)
                listener.onAnswerImageClick(pos, mFeedImage, (FeedAnswer) object);
    }

    @Override
    public void onReadLessClick() {
        int pos = getAdapterPosition();

        if (listener != null)
            listener.onAnswerReadLess(pos);
    }

    @Override
    public void onMoreOptionsClick(View view) {
        int pos = getAdapterPosition();

        Object object = objects.get(pos);
        if (FeedAnswer.isThisAnswer(object))
            if (listener != null)
                listener.onAnswerOptionsClick(pos, mButtonOptions, (FeedAnswer) object);
    }

    @Override
    public void notifyAdapter(Object object) {
        if (listener != null) {
            listener.onNotifyPayload(getAdapterPosition(), object);
        }
    }
}
