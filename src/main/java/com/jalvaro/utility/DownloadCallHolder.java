package com.jalvaro.utility;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

/**
 * Keeps the HTTP calls of the media downloads in progress, keyed by message id, so that a
 * download can be cancelled from the chat.
 */
public class DownloadCallHolder {

    private static DownloadCallHolder sInstance;

    private final Map<String, Call> mDownloadCalls = new ConcurrentHashMap<>();

    private DownloadCallHolder() {
    }

    public static synchronized DownloadCallHolder getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadCallHolder();
        }
        return sInstance;
    }

    public void addToDownloadMap(String messageId, Call call) {
        mDownloadCalls.put(messageId, call);
    }

    public void removeFromDownloadMap(String messageId) {
        mDownloadCalls.remove(messageId);
    }

    public Call getDownloadCallByTag(String messageId) {
        return mDownloadCalls.get(messageId);
    }
}
