/*
 * Carries the outcome of a vote on a Feed, including the vote direction, the list position and a
 * screenFrom code. It is built either with a caller-given success flag or with an exception; the
 * second form always sets isSuccess to false.
 */
package com.jalvaro.eventbus;

import com.jalvaro.model.feed.Feed;

public class FeedVoteEvent {
    private boolean isSuccess;
    private boolean isUpVoted;
    private Feed feed;
    private Exception exception;
    private int positionInList;
    private int screenFrom;

    /**
     * exception stays null on this path, so getException returns null even when isSuccess is
     * false.
     */
    public FeedVoteEvent(boolean isUpVoted, boolean isSuccess, Feed feed, int positionInList, int screenFrom) {
        this.isSuccess = isSuccess;
        this.isUpVoted = isUpVoted;
        this.feed = feed;
        this.positionInList = positionInList;
        this.screenFrom = screenFrom;
    }

    /**
     * Failure constructor: isSuccess is forced to false and the exception is stored for
     * subscribers.
     */
    public FeedVoteEvent(boolean isUpVoted, Feed feed, Exception exception, int positionInList, int screenFrom) {
        this.isSuccess = false;
        this.isUpVoted = isUpVoted;
        this.feed = feed;
        this.exception = exception;
        this.positionInList = positionInList;
        this.screenFrom = screenFrom;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public Feed getFeed() {
        return feed;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isUpVoted() {
        return isUpVoted;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public int getScreenFrom() {
        return screenFrom;
    }
}
