/*
 * Event holding a group id. The constructor's single argument becomes that id, and setGroupId can
 * replace it later.
 */
package com.jalvaro.eventbus;

public class GroupNotificationUpdatedEvent {

    String mGroupId;

    public GroupNotificationUpdatedEvent(String mProfileId) {
        this.mGroupId = mProfileId;
    }

    public void setGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }

    public String getGroupId() {
        return mGroupId;
    }
}
