/*
 * A feed post that Gson builds from JSON and that passes between Android components as a
 * Parcelable. The increment, increase and decrease methods change the comment and follow counters
 * in place, and their getters report negative values as 0. equals and hashCode compare id, text,
 * type, time, the clamped counters, images and tags. They leave out profile, creation time, time
 * string, group id and the token model. writeToParcel and the Parcel constructor share one field
 * order, including -1 as the marker for a null date.
 */
package com.jalvaro.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvaro.helper.feed.FeedTokenGlideModel;

import java.util.Date;
import java.util.List;

public class Feed implements Parcelable {

    public static final Creator<Feed> CREATOR = new Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel in) {
            return new Feed(in);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("pid")
    private String profileId;
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("tim")
    private Date time;
    @Expose
    @SerializedName("ctim")
    private Date creationTime;
    @Expose
    @SerializedName("utim")
    private String timeString;
    @Expose
    @SerializedName("ncmt")
    private int noOfComments;
    @Expose
    @SerializedName("nflw")
    private int noOfFollows;
    /**
     * The field starts as null, so a Feed made with the no-argument constructor and not filled by
     * Gson returns null from getImage.
     */
    @Expose
    @SerializedName("img")
    private List<FeedImageLink> image = null;
    @Expose
    @SerializedName("gid")
    private String notificationGroupId;
    @Expose
    @SerializedName("tg")
    private List<Tag> tags;
    private FeedTokenGlideModel tokenGlideModel;

    public Feed() {
    }

    protected Feed(Parcel in) {
        id = in.readString();
        text = in.readString();
        profileId = in.readString();
        type = in.readInt();
        // A stored -1 stands for a null Date, matching writeToParcel, so a real timestamp of
        // exactly -1 ms would come back as null.
        long tmpTime = in.readLong();
        time = tmpTime == -1 ? null : new Date(tmpTime);
        long tmpCreationTime = in.readLong();
        creationTime = tmpCreationTime != -1 ? new Date(tmpCreationTime) : null;
        timeString = in.readString();
        noOfComments = in.readInt();
        noOfFollows = in.readInt();
        // createTypedArrayList returns null when a null list was written, so image and tags stay
        // null across parceling.
        image = in.createTypedArrayList(FeedImageLink.CREATOR);
        notificationGroupId = in.readString();
        tags = in.createTypedArrayList(Tag.CREATOR);
        tokenGlideModel = in.readParcelable(FeedTokenGlideModel.class.getClassLoader());
    }

    /**
     * This constructor leaves notificationGroupId, tags and tokenGlideModel null; they are set
     * afterwards through their setters.
     */
    public Feed(String id, String text, String profileId, int type, Date time, Date creationTime, String timeString, int noOfComments, int noOfFollows, List<FeedImageLink> image) {
        this.id = id;
        this.text = text;
        this.profileId = profileId;
        this.type = type;
        this.time = time;
        this.creationTime = creationTime;
        this.timeString = timeString;
        this.noOfComments = noOfComments;
        this.noOfFollows = noOfFollows;
        this.image = image;
    }

    @Override
    public String toString() {
        return "Feed{" +
                "id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", profileId='" + profileId + '\'' +
                ", type=" + type +
                ", time=" + time +
                ", creationTime=" + creationTime +
                ", timeString='" + timeString + '\'' +
                ", noOfComments=" + noOfComments +
                ", noOfFollows=" + noOfFollows +
                ", image=" + image +
                '}';
    }

    public FeedTokenGlideModel getTokenGlideModel() {
        return tokenGlideModel;
    }

    public void setTokenGlideModel(FeedTokenGlideModel tokenGlideModel) {
        this.tokenGlideModel = tokenGlideModel;
    }

    public String getTimeString() {
        return timeString;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getProfileId() {
        return profileId;
    }

    public int getType() {
        return type;
    }

    public Date getTime() {
        return time;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    /**
     * The getter clamps the value to 0 while the field keeps the raw value, so a stored -2 reads
     * as 0.
     */
    public int getNoOfComments() {
        if (noOfComments <= 0)
            return 0;
        else return noOfComments;
    }

    public void setNoOfComments(int noOfComments) {
        this.noOfComments = noOfComments;
    }

    /**
     * The method adds no to the raw field, so a negative no lowers the count; only the getter
     * clamps, not the stored value.
     */
    public void incrementNoOfComments(int no) {
        this.noOfComments = noOfComments + no;
    }

    public List<FeedImageLink> getImage() {
        return image;
    }

    public void setImage(List<FeedImageLink> image) {
        this.image = image;
    }

    public int getFollows() {
        if (noOfFollows <= 0)
            return 0;
        else
            return noOfFollows;
    }

    public String getNotificationGroupId() {
        return notificationGroupId;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setNotificationGroupId(String notificationGroupId) {
        this.notificationGroupId = notificationGroupId;
    }

    /**
     * The pre-increment returns the new count: 4 becomes 5 and 5 is returned, with no upper bound
     * checked.
     */
    public int increaseFollows() {
        return ++noOfFollows;
    }

    /**
     * The count is decremented and then floored at 0, so starting from 0 it stays 0 rather than
     * -1, and the new value is returned.
     */
    public int decreaseFollows() {
        --noOfFollows;
        if (noOfFollows <= 0)
            noOfFollows = 0;
        return noOfFollows;
    }

    /**
     * The comparison uses the clamped getters, so feeds stored with -1 and 0 comments compare
     * equal. getId() is dereferenced directly, so id must be set before comparing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Feed feed = (Feed) o;
        return getType() == feed.getType()
                && getNoOfComments() == feed.getNoOfComments()
                && getFollows() == feed.getFollows()
                && getId().equals(feed.getId())
                && (getText() != null ? getText().equals(feed.getText()) : feed.getText() == null) &&
                (getTime() != null ? getTime().equals(feed.getTime()) : feed.getTime() == null) &&
                (getImage() != null ? getImage().equals(feed.getImage()) : feed.getImage() == null) &&
                (getTags() != null ? getTags().equals(feed.getTags()) : feed.getTags() == null);
    }

    /**
     * The hash covers the same fields as equals, each through its getter with null counted as 0,
     * and combines them with the 31 multiplier so equal feeds give equal hashes.
     */
    @Override
    public int hashCode() {
        int result = getId().hashCode();
        result = 31 * result + (getText() != null ? getText().hashCode() : 0);
        result = 31 * result + getType();
        result = 31 * result + (getTime() != null ? getTime().hashCode() : 0);
        result = 31 * result + getNoOfComments();
        result = 31 * result + getFollows();
        result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
        result = 31 * result + (getTags() != null ? getTags().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
        dest.writeString(profileId);
        dest.writeInt(type);
        // Null dates are written as -1 so the reader can tell them apart from a real time.
        dest.writeLong(time != null ? time.getTime() : -1);
        dest.writeLong(creationTime != null ? creationTime.getTime() : -1);
        dest.writeString(timeString);
        dest.writeInt(noOfComments);
        dest.writeInt(noOfFollows);
        dest.writeTypedList(image);
        dest.writeString(notificationGroupId);
        dest.writeTypedList(tags);
        // The token model is written last, and the Parcel constructor reads it last using the
        // FeedTokenGlideModel class loader.
        dest.writeParcelable(tokenGlideModel, flags);
    }
}
