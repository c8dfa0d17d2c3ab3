/*
 * Models a push notification whose JSON uses one-letter keys. "t" selects the kind from the
 * integer constants, "m", "r", "i" and "n" carry strings, and "d" holds a nested
 * FeedNotificationEntity. Nothing here checks the type against the constants or ties it to which
 * other fields are set; callers compare getNotificationType with these values and decide what to
 * read. Unlike the other notification classes, no field carries @Expose and the class is not
 * Parcelable.
 */
package com.jalvaro.model.notification;

import com.google.gson.annotations.SerializedName;

public class NotificationModel {

    /**
     * The numbers are not contiguous: they run 1 to 7, then 11 to 17, with 8 to 10 not defined
     * here. A received value outside these matches none of the constants.
     */
    public final static int PARTICULAR_FEED = 1;
    public final static int UPVOTE_QUESTION = 2;
    public final static int UPVOTE_ANSWER = 3;
    public final static int ANSWER = 4;
    public final static int REPLY = 5;
    public final static int CUSTOM_FEED = 6;
    public final static int ADMIN = 7;
    public final static int GROUP_JOIN = 11;
    public final static int GROUP_PLUGIN_QUIZ_CHAPTER = 12;
    public final static int GROUP_PLUGIN_VIDEO_CHAPTER = 13;
    public final static int GROUP_PLUGIN_QUIZ_SPECIFIC_TEST = 14;
    public final static int GROUP_PLUGIN_VIDEO_SPECIFIC_TOPIC = 15;
    public final static int COURSE = 16;
    public final static int EXTERNAL = 17;


    @SerializedName("d")
    private FeedNotificationEntity feedData;
    /**
     * Primitive int, so a missing "t" key reads as 0, which matches none of the constants.
     */
    @SerializedName("t")
    private int notificationType;
    @SerializedName("m")
    private String message;
    @SerializedName("r")
    private String route;
    @SerializedName("i")
    private String image;
    @SerializedName("n")
    private String name;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Getters and setters are interleaved, but each one only reads or writes a single field.
     */
    public String getRoute() {
        return route;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public void setFeedData(FeedNotificationEntity feedData) {
        this.feedData = feedData;
    }

    public String getMessage() {
        return message;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public FeedNotificationEntity getFeedData() {
        return feedData;
    }

    /**
     * A static nested class, so Gson can create it without an enclosing NotificationModel. Its
     * keys are also single letters, and it reuses "t", "n" and "d" with meanings separate from the
     * outer class, since each JSON object has its own keys.
     */
    public static class FeedNotificationEntity {
        @SerializedName("p")
        private String profileId;
        /**
         * Primitive int, so an absent key gives 0.
         */
        @SerializedName("t")
        private int feedType;
        @SerializedName("n")
        private String feedNotificationId;
        @SerializedName("d")
        private String feedDataId;
        @SerializedName("h")
        private String title;
        @SerializedName("g")
        private String groupId;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getProfileId() {
            return profileId;
        }

        public void setProfileId(String profileId) {
            this.profileId = profileId;
        }

        public void setFeedType(int feedType) {
            this.feedType = feedType;
        }

        public void setFeedNotificationId(String feedNotificationId) {
            this.feedNotificationId = feedNotificationId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFeedDataId(String feedDataId) {
            this.feedDataId = feedDataId;
        }

        public int getFeedType() {

            return feedType;
        }

        public String getFeedNotificationId() {
            return feedNotificationId;
        }

        public String getFeedDataId() {
            return feedDataId;
        }
    }
}
