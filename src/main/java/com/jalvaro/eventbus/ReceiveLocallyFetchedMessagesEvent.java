package com.jalvaro.eventbus;

import com.jalvaro.model.GroupChat;

/**
 * Posted when the latest messages of a group have been read from the local database, so that an
 * open chat can show them in place of what it held.
 */
public class ReceiveLocallyFetchedMessagesEvent {

    String mGroupId;
    GroupChat[] mGroupChats;

    public ReceiveLocallyFetchedMessagesEvent(String groupId, GroupChat[] groupChats) {
        this.mGroupId = groupId;
        this.mGroupChats = groupChats;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public GroupChat[] getGroupChats() {
        return mGroupChats;
    }
}
