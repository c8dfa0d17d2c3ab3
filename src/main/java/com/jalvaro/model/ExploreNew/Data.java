/*
 * Wraps the explore response: Course objects keyed by the JSON object's property names, the
 * grouped string lists in CoursesByFOSlug, and a count. totalCount is stored as received; nothing
 * here computes it from the map size.
 */
package com.jalvaro.model.ExploreNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class Data implements Serializable {

    /**
     * Declared as HashMap, so Gson builds a HashMap and key iteration order is unspecified.
     */
    @SerializedName("courses")
    @Expose
    private HashMap<String, Course> courses = null;
    @SerializedName("coursesByFOSlug")
    @Expose
    private CoursesByFOSlug coursesByFOSlug;
    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;

    public HashMap<String, Course> getCourses() {
        return courses;
    }

    public void setCourses(HashMap<String, Course> courses) {
        this.courses = courses;
    }

    public CoursesByFOSlug getCoursesByFOSlug() {
        return coursesByFOSlug;
    }

    public void setCoursesByFOSlug(CoursesByFOSlug coursesByFOSlug) {
        this.coursesByFOSlug = coursesByFOSlug;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
