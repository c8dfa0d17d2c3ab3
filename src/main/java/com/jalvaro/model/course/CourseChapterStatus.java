/*
 * Records one status entry made of a did string, a type code, a status code and a percentage. Gson
 * parses it from JSON, and it is passed on as a Parcel or by Java serialization. The four fields
 * are parceled in declaration order and read back in the same order.
 */
package com.jalvaro.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseChapterStatus implements Serializable, Parcelable {

    /**
     * Named values for status; setStatus stores any int, and a fresh object starts at 0, which
     * matches none of them.
     */
    public static final int OPEN = 1;
    public static final int PARTIAL = 2;
    public static final int SUBMITTED = 3;
    public static final int COMPLETE = 4;

    @SerializedName("did")
    private String did;

    @SerializedName("typ")
    private int typ;

    @SerializedName("stts")
    private int status;

    /**
     * Stored as given; nothing here limits it to the range 0 through 100.
     */
    @SerializedName("perc")
    private int percentage;

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDid() {
        return did;
    }

    public int getTyp() {
        return typ;
    }

    public int getStatus() {
        return status;
    }

    public CourseChapterStatus() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeInt(typ);
        dest.writeInt(status);
        dest.writeInt(percentage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel: did, typ, status, percentage.
     */
    protected CourseChapterStatus(Parcel in) {
        did = in.readString();
        typ = in.readInt();
        status = in.readInt();
        percentage = in.readInt();
    }

    public static final Creator<CourseChapterStatus> CREATOR = new Creator<CourseChapterStatus>() {
        @Override
        public CourseChapterStatus createFromParcel(Parcel in) {
            return new CourseChapterStatus(in);
        }

        @Override
        public CourseChapterStatus[] newArray(int size) {
            return new CourseChapterStatus[size];
        }
    };
}
