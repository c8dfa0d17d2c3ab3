/*
 * Reports a sent-status code for one message, identified by message id and group id. It is built
 * either from raw ids or from a GroupChat that supplies both ids. The ids and the status can be
 * reset through setters.
 */
package com.jalvaro.eventbus;

import com.jalvaro.model.GroupChat;

public class MessageSentStatusEvent {
    private GroupChat chat;
    private String mMid;
    private String mGid;
    private int sentStatus;

    /**
     * chat stays null, so getChat returns null for events built this way.
     */
    public MessageSentStatusEvent(String mMid, String mGid, int sentStatus) {
        this.mMid = mMid;
        this.mGid = mGid;
        this.sentStatus = sentStatus;
    }

    /**
     * chat must be non-null; its ids are copied into mMid and mGid at construction, and later
     * setters change only this event.
     */
    public MessageSentStatusEvent(GroupChat chat, int sentStatus) {
        this.chat = chat;
        this.mMid = chat.getId();
        this.mGid = chat.getGroupId();
        this.sentStatus = sentStatus;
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

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }
}
