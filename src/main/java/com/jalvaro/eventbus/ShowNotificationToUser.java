package com.jalvaro.eventbus;

/**
 * A message for the user of one profile in one group's chat: either a short bottom toast or a
 * dialog with a title that closes the chat when confirmed.
 */
public class ShowNotificationToUser {

    public static final String bottomToast = "bottom_toast";
    public static final String materialDialog = "material_dialog";

    String mProfileId;
    String mGroupId;
    String mNotificationType;
    String mTitle;
    String mMessage;
    Boolean mIsCancelable = true;

    public ShowNotificationToUser(String profileId, String groupId, String notificationType, String title, String message) {
        this.mProfileId = profileId;
        this.mGroupId = groupId;
        this.mNotificationType = notificationType;
        this.mTitle = title;
        this.mMessage = message;
    }

    public String getProfileId() {
        return mProfileId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getNotificationType() {
        return mNotificationType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public Boolean getIsCancelable() {
        return mIsCancelable;
    }

    public void setIsCancelable(Boolean isCancelable) {
        this.mIsCancelable = isCancelable;
    }
}
