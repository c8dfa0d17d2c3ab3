/*
 * Models a data payload that Gson maps from JSON keys through @SerializedName: plugin lists, maps
 * keyed by strings, course lists and three boolean flags. The no-argument constructor starts every
 * collection empty and turns on the quiz and video flags. writeToParcel and the Parcel constructor
 * handle the fields in one shared order. Typed lists go through Plugin.CREATOR and Course.CREATOR,
 * maps go through Java serialization, and pluginOrder uses a generic list. GPLModel embeds this
 * object as its data field.
 */
package com.jalvaro.model.gpl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CoursePackage;
import com.jalvaro.model.plugin.Plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GPLData implements Parcelable {

    @Expose
    @SerializedName("plugins")
    public List<Plugin> plugins;
    @Expose
    @SerializedName("plugin_promos")
    public HashMap<String, List<String>> pluginPromos;
    @Expose
    @SerializedName("paid_plugins")
    public List<String> paidPlugins;
    @Expose
    @SerializedName("packages")
    public HashMap<String, List<PluginPackage>> packages;
    @Expose
    @SerializedName("subscriptions")
    public List<String> subscriptions;
    /**
     * Starts out true under both constructors, unlike isCreditDebitCard, which keeps Java's
     * default of false.
     */
    @Expose
    @SerializedName("show_quiz")
    public boolean isShowQuiz;
    @Expose
    @SerializedName("show_video")
    public boolean isShowVideo;
    /**
     * Has no default set in the constructor, so it stays false unless the JSON or a parcel
     * provides a value.
     */
    @Expose
    @SerializedName("CC_DC")
    public boolean isCreditDebitCard;
    @Expose
    @SerializedName("catg_nm")
    public HashMap<String, String> catgNm;
    @Expose
    @SerializedName("plugin_order")
    public List<Integer> pluginOrder;
    @Expose
    @SerializedName("plugin_course")
    public HashMap<String, String> pluginCourse;
    @Expose
    @SerializedName("groupcourse")
    public ArrayList<Course> courses;
    @Expose
    @SerializedName("ucstatus")
    public HashMap<String, Boolean> courseStatus;
    @Expose
    @SerializedName("coursepackages")
    public HashMap<String, List<CoursePackage>> coursePackages;
    @Expose
    @SerializedName("courselinks")
    public HashMap<String, String> courseLinks;

    /**
     * Gson calls an available no-argument constructor, so any JSON key that is absent keeps these
     * values. For example, a response without "plugins" leaves an empty list instead of null.
     */
    public GPLData() {
        isShowQuiz = true;
        isShowVideo = true;
        this.plugins = new ArrayList<>();
        this.pluginPromos = new HashMap<>();
        this.paidPlugins = new ArrayList<>();
        this.packages = new HashMap<>();
        this.subscriptions = new ArrayList<>();
        this.catgNm = new HashMap<>();
        this.pluginOrder = new ArrayList<>();
        this.pluginCourse = new HashMap<>();
        this.courses = new ArrayList<>();
        this.courseStatus = new HashMap<>();
        this.coursePackages = new HashMap<>();
        this.courseLinks = new HashMap<>();
    }

    /**
     * Each read here matches one write in writeToParcel at the same position. The two flag bytes
     * are read last, and those reads replace the true values assigned on the first lines.
     */
    protected GPLData(Parcel in) {
        isShowQuiz = true;
        isShowVideo = true;
        // createTypedArrayList reads the count that writeTypedList wrote and then builds each
        // Plugin through its CREATOR; a list that was null when written comes back as null.
        this.plugins = in.createTypedArrayList(Plugin.CREATOR);
        // readSerializable returns an Object, so the cast to the map type is unchecked and is only
        // confirmed when the entries are used.
        this.pluginPromos = (HashMap<String, List<String>>) in.readSerializable();
        this.paidPlugins = in.createStringArrayList();
        this.packages = (HashMap<String, List<PluginPackage>>) in.readSerializable();
        this.subscriptions = in.createStringArrayList();
        this.isCreditDebitCard = in.readByte() != 0;
        this.catgNm = (HashMap<String, String>) in.readSerializable();
        // readList adds to an existing list rather than returning a new one, so the list has to be
        // created before the call.
        this.pluginOrder = new ArrayList<>();
        // The class loader passed here is used to resolve the values stored in the list; the
        // Integers written by writeList are read back as boxed values.
        in.readList(this.pluginOrder, List.class.getClassLoader());
        this.pluginCourse = (HashMap<String, String>) in.readSerializable();
        this.courses = in.createTypedArrayList(Course.CREATOR);
        this.courseStatus = (HashMap<String, Boolean>) in.readSerializable();
        this.coursePackages = (HashMap<String, List<CoursePackage>>) in.readSerializable();
        this.courseLinks = (HashMap<String, String>) in.readSerializable();
        // These two bytes are the last values in the parcel, matching the final two writes in
        // writeToParcel.
        this.isShowQuiz = in.readByte() != 0;
        this.isShowVideo = in.readByte() != 0;
    }

    public boolean isShowQuiz() {
        return isShowQuiz;
    }

    public boolean isShowVideo() {
        return isShowVideo;
    }

    public HashMap<String, String> getCourseLinks() {
        return courseLinks;
    }

    public HashMap<String, List<CoursePackage>> getCoursePackages() {
        return coursePackages;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public HashMap<String, Boolean> getCourseStatus() {
        return courseStatus;
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }

    public HashMap<String, List<String>> getPluginPromos() {
        return pluginPromos;
    }

    public List<String> getPaidPlugins() {
        return paidPlugins;
    }

    public HashMap<String, List<PluginPackage>> getPackages() {
        return packages;
    }

    public List<String> getSubscriptions() {
        return subscriptions;
    }

    public boolean isCreditDebitCard() {
        return isCreditDebitCard;
    }

    public HashMap<String, String> getCatgNm() {
        return catgNm;
    }

    public List<Integer> getPluginOrder() {
        return pluginOrder;
    }

    public HashMap<String, String> getPluginCourse() {
        return pluginCourse;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write has a matching read at the same position in the Parcel constructor; inserting
        // or reordering a line here needs the same change there.
        dest.writeTypedList(this.plugins);
        dest.writeSerializable(this.pluginPromos);
        dest.writeStringList(this.paidPlugins);
        // The map and every List<PluginPackage> value inside it go through Java serialization, so
        // those objects must be serializable when this runs.
        dest.writeSerializable(this.packages);
        dest.writeStringList(this.subscriptions);
        dest.writeByte(this.isCreditDebitCard ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.catgNm);
        // writeList tags each element with its type so that readList can rebuild the Integers
        // without a typed CREATOR.
        dest.writeList(this.pluginOrder);
        dest.writeSerializable(this.pluginCourse);
        dest.writeTypedList(this.courses);
        dest.writeSerializable(this.courseStatus);
        dest.writeSerializable(this.coursePackages);
        dest.writeSerializable(this.courseLinks);
        dest.writeByte(this.isShowQuiz ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowVideo ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GPLData> CREATOR = new Parcelable.Creator<GPLData>() {
        @Override
        public GPLData createFromParcel(Parcel source) {
            return new GPLData(source);
        }

        @Override
        public GPLData[] newArray(int size) {
            return new GPLData[size];
        }
    };
}
