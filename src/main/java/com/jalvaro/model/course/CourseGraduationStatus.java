/*
 * Models a graduation-status response that Gson reads from JSON and that Android can pass between
 * components as a Parcelable. The top level holds a success flag and a CourseGraduationDataEntity.
 * That entity nests a DetailsEntity (whose JSON keys match many in CourseGraduationRequest), a
 * LinkedKeysEntity with certification fields, an Address, and a list of option strings. Each class
 * writes its fields in writeToParcel and reads them back, in the same order, in its protected
 * Parcel constructor. Nested objects are delegated through writeParcelable and readParcelable,
 * which locate each class's CREATOR.
 */
package com.jalvaro.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseGraduationStatus  implements Parcelable {

    /**
     * There is no getter or setter for success; it is only carried through the parcel.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private CourseGraduationDataEntity data;


    /**
     * Returns null when the JSON had no "data" key or the parcel carried a null marker.
     */
    public CourseGraduationDataEntity getData() {
        return data;
    }


    public CourseGraduationStatus() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes success as one byte and then data; the Parcel constructor reads them back in this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        // The caller's flags are passed down so that nested writes see the same flags.
        dest.writeParcelable(this.data, flags);
    }

    protected CourseGraduationStatus(Parcel in) {
        this.success = in.readByte() != 0;
        // Uses the entity's class loader so readParcelable can resolve its CREATOR by the recorded
        // class name.
        this.data = in.readParcelable(CourseGraduationDataEntity.class.getClassLoader());
    }

    public static final Creator<CourseGraduationStatus> CREATOR = new Creator<CourseGraduationStatus>() {
        @Override
        public CourseGraduationStatus createFromParcel(Parcel source) {
            return new CourseGraduationStatus(source);
        }

        @Override
        public CourseGraduationStatus[] newArray(int size) {
            return new CourseGraduationStatus[size];
        }
    };

    /**
     * The data payload. details, linkedKeys and whatWentWrongOptions have getters only, while
     * instructor, address and i_paid also have setters.
     */
    public static class CourseGraduationDataEntity implements Parcelable {

        @SerializedName("intrstr")
        private String instructor;

        @SerializedName("details")
        private  DetailsEntity details;

        @SerializedName("linked_keys")
        private LinkedKeysEntity linkedKeys;

        /**
         * The option strings offered under "nps". DetailsEntity.alreadyNpsSelected holds the ones
         * returned under "npsv", the same key CourseGraduationRequest uses for its selections.
         */
        @SerializedName("nps")
        private  List<String> whatWentWrongOptions;

        @SerializedName("address")
        private Address address;

        /**
         * A primitive, so it is false when "i_paid" is absent from the JSON.
         */
        @SerializedName("i_paid")
        private boolean i_paid;


        public boolean isI_paid() {
            return i_paid;
        }

        public void setI_paid(boolean i_paid) {
            this.i_paid = i_paid;
        }

        public String getInstructor() {
            return instructor;
        }

        public void setInstructor(String instructor) {
            this.instructor = instructor;
        }

        public DetailsEntity getDetails() {
            return details;
        }

        public LinkedKeysEntity getLinkedKeys() {
            return linkedKeys;
        }

        public List<String> getWhatWentWrongOptions() {
            return whatWentWrongOptions;
        }

        public Address getAddress() {
            return address;
        }

        public void setAddress(Address address) {
            this.address = address;
        }

        public static class LinkedKeysEntity implements Parcelable
        {
            @SerializedName("certification-name")
            private String certificationName;

            @SerializedName("certification-license-number")
            private String certificationLicenseNumber;

            /**
             * A primitive boolean, so a missing key reads as false rather than unknown.
             */
            @SerializedName("certification-does-not-expire")
            private boolean certificationDoesNotExpire;

            @SerializedName("certification-url")
            private String certificationUrl;


            public void setCertificationName(String certificationName) {
                this.certificationName = certificationName;
            }

            public void setCertificationLicenseNumber(String certificationLicenseNumber) {
                this.certificationLicenseNumber = certificationLicenseNumber;
            }

            public void setCertificationDoesNotExpire(boolean certificationDoesNotExpire) {
                this.certificationDoesNotExpire = certificationDoesNotExpire;
            }

            public void setCertificationUrl(String certificationUrl) {
                this.certificationUrl = certificationUrl;
            }


            public String getCertificationName() {
                return certificationName;
            }

            public String getCertificationLicenseNumber() {
                return certificationLicenseNumber;
            }

            public boolean getCertificationDoesNotExpire() {
                return certificationDoesNotExpire;
            }

            public String getCertificationUrl() {
                return certificationUrl;
            }

            /**
             * Write order is name, license number, expiry byte, then URL. LinkedKeysEntity(Parcel)
             * reads the same sequence, and a change here needs the same change there.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.certificationName);
                dest.writeString(this.certificationLicenseNumber);
                dest.writeByte(this.certificationDoesNotExpire ? (byte) 1 : (byte) 0);
                dest.writeString(this.certificationUrl);
            }

            public LinkedKeysEntity() {
            }

            /**
             * readByte() != 0 turns the 1/0 byte back into a boolean; any non-zero byte counts as
             * true.
             */
            protected LinkedKeysEntity(Parcel in) {
                this.certificationName = in.readString();
                this.certificationLicenseNumber = in.readString();
                this.certificationDoesNotExpire = in.readByte() != 0;
                this.certificationUrl = in.readString();
            }

            public static final Creator<LinkedKeysEntity> CREATOR = new Creator<LinkedKeysEntity>() {
                @Override
                public LinkedKeysEntity createFromParcel(Parcel source) {
                    return new LinkedKeysEntity(source);
                }

                @Override
                public LinkedKeysEntity[] newArray(int size) {
                    return new LinkedKeysEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public CourseGraduationDataEntity() {
        }

        /**
         * Writes in an order that differs from the field declarations. The order that matters is
         * the one here, mirrored by CourseGraduationDataEntity(Parcel). A null nested object is
         * written as a null marker and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.details, flags);
            dest.writeParcelable(this.linkedKeys, flags);
            // writeStringList keeps a null list distinct from an empty one; createStringArrayList
            // returns null for the former and an empty ArrayList for the latter.
            dest.writeStringList(this.whatWentWrongOptions);
            dest.writeString(this.instructor);
            dest.writeParcelable(this.address, flags);
            dest.writeByte(this.i_paid ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads details, linkedKeys, the option list, instructor, address and i_paid, in the
         * sequence writeToParcel uses. Each nested read passes its own class's loader.
         */
        protected CourseGraduationDataEntity(Parcel in) {
            this.details = in.readParcelable(DetailsEntity.class.getClassLoader());
            this.linkedKeys = in.readParcelable(LinkedKeysEntity.class.getClassLoader());
            this.whatWentWrongOptions = in.createStringArrayList();
            this.instructor = in.readString();
            this.address = in.readParcelable(Address.class.getClassLoader());
            this.i_paid = in.readByte() != 0;
        }

        /**
         * The entry point Android uses to rebuild the entity. readParcelable in
         * CourseGraduationStatus(Parcel) finds it by class name.
         */
        public static final Parcelable.Creator<CourseGraduationDataEntity> CREATOR = new Parcelable.Creator<CourseGraduationDataEntity>() {
            @Override
            public CourseGraduationDataEntity createFromParcel(Parcel source) {
                return new CourseGraduationDataEntity(source);
            }

            @Override
            public CourseGraduationDataEntity[] newArray(int size) {
                return new CourseGraduationDataEntity[size];
            }
        };

        /**
         * Unlike the other classes here, it has no public no-arg constructor; its only constructor
         * reads from a Parcel. id has a getter but no setter.
         */
        public static class DetailsEntity implements Parcelable {

            @SerializedName("_id")
            private String id;

            @SerializedName("adrs")
            private String adrs;

            @SerializedName("email")
            private String email;

            /**
             * Uses "usr_crt_nme", the same key CourseGraduationRequest uses for its certiName.
             */
            @SerializedName("usr_crt_nme")
            private String studentName;

            @SerializedName("fdbk")
            private String fdbk;

            @SerializedName("rtng")
            private String rtng;

            @SerializedName("idnt")
            private String idnt;

            @SerializedName("img")
            private String userImage;

            /**
             * Selections returned under "npsv", the key the request uses for
             * whatWentWrongSelected.
             */
            @SerializedName("npsv")
            private List<String> alreadyNpsSelected;

            /**
             * Package-private and primitive, so it is false when "r_dsp" is absent, whereas the
             * request's field under the same key is a nullable Boolean.
             */
            @SerializedName("r_dsp")
            boolean request_dispatch;

            /**
             * Reads the eight strings in declaration order, then the list, then the dispatch byte.
             * This must stay in step with writeToParcel below.
             */
            protected DetailsEntity(Parcel in) {
                this.id = in.readString();
                this.adrs = in.readString();
                this.email = in.readString();
                this.studentName = in.readString();
                this.fdbk = in.readString();
                this.rtng = in.readString();
                this.idnt = in.readString();
                this.userImage = in.readString();
                this.alreadyNpsSelected = in.createStringArrayList();
                this.request_dispatch = in.readByte() != 0;
            }



            public List<String> getAlreadyNpsSelected() {
                return alreadyNpsSelected;
            }

            public String getUserImage() {
                return userImage;
            }

            public String getId() {
                return id;
            }

            public String getAdrs() {
                return adrs;
            }

            public String getEmail() {
                return email;
            }

            public String getFdbk() {
                return fdbk;
            }

            public String getRtng() {
                return rtng;
            }

            public String getIdnt() {
                return idnt;
            }

            public void setAdrs(String adrs) {
                this.adrs = adrs;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setFdbk(String fdbk) {
                this.fdbk = fdbk;
            }

            public void setRtng(String rtng) {
                this.rtng = rtng;
            }

            public void setIdnt(String idnt) {
                this.idnt = idnt;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
            }

            public void setAlreadyNpsSelected(List<String> alreadyNpsSelected) {
                this.alreadyNpsSelected = alreadyNpsSelected;
            }

            public String getStudentName() {
                return studentName;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public boolean isRequest_dispatch() {
                return request_dispatch;
            }

            public void setRequest_dispatch(boolean request_dispatch) {
                this.request_dispatch = request_dispatch;
            }

            /**
             * Writes id, adrs, email, studentName, fdbk, rtng, idnt and userImage as strings, then
             * the list, then the dispatch flag as 1 or 0. This is the exact order the Parcel
             * constructor expects.
             */
            @Override
            public void writeToParcel(final Parcel dest, final int flags) {
                dest.writeString(this.id);
                dest.writeString(this.adrs);
                dest.writeString(this.email);
                dest.writeString(this.studentName);
                dest.writeString(this.fdbk);
                dest.writeString(this.rtng);
                dest.writeString(this.idnt);
                dest.writeString(this.userImage);
                dest.writeStringList(this.alreadyNpsSelected);
                dest.writeByte((byte) (this.request_dispatch ? 1 : 0));
            }

            public static final Creator<DetailsEntity> CREATOR = new Creator<DetailsEntity>() {
                @Override
                public DetailsEntity createFromParcel(Parcel source) {
                    return new DetailsEntity(source);
                }

                @Override
                public DetailsEntity[] newArray(int size) {
                    return new DetailsEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Every field starts as the empty string. A Gson-built Address, made through the public
         * no-arg constructor, therefore has "" rather than null for any key the JSON leaves out.
         */
        public static class Address implements Parcelable{

            @SerializedName("adrs1")
            private String adrs1 = "";

            @SerializedName("adrs2")
            private String adrs2 = "";

            @SerializedName("adrs_cty")
            private String adrs_cty = "";

            @SerializedName("adrs_ste")
            private String adrs_ste = "";

            @SerializedName("adrs_cnty")
            private String adrs_cnty = "";

            @SerializedName("adrs_p_code")
            private String adrs_p_code = "";

            public Address()
            {

            }

            /**
             * The field initialisers run before this body, but each readString overwrites them. A
             * null that was written therefore comes back as null, not as "".
             */
            protected Address(Parcel in) {
                this.adrs1 = in.readString();
                this.adrs2 = in.readString();
                this.adrs_cty = in.readString();
                this.adrs_ste = in.readString();
                this.adrs_cnty = in.readString();
                this.adrs_p_code = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.adrs1);
                dest.writeString(this.adrs2);
                dest.writeString(this.adrs_cty);
                dest.writeString(this.adrs_ste);
                dest.writeString(this.adrs_cnty);
                dest.writeString(this.adrs_p_code);
            }

            /**
             * The entry point Android uses to rebuild an Address; it delegates to the protected
             * Parcel constructor.
             */
            public static final Creator<Address> CREATOR = new Creator<Address>() {
                @Override
                public Address createFromParcel(Parcel in) {
                    return new Address(in);
                }

                @Override
                public Address[] newArray(int size) {
                    return new Address[size];
                }
            };

            public String getAdrs1() {
                return adrs1;
            }

            public void setAdrs1(String adrs1) {
                this.adrs1 = adrs1;
            }

            public String getAdrs2() {
                return adrs2;
            }

            public void setAdrs2(String adrs2) {
                this.adrs2 = adrs2;
            }

            public String getAdrs_cty() {
                return adrs_cty;
            }

            public void setAdrs_cty(String adrs_cty) {
                this.adrs_cty = adrs_cty;
            }

            public String getAdrs_ste() {
                return adrs_ste;
            }

            public void setAdrs_ste(String adrs_ste) {
                this.adrs_ste = adrs_ste;
            }

            public String getAdrs_cnty() {
                return adrs_cnty;
            }

            public void setAdrs_cnty(String adrs_cnty) {
                this.adrs_cnty = adrs_cnty;
            }

            public String getAdrs_p_code() {
                return adrs_p_code;
            }

            public void setAdrs_p_code(String adrs_p_code) {
                this.adrs_p_code = adrs_p_code;
            }

            /**
             * 0 says the parcel holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
