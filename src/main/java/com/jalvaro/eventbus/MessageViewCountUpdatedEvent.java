/*
 * Carries a message id and its new view count; both can be changed after construction through
 * setters.
 */
package com.jalvaro.eventbus;

public class MessageViewCountUpdatedEvent{

    private String mMid;
    private int mViewCount;

    public MessageViewCountUpdatedEvent(String mid, int viewCount) {
        this.mMid = mid;
        this.mViewCount = viewCount;
    }

    public String getMid() {
        return mMid;
    }

    public void setMid(String mid) {
        this.mMid = mid;
    }

    public int getViewCount() {
        return mViewCount;
    }

    public void setViewCount(int viewCount) {
        this.mViewCount = viewCount;
    }
}
