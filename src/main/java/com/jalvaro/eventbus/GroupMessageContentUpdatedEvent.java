/*
 * Immutable event carrying a message id, group id, new body text and a type code for a group
 * message whose content changed. Fields are set only in the constructor.
 */
package com.jalvaro.eventbus;

public class GroupMessageContentUpdatedEvent {

    private String mMid;
    private String mGid;
    private String mBody;
    /**
     * Boxed Integer, so a caller may pass null and getType then returns null.
     */
    private Integer mType;

    public GroupMessageContentUpdatedEvent(String mid, String gid, String body, Integer type) {
        this.mMid = mid;
        this.mGid = gid;
        this.mBody = body;
        this.mType = type;
    }

    public String getMid() {
        return mMid;
    }

    public String getGid() {
        return mGid;
    }

    public String getBody() {
        return mBody;
    }

    public Integer getType() {
        return mType;
    }

}
