/*
 * Holds what a deep link resolves to: an id, a numeric kind from the TYPE_ constants, the base
 * link, and optionally group details attached after construction. As a Parcelable it can be passed
 * between Android components. writeToParcel and the Parcel constructor must keep the same field
 * order: dataId, type, baseLink, then groupBaseData.
 */
package com.jalvaro.model.deeplink;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvaro.model.groups.GroupBaseData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeepLinkData implements Parcelable {

    /**
     * These TYPE_ values are the kinds meant for the constructor and setType, and the DeepMode
     * annotation is placed on those parameters to mark them.
     */
    public static final int TYPE_JOIN_GROUP_PRIVATE = 1;
    public static final int TYPE_JOIN_GROUP_PUBLIC = 2;
    public static final int TYPE_QUIZ = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_COURSE = 5;
    public static final int TYPE_QUIZ_CHAPTER = 6;
    public static final int TYPE_VIDEO_CHAPTER = 7;
    /**
     * Android uses this factory to rebuild instances from a Parcel, and it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<DeepLinkData> CREATOR = new Creator<DeepLinkData>() {
        @Override
        public DeepLinkData createFromParcel(Parcel in) {
            return new DeepLinkData(in);
        }

        @Override
        public DeepLinkData[] newArray(int size) {
            return new DeepLinkData[size];
        }
    };
    private String dataId;
    private int type;
    /**
     * The public constructor does not set this field, so it stays null until setGroupBaseData is
     * called; writeParcelable and readParcelable carry a null value across as null.
     */
    private GroupBaseData groupBaseData;
    private String baseLink;

    public DeepLinkData(String dataId, @DeepMode int type, String baseLink) {
        this.dataId = dataId;
        this.type = type;
        this.baseLink = baseLink;
    }

    public String getBaseLink() {
        return baseLink;
    }

    public void setBaseLink(String baseLink) {
        this.baseLink = baseLink;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public GroupBaseData getGroupBaseData() {
        return groupBaseData;
    }

    public void setGroupBaseData(GroupBaseData groupBaseData) {
        this.groupBaseData = groupBaseData;
    }

    public int getType() {
        return type;
    }

    public void setType(@DeepMode int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dataId);
        dest.writeInt(this.type);
        dest.writeString(this.baseLink);
        dest.writeParcelable(this.groupBaseData, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, and reordering either side
     * would shift values into the wrong fields.
     */
    protected DeepLinkData(Parcel in) {
        this.dataId = in.readString();
        this.type = in.readInt();
        this.baseLink = in.readString();
        this.groupBaseData = in.readParcelable(GroupBaseData.class.getClassLoader());
    }

    /**
     * This source-retention marker annotation is dropped at compile time and adds no runtime check
     * on type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeepMode {
    }
}
