/*
 * Implements Parcelable with no state: writeToParcel writes nothing and the Parcel constructor
 * reads nothing. This lets it stand in wherever a Parcelable is required without adding bytes to
 * the parcel.
 */
package com.jalvaro.model.generics;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyParcel implements Parcelable {

    public EmptyParcel() {
    }

    /**
     * Reads nothing, so the parcel's read position is left exactly where the caller put it.
     */
    protected EmptyParcel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<EmptyParcel> CREATOR = new Creator<EmptyParcel>() {
        @Override
        public EmptyParcel createFromParcel(Parcel in) {
            return new EmptyParcel(in);
        }

        @Override
        public EmptyParcel[] newArray(int size) {
            return new EmptyParcel[size];
        }
    };
}
