package com.jalvaro.model.plugin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Describes a plugin type: thumbnail, name, numeric type, description, a dissolve flag, and three
 * display strings bound to the JSON keys "desc_u", "logo" and "image". Under Gson's default
 * naming, the fields without annotations use their Java names as JSON keys. dissolve and the three
 * annotated fields have getters but no setters, so outside parsing they are filled only by the
 * Parcel constructor.
 */
public class PluginType implements Parcelable {
    private String thumb_url;
    private String name;
    private int type;
    private String desc;
    private boolean dissolve;

    @SerializedName("desc_u")
    private String pluginFixedDescription;

    @SerializedName("logo")
    private String pluginFixedLogo;

    @SerializedName("image")
    private String pluginFixedShowcaseImage;

    public boolean isDissolve() {
        return dissolve;
    }

    public String getPluginFixedDescription() {
        return pluginFixedDescription;
    }

    public String getPluginFixedLogo() {
        return pluginFixedLogo;
    }

    public String getPluginFixedShowcaseImage() {
        return pluginFixedShowcaseImage;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    /**
     * Writes eight values: thumb_url, name, type, desc, dissolve as one byte, then the three
     * annotated strings. The Parcel constructor reads them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumb_url);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.desc);
        dest.writeByte(this.dissolve ? (byte) 1 : (byte) 0);
        dest.writeString(this.pluginFixedDescription);
        dest.writeString(this.pluginFixedLogo);
        dest.writeString(this.pluginFixedShowcaseImage);
    }

    public PluginType() {
    }

    protected PluginType(Parcel in) {
        this.thumb_url = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.desc = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written for dissolve.
        this.dissolve = in.readByte() != 0;
        this.pluginFixedDescription = in.readString();
        this.pluginFixedLogo = in.readString();
        this.pluginFixedShowcaseImage = in.readString();
    }

    public static final Parcelable.Creator<PluginType> CREATOR = new Parcelable.Creator<PluginType>() {
        @Override
        public PluginType createFromParcel(Parcel source) {
            return new PluginType(source);
        }

        @Override
        public PluginType[] newArray(int size) {
            return new PluginType[size];
        }
    };
}
