/*
 * One interest entry, read by Gson from the keys "tim", "_id" and "nm". It is also Parcelable, so
 * entries can be passed between Android components. writeToParcel writes a long, then two strings,
 * and the Parcel constructor reads them back in that same order. Reordering one side without the
 * other shifts every following value.
 */
package com.jalvaro.model.onboarding;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInterests implements Parcelable {
    /**
     * Primitive long, so it is 0 when the JSON omits "tim".
     */
    @SerializedName("tim")
    private long tim;

    @SerializedName("_id")
    private String _id;

    @SerializedName("nm")
    private String nm;

    public void setTim(long tim) {
        this.tim = tim;
    }

    public long getTim() {
        return tim;
    }

    /**
     * The accessors are named getId and setId, while the field and its JSON key stay _id.
     */
    public void setId(String _id) {
        this._id = _id;
    }

    public String getId() {
        return _id;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getNm() {
        return nm;
    }

    @Override
    public String toString() {
        return
                "UserInterests{" +
                        "tim = '" + tim + '\'' +
                        ",_id = '" + _id + '\'' +
                        ",nm = '" + nm + '\'' +
                        "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.tim);
        dest.writeString(this._id);
        dest.writeString(this.nm);
    }

    public UserInterests() {
    }

    protected UserInterests(Parcel in) {
        // Must be read first as a long, mirroring the first writeLong in writeToParcel.
        this.tim = in.readLong();
        this._id = in.readString();
        this.nm = in.readString();
    }

    public static final Parcelable.Creator<UserInterests> CREATOR = new Parcelable.Creator<UserInterests>() {
        @Override
        public UserInterests createFromParcel(Parcel source) {
            return new UserInterests(source);
        }

        @Override
        public UserInterests[] newArray(int size) {
            return new UserInterests[size];
        }
    };
}
