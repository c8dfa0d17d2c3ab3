/*
 * Immutable event carrying the gid of a group whose name changed.
 */
package com.jalvaro.eventbus;

public class GroupNameChangeEvent {

    private String mGid;
    public GroupNameChangeEvent(String mGid) {
        this.mGid = mGid;
    }

    public String getGid() {
        return mGid;
    }
}
