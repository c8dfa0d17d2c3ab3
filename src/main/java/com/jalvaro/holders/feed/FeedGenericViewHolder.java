/*
 * Sends taps on a feed row to listeners. Each handler reads the item at the holder's current
 * adapter position from the shared objects list and acts only when that item is a Feed, passing
 * the position, the relevant views and the Feed to the FeedsListener. Link taps go to the
 * FeedsGenericsListener instead. The objects list and the selfUpVotes map are held by reference,
 * so they must match the adapter's data index for index.
 */
package com.jalvaro.holders.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvaro.R;
import com.jalvaro.interfaces.feed.FeedsGenericsListener;
import com.jalvaro.interfaces.feed.FeedsListener;
import com.jalvaro.model.feed.Feed;

import java.util.HashMap;
import java.util.List;

public class FeedGenericViewHolder extends BaseFeedViewHolder {

    @BindView(R.id.follow_feed_question)
    public TextView followFeed;

    @Nullable
    @BindView(R.id.all_answers_from_question)
    public TextView textViewAnswers;

    private final FeedsListener mFeedsListener;
    private final List<Object> objects;
    /**
     * Keyed by feed id. Only the presence of a key matters in onFollowClick, not its Boolean
     * value.
     */
    private HashMap<String, Boolean> mSelfUpVotes;
    private FeedsGenericsListener mGenericListener;

    public FeedGenericViewHolder(@NonNull View view,
                                 @NonNull List<Object> objects,
                                 @NonNull HashMap<String, Boolean> selfUpVotes,
                                 FeedsListener feedsListener,
                                 FeedsGenericsListener genericsListener) {
        super(view);

        this.mFeedsListener = feedsListener;
        this.objects = objects;
        this.mSelfUpVotes = selfUpVotes;
        this.mGenericListener = genericsListener;
    }

    @OnClick(R.id.follow_feed_question)
    public void onFollowClick() {
        int adapterPosition = getAdapterPosition();
        // NO_POSITION is returned while the holder is being removed or before layout, and using it
        // as an index would throw.
        if (adapterPosition == RecyclerView.NO_POSITION)
            return;

        final Object object = objects.get(adapterPosition);
        if (object instanceof Feed) {
            Feed feed = (Feed) object;
            // Example: if the map holds the feed's id with any value, even false, the tap calls
            // onFeedUnFollow; if the id is absent, it calls onFeedFollow.
            if (!mSelfUpVotes.containsKey(feed.getId())) {
                if (mFeedsListener != null)
                    mFeedsListener.onFeedFollow(getAdapterPosition(), followFeed, feed);
            } else {
                if (mFeedsListener != null)
                    mFeedsListener.onFeedUnFollow(getAdapterPosition(), followFeed, feed);
            }
            // The follow view is marked selected in both branches, even when no listener is set.
            followFeed.setSelected(true);
        }
    }

    @Override
    public void openWebPage(int adapterPosition, String url) {
        if (mGenericListener != null) {
            mGenericListener.onLinkClick(adapterPosition, url);
        }
    }

    @Override
    public void onItemClick() {
        int adapterPosition = getAdapterPosition();

        Object object = objects.get(adapterPosition);
        if (object instanceof Feed) {
            Feed feed = (Feed) object;
            if (mFeedsListener != null) {
                // The map is only built when there is a listener to receive it.
                ArrayMap<String, View> viewMap = createSharedViewsMap(feed);

                mFeedsListener.onItemClick(getAdapterPosition(), itemView, feed, viewMap);
            }
        }
    }

    @Override
    public void onImageClick(ImageView imageView) {
        int adapterPosition = getAdapterPosition();

        Object object = objects.get(adapterPosition);
        if (object instanceof Feed) {
            Feed feed = (Feed) object;
            if (mFeedsListener != null)
                mFeedsListener.onFeedImageClick(getAdapterPosition(), itemView, imageView, feed);
        }
    }

    @Override
    public void onReadLessClick() {
        int adapterPosition = getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION)
            return;
        Object object = objects.get(adapterPosition);
        if (object instanceof Feed) {
            Feed feed = (Feed) object;
            if (mFeedsListener != null)
                mFeedsListener.onFeedReadLessClicked(getAdapterPosition(), feed);
        }
    }

    @Override
    public void onMoreOptionsClick(View view) {
        int adapterPosition = getAdapterPosition();

        Object object = objects.get(adapterPosition);
        if (object instanceof Feed) {
            Feed feed = (Feed) object;
            if (mFeedsListener != null)
                mFeedsListener.onFeedOptionsClick(getAdapterPosition(), mButtonOptions, feed);
        }
    }

    @Override
    public void notifyAdapter(Object object) {
        if (mFeedsListener != null)
            mFeedsListener.onNotifyPayload(getAdapterPosition(), object);
    }

    /**
     * Maps fixed string keys to this row's views. Profile image, name, date and follow are always
     * added. Text is added only when the feed text is non-null, and the image only when the feed's
     * image list is non-null and non-empty. Example: a feed with text and an empty image list
     * gives five entries.
     */
    private ArrayMap<String, View> createSharedViewsMap(Feed feed) {
        ArrayMap<String, View> viewArrayMap = new ArrayMap<>();
        viewArrayMap.put("feed_profile_image", mProfileImageView);
        viewArrayMap.put("feed_profile_name", mName);
        viewArrayMap.put("feed_profile_time", mDate);

        viewArrayMap.put("feed_follow", followFeed);

        if (feed.getText() != null)
            viewArrayMap.put("feed_text", mFeedText);

        if (feed.getImage() != null && feed.getImage().size() > 0)
            viewArrayMap.put("feed_image", mFeedImage);

        return viewArrayMap;
    }
}
