/*
 * Builds the JSON body Gson serializes when submitting a course assignment or project, pairing
 * course, profile and account ids with a nested file and text payload. The two factories differ
 * only in which id slot they fill: getAssignment leaves projectId null and getProject leaves
 * assignmentId null.
 */
package com.jalvaro.model.course;

import com.google.gson.annotations.SerializedName;

public class CoursePostRequest {

    @SerializedName("crs_id")
    String courseId;

    @SerializedName("p_id")
    String profileId;

    @SerializedName("a_id")
    String accountId;

    @SerializedName("ag_id")
    String assignmentId;

    @SerializedName("pj_id")
    String projectId;

    @SerializedName("dt")
    CoursePostData data;


    public CoursePostRequest(String courseId, String profileId, String accountId, String assignmentId, String projectId, CoursePostData data) {
        this.courseId = courseId;
        this.profileId = profileId;
        this.accountId = accountId;
        this.assignmentId = assignmentId;
        this.projectId = projectId;
        this.data = data;
    }

    /**
     * The arguments are positional: the fourth is the assignment id and file comes before text, so
     * swapping any of them still compiles because all are strings.
     */
    public static CoursePostRequest getAssignment(String courseId, String profileId, String accountId, String assignmentId, String file, String text) {
        CoursePostData data = new CoursePostData();
        data.file = file;
        data.text = text;
        return new CoursePostRequest(courseId, profileId, accountId, assignmentId, null, data);
    }

    public static CoursePostRequest getProject(String courseId, String profileId, String accountId, String projectId, String file, String text) {
        CoursePostData data = new CoursePostData();
        data.file = file;
        data.text = text;
        return new CoursePostRequest(courseId, profileId, accountId, null, projectId, data);
    }

    /**
     * The dt object; both fields may be null, and the factories pass them through unchanged.
     */
    public static class CoursePostData {
        @SerializedName("file")
        String file;
        @SerializedName("text")
        String text;
    }
}
