package com.jalvaro.interfaces.feed;

import android.view.View;
import android.widget.ImageView;

import com.jalvaro.model.feed.Feed;

public interface FeedQuestionsListener extends FeedBaseListener {

    void onImageClick(ImageView noImageClicked, Feed feed, int position);

    void onItemClick(int position, View v, Feed feed);

    void onNoFeeds();

    void onNewCreate();

    //Called when this feed has a signed image URL.
    void onFeedHasSignedImageUrl(int position, Feed feed);
}
