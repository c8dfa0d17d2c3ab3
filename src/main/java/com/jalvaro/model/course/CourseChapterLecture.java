/*
 * Holds one chapter or lecture entry that Gson fills from JSON and that travels between Android
 * components as a Parcel or by Java serialization. Besides its own text and timing fields, it
 * carries string lists under lec, quiz, asgn, pdf and lnk, plus an optional nested Ivqs object.
 * isSelected and isExpanded are transient view state that only the Parcel path keeps. The Parcel
 * constructor and writeToParcel must handle all sixteen fields in one order.
 */
package com.jalvaro.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalvaro.model.ivqs.Ivqs;

import java.io.Serializable;
import java.util.List;

public class CourseChapterLecture implements Serializable, Parcelable {
    @SerializedName("_id")
    private String id;

    @SerializedName("nm")
    private String nm;

    @SerializedName("dsc")
    private String dsc;

    @SerializedName("tim")
    private long tim;

    @SerializedName("url")
    private String url;

    @SerializedName("ivqs")
    private Ivqs ivqs;

    /**
     * Defaults to 1. Gson creates the object through the no-arg constructor, so a JSON record
     * without typ keeps 1 rather than 0.
     */
    @SerializedName("typ")
    private int lectureType = 1;

    @SerializedName("vlen")
    private String videoLength;

    /**
     * Has no SerializedName, so under default Gson naming it is read only from a key named
     * chapterId.
     */
    private String chapterId;

    /**
     * Transient: Gson and Java serialization skip it, so it resets to false there, while the
     * Parcel path still writes it.
     */
    private transient boolean isSelected = false;

    @SerializedName("lec")
    private List<String> lec;
    @SerializedName("quiz")
    private List<String> quiz;
    @SerializedName("asgn")
    private List<String> asgn;
    @SerializedName("pdf")
    private List<String> pdf;
    @SerializedName("lnk")
    private List<String> lnk;

    /**
     * Follows the same transient rule as isSelected; toggleExpanded flips it in place.
     */
    private transient boolean isExpanded = false;

    public CourseChapterLecture() {

    }

    /**
     * Reads in the order writeToParcel writes, which is not declaration order: lectureType comes
     * before ivqs here. readParcelable needs the Ivqs class loader to find that type's CREATOR. A
     * null ivqs reads back as null, and each list written as null comes back null from
     * createStringArrayList.
     */
    protected CourseChapterLecture(Parcel in) {
        id = in.readString();
        nm = in.readString();
        dsc = in.readString();
        tim = in.readLong();
        url = in.readString();
        lectureType = in.readInt();
        ivqs = in.readParcelable(Ivqs.class.getClassLoader());
        videoLength = in.readString();
        lec = in.createStringArrayList();
        quiz = in.createStringArrayList();
        asgn = in.createStringArrayList();
        pdf = in.createStringArrayList();
        lnk = in.createStringArrayList();
        chapterId = in.readString();
        isSelected = in.readByte() != 0;
        isExpanded = in.readByte() != 0;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public Ivqs getIvqs() {
        return ivqs;
    }

    public void setIvqs(Ivqs ivqs) {
        this.ivqs = ivqs;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getLectureType() {
        return lectureType;
    }

    public void setLectureType(int lectureType) {
        this.lectureType = lectureType;
    }

    public boolean isExpanded() {

        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void toggleExpanded() {
        isExpanded = !isExpanded;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public void setTim(long tim) {
        this.tim = tim;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLec(List<String> lec) {
        this.lec = lec;
    }

    public void setQuiz(List<String> quiz) {
        this.quiz = quiz;
    }

    public void setAsgn(List<String> asgn) {
        this.asgn = asgn;
    }

    public void setPdf(List<String> pdf) {
        this.pdf = pdf;
    }

    public void setLnk(List<String> lnk) {
        this.lnk = lnk;
    }

    public String getNm() {
        return nm;
    }

    public String getDsc() {
        return dsc;
    }

    public long getTim() {
        return tim;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getLec() {
        return lec;
    }

    public List<String> getQuiz() {
        return quiz;
    }

    public List<String> getAsgn() {
        return asgn;
    }

    public List<String> getPdf() {
        return pdf;
    }

    public List<String> getLnk() {
        return lnk;
    }

    /**
     * Any change here needs the matching change in the Parcel constructor. writeParcelable stores
     * the ivqs class name before its data, which is why the reader passes a class loader.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nm);
        dest.writeString(dsc);
        dest.writeLong(tim);
        dest.writeString(url);
        dest.writeInt(lectureType);
        dest.writeParcelable(ivqs, flags);
        dest.writeString(videoLength);
        dest.writeStringList(lec);
        dest.writeStringList(quiz);
        dest.writeStringList(asgn);
        dest.writeStringList(pdf);
        dest.writeStringList(lnk);
        dest.writeString(chapterId);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isExpanded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this static field by name to rebuild lectures and lecture arrays from
     * a Parcel.
     */
    public static final Creator<CourseChapterLecture> CREATOR = new Creator<CourseChapterLecture>() {
        @Override
        public CourseChapterLecture createFromParcel(Parcel in) {
            return new CourseChapterLecture(in);
        }

        @Override
        public CourseChapterLecture[] newArray(int size) {
            return new CourseChapterLecture[size];
        }
    };
}
