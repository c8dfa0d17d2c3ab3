/*
 * Holds a profile's id, name and picture value, filled by Gson from the keys _id, nam and ppic. It
 * is parcelled as three values that CREATOR reads back in order.
 */
package com.jalvaro.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedProfile implements Parcelable {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("nam")
    @Expose
    private String name;

    @SerializedName("ppic")
    @Expose
    private String profilePic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each value is written with writeValue, which records its type, so null strings come back
        // as null.
        parcel.writeValue(id);
        parcel.writeValue(name);
        parcel.writeValue(profilePic);
    }

    public static final Creator<FeedProfile> CREATOR = new Creator<FeedProfile>() {
        @Override
        public FeedProfile createFromParcel(Parcel in) {
            // Uses the implicit no-arg constructor and reads id, name and profilePic in the order
            // writeToParcel wrote them. Changing one order without the other would shift every
            // field.
            FeedProfile profile = new FeedProfile();
            profile.id = (String) in.readValue(String.class.getClassLoader());
            profile.name = (String) in.readValue(String.class.getClassLoader());
            profile.profilePic = (String) in.readValue(String.class.getClassLoader());
            return profile;
        }

        @Override
        public FeedProfile[] newArray(int size) {
            return new FeedProfile[size];
        }
    };

}
