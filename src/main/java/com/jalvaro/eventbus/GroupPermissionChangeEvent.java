/*
 * Immutable event pairing a group id with a pid for a permission change; both values are set only
 * in the constructor.
 */
package com.jalvaro.eventbus;

public class GroupPermissionChangeEvent {

    private String mGid, mPid;

    public GroupPermissionChangeEvent(String mGid, String mPid) {
        this.mGid = mGid;
        this.mPid = mPid;
    }

    public String getGid() {
        return mGid;
    }

    public String getPid() {
        return mPid;
    }
}
