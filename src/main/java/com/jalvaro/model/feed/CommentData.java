/*
 * Discussions payload paired with CommentBase, holding a list of FeedAnswer entries, profiles
 * keyed by string, the caller's SelfData, an admin flag and a total. It also holds the caller's
 * own upvotes from "self_upv". As a Parcelable it writes both maps as Serializable, and unlike
 * AnswerData it has no feed field.
 */
package com.jalvaro.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentData implements Parcelable {

    public static final Creator<CommentData> CREATOR = new Creator<CommentData>() {
        @Override
        public CommentData createFromParcel(Parcel in) {
            return new CommentData(in);
        }

        @Override
        public CommentData[] newArray(int size) {
            return new CommentData[size];
        }
    };
    private ArrayList<FeedAnswer> discussions;
    private HashMap<String, FeedProfile> profiles;
    private SelfData self;
    private boolean is_admin;
    private int total;
    @SerializedName("self_upv")
    private HashMap<String, Boolean> selfUpvotes;

    public ArrayList<FeedAnswer> getDiscussions() {
        return discussions;
    }

    public HashMap<String, FeedProfile> getProfiles() {
        return profiles;
    }

    public SelfData getSelf() {
        return self;
    }

    public int getTotal() {
        return total;
    }

    public HashMap<String, Boolean> getSelfUpvotes() {
        return selfUpvotes;
    }

    public boolean is_admin() {
        return is_admin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is discussions, profiles, self, total, selfUpvotes, is_admin, and the
        // Parcel constructor must read in that sequence.
        dest.writeTypedList(discussions);
        dest.writeSerializable(this.profiles);
        dest.writeParcelable(this.self, 0);
        dest.writeInt(this.total);
        dest.writeSerializable(this.selfUpvotes);
        // true is stored as byte 1 and false as 0.
        dest.writeByte(this.is_admin ? (byte) 1 : (byte) 0);
    }

    public CommentData() {
    }

    protected CommentData(Parcel in) {
        this.discussions = in.createTypedArrayList(FeedAnswer.CREATOR);
        this.profiles = (HashMap) in.readSerializable();
        this.self = in.readParcelable(SelfData.class.getClassLoader());
        this.total = in.readInt();
        // The unchecked HashMap cast restores the Serializable value to its map type.
        this.selfUpvotes = (HashMap) in.readSerializable();
        this.is_admin = in.readByte() != 0;
    }
}
