/*
 * Carries the fields needed to create a plugin, both as a Gson JSON body keyed by the
 * @SerializedName values and as a Parcelable that Android can pass between components. Gson fills
 * or reads the fields directly. The Parcel path runs writeToParcel out and the Parcel constructor
 * back in, through CREATOR. A Parcel stores values by position, not by name, so both methods must
 * list the same fields in the same order. Adding a field means changing both in step.
 */
package com.jalvaro.model.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalvaro.model.plugin.PaidPluginData;

public class CreatePluginRequest implements Parcelable {

    /**
     * The annotation values are the JSON keys. Renaming a Java field leaves the JSON unchanged,
     * but editing an annotation value changes the key Gson writes and reads.
     */
    @SerializedName("tokn")
    String token;
    @SerializedName("g_id")
    String groupId;
    @SerializedName("p_id")
    String adminProfileId;
    @SerializedName("nm")
    String name;
    @SerializedName("dsc")
    String desc;
    @SerializedName("typ")
    int type;
    @SerializedName("pd")
    boolean isPaid;
    /**
     * Sent as a JSON array under pkg. In a Parcel, each element is written through
     * PaidPluginData's own Parcelable code.
     */
    @SerializedName("pkg")
    PaidPluginData[] paidPluginData;
    @SerializedName("t_url")
    String thumbUrl;
    @SerializedName("s_url")
    String showcaseUrl;



    public CreatePluginRequest(String token, String groupId, String adminProfileId, String name, String desc, int type, boolean isPaid, PaidPluginData[] paidPluginData, String thumbUrl, String showcaseUrl) {
        this.token = token;
        this.groupId = groupId;
        this.adminProfileId = adminProfileId;
        this.name = name;
        this.desc = desc;
        this.type = type;
        this.isPaid = isPaid;
        this.paidPluginData = paidPluginData;
        this.thumbUrl = thumbUrl;
        this.showcaseUrl = showcaseUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.groupId);
        dest.writeString(this.adminProfileId);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeInt(this.type);
        // The flag is stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isPaid ? (byte) 1 : (byte) 0);
        // writeTypedArray writes the length, or a null marker, before the elements.
        // createTypedArray on the read side rebuilds them via PaidPluginData.CREATOR, so a null
        // array comes back as null.
        dest.writeTypedArray(this.paidPluginData, flags);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.showcaseUrl);
    }

    /**
     * Leaves every field null, zero or false, so setters must fill whatever the request needs.
     */
    public CreatePluginRequest() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. One mismatch shifts every later value onto
     * the wrong field.
     */
    protected CreatePluginRequest(Parcel in) {
        this.token = in.readString();
        this.groupId = in.readString();
        this.adminProfileId = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.type = in.readInt();
        this.isPaid = in.readByte() != 0;
        this.paidPluginData = in.createTypedArray(PaidPluginData.CREATOR);
        this.thumbUrl = in.readString();
        this.showcaseUrl = in.readString();
    }

    /**
     * Android calls this to rebuild single instances and arrays of this type from a Parcel.
     */
    public static final Creator<CreatePluginRequest> CREATOR = new Creator<CreatePluginRequest>() {
        @Override
        public CreatePluginRequest createFromParcel(Parcel source) {
            return new CreatePluginRequest(source);
        }

        @Override
        public CreatePluginRequest[] newArray(int size) {
            return new CreatePluginRequest[size];
        }
    };

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAdminProfileId() {
        return adminProfileId;
    }

    public void setAdminProfileId(String adminProfileId) {
        this.adminProfileId = adminProfileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public PaidPluginData[] getPaidPluginData() {
        return paidPluginData;
    }

    public void setPaidPluginData(PaidPluginData[] paidPluginData) {
        this.paidPluginData = paidPluginData;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getShowcaseUrl() {
        return showcaseUrl;
    }

    public void setShowcaseUrl(String showcaseUrl) {
        this.showcaseUrl = showcaseUrl;
    }
}
