/*
 * Carries a batch of older messages for the top of a group's chat list: the group id, a profile
 * id, the GroupChat array and a count of newly added messages. Each value can be replaced through
 * a setter.
 */
package com.jalvaro.eventbus;

import com.jalvaro.model.GroupChat;

public class ReceiveAdditionalMessagesForTop {

    String mGroupId;
    String mProfileId;
    GroupChat[] mGroupChats;
    /**
     * Boxed Integer, so the count may be null when the constructor receives null; callers should
     * check before unboxing.
     */
    Integer mNewlyAddedMessageCount;

    /**
     * Arguments are stored as given. The count is not derived from groupChats, so it can differ
     * from the array length.
     */
    public ReceiveAdditionalMessagesForTop(String groupId, String profileId, GroupChat[] groupChats, Integer newlyAddedMessageCount) {
        this.mProfileId = profileId;
        this.mGroupId = groupId;
        this.mGroupChats = groupChats;
        this.mNewlyAddedMessageCount = newlyAddedMessageCount;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public String getProfileId() {
        return mProfileId;
    }

    public void setProfileId(String profileId) {
        this.mProfileId = profileId;
    }

    /**
     * Returns the stored array reference itself, without a copy.
     */
    public GroupChat[] getGroupChats() {
        return mGroupChats;
    }

    public void setGroupChats(GroupChat[] groupChats) {
        this.mGroupChats = groupChats;
    }

    public void setNewlyAddedMessageCount(Integer newlyAddedMessageCount) {
        this.mNewlyAddedMessageCount = newlyAddedMessageCount;
    }

    public Integer getNewlyAddedMessageCount() {
        return mNewlyAddedMessageCount;
    }
}
