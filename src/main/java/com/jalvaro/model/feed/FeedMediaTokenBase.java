/*
 * Maps a media token response: a success flag and a nested token holding a file name and a signed
 * URL from the JSON keys filename and signed_url. Setters on both classes let callers build or
 * change one without JSON.
 */
package com.jalvaro.model.feed;

import com.google.gson.annotations.SerializedName;

public class FeedMediaTokenBase {
    @SerializedName("data")
    private FeedMediaToken data;

    @SerializedName("success")
    private boolean success;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(FeedMediaToken data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return success;
    }

    public FeedMediaToken getData() {
        return data;
    }

    /**
     * Nested and static, so Gson can create it without an outer instance.
     */
    public static class FeedMediaToken {
        @SerializedName("filename")
        private String fileName;

        @SerializedName("signed_url")
        private String signedUrl;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setSignedUrl(String signedUrl) {
            this.signedUrl = signedUrl;
        }

        public String getSignedUrl() {
            return signedUrl;
        }
    }

}
