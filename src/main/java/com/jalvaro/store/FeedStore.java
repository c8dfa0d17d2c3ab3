/*
 * A process-wide static cache of feed profiles and of the current user's follows, bookmarks and
 * answer upvotes, each keyed by id, plus the user's self data and an admin flag. The bulk add
 * methods merge incoming maps into these stores, and the update methods set or clear a single id.
 * The getters return the live maps, not copies, so any change a caller makes is seen by every
 * other reader.
 */
package com.jalvaro.store;

import com.jalvaro.model.feed.FeedProfile;
import com.jalvaro.model.feed.SelfData;

import java.util.HashMap;

public class FeedStore {

    /**
     * The constructor is private because all state is static and no instance is ever created.
     */
    private FeedStore() {
    }

    /**
     * Holds profiles keyed by id; addProfiles only adds or overwrites entries and never removes
     * any.
     */
    private static final HashMap<String,FeedProfile> mProfiles = new HashMap<>();
    /**
     * The update methods store only true and remove the key to unset it, so for entries changed
     * that way, presence alone marks the state.
     */
    private static final HashMap<String,Boolean> mSelfFollows = new HashMap<>();
    private static final HashMap<String,Boolean> mSelfBookmarks = new HashMap<>();
    private static final HashMap<String,Boolean> mSelfAnswerUpVotes = new HashMap<>();

    private static SelfData mSelfData;
    private static boolean isAdmin;

    public static HashMap<String, FeedProfile> getProfiles() {
        return mProfiles;
    }

    public static SelfData getSelfData() {
        return mSelfData;
    }

    public static void setSelfData(SelfData selfDara) {
        mSelfData = selfDara;
    }

    public static boolean isAdmin() {
        return isAdmin;
    }

    public static void setAdmin(boolean isAdmin) {
        FeedStore.isAdmin = isAdmin;
    }

    public static HashMap<String, Boolean> getSelfFollows() {
        return mSelfFollows;
    }

    public static HashMap<String, Boolean> getSelfBookmarks() {
        return mSelfBookmarks;
    }

    public static HashMap<String, Boolean> getSelfAnswerUpVotes() {
        return mSelfAnswerUpVotes;
    }

    public static void addProfiles(HashMap<String, FeedProfile> profiles) {
        // A null map is ignored; for a key already present, putAll replaces the old value with the
        // incoming one.
        if(profiles != null)
            mProfiles.putAll(profiles);
    }

    public static void addUpVotes(HashMap<String, Boolean> upvotes){
        if(upvotes != null)
            mSelfAnswerUpVotes.putAll(upvotes);
    }

    public static void addFollows(HashMap<String, Boolean> follows){
        if(follows != null)
            mSelfFollows.putAll(follows);
    }

    public static void addBookmarks(HashMap<String, Boolean> bookmarks){
        if(bookmarks != null)
            mSelfBookmarks.putAll(bookmarks);
    }

    public static void updateSelfFollows(String profileId,boolean add){
        // When add is false the id is removed rather than set to false; removing an id that is
        // absent does nothing.
        if(add) mSelfFollows.put(profileId, true);
        else mSelfFollows.remove(profileId);
    }

    public static void updateSelfAnswerUpVotes(String answerId,boolean add){
        if(add) mSelfAnswerUpVotes.put(answerId, true);
        else mSelfAnswerUpVotes.remove(answerId);
    }

    public static void updateSelfBookmarks(String questionId,boolean add){
        if(add) mSelfBookmarks.put(questionId, true);
        else mSelfBookmarks.remove(questionId);
    }

}
