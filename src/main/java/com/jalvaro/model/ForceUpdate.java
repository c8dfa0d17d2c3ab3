package com.jalvaro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of FORCE_UPDATE_CHECK: {"success":..,"data":{"force_update":bool,"min_bld":n,"bld_num":n}}.
 */
public class ForceUpdate extends BaseResponse<ForceUpdate.ForceUpdateData> {

    protected ForceUpdate(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ForceUpdate> CREATOR = new Parcelable.Creator<ForceUpdate>() {
        @Override
        public ForceUpdate createFromParcel(Parcel source) {
            return new ForceUpdate(source);
        }

        @Override
        public ForceUpdate[] newArray(int size) {
            return new ForceUpdate[size];
        }
    };

    public static class ForceUpdateData implements Parcelable {

        /** True when this build is older than the oldest build the server still serves. */
        @Expose
        @SerializedName("force_update")
        private boolean forceUpdate;

        /** The oldest build number the server still serves. */
        @Expose
        @SerializedName("min_bld")
        private int minBuild;

        /** The build number the check was made for. */
        @Expose
        @SerializedName("bld_num")
        private int buildNumber;

        public boolean getForceUpdate() {
            return forceUpdate;
        }

        public ForceUpdateData() {
        }

        protected ForceUpdateData(Parcel in) {
            this.forceUpdate = in.readByte() != 0;
            this.minBuild = in.readInt();
            this.buildNumber = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (forceUpdate ? 1 : 0));
            dest.writeInt(minBuild);
            dest.writeInt(buildNumber);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<ForceUpdateData> CREATOR = new Parcelable.Creator<ForceUpdateData>() {
            @Override
            public ForceUpdateData createFromParcel(Parcel source) {
                return new ForceUpdateData(source);
            }

            @Override
            public ForceUpdateData[] newArray(int size) {
                return new ForceUpdateData[size];
            }
        };
    }
}
