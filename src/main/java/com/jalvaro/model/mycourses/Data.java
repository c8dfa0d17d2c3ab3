/*
 * Wraps the payload of a course-listing response as Gson reads it. The "courses", "groups",
 * "resume_course" and "combo_courses" keys fill the four fields, and the accessors return them
 * unchanged.
 */
package com.jalvaro.model.mycourses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Lists start null, not empty, and a response without the key leaves them null.
     */
    @SerializedName("courses")
    @Expose
    private List<Course> courses = null;

    @SerializedName("groups")
    @Expose
    private List<Group> groups = null;

    /**
     * A single object rather than a list; it is null when the key is missing.
     */
    @SerializedName("resume_course")
    @Expose
    private ResumeCourse resumeCourse;

    @SerializedName("combo_courses")
    @Expose
    private List<ComboCourse> comboCourses= null;

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }
        public ResumeCourse getResumeCourse() {
            return resumeCourse;
        }

        public void setResumeCourse(ResumeCourse resumeCourse) {
            this.resumeCourse = resumeCourse;
        }

        public List<ComboCourse> getComboCourses() {
            return comboCourses;
        }

        public void setComboCourses(List<ComboCourse> comboCourses) {
            this.comboCourses = comboCourses;
        }

}
