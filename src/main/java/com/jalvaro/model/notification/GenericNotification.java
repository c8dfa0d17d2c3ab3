/*
 * Top-level notification response parsed by Gson: a success flag plus a data object. Both are
 * parceled with writeValue and read back with readValue in the same order. writeValue tags each
 * value with its type, so the nested GenericNotificationData is rebuilt through its Parcelable
 * code.
 */
package com.jalvaro.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericNotification implements Parcelable{

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private GenericNotificationData data;

    protected GenericNotification(Parcel in) {
        // writeValue boxed the primitive, so readValue returns a Boolean that unboxes back into
        // the field.
        success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Because writeValue tagged the object as a Parcelable, readValue rebuilds it through that
        // class's CREATOR, and a null field comes back as null.
        data = (GenericNotificationData) in.readValue(GenericNotificationData.class.getClassLoader());
    }

    /**
     * Empty constructor for Gson; success stays false and data stays null.
     */
    public GenericNotification(){}

    public static final Creator<GenericNotification> CREATOR = new Creator<GenericNotification>() {
        @Override
        public GenericNotification createFromParcel(Parcel in) {
            return new GenericNotification(in);
        }

        @Override
        public GenericNotification[] newArray(int size) {
            return new GenericNotification[size];
        }
    };

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public GenericNotificationData getData() {
        return data;
    }

    public void setData(GenericNotificationData data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(success);
        dest.writeValue(data);
    }
}
