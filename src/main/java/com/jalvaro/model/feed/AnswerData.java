/*
 * Answers payload holding a list of FeedAnswer comments, profiles keyed by string, the caller's
 * SelfData, an admin flag and a total count. It also holds a map of the caller's own upvotes from
 * "self_upv" and the related Feed from "feed". As a Parcelable it writes both maps as
 * Serializable. writeToParcel and the Parcel constructor share one field order.
 */
package com.jalvaro.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class AnswerData implements Parcelable {

    public static final Creator<AnswerData> CREATOR = new Creator<AnswerData>() {
        @Override
        public AnswerData createFromParcel(Parcel in) {
            return new AnswerData(in);
        }

        @Override
        public AnswerData[] newArray(int size) {
            return new AnswerData[size];
        }
    };
    private ArrayList<FeedAnswer> comments;
    private HashMap<String, FeedProfile> profiles;
    private SelfData self;
    /**
     * With no SerializedName annotation, Gson maps this field by its own name, "is_admin".
     */
    private boolean is_admin;
    private int total;
    @SerializedName("self_upv")
    private HashMap<String, Boolean> selfUpvotes;
    @SerializedName("feed")
    private Feed notificationFeed;

    public AnswerData() {
    }

    public Feed getNotificationFeed() {
        return notificationFeed;
    }

    public ArrayList<FeedAnswer> getComments() {
        return comments;
    }

    public HashMap<String, FeedProfile> getProfiles() {
        return profiles;
    }

    public SelfData getSelf() {
        return self;
    }

    public boolean is_admin() {
        return is_admin;
    }

    public int getTotal() {
        return total;
    }

    public HashMap<String, Boolean> getSelfUpvotes() {
        return selfUpvotes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is comments, profiles, self, total, selfUpvotes, is_admin,
        // notificationFeed, and the Parcel constructor reads in the same sequence.
        dest.writeTypedList(this.comments);
        dest.writeSerializable(this.profiles);
        dest.writeParcelable(this.self, 0);
        dest.writeInt(this.total);
        dest.writeSerializable(this.selfUpvotes);
        // The boolean goes as one byte, 1 for true and 0 for false, and any non-zero byte is read
        // back as true.
        dest.writeByte(this.is_admin ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.notificationFeed, 0);
    }

    protected AnswerData(Parcel in) {
        this.comments = in.createTypedArrayList(FeedAnswer.CREATOR);
        // readSerializable returns Object, so the raw HashMap cast restores the map type without a
        // generic check.
        this.profiles = (HashMap) in.readSerializable();
        this.self = in.readParcelable(SelfData.class.getClassLoader());
        this.total = in.readInt();
        this.selfUpvotes = (HashMap) in.readSerializable();
        this.is_admin = in.readByte() != 0;
        this.notificationFeed = in.readParcelable(Feed.class.getClassLoader());
    }
}
