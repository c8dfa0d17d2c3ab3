/*
 * Response wrapper for comments, holding a success flag and a CommentData payload that Gson fills
 * from the JSON keys "data" and "success".
 */
package com.jalvaro.model.feed;

public class CommentBase {

    private CommentData data;
    private boolean success;

    public CommentData getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }
}
