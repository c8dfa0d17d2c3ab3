// Stand-in for Crashlytics Answers (not served by any registry): only what this app calls. It reports to no service.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/** An event telling that the user saw some content, with custom attributes. */
public class ContentViewEvent {
    private String contentName;
    private String contentType;
    private String contentId;
    private final Map<String, String> customAttributes = new LinkedHashMap<>();

    public ContentViewEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    public ContentViewEvent putContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public ContentViewEvent putContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public ContentViewEvent putCustomAttribute(String key, String value) {
        if (key != null) {
            customAttributes.put(key, value);
        }
        return this;
    }

    @Override
    public String toString() {
        return "contentView{name=" + contentName + ", type=" + contentType + ", id=" + contentId
                + ", attributes=" + customAttributes + "}";
    }
}
