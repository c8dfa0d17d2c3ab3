/*
 * Holds one answer or reply in a feed, filled from JSON by Gson through the @SerializedName keys
 * and passed between Android components as a Parcelable. Server fields sit beside client-side
 * state: the reply flag, three show flags, a signed URL, a token model and a loaded-comments
 * counter. Vote and comment counters can be changed in place. getUpVote and getNoOfComments clamp
 * negatives to zero, and equals and hashCode read through those getters. writeToParcel and the
 * Parcel constructor must handle every field in the same order, since the parcel carries no field
 * names.
 */
package com.jalvaro.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvaro.helper.feed.FeedTokenGlideModel;

import java.util.Date;
import java.util.List;

public class FeedAnswer implements Parcelable {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("fid")
    @Expose
    private String feedId;

    @SerializedName("cmid")
    @Expose
    private String answerId;

    @SerializedName("pid")
    @Expose
    private String profileId;

    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("ndisc")
    @Expose
    private int noOfComments;

    @SerializedName("upv")
    @Expose
    private int upVote;


    @SerializedName("tim")
    @Expose
    private Date time;

    @SerializedName("utim")
    @Expose
    private String timeString;

    @SerializedName("img")
    @Expose
    private List<FeedImageLink> image = null;

    private FeedTokenGlideModel tokenGlideModel;

    /**
     * These four flags are each parcelled as one byte, and none of them is part of equals or
     * hashCode.
     */
    private boolean isReply, isShowHideReplies, isShowAddReply, isShowMoreReplies;

    private String signedUrl;

    /**
     * A counter that starts at zero and grows through incrementCommentsLoaded. It is kept apart
     * from noOfComments and is ignored by equals.
     */
    private int commentsLoaded = 0;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A stored long of -1 stands for
     * a null time.
     */
    protected FeedAnswer(Parcel in) {
        id = in.readString();
        text = in.readString();
        feedId = in.readString();
        answerId = in.readString();
        profileId = in.readString();
        type = in.readInt();
        noOfComments = in.readInt();
        upVote = in.readInt();
        long tmpTime = in.readLong();
        time = tmpTime != -1 ? new Date(tmpTime) : null;
        timeString = in.readString();
        // Builds an ArrayList with FeedImageLink.CREATOR. A null list written by writeTypedList
        // reads back as null.
        image = in.createTypedArrayList(FeedImageLink.CREATOR);
        tokenGlideModel = in.readParcelable(FeedTokenGlideModel.class.getClassLoader());
        // Each boolean travels as a byte, with 1 for true and 0 for false.
        isReply = in.readByte() != 0;
        isShowHideReplies = in.readByte() != 0;
        isShowAddReply = in.readByte() != 0;
        isShowMoreReplies = in.readByte() != 0;
        signedUrl = in.readString();
        commentsLoaded = in.readInt();
    }

    public static final Creator<FeedAnswer> CREATOR = new Creator<FeedAnswer>() {
        @Override
        public FeedAnswer createFromParcel(Parcel in) {
            return new FeedAnswer(in);
        }

        @Override
        public FeedAnswer[] newArray(int size) {
            return new FeedAnswer[size];
        }
    };

    /**
     * Uses pre-increment so the new count is returned: 4 becomes 5 and 5 is returned.
     */
    public int increaseUpVotes() {
        return ++upVote;
    }

    /**
     * Decrements, then floors at zero. A count of 3 gives 2, while 0 goes to -1 and is reset to 0,
     * so this method never leaves a negative count.
     */
    public int decreaseUpVotes() {
        if (--upVote <= 0)
            upVote = 0;
        return upVote;
    }

    public FeedTokenGlideModel getTokenGlideModel() {
        return tokenGlideModel;
    }

    public void setTokenGlideModel(FeedTokenGlideModel tokenGlideModel) {
        this.tokenGlideModel = tokenGlideModel;
    }

    public boolean isShowMoreReplies() {
        return isShowMoreReplies;
    }

    public void setShowMoreReplies(boolean showMoreReplies) {
        isShowMoreReplies = showMoreReplies;
    }

    public boolean isShowAddReply() {
        return isShowAddReply;
    }

    public void setShowAddReply(boolean isShowAddReply) {
        this.isShowAddReply = isShowAddReply;
    }

    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean reply) {
        isReply = reply;
    }

    /**
     * Works on list items of any type. A null or a non-FeedAnswer gives false; otherwise the
     * isReply flag decides.
     */
    public static boolean isThisReply(Object o) {
        return o instanceof FeedAnswer && ((FeedAnswer) o).isReply();
    }

    public static boolean isThisAnswer(Object o) {
        return o instanceof FeedAnswer && !((FeedAnswer) o).isReply();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNoOfComments(int noOfComments) {
        this.noOfComments = noOfComments;
    }

    /**
     * Stores the value as given, even a negative one; getUpVote reports negatives as 0.
     */
    public void setUpVote(int upVote) {
        this.upVote = upVote;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public void setImage(List<FeedImageLink> image) {
        this.image = image;
    }

    /**
     * Leaves every field at its default, for Gson or the setters to fill.
     */
    public FeedAnswer() {
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getProfileId() {
        return profileId;
    }

    public int getType() {
        return type;
    }

    public int getUpVote() {
        // Clamps negatives to zero: a stored -2 reads as 0. equals and hashCode see this clamped
        // value too.
        return upVote <= 0 ? 0 : upVote;
    }

    public String getTimeString() {
        return timeString;
    }

    public Date getTime() {
        return time;
    }

    public List<FeedImageLink> getImage() {
        return image;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public String getAnswerId() {
        return answerId;
    }

    public int getNoOfComments() {
        // Same clamping as getUpVote, so a raw count of -1 reads as 0.
        return noOfComments <= 0 ? 0 : noOfComments;
    }

    public int getCommentsLoaded() {
        return commentsLoaded;
    }

    public void setCommentsLoaded(int commentsLoaded) {
        this.commentsLoaded = commentsLoaded;
    }

    /**
     * Adds count with no bound check, so a negative count lowers the total.
     */
    public void incrementCommentsLoaded(int count) {
        this.commentsLoaded += count;
    }

    /**
     * Changes the raw counter. If it drops below zero, getNoOfComments still reports 0.
     */
    public void incrementNoOfComments(int count) {
        noOfComments += count;
    }


    public boolean isShowHideReplies() {
        return isShowHideReplies;
    }

    public void setShowHideReplies(boolean showHideReplies) {
        isShowHideReplies = showHideReplies;
    }

    /**
     * Compares type, the clamped counts, ids, text, profile, time, time string, image list and
     * signed URL. The token model, the four flags and commentsLoaded are ignored. Because counts
     * are compared through the clamping getters, upVote values of -1 and 0 count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedAnswer answer = (FeedAnswer) o;

        if (getType() != answer.getType()) return false;
        if (getNoOfComments() != answer.getNoOfComments()) return false;
        if (getUpVote() != answer.getUpVote()) return false;
        if (getId() != null ? !getId().equals(answer.getId()) : answer.getId() != null)
            return false;
        if (getText() != null ? !getText().equals(answer.getText()) : answer.getText() != null)
            return false;
        if (getFeedId() != null ? !getFeedId().equals(answer.getFeedId()) : answer.getFeedId() != null)
            return false;
        if (getAnswerId() != null ? !getAnswerId().equals(answer.getAnswerId()) : answer.getAnswerId() != null)
            return false;
        if (getProfileId() != null ? !getProfileId().equals(answer.getProfileId()) : answer.getProfileId() != null)
            return false;
        if (getTime() != null ? !getTime().equals(answer.getTime()) : answer.getTime() != null)
            return false;
        if (getTimeString() != null ? !getTimeString().equals(answer.getTimeString()) : answer.getTimeString() != null)
            return false;
        if (getImage() != null ? !getImage().equals(answer.getImage()) : answer.getImage() != null)
            return false;
        return getSignedUrl() != null ? getSignedUrl().equals(answer.getSignedUrl()) : answer.getSignedUrl() == null;
    }

    /**
     * Mixes the same fields as equals in a chain that multiplies by 31 at each step, reading
     * through the same clamping getters so that equal objects hash alike. Each null field adds 0.
     */
    @Override
    public int hashCode() {
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + (getText() != null ? getText().hashCode() : 0);
        result = 31 * result + (getFeedId() != null ? getFeedId().hashCode() : 0);
        result = 31 * result + (getAnswerId() != null ? getAnswerId().hashCode() : 0);
        result = 31 * result + (getProfileId() != null ? getProfileId().hashCode() : 0);
        result = 31 * result + getType();
        result = 31 * result + getNoOfComments();
        result = 31 * result + getUpVote();
        result = 31 * result + (getTime() != null ? getTime().hashCode() : 0);
        result = 31 * result + (getTimeString() != null ? getTimeString().hashCode() : 0);
        result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
        result = 31 * result + (getSignedUrl() != null ? getSignedUrl().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(text);
        parcel.writeString(feedId);
        parcel.writeString(answerId);
        parcel.writeString(profileId);
        parcel.writeInt(type);
        parcel.writeInt(noOfComments);
        parcel.writeInt(upVote);
        // A null time is encoded as -1, because a long cannot hold null.
        parcel.writeLong(time != null ? time.getTime() : -1);
        parcel.writeString(timeString);
        parcel.writeTypedList(image);
        // Passes the flags on so the nested token model is written with the same options.
        parcel.writeParcelable(tokenGlideModel, i);
        parcel.writeByte((byte) (isReply ? 1 : 0));
        parcel.writeByte((byte) (isShowHideReplies ? 1 : 0));
        parcel.writeByte((byte) (isShowAddReply ? 1 : 0));
        parcel.writeByte((byte) (isShowMoreReplies ? 1 : 0));
        parcel.writeString(signedUrl);
        parcel.writeInt(commentsLoaded);
    }
}
