/*
 * Models a JSON reply that Gson parses into a success flag and a nested data object holding at and
 * course_id. If a key is absent, success stays false and data stays null.
 */
package com.jalvaro.model.course;

import com.google.gson.annotations.SerializedName;

public class CourseAuth {
    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private CourseAuthData data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(CourseAuthData data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return this.success;
    }

    public CourseAuthData getData() {
        return this.data;
    }

    /**
     * Being static, it needs no outer CourseAuth instance, so Gson can build it on its own.
     */
    public static class CourseAuthData {

        @SerializedName("at")
        private String at;
        @SerializedName("course_id")
        private String courseId;

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setAt(String at) {
            this.at = at;
        }

        public String getCourseId() {
            return this.courseId;
        }

        public String getAt() {
            return this.at;
        }

    }
}
