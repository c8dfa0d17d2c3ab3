/*
 * Holds one onboarding account record whose fields Gson binds from short JSON keys. The record can
 * go back to JSON through toJson, or between Android components as a Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: flag, id, country
 * code, mobile. Those two methods must therefore change together. CREATOR is what Android calls to
 * reach that constructor.
 */
package com.jalvaro.model.onboarding;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class OnboardingAccount implements Parcelable {
    /**
     * Bound to the JSON key "vrfy". In a Parcel it travels as a single byte, 1 for true and 0 for
     * false.
     */
    @SerializedName("vrfy")
    private boolean vrfy;

    @SerializedName("_id")
    private String id;

    @SerializedName("ccod")
    private String countryCode;

    @SerializedName("m")
    private String mobile;

    public void setVrfy(boolean vrfy) {
        this.vrfy = vrfy;
    }

    public boolean isVrfy() {
        return vrfy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String toJson() {
        return new Gson().toJson(this, OnboardingAccount.class);
    }

    @Override
    public String toString() {
        return "OnboardingAccount{" +
                "vrfy=" + vrfy +
                ", id='" + id + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.vrfy ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.countryCode);
        dest.writeString(this.mobile);
    }

    public OnboardingAccount() {
    }

    protected OnboardingAccount(Parcel in) {
        // Any nonzero byte reads back as true, which matches the 1 or 0 that writeToParcel writes.
        this.vrfy = in.readByte() != 0;
        this.id = in.readString();
        this.countryCode = in.readString();
        this.mobile = in.readString();
    }

    public static final Parcelable.Creator<OnboardingAccount> CREATOR = new Parcelable.Creator<OnboardingAccount>() {
        @Override
        public OnboardingAccount createFromParcel(Parcel source) {
            return new OnboardingAccount(source);
        }

        @Override
        public OnboardingAccount[] newArray(int size) {
            return new OnboardingAccount[size];
        }
    };
}
