/*
 * Carries a feed response payload: the list of Feed items plus maps keyed by string ids. These
 * hold top comments, profiles, the self upvote, follow and bookmark flags, and lists of bookmarked
 * answers per key. Gson fills it through the @SerializedName keys. It also holds single values:
 * the admin flag, the notification-related flags and type, the follow state and the follower
 * count. As a Parcelable it writes and reads its fields in one fixed order, which writeToParcel
 * and the Parcel constructor must keep in step.
 */
package com.jalvaro.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedData implements Parcelable {

    private List<Feed> feeds;
    @SerializedName("top_comments")
    private HashMap<String, FeedAnswer> comments;
    private HashMap<String, FeedProfile> profiles;
    @SerializedName("self_upv")
    private HashMap<String, Boolean> selfUpVotes;
    @SerializedName("self_flw")
    private HashMap<String, Boolean> selfFollows;
    @SerializedName("self_bkms")
    private HashMap<String, Boolean> selfBookmarks;
    @SerializedName("bk_ans")
    private HashMap<String, ArrayList<FeedAnswer>> bookmarkedAnswers;
    private SelfData self;

    /**
     * Boxed, so an absent value stays null rather than false. getAdmin and isAdmin both return it
     * unchanged.
     */
    @SerializedName("is_admin")
    private Boolean isAdmin;

    /**
     * This boolean, and the flags and ints below it, default to false and 0 when their keys are
     * missing from the JSON.
     */
    @SerializedName("is_self_upvoted")
    private boolean isSelfUpVotedFromNotification;

    @SerializedName("is_self_bookmarked")
    private boolean isBookmarkedFromNotification;

    @SerializedName("type")
    private int notificationType;

    @SerializedName("follow")
    private boolean isFollowing;

    @SerializedName("nflw")
    private int noOfFollowers;

    public boolean isFollowing() {
        return isFollowing;
    }

    public int getNoOfFollowers() {
        return noOfFollowers;
    }

    public Boolean getAdmin() {
        return isAdmin;
    }

    public void setAdmin(Boolean admin) {
        isAdmin = admin;
    }

    public boolean isSelfUpVotedFromNotification() {
        return isSelfUpVotedFromNotification;
    }

    public boolean isBookmarkedFromNotification() {
        return isBookmarkedFromNotification;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public List<Feed> getFeeds() {
        return feeds;
    }

    /**
     * Returns the field itself, so any changes a caller makes are seen by this object.
     */
    public HashMap<String, FeedAnswer> getComments() {
        return comments;
    }

    public HashMap<String, FeedProfile> getProfiles() {
        return profiles;
    }

    public Boolean isAdmin() {
        return isAdmin;
    }

    public SelfData getSelf() {
        return self;
    }

    public void setProfiles(HashMap<String, FeedProfile> profiles) {
        this.profiles = profiles;
    }

    public void setIsAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public HashMap<String, Boolean> getSelfFollows() {
        return selfFollows;
    }

    public HashMap<String, Boolean> getSelfUpVotes() {
        return selfUpVotes;
    }

    public HashMap<String, Boolean> getSelfBookmarks() {
        return selfBookmarks;
    }

    public HashMap<String, ArrayList<FeedAnswer>> getBookmarkedAnswers() {
        return bookmarkedAnswers;
    }

    public FeedData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(feeds);
        parcel.writeSerializable(comments);
        parcel.writeSerializable(bookmarkedAnswers);
        // profiles goes through writeMap, so the reading side passes FeedProfile's class loader to
        // readHashMap so the values can be rebuilt.
        parcel.writeMap(profiles);
        parcel.writeSerializable(selfUpVotes);
        parcel.writeSerializable(selfFollows);
        parcel.writeSerializable(selfBookmarks);
        parcel.writeParcelable(self, i);
        // writeValue records the type with the value, so a null isAdmin comes back as null.
        parcel.writeValue(isAdmin);
        parcel.writeByte((byte) (isSelfUpVotedFromNotification ? 1 : 0));
        parcel.writeByte((byte) (isBookmarkedFromNotification ? 1 : 0));
        parcel.writeInt(notificationType);
        parcel.writeByte((byte) (isFollowing ? 1 : 0));
        parcel.writeInt(noOfFollowers);
    }

    /**
     * The casts are unchecked. They hold only while writeToParcel writes those exact types at
     * those positions.
     */
    protected FeedData(Parcel in) {
        feeds = in.createTypedArrayList(Feed.CREATOR);
        comments = (HashMap<String, FeedAnswer>) in.readSerializable();
        bookmarkedAnswers = (HashMap<String, ArrayList<FeedAnswer>>) in.readSerializable();
        profiles = (HashMap<String, FeedProfile>) in.readHashMap(FeedProfile.class.getClassLoader());
        selfUpVotes = (HashMap<String, Boolean>) in.readSerializable();
        selfFollows = (HashMap<String, Boolean>) in.readSerializable();
        selfBookmarks = (HashMap<String, Boolean>) in.readSerializable();
        self = in.readParcelable(SelfData.class.getClassLoader());
        isAdmin = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSelfUpVotedFromNotification = in.readByte() != 0;
        isBookmarkedFromNotification = in.readByte() != 0;
        notificationType = in.readInt();
        isFollowing = in.readByte() != 0;
        noOfFollowers = in.readInt();
    }

    public static final Creator<FeedData> CREATOR = new Creator<FeedData>() {
        @Override
        public FeedData createFromParcel(Parcel in) {
            return new FeedData(in);
        }

        @Override
        public FeedData[] newArray(int size) {
            return new FeedData[size];
        }
    };
}
