/*
 * Holds a course-content response that Gson fills from JSON, and lets the whole tree move between
 * Android components as a Parcelable. CourseContent carries only a success flag and one nested
 * CourseData. CourseData carries progress counters, per-chapter status maps and the per-kind item
 * collections. Writing runs from outer to inner: CourseContent.writeToParcel writes the flag byte
 * and then hands data to CourseData.writeToParcel. Each CREATOR rebuilds its object through the
 * protected Parcel constructor, which must read every value in exactly the order it was written.
 */
package com.jalvaro.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalvaro.model.others.Others;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseContent implements Parcelable {

    /**
     * Gson fills this from the "success" key; being a primitive, it stays false when the key is
     * absent.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private CourseData data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public CourseData getData() {
        return data;
    }

    public void setData(CourseData data) {
        this.data = data;
    }

    /**
     * Payload of the response. Percentages, item counts and graduation counts are kept as the
     * Strings Gson reads, so callers must parse them before doing arithmetic. Each is null when
     * its key is missing.
     */
    public static class CourseData implements Parcelable {

        /**
         * readParcelable in CourseContent(Parcel) finds this by the recorded class name to rebuild
         * a CourseData. newArray only allocates, leaving every slot null.
         */
        public static final Creator<CourseData> CREATOR = new Creator<CourseData>() {
            @Override
            public CourseData createFromParcel(Parcel in) {
                return new CourseData(in);
            }

            @Override
            public CourseData[] newArray(int size) {
                return new CourseData[size];
            }
        };
        /**
         * Boxed so it has three states: null when the JSON lacks the key, or true or false when
         * present. writeValue and readValue below keep null intact, which a 0/1 byte could not.
         */
        @SerializedName("enableTracking")
        private Boolean enableTracking = null;
        /**
         * Keyed by the string keys of the "cperc" JSON object, with the values left as strings.
         */
        @SerializedName("cperc")
        private HashMap<String, String> chapterPercentages;

        @SerializedName("perc_str")
        private String percentageString;

        @SerializedName("perc")
        private String percentage;

        @SerializedName("citems")
        private String completedItems;

        @SerializedName("items_tot")
        private String totalItems;

        @SerializedName("rem_for_grad")
        private String remainingForGrad;

        @SerializedName("tot_for_grad")
        private String totalForGrad;

        @SerializedName("crtf_eligible")
        private boolean isCertificateEligible;

        @SerializedName("app_upgrade")
        private boolean isAppUpgradeNeeded;

        @SerializedName("status")
        private HashMap<String, CourseChapterStatus> status;

        /**
         * A separate string-to-string map from "status_type_values", unrelated in storage to the
         * status map above.
         */
        @SerializedName("status_type_values")
        private HashMap<String, String> statusPair;

        @SerializedName("certiOnly")
        private boolean certiOnly = false;

        public boolean getCertiOnly() {
            return certiOnly;
        }

        public void setCertiOnly(boolean certiOnly) {
            this.certiOnly = certiOnly;
        }

        public Boolean getEnableTracking() {
            return enableTracking;
        }

        public void setEnableTracking(Boolean enableTracking) {
            this.enableTracking = enableTracking;
        }

        public HashMap<String, String> getStatusPair() {
            return statusPair;
        }

        public void setStatusPair(HashMap<String, String> statusPair) {
            this.statusPair = statusPair;
        }

        public HashMap<String, String> getChapterPercentages() {
            return chapterPercentages;
        }

        public void setChapterPercentages(HashMap<String, String> chapterPercentages) {
            this.chapterPercentages = chapterPercentages;
        }

        public String getPercentageString() {
            return percentageString;
        }

        public void setPercentageString(String percentageString) {
            this.percentageString = percentageString;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getCompletedItems() {
            return completedItems;
        }

        public void setCompletedItems(String completedItems) {
            this.completedItems = completedItems;
        }

        public String getTotalItems() {
            return totalItems;
        }

        public void setTotalItems(String totalItems) {
            this.totalItems = totalItems;
        }

        public String getRemainingForGrad() {
            return remainingForGrad;
        }

        public void setRemainingForGrad(String remainingForGrad) {
            this.remainingForGrad = remainingForGrad;
        }

        public String getTotalForGrad() {
            return totalForGrad;
        }

        public void setTotalForGrad(String totalForGrad) {
            this.totalForGrad = totalForGrad;
        }

        public boolean isCertificateEligible() {
            return isCertificateEligible;
        }

        public void setCertificateEligible(boolean certificateEligible) {
            isCertificateEligible = certificateEligible;
        }

        public boolean isAppUpgradeNeeded() {
            return isAppUpgradeNeeded;
        }

        public void setAppUpgradeNeeded(boolean appUpgradeNeeded) {
            isAppUpgradeNeeded = appUpgradeNeeded;
        }

        public HashMap<String, CourseChapterStatus> getStatus() {
            return status;
        }

        public void setStatus(HashMap<String, CourseChapterStatus> status) {
            this.status = status;
        }

        /**
         * Chapters are an ordered list, while lectures, quizzes, assignments, pdfs, links and
         * others are maps from a string key to the item, so those are looked up by key rather than
         * by position.
         */
        @SerializedName("chapters")
        private ArrayList<CourseChapterLecture> chapters;

        @SerializedName("lectures")
        private HashMap<String, CourseChapterLecture> lectures;
        @SerializedName("quizzes")
        private HashMap<String, CourseQuiz> quizzes;
        @SerializedName("assignments")
        private HashMap<String, CourseAssignmentPdfLinkProject> assignments;
        @SerializedName("pdfs")
        private HashMap<String, CourseAssignmentPdfLinkProject> pdfs;
        @SerializedName("links")
        private HashMap<String, CourseAssignmentPdfLinkProject> links;
        @SerializedName("others")
        private HashMap<String, Others> others;
        /**
         * Declared as List, but after a parcel round trip it is an ArrayList built by
         * createTypedArrayList, or null if null was written.
         */
        @SerializedName("projects")
        private List<CourseAssignmentPdfLinkProject> projects;

        public ArrayList<CourseChapterLecture> getChapters() {
            return chapters;
        }

        public void setChapters(ArrayList<CourseChapterLecture> chapters) {
            this.chapters = chapters;
        }

        public HashMap<String, CourseChapterLecture> getLectures() {
            return lectures;
        }

        public void setLectures(HashMap<String, CourseChapterLecture> lectures) {
            this.lectures = lectures;
        }

        public HashMap<String, CourseQuiz> getQuizzes() {
            return quizzes;
        }

        public void setQuizzes(HashMap<String, CourseQuiz> quizzes) {
            this.quizzes = quizzes;
        }

        public HashMap<String, CourseAssignmentPdfLinkProject> getAssignments() {
            return assignments;
        }

        public void setAssignments(HashMap<String, CourseAssignmentPdfLinkProject> assignments) {
            this.assignments = assignments;
        }

        public HashMap<String, CourseAssignmentPdfLinkProject> getPdfs() {
            return pdfs;
        }

        public void setPdfs(HashMap<String, CourseAssignmentPdfLinkProject> pdfs) {
            this.pdfs = pdfs;
        }

        public HashMap<String, CourseAssignmentPdfLinkProject> getLinks() {
            return links;
        }

        public void setLinks(HashMap<String, CourseAssignmentPdfLinkProject> links) {
            this.links = links;
        }

        public HashMap<String, Others> getOthers() {
            return others;
        }

        public void setOthers(HashMap<String, Others> others) {
            this.others = others;
        }

        public List<CourseAssignmentPdfLinkProject> getProjects() {
            return projects;
        }

        public void setProjects(List<CourseAssignmentPdfLinkProject> projects) {
            this.projects = projects;
        }

        /**
         * 0 says the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is a contract with CourseData(Parcel): each write is matched by a
            // read of the same kind at the same position. Adding, removing or reordering a field
            // means changing both methods together; otherwise every later value is read from the
            // wrong offset.
            dest.writeTypedList(this.chapters);
            // The maps go through Java serialization, so every key and value in them must be
            // Serializable or Parcel.writeSerializable throws at write time.
            dest.writeSerializable(this.lectures);
            dest.writeSerializable(this.quizzes);
            dest.writeSerializable(this.assignments);
            dest.writeSerializable(this.pdfs);
            dest.writeSerializable(this.links);
            dest.writeSerializable(this.others);
            dest.writeTypedList(this.projects);
            dest.writeSerializable(status);
            dest.writeSerializable(chapterPercentages);
            dest.writeString(percentage);
            dest.writeString(percentageString);
            dest.writeString(completedItems);
            dest.writeString(totalItems);
            dest.writeString(remainingForGrad);
            dest.writeString(totalForGrad);
            // Booleans take one byte each, 1 for true and 0 for false; the constructor treats any
            // non-zero byte as true.
            dest.writeByte((byte) (isCertificateEligible ? 1 : 0));
            dest.writeByte((byte) (isAppUpgradeNeeded ? 1 : 0));
            dest.writeSerializable(statusPair);
            // writeValue tags the value with its type, so null, true and false all survive the
            // round trip.
            dest.writeValue(enableTracking);
            dest.writeByte((byte) (certiOnly ? 1 : 0));
        }

        /**
         * Public no-arg constructor. Because one exists, Gson builds CourseData through it, so the
         * initialisers enableTracking = null and certiOnly = false apply before any JSON values
         * are copied in.
         */
        public CourseData() {
        }

        /**
         * Reads in the same order that writeToParcel writes. On each readSerializable cast, only
         * the HashMap class is checked; the key and value types are erased and are not verified at
         * this point.
         */
        protected CourseData(Parcel in) {
            // Each element is rebuilt with CourseChapterLecture.CREATOR. A null list written by
            // writeTypedList comes back null, and an empty list comes back as an empty ArrayList.
            this.chapters = in.createTypedArrayList(CourseChapterLecture.CREATOR);
            this.lectures = (HashMap<String, CourseChapterLecture>) in.readSerializable();
            this.quizzes = (HashMap<String, CourseQuiz>) in.readSerializable();
            this.assignments = (HashMap<String, CourseAssignmentPdfLinkProject>) in.readSerializable();
            this.pdfs = (HashMap<String, CourseAssignmentPdfLinkProject>) in.readSerializable();
            this.links = (HashMap<String, CourseAssignmentPdfLinkProject>) in.readSerializable();
            this.others = (HashMap<String, Others>) in.readSerializable();
            this.projects = in.createTypedArrayList(CourseAssignmentPdfLinkProject.CREATOR);
            this.status = (HashMap<String, CourseChapterStatus>) in.readSerializable();
            this.chapterPercentages = (HashMap<String, String>) in.readSerializable();
            percentage = in.readString();
            percentageString = in.readString();

            completedItems = in.readString();
            totalItems = in.readString();

            remainingForGrad = in.readString();
            totalForGrad = in.readString();

            isCertificateEligible = in.readByte() != 0;
            isAppUpgradeNeeded = in.readByte() != 0;
            statusPair = (HashMap<String, String>) in.readSerializable();
            enableTracking = (Boolean) in.readValue(Boolean.class.getClassLoader());
            certiOnly = in.readByte() != 0;
        }


    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flag goes first as one byte, then the nested data. writeParcelable records the class
     * name before the fields, so a null data writes only a null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeParcelable(this.data, 0);
    }

    public CourseContent() {
    }

    protected CourseContent(Parcel in) {
        this.success = in.readByte() != 0;
        // CourseData's class loader lets readParcelable resolve the recorded class name to
        // CourseData.CREATOR. A null marker yields null data.
        this.data = in.readParcelable(CourseData.class.getClassLoader());
    }

    /**
     * The entry point Android uses to rebuild a CourseContent from a Parcel. It simply delegates
     * to the protected constructor.
     */
    public static final Parcelable.Creator<CourseContent> CREATOR = new Parcelable.Creator<CourseContent>() {
        @Override
        public CourseContent createFromParcel(Parcel source) {
            return new CourseContent(source);
        }

        @Override
        public CourseContent[] newArray(int size) {
            return new CourseContent[size];
        }
    };
}
