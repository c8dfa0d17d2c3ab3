/*
 * Carries the paid package list for an existing plugin, named by pluginId together with group,
 * admin profile and token. It travels both as a Gson JSON body and as a Parcelable. The pkg key
 * and PaidPluginData array match those in CreatePluginRequest. The parcel layout is five values in
 * a fixed order: four strings, then the typed array. writeToParcel and the Parcel constructor must
 * keep that order, because values are read back by position.
 */
package com.jalvaro.model.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalvaro.model.plugin.PaidPluginData;

public class UpdatePackageRequest implements Parcelable {

    @SerializedName("tokn")
    String token;
    @SerializedName("g_id")
    String groupId;
    @SerializedName("p_id")
    String adminProfileId;
    @SerializedName("pl_id")
    String pluginId;
    @SerializedName("pkg")
    PaidPluginData[] paidPluginData;

    public UpdatePackageRequest(String token, String groupId, String adminProfileId, String pluginId, PaidPluginData[] paidPluginData) {
        this.token = token;
        this.groupId = groupId;
        this.adminProfileId = adminProfileId;
        this.pluginId = pluginId;
        this.paidPluginData = paidPluginData;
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
        dest.writeString(this.pluginId);
        // Writes a length or null marker, then each element through PaidPluginData's own
        // writeToParcel.
        dest.writeTypedArray(this.paidPluginData, flags);
    }

    /**
     * Leaves all fields null, to be filled through the setters.
     */
    public UpdatePackageRequest() {
    }

    /**
     * Mirrors writeToParcel field for field. The array is rebuilt with PaidPluginData.CREATOR, and
     * a null array comes back as null.
     */
    protected UpdatePackageRequest(Parcel in) {
        this.token = in.readString();
        this.groupId = in.readString();
        this.adminProfileId = in.readString();
        this.pluginId = in.readString();
        this.paidPluginData = in.createTypedArray(PaidPluginData.CREATOR);
    }

    /**
     * Lets Android recreate this request, or an array of them, from a Parcel.
     */
    public static final Creator<UpdatePackageRequest> CREATOR = new Creator<UpdatePackageRequest>() {
        @Override
        public UpdatePackageRequest createFromParcel(Parcel source) {
            return new UpdatePackageRequest(source);
        }

        @Override
        public UpdatePackageRequest[] newArray(int size) {
            return new UpdatePackageRequest[size];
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

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public PaidPluginData[] getPaidPluginData() {
        return paidPluginData;
    }

    public void setPaidPluginData(PaidPluginData[] paidPluginData) {
        this.paidPluginData = paidPluginData;
    }
}
