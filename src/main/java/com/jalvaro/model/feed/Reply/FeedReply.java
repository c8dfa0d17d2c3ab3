package com.jalvaro.model.feed.Reply;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvaro.model.feed.FeedAnswer;

/**
 * The answer of the feed server to a posted reply (FEED_POST_COMMENT): the reply as it was saved.
 */
public class FeedReply {

    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("data")
    @Expose
    private FeedAnswer data;

    public boolean isSuccess() {
        return success;
    }

    public FeedAnswer getData() {
        return data;
    }
}
