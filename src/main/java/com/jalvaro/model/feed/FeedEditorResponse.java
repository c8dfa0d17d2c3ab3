/*
 * Wraps an editor response whose data object holds the Tag list read from the JSON key tags.
 */
package com.jalvaro.model.feed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedEditorResponse {
    private FeedEditorData data;

    public FeedEditorData getData() {
        return data;
    }

    /**
     * Nested and static, so Gson can create it without an outer instance.
     */
    public static class FeedEditorData {
        @SerializedName("tags")
        @Expose
        private List<Tag> tags;

        public List<Tag> getTags() {
            return tags;
        }
    }
}
