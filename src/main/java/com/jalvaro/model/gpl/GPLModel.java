/*
 * Represents a response that pairs a success flag with a GPLData payload, both mapped from JSON
 * keys by Gson. When parceled, the flag is written as one byte, and the payload is written through
 * writeParcelable, which hands off to GPLData's own writeToParcel and restores it the same way on
 * read.
 */
package com.jalvaro.model.gpl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GPLModel implements Parcelable {

    @Expose
    @SerializedName("success")
    public boolean success;
    @Expose
    @SerializedName("data")
    public GPLData data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        // writeParcelable records the class before the contents, so a null data writes only a null
        // marker and reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    public GPLModel() {
    }

    protected GPLModel(Parcel in) {
        this.success = in.readByte() != 0;
        // GPLData's class loader is needed to resolve the class name that writeParcelable
        // recorded.
        this.data = in.readParcelable(GPLData.class.getClassLoader());
    }

    public static final Parcelable.Creator<GPLModel> CREATOR = new Parcelable.Creator<GPLModel>() {
        @Override
        public GPLModel createFromParcel(Parcel source) {
            return new GPLModel(source);
        }

        @Override
        public GPLModel[] newArray(int size) {
            return new GPLModel[size];
        }
    };
}
