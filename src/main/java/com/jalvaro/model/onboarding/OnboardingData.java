/*
 * Wraps the account found under the JSON key "Account" and parcels it as a nested Parcelable.
 */
package com.jalvaro.model.onboarding;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnboardingData implements Parcelable {
    @SerializedName("Account")
    private OnboardingAccount account;

    public OnboardingAccount getAccount() {
        return account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name ahead of the account's fields. A null account is
        // written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.account, flags);
    }

    public OnboardingData() {
    }

    protected OnboardingData(Parcel in) {
        // OnboardingAccount's class loader is passed so that the class name recorded by
        // writeParcelable can be resolved when unparcelling.
        this.account = in.readParcelable(OnboardingAccount.class.getClassLoader());
    }

    public static final Parcelable.Creator<OnboardingData> CREATOR = new Parcelable.Creator<OnboardingData>() {
        @Override
        public OnboardingData createFromParcel(Parcel source) {
            return new OnboardingData(source);
        }

        @Override
        public OnboardingData[] newArray(int size) {
            return new OnboardingData[size];
        }
    };

    @Override
    public String toString() {
        return "OnboardingData{" +
                "account=" + account +
                '}';
    }
}
