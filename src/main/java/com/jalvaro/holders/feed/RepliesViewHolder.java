/*
 * Handles input on reply rows. Long press, hide, load-more, add-reply, image and options taps each
 * return early on an invalid position, read the item at that position from the shared objects
 * list, and call the CommentsListener only when FeedAnswer.isThisReply accepts the item. Link taps
 * go to the FeedsGenericsListener. The list is shared by reference, so its indices must match
 * adapter positions.
 */
package com.jalvaro.holders.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvaro.R;
import com.jalvaro.interfaces.feed.CommentsListener;
import com.jalvaro.interfaces.feed.FeedsGenericsListener;
import com.jalvaro.model.feed.FeedAnswer;

import java.util.List;

public class RepliesViewHolder extends BaseFeedViewHolder {

    @BindView(R.id.text_hide_replies)
    public TextView textViewHideReplies;

    @BindView(R.id.text_load_more_replies)
    public TextView textViewLoadMoreReplies;

    @BindView(R.id.reply_edit_box)
    public TextView textViewReplyEditBox;

    @BindView(R.id.imageView_profile_add_reply)
    public ImageView textViewReplyProfile;

    @BindView(R.id.add_reply_container)
    public LinearLayout addReplyContainer;

    private final List<Object> objects;

    private final CommentsListener listener;
    private FeedsGenericsListener mGenericListener;

    public RepliesViewHolder(View itemView, List<Object> objects,
                             CommentsListener listener,
                             FeedsGenericsListener genericsListener) {
        super(itemView);

        this.objects = objects;
        this.listener = listener;
        this.mGenericListener = genericsListener;

        // Returns true whenever the position is valid, even if the item is not a reply or no
        // listener is set, so the press is consumed. It returns false only on an invalid position,
        // letting the event pass on.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View longpressView) {
                if (checkInValidPosition()) return false;
                int position = getAdapterPosition();
                Object object = objects.get(position);
                if (FeedAnswer.isThisReply(object)) {
                    if (listener != null)
                        listener.onRepliesOptionsClick(position, mButtonOptions, (FeedAnswer) object);
                }
                return true;
            }
        });
    }

    /**
     * Taps on the row itself do nothing for replies.
     */
    @Override
    public void onItemClick() {

    }

    @OnClick(R.id.text_hide_replies)
    void onHideRepliesClick() {
        if (checkInValidPosition()) return;
        int position = getAdapterPosition();
        Object object = objects.get(position);
        if (FeedAnswer.isThisReply(object)) {
            if (listener != null)
                listener.onHideRepliesClick(position, mFeedImage, (FeedAnswer) object);
        }
    }

    @OnClick(R.id.text_load_more_replies)
    void onLoadMoreRepliesClick() {
        if (checkInValidPosition()) return;
        int position = getAdapterPosition();
        Object object = objects.get(position);
        if (FeedAnswer.isThisReply(object)) {
            if (listener != null)
                listener.onLoadMoreRepliesClick(position, mFeedImage, (FeedAnswer) object);
        }
    }

    @OnClick(R.id.reply_edit_box)
    void onReplyClick() {
        if (checkInValidPosition()) return;
        int position = getAdapterPosition();
        Object object = objects.get(position);
        if (FeedAnswer.isThisReply(object)) {
            if (listener != null)
                listener.onAddReplyClick(position, mFeedImage, (FeedAnswer) object);
        }
    }

    @Override
    public void openWebPage(int adapterPosition, String url) {

        if (mGenericListener != null) {
            mGenericListener.onLinkClick(adapterPosition, url);
        }
    }

    @Override
    public void onImageClick(ImageView imageView) {
        if (checkInValidPosition()) return;

        int position = getAdapterPosition();
        Object object = objects.get(position);
        if (FeedAnswer.isThisReply(object)) {
            if (listener != null)
                listener.onRepliesImageClick(position, mFeedImage, (FeedAnswer) object);
        }
    }

    @Override
    public void onReadLessClick() {
        if (checkInValidPosition()) return;

        // Only the position is forwarded here, without looking up or checking the item.
        int position = getAdapterPosition();
        if (listener != null)
            listener.onRepliesReadLess(position);
    }

    @Override
    public void onMoreOptionsClick(View view) {
        if (checkInValidPosition()) return;
        int position = getAdapterPosition();
        Object object = objects.get(position);
        if (FeedAnswer.isThisReply(object)) {
            if (listener != null)
                listener.onRepliesOptionsClick(position, mButtonOptions, (FeedAnswer) object);
        }
    }

    @Override
    public void notifyAdapter(Object object) {
        // The payload is dropped when the position is invalid.
        if (checkInValidPosition()) return;
        if (listener != null)
            listener.onNotifyPayload(getAdapterPosition(), object);
    }
}
