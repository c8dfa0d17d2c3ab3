/*
 * Parcelable carrier for five group strings: name, image URL, code, id and size. writeToParcel
 * packs them as one string array in fixed order. The Parcel constructor, reached through CREATOR,
 * unpacks them in the same order.
 */
package com.jalvaro.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableHelper implements Parcelable {
    String groupName;
    String imageURl;
    String groupCode;
    String groupId;
    String groupSize;


    public ParcelableHelper(String groupName, String imageURl, String groupCode, String groupId, String groupSize) {
        this.groupName = groupName;
        this.imageURl = imageURl;
        this.groupCode = groupCode;
        this.groupId = groupId;
        this.groupSize = groupSize;
    }

    /**
     * Index order must match writeToParcel. readStringArray needs the target array's length to
     * equal the written count of 5, or it throws.
     */
    public ParcelableHelper(Parcel in) {
        String[] data = new String[5];
        in.readStringArray(data);
        this.groupName = data[0];
        this.imageURl = data[1];
        this.groupCode = data[2];
        this.groupId = data[3];
        this.groupSize = data[4];
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getImageURl() {
        return imageURl;
    }

    public void setImageURl(String imageURl) {
        this.imageURl = imageURl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupSize() {
        return groupSize;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null entries and read back as null.
        dest.writeStringArray(new String[]{this.groupName,
                this.imageURl,
                this.groupCode, this.groupId, this.groupSize});
    }

    public static final Parcelable.Creator<ParcelableHelper> CREATOR = new Parcelable.Creator<ParcelableHelper>() {
        @Override
        public ParcelableHelper createFromParcel(Parcel source) {
            return new ParcelableHelper(source);
        }

        @Override
        public ParcelableHelper[] newArray(int size) {
            return new ParcelableHelper[size];
        }
    };
}
