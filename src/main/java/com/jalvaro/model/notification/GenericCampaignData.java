/*
 * Holds a campaign's payload: a link string, an integer data type and an optional video topic,
 * read by Gson from the keys "ln", "dtype" and "video". writeToParcel writes dataType, then link,
 * then the video entity, and the Parcel constructor reads them back in that same order. There are
 * getters only, so values come from parsing or unparceling.
 */
package com.jalvaro.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvaro.model.video.VideoTopics;

public class GenericCampaignData implements Parcelable {

    /**
     * Sets nothing; dataType stays 0 and the references stay null until Gson fills them.
     */
    public GenericCampaignData(){}
    @SerializedName("ln")
    @Expose
    private String link;
    @SerializedName("dtype")
    @Expose
    private int dataType;
    @SerializedName("video")
    @Expose
    private VideoTopics.DataEntity.TopicsEntity videoParcel;


    protected GenericCampaignData(Parcel in) {
        dataType = in.readInt();
        link = in.readString();
        // The video entity is rebuilt through its own Parcelable code, located with that class's
        // loader. A null entity comes back as null.
        videoParcel = in.readParcelable(VideoTopics.DataEntity.TopicsEntity.class.getClassLoader());
    }

    public static final Creator<GenericCampaignData> CREATOR = new Creator<GenericCampaignData>() {
        @Override
        public GenericCampaignData createFromParcel(Parcel in) {
            return new GenericCampaignData(in);
        }

        @Override
        public GenericCampaignData[] newArray(int size) {
            return new GenericCampaignData[size];
        }
    };

    public int getDataType() {
        return dataType;
    }

    public VideoTopics.DataEntity.TopicsEntity getVideoParcel() {
        return videoParcel;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dataType);
        dest.writeString(link);
        dest.writeParcelable(videoParcel,flags);
    }
}
