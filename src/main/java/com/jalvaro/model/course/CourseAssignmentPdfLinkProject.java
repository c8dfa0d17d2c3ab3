/*
 * Holds one course item of the assignment, PDF, link or project kind. Gson fills it from JSON
 * keys, and it passes between Android components either as a Parcel or by Java serialization. Six
 * fields carry SerializedName keys. chapterId, lectureId, isFromLecture and state have no
 * annotation, so Gson would match them only by their own field names. The Parcel constructor and
 * writeToParcel must list all eleven fields in the same order and with the same types.
 */
package com.jalvaro.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseAssignmentPdfLinkProject implements Serializable, Parcelable {

    /**
     * Named values for assignmentType; setAssignmentType stores any int, so a value outside 123 to
     * 125 passes through unchecked.
     */
    public static final int ASSIGNMENT_TYPE_READ = 123;
    public static final int ASSIGNMENT_TYPE_WRITE = 124;
    public static final int ASSIGNMENT_TYPE_UPLOAD = 125;

    /**
     * Named values for state, one per kind (assignment, PDF, link, project). setState accepts any
     * int, and a new object starts at 0, which matches none of them.
     */
    public static final int STATE_ASSIGNMENT = 1;
    public static final int STATE_PDF = 2;
    public static final int STATE_LINK = 3;
    public static final int STATE_PROJECT = 4;

    @SerializedName("_id")
    private String id;
    @SerializedName("nm")
    private String nm;
    @SerializedName("dsc")
    private String dsc;
    @SerializedName("url")
    private String url;
    @SerializedName("file")
    private String file;
    @SerializedName("typ")
    private int assignmentType;

    private String chapterId;
    private String lectureId;
    private boolean isFromLecture;
    private int state;
    /**
     * Transient, so Gson and Java serialization skip it and it comes back false there, but the
     * Parcel path does carry it.
     */
    private transient boolean isSelected = false;


    public CourseAssignmentPdfLinkProject() {
    }

    /**
     * Reads in the exact order writeToParcel writes, with booleans rebuilt from bytes where
     * nonzero means true. Any mismatch with writeToParcel would misplace every later field.
     */
    protected CourseAssignmentPdfLinkProject(Parcel in) {
        id = in.readString();
        nm = in.readString();
        dsc = in.readString();
        url = in.readString();
        file = in.readString();
        assignmentType = in.readInt();
        chapterId = in.readString();
        lectureId = in.readString();
        isFromLecture = in.readByte() != 0;
        state = in.readInt();
        isSelected = in.readByte() != 0;
    }

    /**
     * The platform looks up this static field to rebuild this type and its arrays from a Parcel.
     */
    public static final Creator<CourseAssignmentPdfLinkProject> CREATOR = new Creator<CourseAssignmentPdfLinkProject>() {
        @Override
        public CourseAssignmentPdfLinkProject createFromParcel(Parcel in) {
            return new CourseAssignmentPdfLinkProject(in);
        }

        @Override
        public CourseAssignmentPdfLinkProject[] newArray(int size) {
            return new CourseAssignmentPdfLinkProject[size];
        }
    };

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

    public void setFromLecture(boolean isFromLecture) {
        this.isFromLecture = isFromLecture;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getAssignmentType() {
        return assignmentType;
    }

    public void setAssignmentType(int assignmentType) {
        this.assignmentType = assignmentType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getNm() {
        return nm;
    }

    public String getDsc() {
        return dsc;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    /**
     * This order is the wire format: id, nm, dsc, url, file, assignmentType, chapterId, lectureId,
     * isFromLecture, state, isSelected.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nm);
        dest.writeString(dsc);
        dest.writeString(url);
        dest.writeString(file);
        dest.writeInt(assignmentType);
        dest.writeString(chapterId);
        dest.writeString(lectureId);
        dest.writeByte((byte) (isFromLecture ? 1 : 0));
        dest.writeInt(state);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
