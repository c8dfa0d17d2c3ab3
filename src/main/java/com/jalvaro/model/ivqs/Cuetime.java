/*
 * A Gson model for one cue time entry, carrying its own id, timestamps, a cue time value, the
 * lecId and ivqId references, an act flag and the "__v" counter. It implements both Parcelable and
 * Serializable. Every field has @Expose, so it is still mapped when Gson is built to skip fields
 * without that annotation. For the parcel, each nullable Integer is written as a presence byte
 * followed by an int only when a value exists. The nullable Boolean is written as a single
 * three-state byte. The Parcel constructor must read in the same order as writeToParcel.
 */
package com.jalvaro.model.ivqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cuetime implements Parcelable,Serializable
{

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * Kept as a boxed Integer so a missing "cue_time" stays null instead of becoming 0. The parcel
     * code keeps that null.
     */
    @SerializedName("cue_time")
    @Expose
    private Integer cueTime;
    @SerializedName("lec_id")
    @Expose
    private String lecId;
    @SerializedName("ivq_id")
    @Expose
    private String ivqId;
    /**
     * A boxed Boolean, so it has three states: true, false, or null when the JSON omits "act".
     * Callers that unbox it must handle null.
     */
    @SerializedName("act")
    @Expose
    private Boolean act;
    @SerializedName("__v")
    @Expose
    private Integer v;

    /**
     * The no-argument constructor for Gson and for building entries by hand.
     */
    public Cuetime() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getCueTime() {
        return cueTime;
    }

    public void setCueTime(Integer cueTime) {
        this.cueTime = cueTime;
    }

    public String getLecId() {
        return lecId;
    }

    public void setLecId(String lecId) {
        this.lecId = lecId;
    }

    public String getIvqId() {
        return ivqId;
    }

    public void setIvqId(String ivqId) {
        this.ivqId = ivqId;
    }

    public Boolean getAct() {
        return act;
    }

    public void setAct(Boolean act) {
        this.act = act;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }


    public static final Creator<Cuetime> CREATOR = new Creator<Cuetime>() {
        @Override
        public Cuetime createFromParcel(Parcel in) {
            return new Cuetime(in);
        }

        @Override
        public Cuetime[] newArray(int size) {
            return new Cuetime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(updatedAt);
        dest.writeString(createdAt);
        // The presence byte tells the reader whether an int follows. For example, cueTime 42
        // writes byte 1 then int 42, while null writes only byte 0 and nothing after it.
        if (cueTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cueTime);
        }
        dest.writeString(lecId);
        dest.writeString(ivqId);
        // Three-state encoding: null writes 0, true writes 1 and false writes 2, so a reader can
        // tell false apart from absent.
        dest.writeByte((byte) (act == null ? 0 : act ? 1 : 2));
        if (v == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(v);
        }
    }

    protected Cuetime(Parcel in) {
        id = in.readString();
        updatedAt = in.readString();
        createdAt = in.readString();
        // Reads the presence byte, and the int only when the byte is nonzero. Skipping this check
        // would read the next field's bytes as the cue time.
        if (in.readByte() == 0) {
            cueTime = null;
        } else {
            cueTime = in.readInt();
        }
        lecId = in.readString();
        ivqId = in.readString();
        byte tmpAct = in.readByte();
        // Reverses the encoding: 0 gives null, 1 gives true and anything else (2) gives false.
        act = tmpAct == 0 ? null : tmpAct == 1;
        if (in.readByte() == 0) {
            v = null;
        } else {
            v = in.readInt();
        }
    }
}
