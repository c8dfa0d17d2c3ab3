package com.jalvaro.model.others;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Others implements Serializable, Parcelable {

    @SerializedName("_id")
    private String id;
    @SerializedName("nm")
    private String nm;
    @SerializedName("url")
    private String url;
    @SerializedName("typ")
    private int typ;

    public Others() {
    }

    protected Others(Parcel in) {
        id = in.readString();
        nm = in.readString();
        url = in.readString();
        typ = in.readInt();
    }

    public static final Creator<Others> CREATOR = new Creator<Others>() {
        @Override
        public Others createFromParcel(Parcel in) {
            return new Others(in);
        }

        @Override
        public Others[] newArray(int size) {
            return new Others[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTyp() {
        return typ;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nm);
        dest.writeString(url);
        dest.writeInt(typ);
    }
}
