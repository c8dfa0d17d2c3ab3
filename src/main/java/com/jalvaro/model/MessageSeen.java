/*
 * Records the delivery status of one message for one profile in a group, with the status held as a
 * boxed Integer meant to take one of the STATUS codes.
 */
package com.jalvaro.model;

public class MessageSeen {

    String mId;
    String mMessageId;
    String mProfileId;
    String mGroupId;
    Integer mStatus;

    /**
     * mId is not set here and stays null until setId is called.
     */
    public MessageSeen(String messageId, String profileId, String groupId, Integer status){
        this.mMessageId = messageId;
        this.mGroupId = groupId;
        this.mProfileId = profileId;
        this.mStatus = status;
    }

    public String getGroupId(){
        return mGroupId;
    }

    public void setGroupId(String groupId){
        this.mGroupId = groupId;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String messageId) {
        this.mMessageId = messageId;
    }

    public String getProfileId() {
        return mProfileId;
    }

    public void setProfileId(String profileId) {
        this.mProfileId = profileId;
    }

    public Integer getStatus() {
        return mStatus;
    }

    public void setStatus(Integer status) {
        this.mStatus = status;
    }

    /**
     * Codes run 0 to 3 in the order listed; because the field is an Integer, it can also hold null
     * or a value outside this set.
     */
    public static class STATUS{
        public static final int NOTSENT = 0;
        public static final int SERVER_RECEIVED = 1;
        public static final int USER_RECEIVED = 2;
        public static final int USER_SEEN = 3;
    }
}
