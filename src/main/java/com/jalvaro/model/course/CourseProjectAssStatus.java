/*
 * Models the Gson-decoded reply for the status of an assignment or project submission, nested four
 * levels deep: a success flag, a data wrapper, an inner entity with an id and an integer status,
 * and the submitted file and text. Readers walk getData().getData().getData() and must check each
 * level for null, because any missing JSON object leaves its field null.
 */
package com.jalvaro.model.course;

import com.google.gson.annotations.SerializedName;

public class CourseProjectAssStatus {

    /**
     * Stays false when the key is absent.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private CourseProjectAssStatusEntity data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(CourseProjectAssStatusEntity data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return success;
    }

    public CourseProjectAssStatusEntity getData() {
        return data;
    }

    public static class CourseProjectAssStatusEntity {
        @SerializedName("data")
        private DataEntity data;

        public void setData(DataEntity data) {
            this.data = data;
        }

        public DataEntity getData() {
            return data;
        }

        public static class DataEntity {
            @SerializedName("_id")
            private String id;

            /**
             * Only a getter exists, so this is set solely by Gson through reflection, and an
             * absent stts key leaves it at 0.
             */
            @SerializedName("stts")
            private int status;

            @SerializedName("data")
            private AssProjectContentEntity data;

            public void setId(String id) {
                this.id = id;
            }

            public void setData(AssProjectContentEntity data) {
                this.data = data;
            }

            public String getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public AssProjectContentEntity getData() {
                return data;
            }

            /**
             * Holds the same file and text keys that CoursePostRequest.CoursePostData sends.
             */
            public static class AssProjectContentEntity {
                @SerializedName("file")
                private String file;
                @SerializedName("text")
                private String text;

                public void setText(String text) {
                    this.text = text;
                }

                public void setFile(String file) {
                    this.file = file;
                }

                public String getText() {
                    return text;
                }

                public String getFile() {
                    return file;
                }
            }
        }
    }
}
