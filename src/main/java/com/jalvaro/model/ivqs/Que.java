package com.jalvaro.model.ivqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Que implements Parcelable, Serializable
{

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("options")
    @Expose
    private List<Option> options = null;

    public Que() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public static final Creator<Que> CREATOR = new Creator<Que>() {
        @Override
        public Que createFromParcel(Parcel in) {
            return new Que(in);
        }

        @Override
        public Que[] newArray(int size) {
            return new Que[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
        dest.writeInt(type);
        dest.writeTypedList(options);
    }

    protected Que(Parcel in) {
        id = in.readString();
        text = in.readString();
        type = in.readInt();
        options = in.createTypedArrayList(Option.CREATOR);
    }
}
