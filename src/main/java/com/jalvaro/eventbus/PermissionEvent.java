/*
 * Defines status codes and permission groups used around runtime permission requests. An instance
 * pairs one status code with an int callingEvent that tells subscribers which request the result
 * answers. Each group of manifest permissions comes with a parallel array of short labels.
 */
package com.jalvaro.eventbus;

import android.Manifest;

public class PermissionEvent {

    /**
     * The three status codes are 1, 2 and 3; the code never validates status, so any int can be
     * passed to the constructor.
     */
    public static final int PERMISSION_GRANTED = 1;
    public static final int PERMISSION_DECLINED = 2;
    public static final int PERMISSION_REALLY_DECLINED = 3;
    /**
     * The manifest arrays line up index by index with their label arrays; for example,
     * AUDIO_PERMISSION[1] is RECORD_AUDIO and AUDIO_PERMISSION_TEXT[1] is AUDIO.
     */
    public static final String[] STORAGE_PERMISSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] STORAGE_PERMISSION_TEXTS = new String[]{"STORAGE"};
    public static final String[] CAMERA_PERMISSION = new String[]{Manifest.permission.CAMERA};
    public static final String[] CAMERA_PERMISSION_TEXTS = new String[]{"CAMERA"};
    public static final String[] AUDIO_PERMISSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    public static final String[] AUDIO_PERMISSION_TEXT = new String[]{"STORAGE", "AUDIO"};
    public static final String[] STORAGE_PERMISSION_READ_WRITE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] STORAGE_PERMISSION_READ_WRITE_TEXTS = new String[]{"STORAGE_READ", "STORAGE_WRITE"};
    private int status, callingEvent;

    public PermissionEvent(int permissionStatus, int callingEvent) {
        status = permissionStatus;
        this.callingEvent = callingEvent;
    }

    public int getStatus() {
        return status;
    }

    public int getCallingEvent() {
        return callingEvent;
    }
}
