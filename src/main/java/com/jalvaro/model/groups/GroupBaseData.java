/*
 * Carries a group payload that Gson fills from JSON and an Android Parcel carries between
 * components. Gson takes each JSON key from @SerializedName where present and otherwise from the
 * field name itself, so "Group" and "type" are the keys for those two fields. The Parcel
 * constructor reads the seven fields in exactly the order writeToParcel writes them. A new field
 * must go in at the same position on both sides, or every later read picks up the wrong bytes.
 * shareData has no setter, so only Gson or the parcel fills it.
 */
package com.jalvaro.model.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalvaro.model.deeplink.ShareData;
import com.jalvaro.model.generics.GroupResponse;

public class GroupBaseData implements Parcelable {

    private GroupResponse Group;
    private int type;

    @SerializedName("data_name")
    private String dataName;
    @SerializedName("data_id")
    private String dataId;
    @SerializedName("plugin_id")
    private String pluginId;

    /**
     * Filled from the JSON key "paid". setPaid writes this same field.
     */
    @SerializedName("paid")
    private boolean isPaid;

    @SerializedName("dt")
    private ShareData shareData;


    public GroupResponse getGroup() {
        return Group;
    }

    public void setGroup(GroupResponse group) {
        Group = group;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public ShareData getShareData() {
        return shareData;
    }

    /**
     * The no-argument constructor that Gson can use, and that callers use before filling fields
     * through the setters.
     */
    public GroupBaseData() {
    }

    /**
     * The reads must mirror writeToParcel field for field. Reading type before Group, for example,
     * would misread both values.
     */
    protected GroupBaseData(Parcel in) {
        Group = in.readParcelable(GroupResponse.class.getClassLoader());
        type = in.readInt();
        dataName = in.readString();
        dataId = in.readString();
        pluginId = in.readString();
        // Written as 1 for true and 0 for false, so any nonzero byte reads as true.
        isPaid = in.readByte() != 0;
        shareData = in.readParcelable(ShareData.class.getClassLoader());
    }

    public static final Creator<GroupBaseData> CREATOR = new Creator<GroupBaseData>() {
        @Override
        public GroupBaseData createFromParcel(Parcel in) {
            return new GroupBaseData(in);
        }

        @Override
        public GroupBaseData[] newArray(int size) {
            return new GroupBaseData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Group and shareData are written with writeParcelable, which also accepts null. The
        // matching readParcelable calls then return null.
        dest.writeParcelable(Group, flags);
        dest.writeInt(type);
        dest.writeString(dataName);
        dest.writeString(dataId);
        dest.writeString(pluginId);
        dest.writeByte((byte) (isPaid ? 1 : 0));
        dest.writeParcelable(shareData, flags);
    }

}
