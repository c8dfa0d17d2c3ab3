/*
 * Holds one plugin listing: links, creation time, an int status, an int category and an int type,
 * their string counterparts, a flag, a name and a description. It moves between Android components
 * as a Parcel. There is no Parcel constructor; instead, CREATOR builds an empty Plugin and assigns
 * each private field itself. CREATOR reads in the exact sequence writeToParcel writes, which
 * differs from the declaration order.
 */
package com.jalvaro.model.plugin;

import android.os.Parcel;
import android.os.Parcelable;

public class Plugin implements Parcelable {
    private String home_url;

    private String createdAt;

    private String thumb_url;

    /**
     * pstatus and pstatus_v are separate fields, as are catg and catg_v. Setting one member of a
     * pair leaves the other unchanged.
     */
    private String pstatus_v;

    private String catg_v;

    private int pstatus;

    /**
     * Exposed through getIsp and setIsp rather than an is-prefixed getter.
     */
    private boolean isp;

    private String name;

    private String showcase_url;

    private String _id;

    private int type;

    private String desc;

    private int catg;

    public String getHome_url() {
        return home_url;
    }

    public void setHome_url(String home_url) {
        this.home_url = home_url;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getPstatus_v() {
        return pstatus_v;
    }

    public void setPstatus_v(String pstatus_v) {
        this.pstatus_v = pstatus_v;
    }

    public String getCatg_v() {
        return catg_v;
    }

    public void setCatg_v(String catg_v) {
        this.catg_v = catg_v;
    }

    public int getPstatus() {
        return pstatus;
    }

    public void setPstatus(int pstatus) {
        this.pstatus = pstatus;
    }

    public boolean getIsp() {
        return isp;
    }

    public void setIsp(boolean isp) {
        this.isp = isp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowcase_url() {
        return showcase_url;
    }

    public void setShowcase_url(String showcase_url) {
        this.showcase_url = showcase_url;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public int getCatg() {
        return catg;
    }

    public void setCatg(int catg) {
        this.catg = catg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire layout: createdAt first and home_url last, not the declaration
        // order. createFromParcel must read the same thirteen values in this same order.
        dest.writeString(this.createdAt);
        dest.writeString(this.thumb_url);
        dest.writeString(this.pstatus_v);
        dest.writeString(this.catg_v);
        dest.writeInt(this.pstatus);
        // Stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isp ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.showcase_url);
        dest.writeString(this._id);
        dest.writeInt(this.type);
        dest.writeString(this.desc);
        dest.writeInt(this.catg);
        dest.writeString(this.home_url);
    }

    public static final Creator<Plugin> CREATOR = new Creator<Plugin>() {
        @Override
        public Plugin createFromParcel(Parcel source) {
            // Fields can be assigned directly because CREATOR is nested inside Plugin and can
            // reach its private fields.
            final Plugin plugin = new Plugin();
            plugin.createdAt = source.readString();
            plugin.thumb_url = source.readString();
            plugin.pstatus_v = source.readString();
            plugin.catg_v = source.readString();
            plugin.pstatus = source.readInt();
            plugin.isp = source.readByte() != 0;
            plugin.name = source.readString();
            plugin.showcase_url = source.readString();
            plugin._id = source.readString();
            plugin.type = source.readInt();
            plugin.desc = source.readString();
            plugin.catg = source.readInt();
            // Read last to match its position at the end of writeToParcel. If home_url were moved
            // to the front in writeToParcel only, createdAt here would receive the home_url
            // string, and every later value would shift by one.
            plugin.home_url = source.readString();
            return plugin;
        }

        @Override
        public Plugin[] newArray(int size) {
            return new Plugin[size];
        }
    };

    @Override
    public String toString() {
        return
                "Plugin{" +
                        "createdAt='" + createdAt + '\'' +
                        ", thumb_url='" + thumb_url + '\'' +
                        ", pstatus_v='" + pstatus_v + '\'' +
                        ", catg_v='" + catg_v + '\'' +
                        ", pstatus=" + pstatus +
                        ", isp=" + isp +
                        ", name='" + name + '\'' +
                        ", showcase_url='" + showcase_url + '\'' +
                        ", _id='" + _id + '\'' +
                        ", type=" + type +
                        ", desc='" + desc + '\'' +
                        ", catg=" + catg +
                        "}";
    }
}
