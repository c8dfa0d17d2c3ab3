package com.jalvaro.utility;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

/**
 * Keeps the HTTP calls of the media uploads in progress, keyed by message id, so that an upload
 * can be cancelled from the chat: the call that asks for the signed upload URL, and the call that
 * puts the file to it.
 */
public class UploadCallHolder {

    private static UploadCallHolder sInstance;

    private final Map<String, Call> mChatMediaTokenCalls = new ConcurrentHashMap<>();
    private final Map<String, Call> mAmazonUploadMediaCalls = new ConcurrentHashMap<>();

    private UploadCallHolder() {
    }

    public static synchronized UploadCallHolder getInstance() {
        if (sInstance == null) {
            sInstance = new UploadCallHolder();
        }
        return sInstance;
    }

    public void addToGetChatMediaTokenMap(String messageId, Call call) {
        mChatMediaTokenCalls.put(messageId, call);
    }

    public void removeFromGetChatMediaTokenMap(String messageId) {
        mChatMediaTokenCalls.remove(messageId);
    }

    public Call getChatMediaTokenByTag(String messageId) {
        return mChatMediaTokenCalls.get(messageId);
    }

    public void addToAmazonUploadMediaMap(String messageId, Call call) {
        mAmazonUploadMediaCalls.put(messageId, call);
    }

    public void removeFromAmazonUploadMediaMap(String messageId) {
        mAmazonUploadMediaCalls.remove(messageId);
    }

    public Call getAmazonUploadMediaByTag(String messageId) {
        return mAmazonUploadMediaCalls.get(messageId);
    }
}
