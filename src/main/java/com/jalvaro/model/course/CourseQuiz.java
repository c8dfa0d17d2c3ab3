/*
 * Represents a quiz entry decoded from JSON, extended with local context such as its chapter, its
 * lecture and a selection flag. It supports both Java serialization and Parcelable, and the two
 * carry different data: isSelected is transient and dropped by Serializable, yet writeToParcel
 * includes it. The Parcel constructor must read fields in the order writeToParcel writes them.
 */
package com.jalvaro.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseQuiz implements Serializable, Parcelable {

    @SerializedName("nm")
    private String nm;

    @SerializedName("dsc")
    private String dsc;

    @SerializedName("gid")
    private String gid;

    @SerializedName("plid")
    private String plid;

    @SerializedName("gcod")
    private String gcod;

    @SerializedName("tid")
    private String testId;

    /**
     * Unlike the fields above, these have no SerializedName annotation, so any JSON binding for
     * them depends on the Gson setup rather than a fixed key, and the setters below let callers
     * fill them.
     */
    private String chapterId;
    private String lectureId;
    private boolean isFromLecture;
    /**
     * transient keeps this flag out of Java serialization and, under Gson's default exclusion
     * rules, out of JSON, so an object restored either way starts with false.
     */
    private transient boolean isSelected = false;
    private String id;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public boolean isFromLecture() {
        return isFromLecture;
    }

    public void setFromLecture(boolean fromLecture) {
        isFromLecture = fromLecture;
    }

    public CourseQuiz() {
    }

    protected CourseQuiz(Parcel in) {
        this.id = in.readString();
        this.nm = in.readString();
        this.dsc = in.readString();
        this.gid = in.readString();
        this.plid = in.readString();
        this.gcod = in.readString();
        this.testId = in.readString();
        this.chapterId = in.readString();
        this.lectureId = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        this.isFromLecture = in.readByte() != 0;
        // The parcel path keeps the selection state, which Java serialization loses.
        this.isSelected = in.readByte() != 0;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public void setGcod(String gcod) {
        this.gcod = gcod;
    }

    public String getNm() {
        return nm;
    }

    public String getDsc() {
        return dsc;
    }

    public String getGid() {
        return gid;
    }

    public String getPlid() {
        return plid;
    }

    public String getGcod() {
        return gcod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id goes first even though it is declared last, and the constructor above relies on this
        // exact sequence.
        dest.writeString(this.id);
        dest.writeString(this.nm);
        dest.writeString(this.dsc);
        dest.writeString(this.gid);
        dest.writeString(this.plid);
        dest.writeString(this.gcod);
        dest.writeString(this.testId);
        dest.writeString(this.chapterId);
        dest.writeString(this.lectureId);
        dest.writeByte(this.isFromLecture ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public static final Creator<CourseQuiz> CREATOR = new Creator<CourseQuiz>() {
        @Override
        public CourseQuiz createFromParcel(Parcel source) {
            return new CourseQuiz(source);
        }

        @Override
        public CourseQuiz[] newArray(int size) {
            return new CourseQuiz[size];
        }
    };
}
