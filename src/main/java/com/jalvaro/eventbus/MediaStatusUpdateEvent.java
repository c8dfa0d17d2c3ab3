/*
 * Reports a status code for one message, identified by message id and group id. It is built either
 * from raw ids, which leaves chat null, or from a GroupChat whose id and group id are copied into
 * the fields. Unlike the download event, this constructor does not change the chat. Ids and status
 * can be changed afterwards.
 */
package com.jalvaro.eventbus;

import com.jalvaro.model.GroupChat;

public class MediaStatusUpdateEvent {

    private String mMid;
    private String mGid;
    private GroupChat chat;
    private int statusUpdate;

    public MediaStatusUpdateEvent(String mMid, String mGid, int statusUpdate) {
        this.mMid = mMid;
        this.mGid = mGid;
        this.statusUpdate = statusUpdate;
    }

    /**
     * chat must be non-null; its getId and getGroupId become mMid and mGid.
     */
    public MediaStatusUpdateEvent(GroupChat chat, int statusUpdate) {
        this.chat = chat;
        this.mMid = chat.getId();
        this.mGid = chat.getGroupId();
        this.statusUpdate = statusUpdate;
    }

    public GroupChat getChat() {
        return chat;
    }

    public String getmMid() {
        return mMid;
    }

    public void setMid(String mid) {
        this.mMid = mid;
    }

    public String getGid() {
        return mGid;
    }

    public void setGid(String gid) {
        this.mGid = gid;
    }

    public int getStatusUpdate() {
        return statusUpdate;
    }

    public void setStatusUpdate(int statusUpdate) {
        this.statusUpdate = statusUpdate;
    }
}
