/*
 * Middle layer of a parsed notification. It holds the campaign, a group-membership flag and a
 * group, taken from the JSON keys "campaign", "igm" and "group". Parceling writes the campaign,
 * then the flag as one byte, then the group, and the Parcel constructor reads them in that same
 * order.
 */
package com.jalvaro.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericNotificationData implements Parcelable {

    public GenericNotificationData(){}
    /**
     * Primitive boolean, so it is false when the key is absent.
     */
    @SerializedName("igm")
    @Expose
    private boolean isGroupMember;
    @SerializedName("group")
    @Expose
    private GroupGenericData group;
    @SerializedName("campaign")
    @Expose
    private GenericCampaign campaign;

    protected GenericNotificationData(Parcel in) {
        campaign = in.readParcelable(GenericCampaign.class.getClassLoader());
        // The flag was stored as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isGroupMember = in.readByte() != 0;
        group = in.readParcelable(GroupGenericData.class.getClassLoader());
    }

    public static final Creator<GenericNotificationData> CREATOR = new Creator<GenericNotificationData>() {
        @Override
        public GenericNotificationData createFromParcel(Parcel in) {
            return new GenericNotificationData(in);
        }

        @Override
        public GenericNotificationData[] newArray(int size) {
            return new GenericNotificationData[size];
        }
    };

    /**
     * Getters only; the fields are set by Gson or by unparceling.
     */
    public GroupGenericData getGroup() {
        return group;
    }

    public GenericCampaign getCampaign() {
        return campaign;
    }

    public boolean isGroupMember() {
        return isGroupMember;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(campaign, flags);
        dest.writeByte((byte) (isGroupMember ? 1 : 0));
        dest.writeParcelable(group, flags);
    }
}
