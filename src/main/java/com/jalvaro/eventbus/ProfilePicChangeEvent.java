/*
 * Immutable event pairing a pid with the new picture URL string for that profile.
 */
package com.jalvaro.eventbus;

public class ProfilePicChangeEvent {
    private String mPid;
    private String mPicUrl;
    public ProfilePicChangeEvent(String mPid, String picUrl) {
        this.mPid = mPid;
        this.mPicUrl = picUrl;
    }

    public String getPid() {
        return mPid;
    }

    public String getPicUrl() {
        return mPicUrl;
    }
}
