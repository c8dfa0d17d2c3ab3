/*
 * Holds one course package decoded from JSON through Gson field mappings, including a list of
 * nested GPlCourseEntity pairs, and lets it move between Android components as a Parcelable. Gson
 * or the setters fill the mutable fields. writeToParcel flattens them, and the Parcel constructor,
 * reached through CREATOR, rebuilds them, so both must handle the fields in the same order.
 * GPlCourseEntity follows the same scheme for its two strings.
 */
package com.jalvaro.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoursePackage implements Parcelable {
    @SerializedName("_id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    /**
     * Price is kept as the raw string from the payload, and nothing here parses or checks it as a
     * number.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("unit")
    private String unit;

    @SerializedName("base")
    private String base;

    @SerializedName("course_id")
    private String courseId;

    @SerializedName("oprc")
    private String oprc;

    /**
     * May be null when the payload lacks the key, and the parcel round trip keeps that null rather
     * than turning it into an empty list.
     */
    @SerializedName("g_pl")
    private List<GPlCourseEntity> gPl;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setOprc(String oprc) {
        this.oprc = oprc;
    }

    public void setGPl(List<GPlCourseEntity> gPl) {
        this.gPl = gPl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getBase() {
        return base;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getOprc() {
        return oprc;
    }

    public List<GPlCourseEntity> getGPl() {
        return gPl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format: the Parcel constructor reads the strings back in
        // exactly this sequence, so adding or reordering a field means changing both places
        // together.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.price);
        dest.writeString(this.unit);
        dest.writeString(this.base);
        dest.writeString(this.courseId);
        dest.writeString(this.oprc);
        // writeTypedList records a null list as a length of -1 and otherwise writes each element
        // through its own writeToParcel, which is why the reader needs GPlCourseEntity.CREATOR.
        dest.writeTypedList(this.gPl);
    }

    public CoursePackage() {
    }

    protected CoursePackage(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.price = in.readString();
        this.unit = in.readString();
        this.base = in.readString();
        this.courseId = in.readString();
        this.oprc = in.readString();
        // createTypedArrayList returns null for a list written as null, and otherwise an ArrayList
        // of entries rebuilt by the nested CREATOR.
        this.gPl = in.createTypedArrayList(GPlCourseEntity.CREATOR);
    }

    /**
     * Android looks up this static field by name to recreate instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<CoursePackage> CREATOR = new Creator<CoursePackage>() {
        @Override
        public CoursePackage createFromParcel(Parcel source) {
            return new CoursePackage(source);
        }

        @Override
        public CoursePackage[] newArray(int size) {
            return new CoursePackage[size];
        }
    };

    /**
     * One entry of the g_pl array, holding the g and p strings; it is Parcelable on its own so the
     * outer list can use the typed list calls.
     */
    public static class GPlCourseEntity implements Parcelable {
        @SerializedName("g")
        private String g;
        @SerializedName("p")
        private String p;

        public void setG(String g) {
            this.g = g;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getG() {
            return g;
        }

        public String getP() {
            return p;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // g is written before p, and the Parcel constructor below reads them in the same
            // order.
            dest.writeString(this.g);
            dest.writeString(this.p);
        }

        public GPlCourseEntity() {
        }

        protected GPlCourseEntity(Parcel in) {
            this.g = in.readString();
            this.p = in.readString();
        }

        public static final Creator<GPlCourseEntity> CREATOR = new Creator<GPlCourseEntity>() {
            @Override
            public GPlCourseEntity createFromParcel(Parcel source) {
                return new GPlCourseEntity(source);
            }

            @Override
            public GPlCourseEntity[] newArray(int size) {
                return new GPlCourseEntity[size];
            }
        };
    }
}
