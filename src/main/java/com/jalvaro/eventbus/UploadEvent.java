package com.jalvaro.eventbus;

import android.os.Bundle;

/**
 * Posted by the upload jobs and services: either the progress of an upload that is running, or its
 * result (success with the uploaded file's url, or failure with the reason). The type tells the
 * listeners which upload it is about.
 */
public class UploadEvent {
    private final int type;
    private final boolean isSuccess;
    private final boolean isInProgress;
    private final int progress;
    private final String data;
    private Bundle extras;

    /**
     * The result of an upload: data is the uploaded file's url on success, else the error message.
     */
    public UploadEvent(int type, boolean isSuccess, String data) {
        this.type = type;
        this.isSuccess = isSuccess;
        this.isInProgress = false;
        this.progress = isSuccess ? 100 : 0;
        this.data = data;
    }

    /**
     * The progress (0 to 100) of an upload still running.
     */
    public UploadEvent(int type, boolean isInProgress, int progress) {
        this.type = type;
        this.isSuccess = false;
        this.isInProgress = isInProgress;
        this.progress = progress;
        this.data = null;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isInProgress() {
        return isInProgress;
    }

    public int getProgress() {
        return progress;
    }

    public String getData() {
        return data;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
