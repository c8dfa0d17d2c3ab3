/*
 * Payload for a single plugin: the Plugin itself and its array of paid packages. It is parcelled
 * as a nested Parcelable followed by a typed array, and the protected constructor reads both back
 * in that order.
 */
package com.jalvaro.model.plugin;

import android.os.Parcel;
import android.os.Parcelable;

public class SinglePluginData implements Parcelable {
    /**
     * Accessed through getPluginData and setPluginData rather than accessors named after the
     * field.
     */
    private Plugin plugin_data;
    private PluginPaidPackage[] pkgs;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The plugin goes through writeParcelable, which records its class name. The packages go
        // through writeTypedArray, which records no class names, so the read side needs
        // PluginPaidPackage.CREATOR.
        dest.writeParcelable(this.plugin_data, flags);
        dest.writeTypedArray(this.pkgs, flags);
    }

    public SinglePluginData() {
    }

    protected SinglePluginData(Parcel in) {
        this.plugin_data = in.readParcelable(Plugin.class.getClassLoader());
        this.pkgs = in.createTypedArray(PluginPaidPackage.CREATOR);
    }

    public static final Parcelable.Creator<SinglePluginData> CREATOR = new Parcelable.Creator<SinglePluginData>() {
        @Override
        public SinglePluginData createFromParcel(Parcel source) {
            return new SinglePluginData(source);
        }

        @Override
        public SinglePluginData[] newArray(int size) {
            return new SinglePluginData[size];
        }
    };

    public Plugin getPluginData() {
        return plugin_data;
    }

    public void setPluginData(Plugin plugin_data) {
        this.plugin_data = plugin_data;
    }

    public PluginPaidPackage[] getPkgs() {
        return pkgs;
    }

    public void setPkgs(PluginPaidPackage[] pkgs) {
        this.pkgs = pkgs;
    }

}
