/*
 * Wraps a JSON reply parsed by Gson: a success flag under the key "success" and a PopUpData under
 * "data". Both the response and PopUpData are Parcelable so they can travel in Android Parcels. In
 * each class, writeToParcel and the Parcel constructor must use the same field order.
 */
package com.jalvaro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PopUpResponse implements Parcelable {
    private boolean success;

    @SerializedName("data")
    private PopUpData popupData;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setPopupData(PopUpData popupData) {
        this.popupData = popupData;
    }

    public boolean isSuccess() {
        return success;
    }

    public PopUpData getPopupData() {
        return popupData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        // writeParcelable stores the class name along with the data, and a null popupData is
        // written as null and read back as null.
        dest.writeParcelable(this.popupData, flags);
    }

    public PopUpResponse() {
    }

    protected PopUpResponse(Parcel in) {
        this.success = in.readByte() != 0;
        // PopUpData's class loader is passed so the class named in the parcel can be found when
        // reading.
        this.popupData = in.readParcelable(PopUpData.class.getClassLoader());
    }

    public static final Parcelable.Creator<PopUpResponse> CREATOR = new Parcelable.Creator<PopUpResponse>() {
        @Override
        public PopUpResponse createFromParcel(Parcel source) {
            return new PopUpResponse(source);
        }

        @Override
        public PopUpResponse[] newArray(int size) {
            return new PopUpResponse[size];
        }
    };


    /**
     * Gson fills these fields from JSON keys equal to the field names, except frequency, which
     * comes from "fr". There are no setters, so values arrive only through Gson or a Parcel.
     */
    public static class PopUpData implements Parcelable {

        private String text;
        private String image;
        private String title;
        private String _id;
        private String gid;

        public String getGid() {
            return gid;
        }

        @SerializedName("fr")
        private int frequency;

        public int getFrequency() {
            return frequency;
        }

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes _id, title, text, image, gid, frequency; the Parcel constructor below reads in
         * the same order, and reordering only one side would put values into the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this._id);
            dest.writeString(this.title);
            dest.writeString(this.text);
            dest.writeString(this.image);
            dest.writeString(this.gid);
            dest.writeInt(this.frequency);
        }

        /**
         * Leaves every string null and frequency 0 until filled by Gson.
         */
        public PopUpData() {
        }

        protected PopUpData(Parcel in) {
            this._id = in.readString();
            this.title = in.readString();
            this.text = in.readString();
            this.image = in.readString();
            this.gid = in.readString();
            this.frequency = in.readInt();
        }

        public static final Parcelable.Creator<PopUpData> CREATOR = new Parcelable.Creator<PopUpData>() {
            @Override
            public PopUpData createFromParcel(Parcel source) {
                return new PopUpData(source);
            }

            @Override
            public PopUpData[] newArray(int size) {
                return new PopUpData[size];
            }
        };
    }
}
