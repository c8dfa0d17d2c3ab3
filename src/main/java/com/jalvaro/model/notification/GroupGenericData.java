/*
 * Describes a group as Gson reads it from JSON: id, code, name, picture, description and a boolean
 * flag. The four-argument constructor fills only id, code, name and picture, leaving desc null and
 * type false. The Parcelable methods write the five strings and then the flag as a byte, and the
 * Parcel constructor reads them back in the same sequence. A new field must go in at the same
 * position on both sides.
 */
package com.jalvaro.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupGenericData implements Parcelable {
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("gpic")
    @Expose
    private String picture;

    /**
     * getDesc and isType sit between field declarations; their placement does not change how Gson
     * or the Parcel code treat the fields.
     */
    public String getDesc() {
        return desc;
    }

    @SerializedName("desc")
    @Expose
    private  String desc;

    public boolean isType() {
        return type;
    }

    /**
     * Primitive boolean under key "gtyp", so a missing key leaves false.
     */
    @SerializedName("gtyp")
    @Expose
    private boolean type;


    public GroupGenericData(String id, String code, String name, String picture) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.picture = picture;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * No-argument constructor for Gson; every field keeps its default.
     */
    public GroupGenericData() {}

    protected GroupGenericData(Parcel in) {
        id = in.readString();
        code = in.readString();
        name = in.readString();
        picture = in.readString();
        desc = in.readString();
        // The flag was written as one byte, and any nonzero value reads back as true.
        type= in.readByte() != 0;
    }

    public static final Creator<GroupGenericData> CREATOR = new Creator<GroupGenericData>() {
        @Override
        public GroupGenericData createFromParcel(Parcel in) {
            return new GroupGenericData(in);
        }

        @Override
        public GroupGenericData[] newArray(int size) {
            return new GroupGenericData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeString(desc);
        dest.writeByte((byte) (type ? 1 : 0));
    }
}
