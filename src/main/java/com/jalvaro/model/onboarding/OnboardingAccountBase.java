/*
 * Response wrapper whose payload type is OnboardingData. It declares no fields of its own and
 * parcels entirely through BaseResponse's writeToParcel and Parcel constructor.
 */
package com.jalvaro.model.onboarding;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvaro.model.BaseResponse;

public class OnboardingAccountBase extends BaseResponse<OnboardingData> {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected OnboardingAccountBase(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this to rebuild this exact subtype from a Parcel. It goes straight to the
     * protected constructor, which hands the Parcel to BaseResponse.
     */
    public static final Parcelable.Creator<OnboardingAccountBase> CREATOR = new Parcelable.Creator<OnboardingAccountBase>() {
        @Override
        public OnboardingAccountBase createFromParcel(Parcel source) {
            return new OnboardingAccountBase(source);
        }

        @Override
        public OnboardingAccountBase[] newArray(int size) {
            return new OnboardingAccountBase[size];
        }
    };
}
