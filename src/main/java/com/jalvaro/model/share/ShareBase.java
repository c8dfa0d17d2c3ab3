/*
 * Wraps a ShareModel payload in the generic BaseResponse envelope and makes it Parcelable. All
 * parcel reading and writing is left to BaseResponse. CREATOR exists so that unmarshalling yields
 * the concrete ShareBase type.
 */
package com.jalvaro.model.share;

import android.os.Parcel;

import com.jalvaro.model.BaseResponse;

public class ShareBase extends BaseResponse<ShareModel> {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected ShareBase(Parcel in) {
        super(in);
    }

    public static final Creator<ShareBase> CREATOR = new Creator<ShareBase>() {
        @Override
        public ShareBase createFromParcel(Parcel source) {
            return new ShareBase(source);
        }

        @Override
        public ShareBase[] newArray(int size) {
            return new ShareBase[size];
        }
    };
}
