/*
 * Holds one course record that Gson fills from JSON through the keys in the SerializedName
 * annotations, and that moves between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must handle the thirteen fields in the same order and with the same types, because a
 * Parcel stores no field names. CREATOR is the entry point the platform uses to rebuild an
 * instance. The remaining methods are getters and setters with no checks, and dUnit, dBase and
 * iPaid each have two spellings of them.
 */
package com.jalvaro.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Course implements Parcelable {
    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("d_unit")
    private String dUnit;
    @SerializedName("d_base")
    private String dBase;
    @SerializedName("duration")
    private String duration;
    @SerializedName("i_paid")
    private boolean iPaid;

    @SerializedName("rtg")
    private String ratings;
    @SerializedName("nenl")
    private int noOfEnrollements;
    @SerializedName("intrstr")
    private String instructors;
    @SerializedName("crsimg")
    private String courseImage;

    @SerializedName("u_tag")
    private String utag;
    @SerializedName("adaptive_course")
    private boolean adaptive_course;

    /**
     * Has no SerializedName, so under Gson's default naming the JSON key is the field name itself;
     * it is still parceled, as the last field.
     */
    private String courseWebUrl;

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping any two lines would
     * shift every later value onto the wrong field or type. Booleans come back from single bytes,
     * and any nonzero byte means true.
     */
    protected Course(Parcel in) {
        id = in.readString();
        name = in.readString();
        dUnit = in.readString();
        dBase = in.readString();
        duration = in.readString();
        iPaid = in.readByte() != 0;
        ratings = in.readString();
        noOfEnrollements = in.readInt();
        instructors = in.readString();
        courseImage = in.readString();
        utag = in.readString();
        adaptive_course = in.readByte() != 0;
        courseWebUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(dUnit);
        dest.writeString(dBase);
        dest.writeString(duration);
        // The flag is written as byte 1 or 0, matching the readByte test in the constructor.
        dest.writeByte((byte) (iPaid ? 1 : 0));
        dest.writeString(ratings);
        dest.writeInt(noOfEnrollements);
        dest.writeString(instructors);
        dest.writeString(courseImage);
        dest.writeString(utag);
        dest.writeByte((byte) (adaptive_course ? 1 : 0));
        dest.writeString(courseWebUrl);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * The Parcelable contract requires this static field; the platform finds it by name to rebuild
     * Course objects and arrays.
     */
    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    public String getCourseWebUrl() {
        return courseWebUrl;
    }

    public void setCourseWebUrl(String courseWebUrl) {
        this.courseWebUrl = courseWebUrl;
    }

    public String getdUnit() {
        return dUnit;
    }

    public void setdUnit(String dUnit) {
        this.dUnit = dUnit;
    }

    public String getdBase() {
        return dBase;
    }

    public void setdBase(String dBase) {
        this.dBase = dBase;
    }

    public boolean isiPaid() {
        return iPaid;
    }

    public void setiPaid(boolean iPaid) {
        this.iPaid = iPaid;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public int getNoOfEnrollements() {
        return noOfEnrollements;
    }

    public void setNoOfEnrollements(int noOfEnrollements) {
        this.noOfEnrollements = noOfEnrollements;
    }

    public String getInstructors() {
        return instructors;
    }

    public void setInstructors(String instructors) {
        this.instructors = instructors;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    /**
     * Gson can use this no-arg constructor to create the object before it sets fields from JSON.
     */
    public Course() {
    }

    /**
     * Writes the same field as setdUnit; getdUnit and getDUnit both read it.
     */
    public void setDUnit(String DUnit) {
        this.dUnit = DUnit;
    }

    public void setDBase(String DBase) {
        this.dBase = DBase;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIPaid(boolean IPaid) {
        this.iPaid = IPaid;
    }

    public String getDUnit() {
        return dUnit;
    }

    public String getDBase() {
        return dBase;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Reads the same field as isiPaid.
     */
    public boolean getIPaid() {
        return iPaid;
    }

    public String getUtag() {
        return utag;
    }

    public void setUtag(String utag) {
        this.utag = utag;
    }

    public boolean isAdaptive_course() {
        return adaptive_course;
    }

    public void setAdaptive_course(boolean adaptive_course) {
        this.adaptive_course = adaptive_course;
    }
}
