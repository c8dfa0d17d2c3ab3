/*
 * Immutable event carrying the gid of a group whose picture changed.
 */
package com.jalvaro.eventbus;

public class GroupPicChangeEvent {
    private String mGid;

    public GroupPicChangeEvent(String mGid) {
        this.mGid = mGid;
    }

    public String getGid() {
        return mGid;
    }
}
