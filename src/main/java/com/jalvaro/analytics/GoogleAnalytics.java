package com.jalvaro.analytics;

import android.content.Context;

import com.jalvaro.contract.RemoteLoggerContract;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.model.RemoteLogEventData;
import com.jalvaro.model.SharedPref;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user actions the app counts (group, member, profile and chat actions). No analytics
 * service is used: each action is written as one event of the remote log (RemoteLoggerContract's
 * table), with the account, the time, and the category, action and current profile as its data,
 * so it goes to the app's own server with the rest of that log.
 */
public class GoogleAnalytics {

    private static final String CATEGORY_GROUP = "Group";
    private static final String CATEGORY_MEMBER = "Member";
    private static final String CATEGORY_PROFILE = "Profile";
    private static final String CATEGORY_CHAT = "Chat";

    private GoogleAnalytics() {
    }

    public static void trackLeaveGroup(Context context) {
        track(context, CATEGORY_GROUP, "leave_group");
    }

    public static void trackDeleteGroup(Context context) {
        track(context, CATEGORY_GROUP, "delete_group");
    }

    public static void trackMuteGroup(Context context) {
        track(context, CATEGORY_GROUP, "mute_group");
    }

    public static void trackUnMuteGroup(Context context) {
        track(context, CATEGORY_GROUP, "unmute_group");
    }

    public static void trackChangeGroupPicture(Context context) {
        track(context, CATEGORY_GROUP, "change_group_picture");
    }

    public static void trackGroupNameEdit(Context context) {
        track(context, CATEGORY_GROUP, "group_name_edit");
    }

    public static void trackMakeAdmin(Context context) {
        track(context, CATEGORY_MEMBER, "make_admin");
    }

    public static void trackRemoveAdmin(Context context) {
        track(context, CATEGORY_MEMBER, "remove_admin");
    }

    public static void trackBanUser(Context context) {
        track(context, CATEGORY_MEMBER, "ban_user");
    }

    public static void trackUnbanUser(Context context) {
        track(context, CATEGORY_MEMBER, "unban_user");
    }

    public static void trackDeleteUser(Context context) {
        track(context, CATEGORY_MEMBER, "delete_user");
    }

    public static void trackChangeProfilePicture(Context context) {
        track(context, CATEGORY_PROFILE, "change_profile_picture");
    }

    public static void trackProfileNameEdit(Context context) {
        track(context, CATEGORY_PROFILE, "profile_name_edit");
    }

    public static void trackAudioPlay(Context context) {
        track(context, CATEGORY_CHAT, "audio_play");
    }

    private static void track(Context context, String category, String action) {
        JSONObject data = new JSONObject();
        try {
            data.put("category", category);
            data.put("action", action);
            data.put("pid", SharedPref.getCurrentProfile(context));
        } catch (JSONException e) {
            // put only fails for non-finite numbers; these are strings.
        }
        RemoteLogEventData event = new RemoteLogEventData(action, System.currentTimeMillis(),
                SharedPref.getAccountId(context), data);
        RemoteLoggerContract.insertRemoteLog(MessageDbHelper.getInstance().getMyWritableDataBase(), event);
    }
}
