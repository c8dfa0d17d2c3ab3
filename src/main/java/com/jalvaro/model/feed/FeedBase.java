/*
 * Response envelope pairing a success flag with its FeedData payload.
 */
package com.jalvaro.model.feed;

public class FeedBase {

    private FeedData data;
    private boolean success;

    public FeedData getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

}
