/*
 * Pairs an int t with a link string, read from the JSON keys t and d. It is parcelled as two
 * values, which CREATOR reads back in the same order. equals and hashCode cover both fields, so
 * two links match only when both t and link are equal.
 */
package com.jalvaro.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedImageLink implements Parcelable {

    @SerializedName("t")
    @Expose
    private int t;

    @SerializedName("d")
    @Expose
    private String link;

    public FeedImageLink() {
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags each value with its type, so a null link survives the round trip.
        parcel.writeValue(t);
        parcel.writeValue(link);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedImageLink that = (FeedImageLink) o;

        if (getT() != that.getT()) return false;
        // A null link equals only another null link.
        return getLink() != null ? getLink().equals(that.getLink()) : that.getLink() == null;
    }

    @Override
    public int hashCode() {
        int result = getT();
        result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
        return result;
    }

    public static final Creator<FeedImageLink> CREATOR = new Creator<FeedImageLink>() {
        @Override
        public FeedImageLink createFromParcel(Parcel in) {
            FeedImageLink imageLink = new FeedImageLink();
            // Reads t and then link, matching writeToParcel. The int cast unboxes the Integer that
            // readValue returns.
            imageLink.t = (int) in.readValue(int.class.getClassLoader());
            imageLink.link = (String) in.readValue(String.class.getClassLoader());
            return imageLink;
        }

        @Override
        public FeedImageLink[] newArray(int size) {
            return new FeedImageLink[size];
        }
    };

}
