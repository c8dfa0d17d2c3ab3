/*
 * Callback contract for feed rows: option, follow, unfollow, image and read-less actions report
 * the row position with the bound Feed. Item clicks also pass an ArrayMap of views keyed by
 * string. onNoFeeds and onNewCreate take no arguments.
 */
package com.jalvaro.interfaces.feed;

import android.view.View;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import com.jalvaro.model.feed.Feed;

public interface FeedsListener {

    void onFeedOptionsClick(int position, View iVOptions, Feed feed);

    void onFeedFollow(int position, View tvFollow, Feed feed);

    void onFeedUnFollow(int position, View tvUnFollow, Feed feed);

    void onItemClick(int position, View v, Feed feed, ArrayMap<String, View> viewSharedElementMap);

    void onNewCreate();

    void onNoFeeds();

    void onFeedImageClick(int position, View noImageClicked, ImageView imageView, Feed feed);

    void onFeedReadLessClicked(int position, Feed feed);

    void onNotifyPayload(int position, Object payload);
}
