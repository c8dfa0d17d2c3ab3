/*
 * Holds a profile record made of an int role and four strings, and copies it into and out of an
 * Android Parcel. writeToParcel writes role first as an int, then _id, nam, aid and ppic. The
 * Parcel constructor reads the same five values back in that order, and CREATOR calls it.
 */
package com.jalvaro.model.generics;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileModel implements Parcelable {
    /**
     * A primitive int, so an instance built with the no-argument constructor reports role 0 until
     * setRole is called.
     */
    private int role;
    private String _id;
    private String nam;
    private String aid;
    private String ppic;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getNam() {
        return nam;
    }

    public void setNam(String nam) {
        this.nam = nam;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getPpic() {
        return ppic;
    }

    public void setPpic(String ppic) {
        this.ppic = ppic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int must come first because the constructor's readInt runs before any readString;
        // putting the string reads first would misread the parcel.
        dest.writeInt(this.role);
        dest.writeString(this._id);
        dest.writeString(this.nam);
        dest.writeString(this.aid);
        dest.writeString(this.ppic);
    }

    public ProfileModel() {
    }

    /**
     * readString can return null for a string written as null, so each string field comes back
     * null when it was null before writing.
     */
    protected ProfileModel(Parcel in) {
        this.role = in.readInt();
        this._id = in.readString();
        this.nam = in.readString();
        this.aid = in.readString();
        this.ppic = in.readString();
    }

    public static final Parcelable.Creator<ProfileModel> CREATOR = new Parcelable.Creator<ProfileModel>() {
        @Override
        public ProfileModel createFromParcel(Parcel source) {
            return new ProfileModel(source);
        }

        @Override
        public ProfileModel[] newArray(int size) {
            return new ProfileModel[size];
        }
    };
}
