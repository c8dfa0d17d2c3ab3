/*
 * Holds the body of a feed post, sent as JSON through Gson under the short @SerializedName keys.
 * The three constructors build a plain post, a post tied to a feed id, or one that also carries an
 * answer id. Any field the chosen constructor skips stays null. Tags are never set by a
 * constructor and can only be added afterwards through setTags.
 */
package com.jalvaro.model.requests;

import com.google.gson.annotations.SerializedName;
import com.jalvaro.model.feed.FeedImageLink;

import java.util.List;

public class FeedPostRequest {

    @SerializedName("g_id")
    String groupId;
    @SerializedName("p_id")
    String adminProfileId;
    @SerializedName("text")
    String text;
    @SerializedName("img")
    List<FeedImageLink> image;
    @SerializedName("f_id")
    String feedId;
    @SerializedName("cm_id")
    String answerId;
    @SerializedName("tg")
    List<String> tags;

    public FeedPostRequest(String groupId, String adminProfileId, String text, List<FeedImageLink> image) {
        this.groupId = groupId;
        this.adminProfileId = adminProfileId;
        this.text = text;
        this.image = image;
    }

    /**
     * Same as the four-argument form plus feedId, with answerId left null.
     */
    public FeedPostRequest(String groupId, String adminProfileId, String text, List<FeedImageLink> image, String feedId) {
        this.groupId = groupId;
        this.adminProfileId = adminProfileId;
        this.text = text;
        this.image = image;
        this.feedId = feedId;
    }

    /**
     * Sets every field except tags.
     */
    public FeedPostRequest(String groupId, String adminProfileId, String text, List<FeedImageLink> image, String feedId, String answerId) {
        this.groupId = groupId;
        this.adminProfileId = adminProfileId;
        this.text = text;
        this.image = image;
        this.feedId = feedId;
        this.answerId = answerId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getAdminProfileId() {
        return adminProfileId;
    }

    public String getText() {
        return text;
    }

    public List<FeedImageLink> getImage() {
        return image;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Tags are the only mutable field, so they are attached after construction whichever
     * constructor was used.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
