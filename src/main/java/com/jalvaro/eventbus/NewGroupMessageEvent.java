/*
 * Carries data for a newly arrived group message: the group id, the content text, a sender picture
 * string and two int codes for role and member type. All values are set in the constructor and can
 * be replaced through setters. The fields have package access, so classes in this package can also
 * read or write them directly.
 */
package com.jalvaro.eventbus;

public class NewGroupMessageEvent {

    String mGroupId;
    String mGroupMessageContent, mMessageSenderPicture;
    int mRoleType, mMemberType;

    /**
     * The profileType argument is stored as mMemberType and read back through getMemberType; there
     * is no separate profile-type field.
     */
    public NewGroupMessageEvent(String groupId, String groupMessageContent, String messageSenderPicture, int roleType, int profileType) {
        mGroupId = groupId;
        mGroupMessageContent = groupMessageContent;
        mMessageSenderPicture = messageSenderPicture;
        mRoleType = roleType;
        mMemberType = profileType;
    }

    public String getGroupMessageContent() {
        return mGroupMessageContent;
    }

    public void setGroupMessageContent(String groupMessageContent) {
        this.mGroupMessageContent = groupMessageContent;
    }

    public String getMessageSenderPicture() {
        return mMessageSenderPicture;
    }

    public void setMessageSenderPicture(String messageSenderPicture) {
        this.mMessageSenderPicture = messageSenderPicture;
    }

    public int getRoleType() {
        return mRoleType;
    }

    public void setRoleType(int roleType) {
        this.mRoleType = roleType;
    }

    public int getMemberType() {
        return mMemberType;
    }

    public void setMemberType(int memberType) {
        this.mMemberType = memberType;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public String getGroupId() {
        return mGroupId;
    }
}
