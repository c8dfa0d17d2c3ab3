/*
 * Wraps a GroupBaseData payload with a success flag so both can travel in an Android Parcel.
 * writeToParcel writes the data first, then one byte for the flag. CREATOR reads them back in that
 * same order, so the two sides must change together.
 */
package com.jalvaro.model.groups;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBase implements Parcelable {

    private GroupBaseData data;
    private boolean success;

    public GroupBaseData getData() {
        return data;
    }

    public void setData(GroupBaseData data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static final Parcelable.Creator<GroupBase> CREATOR = new Parcelable.Creator<GroupBase>() {
        @Override
        public GroupBase createFromParcel(Parcel in) {
            // There is no Parcel constructor, so the instance comes from the default constructor
            // and its private fields are set directly.
            final GroupBase instance = new GroupBase();
            // Reads the object written by writeParcelable and returns null when null was written.
            // GroupBaseData's class loader lets its nested types be found.
            instance.data = in.readParcelable(GroupBaseData.class.getClassLoader());
            // Any nonzero byte means true. writeToParcel only ever writes 1 or 0.
            instance.success = in.readByte() != 0;
            return instance;
        }

        @Override
        public GroupBase[] newArray(int size) {
            return new GroupBase[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed through, so the nested GroupBaseData and the objects it writes get
        // the same flags.
        dest.writeParcelable(getData(), flags);
        dest.writeByte((byte) (getSuccess() ? 1 : 0));
    }

}
