/*
 * Describes a paid plugin offer as four strings bound to the single-letter JSON keys "p", "b", "u"
 * and "n". All values stay strings rather than numbers, so any numeric parsing is up to callers.
 * An instance can be built empty and filled by setters, built whole with the four-argument
 * constructor, or rebuilt from a Parcel. In the Parcel case the reads follow writeToParcel's
 * order: price, baseOfSubc, unitsOfBase, name.
 */
package com.jalvaro.model.plugin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaidPluginData implements Parcelable {

    @SerializedName("p")
    private String price;
    @SerializedName("b")
    private String baseOfSubc;
    @SerializedName("u")
    private String unitsOfBase;
    @SerializedName("n")
    private String name;

    public PaidPluginData() {
    }

    /**
     * Takes its arguments in the same order as the parcel layout and the JSON key list: p, b, u,
     * n.
     */
    public PaidPluginData(String price, String baseOfSubc, String unitsOfBase, String name) {
        this.price = price;
        this.baseOfSubc = baseOfSubc;
        this.unitsOfBase = unitsOfBase;
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBaseOfSubc() {
        return baseOfSubc;
    }

    public void setBaseOfSubc(String baseOfSubc) {
        this.baseOfSubc = baseOfSubc;
    }

    public String getUnitsOfBase() {
        return unitsOfBase;
    }

    public void setUnitsOfBase(String unitsOfBase) {
        this.unitsOfBase = unitsOfBase;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Labels each value with its JSON key rather than its Java field name; for example, price is
     * shown as p='...'.
     */
    @Override
    public String toString() {
        return
                "PaidPluginData{" +
                        "p='" + price + '\'' +
                        ", b='" + baseOfSubc + '\'' +
                        ", u='" + unitsOfBase + '\'' +
                        ", n='" + name + '\'' +
                        "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip, because writeString and readString carry null as a
        // marker of its own.
        dest.writeString(this.price);
        dest.writeString(this.baseOfSubc);
        dest.writeString(this.unitsOfBase);
        dest.writeString(this.name);
    }

    /**
     * Reads four strings in the order writeToParcel wrote them. Swapping two reads would silently
     * exchange those values, for example price and name.
     */
    protected PaidPluginData(Parcel in) {
        this.price = in.readString();
        this.baseOfSubc = in.readString();
        this.unitsOfBase = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<PaidPluginData> CREATOR = new Parcelable.Creator<PaidPluginData>() {
        @Override
        public PaidPluginData createFromParcel(Parcel source) {
            return new PaidPluginData(source);
        }

        @Override
        public PaidPluginData[] newArray(int size) {
            return new PaidPluginData[size];
        }
    };
}
