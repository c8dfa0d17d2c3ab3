package com.jalvaro.model;

/**
 * One row of a chat list: the group's thumbnail and title, the last sender's name and message
 * preview, the time of that message and the count of unread messages.
 */
public class GroupChatItem {

    private String mThumbnail;
    private String mTitle;
    private String mName;
    private String mRightCorner;
    private String mMessageTime;
    private Integer mNotificationCount;

    public GroupChatItem(String thumbnail, String title, String name, String rightCorner, String messageTime,
                         Integer notificationCount) {
        mThumbnail = thumbnail;
        mTitle = title;
        mName = name;
        mRightCorner = rightCorner;
        mMessageTime = messageTime;
        mNotificationCount = notificationCount;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getName() {
        return mName;
    }

    public String getRightCorner() {
        return mRightCorner;
    }

    public String getMessageTime() {
        return mMessageTime;
    }

    public Integer getNotificationCount() {
        return mNotificationCount;
    }
}
