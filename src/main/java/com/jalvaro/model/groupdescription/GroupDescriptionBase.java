/*
 * A Parcelable response with no fields of its own, typed on BaseResponse with EmptyParcel. Its
 * CREATOR and its Parcel constructor pass the whole parcel to the superclass, so the parcel layout
 * is whatever BaseResponse writes and reads.
 */
package com.jalvaro.model.groupdescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvaro.model.BaseResponse;
import com.jalvaro.model.generics.EmptyParcel;

public class GroupDescriptionBase extends BaseResponse<EmptyParcel> {

    public static final Parcelable.Creator<GroupDescriptionBase> CREATOR = new Parcelable.Creator<GroupDescriptionBase>() {
        @Override
        public GroupDescriptionBase createFromParcel(Parcel in) {
            return new GroupDescriptionBase(in);
        }

        @Override
        public GroupDescriptionBase[] newArray(int size) {
            return new GroupDescriptionBase[size];
        }
    };

    /**
     * Only delegates, so the parcel layout stays the superclass's. Any field added here must be
     * written after super and read after super(in), in the same order.
     */
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    public int describeContents() {
        return 0;
    }

    protected GroupDescriptionBase(Parcel in) {
        super(in);
    }

}
