/*
 * Carries the outcome of a bookmark action on either a Feed or a FeedAnswer, together with the
 * item's list position and a screenFrom code. Each constructor sets exactly one of feed or answer
 * and leaves the other null, so subscribers must check which getter returns a value. Failures are
 * built with the exception constructors, which always set isSuccess to false.
 */
package com.jalvaro.eventbus;

import com.jalvaro.model.feed.Feed;
import com.jalvaro.model.feed.FeedAnswer;

public class FeedBookmarkEvent {
    private boolean isSuccess;
    private boolean isBookmarked;
    private Feed feed;
    private FeedAnswer answer;
    private Exception exception;
    private int positionInList;
    private int screenFrom;

    /**
     * Success path for a Feed: answer and exception stay null, and isSuccess is whatever the
     * caller passes.
     */
    public FeedBookmarkEvent(boolean isBookmarked, boolean isSuccess, Feed feed, int positionInList, int screenFrom) {
        this.isSuccess = isSuccess;
        this.isBookmarked = isBookmarked;
        this.feed = feed;
        this.positionInList = positionInList;
        this.screenFrom = screenFrom;
    }

    /**
     * Failure path for a Feed: isSuccess is forced to false and the exception is kept for
     * getException.
     */
    public FeedBookmarkEvent(boolean isBookmarked, Feed feed, Exception exception, int positionInList, int screenFrom) {
        this.isSuccess = false;
        this.isBookmarked = isBookmarked;
        this.feed = feed;
        this.exception = exception;
        this.positionInList = positionInList;
        this.screenFrom = screenFrom;
    }

    /**
     * Same as the Feed success constructor, but fills answer instead, so getFeed returns null.
     */
    public FeedBookmarkEvent(boolean isBookmarked, boolean isSuccess, FeedAnswer feedAnswer, int positionInList, int screenFrom) {
        this.isSuccess = isSuccess;
        this.isBookmarked = isBookmarked;
        this.answer = feedAnswer;
        this.positionInList = positionInList;
        this.screenFrom = screenFrom;
    }

    /**
     * Failure path for a FeedAnswer: isSuccess is always false, and feed stays null.
     */
    public FeedBookmarkEvent(boolean isBookmarked, FeedAnswer feedAnswer, Exception exception, int positionInList, int screenFrom) {
        this.isSuccess = false;
        this.isBookmarked = isBookmarked;
        this.answer = feedAnswer;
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

    public FeedAnswer getAnswer() {
        return answer;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public int getScreenFrom() {
        return screenFrom;
    }
}
