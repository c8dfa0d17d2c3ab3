/*
 * Signals that media for a message was uploaded. It holds the message id, the group id and, when
 * built from a GroupChat, that chat object.
 */
package com.jalvaro.eventbus;

import com.jalvaro.model.GroupChat;

public class MessageMediaUploadedEvent {
    private GroupChat chat;
    private String mMid;
    private String mGid;

    public MessageMediaUploadedEvent(GroupChat groupChat) {
        this.chat = groupChat;
        this.mMid = groupChat.getId();
        this.mGid = groupChat.getGroupId();
    }

    /**
     * Takes gid before mid, the reverse of the field order; chat stays null on this path.
     */
    public MessageMediaUploadedEvent(String gid, String mid) {
        this.mGid = gid;
        this.mMid = mid;
    }

    public GroupChat getChat() {
        return chat;
    }

    public String getGid() {
        return mGid;
    }

    public String getMid() {
        return mMid;
    }

    public void setMid(String mid) {
        this.mMid = mid;
    }

    public void setGid(String gid) {
        this.mGid = gid;
    }
}
