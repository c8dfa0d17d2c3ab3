/*
 * Gson model for a response with a success flag and a data object that carries a signed URL and a
 * mask URL; @SerializedName ties each field to its JSON key.
 */
package com.jalvaro.model;

import com.google.gson.annotations.SerializedName;

public class MediaToken {

    /**
     * If the key is missing, this keeps its primitive default of false.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private MediaDataEntity data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(MediaDataEntity data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return success;
    }

    public MediaDataEntity getData() {
        return data;
    }

    /**
     * Static so Gson can create it without an enclosing MediaToken instance.
     */
    public static class MediaDataEntity {

        @SerializedName("signed_url")
        private String signedUrl;

        @SerializedName("mask_url")
        private String maskUrl;

        public void setSignedUrl(String signedUrl) {
            this.signedUrl = signedUrl;
        }

        public void setMaskUrl(String maskUrl) {
            this.maskUrl = maskUrl;
        }

        public String getSignedUrl() {
            return signedUrl;
        }

        public String getMaskUrl() {
            return maskUrl;
        }
    }
}
