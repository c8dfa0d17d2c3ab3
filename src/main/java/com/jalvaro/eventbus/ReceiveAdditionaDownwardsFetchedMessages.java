/*
 * Carries a group id and an array of GroupChat messages fetched downward for that group. Both
 * values can be replaced through setters.
 */
package com.jalvaro.eventbus;

import com.jalvaro.model.GroupChat;

public class ReceiveAdditionaDownwardsFetchedMessages {

    String mGroupId;
    GroupChat[] mGroupChats;

    public ReceiveAdditionaDownwardsFetchedMessages(String groupId, GroupChat[] groupChats) {
        this.mGroupId = groupId;
        this.mGroupChats = groupChats;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    /**
     * Returns the stored array itself and not a copy, so changes made by a subscriber are visible
     * to every holder of the event.
     */
    public GroupChat[] getGroupChats() {
        return mGroupChats;
    }

    public void setGroupChats(GroupChat[] groupChats) {
        this.mGroupChats = groupChats;
    }
}
