/*
 * A tutorial entry with a numeric id, a title, a list of VideoTopic items and a seen flag, made
 * Parcelable. The wire order is id, title, a presence byte, the topic list when present, then a
 * seen byte. The Parcel constructor must read fields in exactly that order.
 */
package com.jalvaro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VideoTuts implements Parcelable {

    private int id;
    private String title;
    private List<VideoTopic> topics;
    private boolean seen;


    public VideoTuts(int id, String title, List<VideoTopic> topics, boolean seen) {
        this.id = id;
        this.title = title;
        this.topics = topics;
        this.seen = seen;
    }

    protected VideoTuts(Parcel in) {
        id = in.readInt();
        title = in.readString();
        // The presence byte separates null from empty. A null list is written as 0x00 and restored
        // as null. An empty list is written as 0x01 followed by an empty list, and comes back as
        // an empty ArrayList.
        if (in.readByte() == 0x01) {
            // The restored list is always an ArrayList, whatever List type was written.
            topics = new ArrayList<VideoTopic>();
            // VideoTopic's class loader is passed so each element, written by writeList together
            // with its class name, can be found and rebuilt through VideoTopic.CREATOR.
            in.readList(topics, VideoTopic.class.getClassLoader());
        } else {
            topics = null;
        }
        // Any nonzero byte reads as true; writeToParcel only ever writes 0x01 or 0x00.
        seen = in.readByte() != 0x00;
    }

    public static final Creator<VideoTuts> CREATOR = new Creator<VideoTuts>() {
        @Override
        public VideoTuts createFromParcel(Parcel in) {
            return new VideoTuts(in);
        }

        @Override
        public VideoTuts[] newArray(int size) {
            return new VideoTuts[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        if (topics == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(topics);
        }
        dest.writeByte((byte) (seen ? 0x01 : 0x00));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<VideoTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<VideoTopic> topics) {
        this.topics = topics;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }
}
