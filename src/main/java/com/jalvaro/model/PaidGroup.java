/*
 * Carries a paid group's record and flattens it to and from an Android Parcel. The record holds
 * promo URLs, plugin packages, profile and group ids, a Boolean flag and the linked Group. A
 * Parcel carries no field names, so writeToParcel and the Parcel constructor must keep the same
 * field order. CREATOR hands each incoming parcel to that constructor.
 */
package com.jalvaro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvaro.interfaces.PaidGroupOrPlugin;

public class PaidGroup implements Parcelable, PaidGroupOrPlugin {

    String mId;
    String[] mPromoUrls;
    GroupPluginPackage[] mGroupPluginPackages;
    String mProfileId;
    String mGroupId;
    Boolean mIsCcDcDisabled;
    Group mGroup;

    /**
     * Defaults the Boolean flag to false, so getCcDcDisabled returns false rather than null on a
     * new object.
     */
    public PaidGroup(){
        mIsCcDcDisabled = false;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void setId(String id) {
        this.mId = id;
    }

    @Override
    public String[] getPromoUrls() {
        return mPromoUrls;
    }

    @Override
    public void setPromoUrls(String[] promoUrls) {
        this.mPromoUrls = promoUrls;
    }

    @Override
    public GroupPluginPackage[] getGroupPluginPackages() {
        return mGroupPluginPackages;
    }

    @Override
    public void setGroupPluginPackages(GroupPluginPackage[] groupPluginPackages) {
        this.mGroupPluginPackages = groupPluginPackages;
    }

    @Override
    public String getProfileId() {
        return mProfileId;
    }

    @Override
    public void setProfileId(String profileId) {
        this.mProfileId = profileId;
    }

    @Override
    public String getGroupId() {
        return mGroupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    @Override
    public Boolean getCcDcDisabled() {
        return mIsCcDcDisabled;
    }

    @Override
    public void setCcDcDisabled(Boolean ccDcDisabled) {
        this.mIsCcDcDisabled = ccDcDisabled;
    }

    public Group getGroup() {
        return mGroup;
    }

    public void setGroup(Group group) {
        this.mGroup = group;
    }

    /**
     * Each array's length is read before its elements so an array of that size can be allocated.
     * Parcel's readStringArray and readTypedArray fill the array passed in and expect its length
     * to match what was written.
     */
    protected PaidGroup(Parcel in) {
        mId = in.readString();
        mPromoUrls = new String[in.readInt()];
        in.readStringArray(mPromoUrls);
        mGroupPluginPackages = new GroupPluginPackage[in.readInt()];
        in.readTypedArray(mGroupPluginPackages, GroupPluginPackage.CREATOR);
        mProfileId = in.readString();
        mGroupId = in.readString();
        // The flag and the Group come back through one-element arrays because writeToParcel
        // wrapped them that way; Group.CREATOR rebuilds the group.
        boolean[] buffer = new boolean[1];
        in.readBooleanArray(buffer);
        mIsCcDcDisabled = buffer[0];
        Group[] buffer2 = new Group[1];
        in.readTypedArray(buffer2, Group.CREATOR);
        mGroup = buffer2[0];
    }

    public static final Creator<PaidGroup> CREATOR = new Creator<PaidGroup>() {
        @Override
        public PaidGroup createFromParcel(Parcel in) {
            return new PaidGroup(in);
        }

        @Override
        public PaidGroup[] newArray(int size) {
            return new PaidGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is passed on to both typed arrays. A null Group inside the one-element
     * array is written as a null entry and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mId);
        parcel.writeInt(this.mPromoUrls.length);
        parcel.writeStringArray(mPromoUrls);
        parcel.writeInt(this.mGroupPluginPackages.length);
        parcel.writeTypedArray(this.mGroupPluginPackages, i);
        parcel.writeString(this.mProfileId);
        parcel.writeString(this.mGroupId);
        parcel.writeBooleanArray(new boolean[]{this.mIsCcDcDisabled});
        parcel.writeTypedArray(new Group[]{this.mGroup}, i);
    }

}
