/*
 * Immutable event carrying a gid and a Boolean type flag for a group type change.
 */
package com.jalvaro.eventbus;

public class GroupTypeChangeEvent {

    private String mGid;
    /**
     * Boxed Boolean, so it can be null; unboxing getType() directly would then throw.
     */
    private Boolean mType;

    public GroupTypeChangeEvent(String mGid, Boolean mType) {
        this.mGid = mGid;
        this.mType = mType;
    }

    public String getGid() {
        return mGid;
    }

    public Boolean getType() {
        return mType;
    }
}
