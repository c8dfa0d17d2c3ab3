/*
 * Pairs a content kind code with a data string for received shared content, and parcels them as an
 * int followed by a string. TYPE_TEXT, TYPE_IMAGE and TYPE_DOC name the kinds, but the constructor
 * and setType accept any int.
 */
package com.jalvaro.model.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareReceivedData implements Parcelable {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_DOC = 3;

    private int type;
    private String data;

    public ShareReceivedData(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.data);
    }

    /**
     * Reads type and then data, the same order writeToParcel uses.
     */
    protected ShareReceivedData(Parcel in) {
        this.type = in.readInt();
        this.data = in.readString();
    }

    public static final Creator<ShareReceivedData> CREATOR = new Creator<ShareReceivedData>() {
        @Override
        public ShareReceivedData createFromParcel(Parcel source) {
            return new ShareReceivedData(source);
        }

        @Override
        public ShareReceivedData[] newArray(int size) {
            return new ShareReceivedData[size];
        }
    };
}
