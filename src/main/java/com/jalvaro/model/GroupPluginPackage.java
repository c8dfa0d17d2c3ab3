/*
 * Describes one purchasable package of a plugin: id, name, description, price, a duration unit and
 * base (both held as strings), and a lifetime flag. It is written to and read from an Android
 * Parcel, including as an element of a plugin's package array.
 */
package com.jalvaro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupPluginPackage implements Parcelable {

    String mId;
    String mName;
    String mDesc;
    String mPrice;
    String mDurationUnit;
    String mDurationBase;
    /**
     * Boxed here, but the Parcel path stores it as a primitive, so null cannot survive a round
     * trip and writeToParcel throws NullPointerException on null.
     */
    Boolean mIsLifeTimePackage;

    public GroupPluginPackage(String id, String name, String desc, String price, String durationUnit, String durationBase, Boolean isLifeTimePackage) {
        mId = id;
        mName = name;
        mDesc = desc;
        mPrice = price;
        mDurationUnit = durationUnit;
        mDurationBase = durationBase;
        mIsLifeTimePackage = isLifeTimePackage;
    }

    /**
     * Reads the strings in the order writeToParcel writes them, then the one-element boolean array
     * that holds the lifetime flag.
     */
    protected GroupPluginPackage(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mDesc = in.readString();
        mPrice = in.readString();
        mDurationUnit = in.readString();
        mDurationBase = in.readString();
        // readBooleanArray fills this array and requires its length to equal the written length,
        // which is 1.
        boolean[] temp = new boolean[1];
        in.readBooleanArray(temp);
        mIsLifeTimePackage = temp[0];
    }

    public Boolean getIsLifeTimePackage() {
        return mIsLifeTimePackage;
    }

    public void setIsLifeTimePackage(Boolean isLifeTimePackage) {
        this.mIsLifeTimePackage = isLifeTimePackage;
    }

    public String getDurationUnit() {
        return mDurationUnit;
    }

    public void setDurationUnit(String durationUnit) {
        this.mDurationUnit = durationUnit;
    }

    public String getDurationBase() {
        return mDurationBase;
    }

    public void setDurationBase(String durationBase) {
        this.mDurationBase = durationBase;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mDesc);
        dest.writeString(mPrice);
        dest.writeString(mDurationUnit);
        dest.writeString(mDurationBase);
        // Wraps the flag in a one-element array because the read side expects exactly that shape;
        // the Boolean is unboxed here.
        dest.writeBooleanArray(new boolean[] {mIsLifeTimePackage});
    }

    /**
     * GroupPlugin's createTypedArray also uses this to rebuild each package.
     */
    public static final Creator<GroupPluginPackage> CREATOR = new Creator<GroupPluginPackage>() {
        @Override
        public GroupPluginPackage createFromParcel(Parcel in) {
            return new GroupPluginPackage(in);
        }

        @Override
        public GroupPluginPackage[] newArray(int size) {
            return new GroupPluginPackage[size];
        }
    };
}
