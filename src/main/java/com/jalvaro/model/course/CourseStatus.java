/*
 * Wraps the Gson-decoded course progress reply: a success flag plus a CourseStatusData holding
 * chapter statuses by key, chapter percentages, status label pairs, an overall percentage and
 * certificate eligibility. Both levels are Parcelable. The outer class nests the inner one with
 * writeParcelable, and the inner class stores its three maps through Java serialization inside the
 * parcel. Each writeToParcel and its Parcel constructor keep the same field order.
 */
package com.jalvaro.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class CourseStatus implements Parcelable {
    @SerializedName("success")
    private boolean success;
    @SerializedName("data")
    private CourseStatusData data;

    public CourseStatus() {
    }

    protected CourseStatus(Parcel in) {
        this.success = in.readByte() != 0;
        // Passing the nested class's loader lets readParcelable find the CREATOR of
        // CourseStatusData, and a null data written by writeParcelable comes back as null.
        this.data = in.readParcelable(CourseStatusData.class.getClassLoader());
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public CourseStatusData getData() {
        return data;
    }

    public void setData(CourseStatusData data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        // writeParcelable writes the class name before the contents, and the reader uses that name
        // to pick the creator.
        dest.writeParcelable(this.data, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CourseStatus> CREATOR = new Parcelable.Creator<CourseStatus>() {
        @Override
        public CourseStatus createFromParcel(Parcel source) {
            return new CourseStatus(source);
        }

        @Override
        public CourseStatus[] newArray(int size) {
            return new CourseStatus[size];
        }
    };

    public static class CourseStatusData implements Parcelable {

        /**
         * Keys and values come straight from the JSON object, and HashMap keeps no key order, so
         * iteration order need not match the payload.
         */
        @SerializedName("status")
        private HashMap<String, CourseChapterStatus> status;
        @SerializedName("cperc")
        private HashMap<String, String> chapterPercentages;
        @SerializedName("status_type_values")
        private HashMap<String, String> statusPair;
        /**
         * Both percentage fields are kept as strings exactly as sent, and nothing here converts
         * them to numbers.
         */
        @SerializedName("perc")
        private String percentage;
        @SerializedName("perc_str")
        private String percentageString;
        /**
         * No setter exists, so only Gson or the Parcel constructor set this; it defaults to false.
         */
        @SerializedName("crtf_eligible")
        private boolean isCertificateEligible;

        public CourseStatusData() {
        }

        public boolean isCertificateEligible() {
            return isCertificateEligible;
        }

        public HashMap<String, CourseChapterStatus> getStatus() {
            return status;
        }

        public void setStatus(HashMap<String, CourseChapterStatus> status) {
            this.status = status;
        }

        public HashMap<String, String> getChapterPercentages() {
            return chapterPercentages;
        }

        public void setChapterPercentages(HashMap<String, String> chapterPercentages) {
            this.chapterPercentages = chapterPercentages;
        }

        public HashMap<String, String> getStatusPair() {
            return statusPair;
        }

        public void setStatusPair(HashMap<String, String> statusPair) {
            this.statusPair = statusPair;
        }

        public String getPercentage() {
            return percentage;
        }

        public String getPercentageString() {
            return percentageString;
        }

        public void setPercentageString(String percentageString) {
            this.percentageString = percentageString;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeSerializable runs Java serialization on each map, so every value, including
            // CourseChapterStatus, must be Serializable or the write throws; null maps are written
            // as null.
            dest.writeSerializable(this.status);
            dest.writeSerializable(this.chapterPercentages);
            dest.writeSerializable(this.statusPair);
            dest.writeString(this.percentage);
            dest.writeString(this.percentageString);
            dest.writeByte(this.isCertificateEligible ? (byte) 1 : (byte) 0);
        }

        protected CourseStatusData(Parcel in) {
            // The casts are unchecked because readSerializable returns Object, and each map comes
            // back as a HashMap since that was its runtime type when written.
            this.status = (HashMap<String, CourseChapterStatus>) in.readSerializable();
            this.chapterPercentages = (HashMap<String, String>) in.readSerializable();
            this.statusPair = (HashMap<String, String>) in.readSerializable();
            this.percentage = in.readString();
            this.percentageString = in.readString();
            this.isCertificateEligible = in.readByte() != 0;
        }

        public static final Creator<CourseStatusData> CREATOR = new Creator<CourseStatusData>() {
            @Override
            public CourseStatusData createFromParcel(Parcel source) {
                return new CourseStatusData(source);
            }

            @Override
            public CourseStatusData[] newArray(int size) {
                return new CourseStatusData[size];
            }
        };
    }
}
