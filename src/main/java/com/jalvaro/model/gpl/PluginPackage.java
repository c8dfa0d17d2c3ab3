/*
 * Describes one purchasable package that Gson fills from JSON using @SerializedName keys: eight
 * string fields and a long duration. Because price and the duration fields are strings, no numeric
 * checks run here. writeToParcel writes the eight strings and then the long. The Parcel
 * constructor reads them back in that same order, and CREATOR uses it to rebuild instances.
 * GPLData holds these objects in lists inside its packages map.
 */
package com.jalvaro.model.gpl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PluginPackage implements Parcelable {

    @Expose
    @SerializedName("_id")
    public String id;
    @Expose
    @SerializedName("package_name")
    public String packageName;
    @Expose
    @SerializedName("package_desc")
    public String packageDesc;
    /**
     * Kept as a string exactly as the JSON delivers it; any arithmetic on it needs parsing at the
     * point of use.
     */
    @Expose
    @SerializedName("package_price")
    public String packagePrice;
    @Expose
    @SerializedName("plugin_id")
    public String pluginId;
    @Expose
    @SerializedName("duration_unit")
    public String durationUnit;
    @Expose
    @SerializedName("duration_base")
    public String durationBase;
    @Expose
    @SerializedName("acc")
    public String acc;
    /**
     * The only numeric field; it defaults to 0 when the JSON omits "package_duration", because
     * Gson leaves a primitive unchanged when its key is absent.
     */
    @Expose
    @SerializedName("package_duration")
    public long packageDuration;

    public PluginPackage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.packageName);
        dest.writeString(this.packageDesc);
        dest.writeString(this.packagePrice);
        dest.writeString(this.pluginId);
        dest.writeString(this.durationUnit);
        dest.writeString(this.durationBase);
        dest.writeString(this.acc);
        // Written last, so the constructor has to call readLong only after all eight readString
        // calls.
        dest.writeLong(this.packageDuration);
    }

    /**
     * The eight strings come back in declaration order: id, packageName, packageDesc,
     * packagePrice, pluginId, durationUnit, durationBase, acc. Any string that was null when
     * written reads back as null.
     */
    protected PluginPackage(Parcel in) {
        this.id = in.readString();
        this.packageName = in.readString();
        this.packageDesc = in.readString();
        this.packagePrice = in.readString();
        this.pluginId = in.readString();
        this.durationUnit = in.readString();
        this.durationBase = in.readString();
        this.acc = in.readString();
        this.packageDuration = in.readLong();
    }

    public static final Parcelable.Creator<PluginPackage> CREATOR = new Parcelable.Creator<PluginPackage>() {
        @Override
        public PluginPackage createFromParcel(Parcel source) {
            return new PluginPackage(source);
        }

        @Override
        public PluginPackage[] newArray(int size) {
            return new PluginPackage[size];
        }
    };
}
