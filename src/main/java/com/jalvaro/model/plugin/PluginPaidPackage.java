/*
 * Describes one paid package of a plugin: seven string fields, acc through package_price, plus a
 * long package_duration. The price is kept as a string, and the duration is split across
 * duration_base, duration_unit and package_duration without any arithmetic here. writeToParcel
 * writes the seven strings in declaration order and the long last. The protected constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.jalvaro.model.plugin;

import android.os.Parcel;
import android.os.Parcelable;

public class PluginPaidPackage implements Parcelable {
    /**
     * Declared on one line, and this declaration order is also the order writeToParcel and the
     * Parcel constructor use.
     */
    private String acc, package_desc, duration_base, package_name, _id, duration_unit, package_price;
    private long package_duration;

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getPackage_desc() {
        return package_desc;
    }

    public void setPackage_desc(String package_desc) {
        this.package_desc = package_desc;
    }

    public String getDuration_base() {
        return duration_base;
    }

    public void setDuration_base(String duration_base) {
        this.duration_base = duration_base;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public String getDuration_unit() {
        return duration_unit;
    }

    public void setDuration_unit(String duration_unit) {
        this.duration_unit = duration_unit;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public long getPackage_duration() {
        return package_duration;
    }

    /**
     * Takes an int, which widens into the long field; getPackage_duration returns the long.
     */
    public void setPackage_duration(int package_duration) {
        this.package_duration = package_duration;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.acc);
        dest.writeString(this.package_desc);
        dest.writeString(this.duration_base);
        dest.writeString(this.package_name);
        dest.writeString(this._id);
        dest.writeString(this.duration_unit);
        dest.writeString(this.package_price);
        // Written last as an 8-byte long, which matches the final readLong in the Parcel
        // constructor.
        dest.writeLong(this.package_duration);
    }

    public PluginPaidPackage() {
    }

    /**
     * Each read mirrors one write above. Adding a field means inserting it at the same position in
     * both methods.
     */
    protected PluginPaidPackage(Parcel in) {
        this.acc = in.readString();
        this.package_desc = in.readString();
        this.duration_base = in.readString();
        this.package_name = in.readString();
        this._id = in.readString();
        this.duration_unit = in.readString();
        this.package_price = in.readString();
        this.package_duration = in.readLong();
    }

    public static final Parcelable.Creator<PluginPaidPackage> CREATOR = new Parcelable.Creator<PluginPaidPackage>() {
        @Override
        public PluginPaidPackage createFromParcel(Parcel source) {
            return new PluginPaidPackage(source);
        }

        @Override
        public PluginPaidPackage[] newArray(int size) {
            return new PluginPaidPackage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PluginPaidPackage{" +
                "acc='" + acc + '\'' +
                ", package_desc='" + package_desc + '\'' +
                ", duration_base='" + duration_base + '\'' +
                ", package_name='" + package_name + '\'' +
                ", _id='" + _id + '\'' +
                ", duration_unit='" + duration_unit + '\'' +
                ", package_price='" + package_price + '\'' +
                ", package_duration=" + package_duration +
                '}';
    }
}
