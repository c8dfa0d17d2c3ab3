/*
 * Static helpers that keep a paid group's subscription state in SharedPref, keyed by context,
 * current profile id and group id. They store three values: a paid flag, a showcase URL and an
 * Integer status from the three constants here. setCurrentSubscription writes all three,
 * removeSubscriptionKeys clears them, and the public getters read single values back.
 */
package com.jalvaro.model;

import android.content.Context;

public class PaidGroupSubscriptionManager {

    public static final Integer NOT_YET_SUBSCRIBED = -1;
    public static final Integer EXPIRED = 0;
    public static final Integer SUBSCRIBED = 1;

    private static boolean setIsGroupPaid(Context context, String currentProfile, String groupId, Boolean status){
        return SharedPref.setPaidGroupStatus(context, currentProfile, groupId, status);
    }

    private static boolean setGroupShowcaseUrl(Context context, String currentProfile, String groupId, String URL){
        return SharedPref.setGroupShowcaseUrl(context, currentProfile, groupId, URL);
    }

    public static String getGroupShowcaseUrl(Context context, String currentProfile, String groupId){
        return SharedPref.getGroupShowcaseUrl(context, currentProfile, groupId);
    }

    private static Boolean removeGroupShowcaseUrl(Context context, String currentProfile, String groupId){
        return SharedPref.removeGroupShowcaseUrl(context, currentProfile, groupId);
    }

    public static boolean getIsGroupPaid(Context context, String currentProfile, String groupId){
        return SharedPref.getPaidGroupStatus(context, currentProfile, groupId);
    }

    public static Integer getCurrentSubscriptionStatus(Context context, String currentProfile, String groupId){
        return SharedPref.getPaidGroupSubscription(context, currentProfile, groupId);
    }

    /**
     * Writes the URL, then the paid flag, then the status. Only the status write's result is
     * returned, so a failed URL or flag write goes unreported. The paid flag becomes true even
     * when the status passed in is EXPIRED.
     */
    public static boolean setCurrentSubscription(Context context, String currentProfile, String groupId, String groupShowcaseUrl, Integer status){
        setGroupShowcaseUrl(context, currentProfile, groupId, groupShowcaseUrl);
        setIsGroupPaid(context, currentProfile, groupId, true);
        return SharedPref.setPaidGroupSubscription(context, currentProfile, groupId, status);
    }

    /**
     * The URL removal's result is ignored. Because && short-circuits, if removing the paid status
     * returns false, the subscription status is never removed and false is returned.
     */
    public static boolean removeSubscriptionKeys(Context context, String currentProfile, String groupId){
        removeGroupShowcaseUrl(context, currentProfile, groupId);
        return SharedPref.removePaidGroupStatus(context, currentProfile, groupId) && SharedPref.removePaidGroupSubscription(context, currentProfile, groupId);
    }

}
