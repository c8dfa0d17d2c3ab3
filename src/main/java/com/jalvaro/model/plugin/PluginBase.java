/*
 * Response envelope for the plugin list: a PluginListData payload plus a success flag. It is
 * parcelled as a nested Parcelable followed by one byte, and CREATOR fills a new instance
 * directly.
 */
package com.jalvaro.model.plugin;

import android.os.Parcel;
import android.os.Parcelable;

public class PluginBase implements Parcelable {
    private PluginListData data;

    private boolean success;

    public PluginListData getData() {
        return data;
    }

    public void setData(PluginListData data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the payload's class name ahead of its data. A null payload
        // becomes a null marker, so reading it gives back null.
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    public static final Creator<PluginBase> CREATOR = new Creator<PluginBase>() {
        @Override
        public PluginBase createFromParcel(Parcel source) {
            final PluginBase pluginBase = new PluginBase();
            // Uses PluginListData's class loader so the stored class name resolves. This read must
            // come before the success byte, matching the write order.
            pluginBase.data = source.readParcelable(PluginListData.class.getClassLoader());
            pluginBase.success = source.readByte() != 0;
            return pluginBase;
        }

        @Override
        public PluginBase[] newArray(int size) {
            return new PluginBase[size];
        }
    };
}
