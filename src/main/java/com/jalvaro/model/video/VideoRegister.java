package com.jalvaro.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the video host's user/register and user/init, and of the quiz's single-shot
 * registration: the plugin user with the access token that the video and quiz hosts take as tokn.
 */
public class VideoRegister implements Parcelable {

    @SerializedName("success") private boolean success;
    @SerializedName("data") private DataEntity data;

    public VideoRegister() {
    }

    protected VideoRegister(Parcel in) {
        success = in.readByte() != 0;
        data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    public static final Creator<VideoRegister> CREATOR = new Creator<VideoRegister>() {
        @Override
        public VideoRegister createFromParcel(Parcel in) {
            return new VideoRegister(in);
        }

        @Override
        public VideoRegister[] newArray(int size) {
            return new VideoRegister[size];
        }
    };

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeParcelable(data, flags);
    }

    public static class DataEntity implements Parcelable {
        @SerializedName("tokn") private String accessToken;
        @SerializedName("g_id") private String gid;
        @SerializedName("_id") private String id;
        @SerializedName("srv_id") private String srvId;
        @SerializedName("user_idnt") private String mIdentifier;

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            accessToken = in.readString();
            gid = in.readString();
            id = in.readString();
            srvId = in.readString();
            mIdentifier = in.readString();
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSrvId() {
            return srvId;
        }

        public void setSrvId(String srvId) {
            this.srvId = srvId;
        }

        public String getmIdentifier() {
            return mIdentifier;
        }

        public void setmIdentifier(String mIdentifier) {
            this.mIdentifier = mIdentifier;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accessToken);
            dest.writeString(gid);
            dest.writeString(id);
            dest.writeString(srvId);
            dest.writeString(mIdentifier);
        }
    }
}
