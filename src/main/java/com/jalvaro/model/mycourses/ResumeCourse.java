package com.jalvaro.model.mycourses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResumeCourse {

    @SerializedName("cid")
    @Expose
    private String cid;

    @SerializedName("course")
    @Expose
    private List<Course_> course = null;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public List<Course_> getCourse() {
        return course;
    }

    public void setCourse(List<Course_> course) {
        this.course = course;
    }
}
