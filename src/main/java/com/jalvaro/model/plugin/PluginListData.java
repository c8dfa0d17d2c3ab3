/*
 * Carries the arrays of plugin types and plugins from a plugin-list payload. Both arrays are
 * parcelled as typed arrays, types first.
 */
package com.jalvaro.model.plugin;

import android.os.Parcel;
import android.os.Parcelable;

public class PluginListData implements Parcelable {
    /**
     * Read through getPluginTypes but written through setPl_typ.
     */
    private PluginType[] pl_typ;
    private Plugin[] plugins;

    public PluginType[] getPluginTypes() {
        return pl_typ;
    }

    public void setPl_typ(PluginType[] pl_typ) {
        this.pl_typ = pl_typ;
    }

    public Plugin[] getPlugins() {
        return plugins;
    }

    public void setPlugins(Plugin[] plugins) {
        this.plugins = plugins;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedArray writes a length, then each element's fields without a class name, so the
        // read side needs the matching CREATOR. A null array is written as length -1 and comes
        // back as null.
        dest.writeTypedArray(this.pl_typ, flags);
        dest.writeTypedArray(this.plugins, flags);
    }

    public static final Creator<PluginListData> CREATOR = new Creator<PluginListData>() {
        @Override
        public PluginListData createFromParcel(Parcel source) {
            final PluginListData pluginListData = new PluginListData();
            // Read in the same order the arrays were written: PluginType.CREATOR first, then
            // Plugin.CREATOR.
            pluginListData.pl_typ = source.createTypedArray(PluginType.CREATOR);
            pluginListData.plugins = source.createTypedArray(Plugin.CREATOR);
            return pluginListData;
        }

        @Override
        public PluginListData[] newArray(int size) {
            return new PluginListData[size];
        }
    };
}
