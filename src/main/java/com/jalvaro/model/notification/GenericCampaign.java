/*
 * Carries a notification campaign between JSON and Android components. Gson fills the fields from
 * the keys in each @SerializedName, and the Parcelable methods copy the same fields into and out
 * of a Parcel so the object can be placed in an Intent or Bundle. The Parcel constructor and
 * writeToParcel must handle the fields in exactly the same order and with the same types, because
 * a Parcel is read back sequentially with no field names. The nested GenericCampaignData goes
 * through its own Parcelable code.
 */
package com.jalvaro.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericCampaign implements  Parcelable{

    /**
     * Sets nothing, so the strings stay null and type stays 0 until Gson or a setter fills them.
     */
    public GenericCampaign(){}

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Primitive int, so a missing key reads as 0.
     */
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("rgid")
    @Expose
    private String groupId;
    @SerializedName("rgcd")
    @Expose
    private String groupCode;
    @SerializedName("rplid")
    @Expose
    private String pluginId;
    @SerializedName("tid")
    @Expose
    private String quizTestId;
    @SerializedName("ctid")
    @Expose
    private String quizChapterId;
    @SerializedName("dnam")
    @Expose
    private String dnam;
    @SerializedName("vlcid")
    @Expose
    private String videoLectureId;
    @SerializedName("vchid")
    @Expose
    private String videoChapterId;


    @SerializedName("cid")
    @Expose
    private String courseId;
    @SerializedName("prnm")
    @Expose
    private String parentName;

    /**
     * Nested object under key "dt". It is parceled with writeParcelable, which records the class
     * name so readParcelable can rebuild it, and which carries a null through as null.
     */
    @SerializedName("dt")
    @Expose
    private GenericCampaignData campaignData;


    /**
     * Reads fields in the order writeToParcel writes them: thirteen scalar values, then the nested
     * data. A new field must be added at the same position in both methods, or every later read
     * lands on the wrong value.
     */
    protected GenericCampaign(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
        groupId = in.readString();
        groupCode = in.readString();
        pluginId = in.readString();
        quizTestId = in.readString();
        quizChapterId = in.readString();
        dnam = in.readString();
        videoLectureId = in.readString();
        videoChapterId = in.readString();
        courseId = in.readString();
        parentName = in.readString();
        // Passing this class loader lets the Parcel find GenericCampaignData when it instantiates
        // the stored class name.
        campaignData = in.readParcelable(GenericCampaignData.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances; createFromParcel hands
     * off to the protected Parcel constructor.
     */
    public static final Creator<GenericCampaign> CREATOR = new Creator<GenericCampaign>() {
        @Override
        public GenericCampaign createFromParcel(Parcel in) {
            return new GenericCampaign(in);
        }

        @Override
        public GenericCampaign[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled.
            return new GenericCampaign[size];
        }
    };

    /**
     * The fields from courseId through videoChapterId have getters but no setters. Once parsed or
     * unparceled, they cannot be changed through this class.
     */
    public String getCourseId() {
        return courseId;
    }

    public String getParentName() {
        return parentName;
    }

    public GenericCampaignData getCampaignData() {
        return campaignData;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getQuizTestId() {
        return quizTestId;
    }

    public String getQuizChapterId() {
        return quizChapterId;
    }

    public String getVideoLectureId() {
        return videoLectureId;
    }

    public String getVideoChapterId() {
        return videoChapterId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getDnam() {
        return dnam;
    }

    public void setDnam(String dnam) {
        this.dnam = dnam;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(groupId);
        dest.writeString(groupCode);
        dest.writeString(pluginId);
        dest.writeString(quizTestId);
        dest.writeString(quizChapterId);
        dest.writeString(dnam);
        dest.writeString(videoLectureId);
        dest.writeString(videoChapterId);
        dest.writeString(courseId);
        dest.writeString(parentName);
        // The incoming flags are passed on, so the nested object is written under the same
        // conditions as this one.
        dest.writeParcelable(campaignData, flags);
    }
}
