/*
 * Holds one group record as eight settable fields, six strings and two booleans, and moves them
 * through an Android Parcel. writeToParcel and the Parcel constructor handle the fields in the
 * same fixed sequence: three strings, two flag bytes, then three strings. CREATOR rebuilds
 * instances from that sequence. Any field added to one side must be added at the same position on
 * the other side, or every later value will be read into the wrong field.
 */
package com.jalvaro.model.generics;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupResponse implements Parcelable {
    private String vsbl;
    private String code;
    private String gpic;
    private boolean act;
    private boolean plgn;
    private String name;
    private String _id;
    private String desc;

    public String getVsbl() {
        return vsbl;
    }

    public void setVsbl(String vsbl) {
        this.vsbl = vsbl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGpic() {
        return gpic;
    }

    public void setGpic(String gpic) {
        this.gpic = gpic;
    }

    /**
     * Named get rather than is, so bean-style tools that look for isAct will not find this
     * property.
     */
    public boolean getAct() {
        return act;
    }

    public void setAct(boolean act) {
        this.act = act;
    }

    public boolean getPlgn() {
        return plgn;
    }

    public void setPlgn(boolean plgn) {
        this.plgn = plgn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vsbl);
        dest.writeString(this.code);
        dest.writeString(this.gpic);
        // Parcel has no boolean writer here, so each flag becomes one byte: true is written as 1
        // and false as 0.
        dest.writeByte(this.act ? (byte) 1 : (byte) 0);
        dest.writeByte(this.plgn ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this._id);
        dest.writeString(this.desc);
    }

    public GroupResponse() {
    }

    /**
     * Reads must match writeToParcel one for one; for example, swapping the act and plgn reads
     * would silently exchange the two flags.
     */
    protected GroupResponse(Parcel in) {
        this.vsbl = in.readString();
        this.code = in.readString();
        this.gpic = in.readString();
        // Any non-zero byte counts as true, so a 1 written for act=true reads back as true.
        this.act = in.readByte() != 0;
        this.plgn = in.readByte() != 0;
        this.name = in.readString();
        this._id = in.readString();
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<GroupResponse> CREATOR = new Parcelable.Creator<GroupResponse>() {
        @Override
        public GroupResponse createFromParcel(Parcel source) {
            return new GroupResponse(source);
        }

        @Override
        public GroupResponse[] newArray(int size) {
            return new GroupResponse[size];
        }
    };
}
