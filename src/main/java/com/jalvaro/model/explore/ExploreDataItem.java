/*
 * A single explore entry that Gson reads from keys such as "_id", "gpic" and "rtng". It is also
 * Parcelable, so it can be handed to other Android components. The no-argument constructor sets
 * every String field to "" and rating to 0. The Parcel constructor and writeToParcel must list the
 * nine fields in the same order.
 */
package com.jalvaro.model.explore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExploreDataItem implements Parcelable {

    public static final Creator<ExploreDataItem> CREATOR = new Creator<ExploreDataItem>() {
        @Override
        public ExploreDataItem createFromParcel(Parcel in) {
            return new ExploreDataItem(in);
        }

        @Override
        public ExploreDataItem[] newArray(int size) {
            return new ExploreDataItem[size];
        }
    };
    @SerializedName("code")
    private String code;

    @SerializedName("gpic")
    private String gpic;

    @SerializedName("size")
    private String size;

    @SerializedName("name")
    private String name;

    @SerializedName("_id")
    private String id;

    @SerializedName("desc")
    private String desc;

    @SerializedName("gcat")
    private String gcat;

    @SerializedName("url")
    private String url;

    /**
     * The JSON key "rtng" is read as a float, and no range is enforced here.
     */
    @SerializedName("rtng")
    private float rating;

    /**
     * Because these defaults are empty rather than null, callers can use String methods on an item
     * they built themselves without null checks. Gson uses a no-argument constructor when one
     * exists, so keys absent from the JSON keep these defaults.
     */
    public ExploreDataItem() {
        super();
        code = "";
        gpic = "";
        size = "";
        name = "";
        id = "";
        desc = "";
        gcat = "";
        url = "";
        rating = 0;
    }

    /**
     * Fields are read in the same order as writeToParcel writes them: code, gpic, size, name, id,
     * desc, gcat, url, then the rating float.
     */
    protected ExploreDataItem(Parcel in) {
        code = in.readString();
        gpic = in.readString();
        size = in.readString();
        name = in.readString();
        id = in.readString();
        desc = in.readString();
        gcat = in.readString();
        url = in.readString();
        rating = in.readFloat();
    }

    @Override
    public String toString() {
        return
                "ExploreDataItem{" +
                        "code='" + code + '\'' +
                        ", gpic='" + gpic + '\'' +
                        ", size='" + size + '\'' +
                        ", name='" + name + '\'' +
                        ", id='" + id + '\'' +
                        ", desc='" + desc + '\'' +
                        ", gcat='" + gcat + '\'' +
                        ", url='" + url + '\'' +
                        ", rating=" + rating +
                        "}";
    }

    /**
     * url and rating have getters only and are set only by Gson or the Parcel constructor.
     */
    public float getRating() {
        return rating;
    }

    public String getUrl() {
        return url;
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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGcat() {
        return gcat;
    }

    public void setGcat(String gcat) {
        this.gcat = gcat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order written here must match the Parcel constructor, so a new field has to be added at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(gpic);
        dest.writeString(size);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(desc);
        dest.writeString(gcat);
        dest.writeString(url);
        dest.writeFloat(rating);
    }
}
