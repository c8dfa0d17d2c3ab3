/*
 * Reports download progress for one message, identified by message id and group id. The chat-based
 * constructor fills the ids from the GroupChat and also writes the progress into that chat. The
 * id-based one leaves chat null. The gid and the progress can be changed after construction.
 */
package com.jalvaro.eventbus;

import com.jalvaro.model.GroupChat;

public class MediaDownloadProgressEvent {

    private String mMid;
    private String mGid;
    private GroupChat chat;
    private int mDownloadProgress;

    /**
     * chat stays null here, so subscribers must use the ids instead of getChat.
     */
    public MediaDownloadProgressEvent(String mMid, String mGid, int downloadProgress) {
        this.mMid = mMid;
        this.mGid = mGid;
        this.mDownloadProgress = downloadProgress;
    }

    /**
     * chat must be non-null. setDownloadProgress changes the passed GroupChat itself, so its
     * holder sees the same progress as this event.
     */
    public MediaDownloadProgressEvent(GroupChat chat, int downloadProgress) {
        this.chat = chat;
        chat.setDownloadProgress(downloadProgress);
        this.mMid = chat.getId();
        this.mGid = chat.getGroupId();
        this.mDownloadProgress = downloadProgress;
    }

    public GroupChat getChat() {
        return chat;
    }

    public String getGid() {
        return mGid;
    }

    public void setGid(String gid) {
        this.mGid = gid;
    }

    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.mDownloadProgress = downloadProgress;
    }

    public String getMid() {
        return mMid;
    }
}
