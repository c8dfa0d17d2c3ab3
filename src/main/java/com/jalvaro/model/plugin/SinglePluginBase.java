/*
 * Response envelope for one plugin's details: a SinglePluginData payload plus a success flag. It
 * is parcelled as a nested Parcelable followed by one byte, and CREATOR assigns the fields of a
 * new instance directly.
 */
package com.jalvaro.model.plugin;

import android.os.Parcel;
import android.os.Parcelable;

public class SinglePluginBase implements Parcelable {
    private SinglePluginData data;

    private boolean success;

    public SinglePluginData getData() {
        return data;
    }

    public void setData(SinglePluginData data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the payload's class name first. A null payload is written as a
        // null marker and read back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    public static final Creator<SinglePluginBase> CREATOR = new Creator<SinglePluginBase>() {
        @Override
        public SinglePluginBase createFromParcel(Parcel source) {
            final SinglePluginBase singlePluginBase = new SinglePluginBase();
            // Uses SinglePluginData's class loader so the recorded class name resolves. This read
            // must come before the success byte, in write order.
            singlePluginBase.data = source.readParcelable(SinglePluginData.class.getClassLoader());
            singlePluginBase.success = source.readByte() != 0;
            return singlePluginBase;
        }

        @Override
        public SinglePluginBase[] newArray(int size) {
            return new SinglePluginBase[size];
        }
    };
}
