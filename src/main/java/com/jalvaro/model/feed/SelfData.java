package com.jalvaro.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The profile of the user reading the feed ("self" in the feed answers): its id, name and picture.
 */
public class SelfData implements Parcelable {

    public static final Creator<SelfData> CREATOR = new Creator<SelfData>() {
        @Override
        public SelfData createFromParcel(Parcel in) {
            return new SelfData(in);
        }

        @Override
        public SelfData[] newArray(int size) {
            return new SelfData[size];
        }
    };

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("nam")
    @Expose
    private String name;

    @SerializedName("ppic")
    @Expose
    private String profileImage;

    public SelfData() {
    }

    protected SelfData(Parcel in) {
        id = in.readString();
        name = in.readString();
        profileImage = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(profileImage);
    }
}
