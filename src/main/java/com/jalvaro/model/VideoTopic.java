/*
 * Pairs a topic label with a link and makes the pair Parcelable, so it can be passed in Intents or
 * Bundles. writeToParcel writes topic then link, and the Parcel constructor reads them back in
 * that order. CREATOR is the hook Android uses to rebuild instances and arrays.
 */
package com.jalvaro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoTopic implements Parcelable {

    private String topic;
    private String link;

    public VideoTopic(String topic, String link) {
        this.topic = topic;
        this.link = link;
    }

    /**
     * The read order must mirror writeToParcel exactly; swapping either side silently swaps topic
     * and link on arrival, since both are strings.
     */
    protected VideoTopic(Parcel in) {
        topic = in.readString();
        link = in.readString();
    }

    public static final Creator<VideoTopic> CREATOR = new Creator<VideoTopic>() {
        @Override
        public VideoTopic createFromParcel(Parcel in) {
            return new VideoTopic(in);
        }

        @Override
        public VideoTopic[] newArray(int size) {
            return new VideoTopic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic);
        dest.writeString(link);
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
