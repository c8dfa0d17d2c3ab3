/*
 * Keeps the app's settings, session tokens, cached server responses and per-account, per-profile
 * and per-group state in Android SharedPreferences through static getter and setter pairs. Each
 * call opens a preference file, then either reads one entry with a fixed default or writes one
 * entry and commits it synchronously. Most entries share one main file, under fixed keys or under
 * composite keys that join a prefix with account, profile or group ids. Profiles are kept as a
 * JSON array per account and groups as a JSON array per profile. Each group's last message, time
 * and pending count sit in a separate small JSON entry, and the group read paths merge that entry
 * back into the parsed groups. List edits read the whole array, change it in memory and write it
 * all back.
 */
package com.jalvaro.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member except isAccountInitialized is static and holds no state of its own, so all shared
 * state is whatever is on disk in the preference files. Two calls that touch the same key see each
 * other's writes only through the file. Most setters use commit(), which writes before returning
 * and reports success as a boolean.
 */
public class SharedPref {
    /**
     * Log tag used when JSON parsing fails in the profile and account readers.
     */
    public static final String TAG = SharedPref.class.getSimpleName();
    /**
     * Name of the main preference file. Every accessor that does not pass another file name reads
     * and writes here, and only this file is cleared or dumped by the two bulk methods below.
     */
    public static final String SHARED_PREFERENCE_FILE_KEY = "ECKOVATION_APP_SETTINGS";

    /**
     * Keys for the push registration token and its two linked flags. All three live in the main
     * file as plain fixed keys, with no id appended.
     */
    public static final String GCM_TOKEN = "gcm_token";
    public static final String IS_GCM_AID_LINKED = "gcm_aid_link";
    public static final String IS_GCM_AID_LINKED_AMAZON = "gcm_aid_link_amazon";

    /**
     * Group-scoped prefixes. Each is joined to a group id, usually with a ":" between, to form one
     * key per group. For example, GROUP_MEMBERS_COUNT with gid "42" gives the key "gmc:42".
     */
    public static final String IS_GROUP_PLUGIN_ENABLED = "grplug";
    public static final String GROUP_ORDERING_TIMESTAMP_GENERIC = "grpts_feed";
    public static final String CURRENT_ACTIVE_GROUP_ID = "current_gid";
    /**
     * Mute entries are keyed per account and group as "gmut:<accountId>:<gid>". The value is a
     * "start:duration:syncState" string built by setGroupMuteSettings.
     */
    public static final String GROUP_MUTE = "gmut";
    public static final String LAST_GCM_TIME = "gcm_last_time";
    public static final String GROUP_MEMBERS_COUNT = "gmc";
    public static final String GROUP_DESCRIPTION = "gd";
    public static final String GROUP_PIC = "gp";
    /**
     * Member type entries are keyed "gm:<gid>:<profileId>", so each profile in each group has its
     * own int entry.
     */
    public static final String GROUP_MEMBER = "gm";
    /**
     * Prefixes for the main JSON records. "a" holds the account object, "p:<accountId>" holds that
     * account's profile array, and "g:<profileId>" holds that profile's group array.
     */
    public static final String ACCOUNT = "a";
    public static final String PROFILE = "p";
    public static final String GROUP = "g";
    public static final String USER_PLUG_IDENT = "usr_plg_idnt:";
    public static final String PLUGIN_PIC = "pp";
    public static final String PLUGIN_IDENTIFIER = "plug_iden";
    public static final String PUSH_LOG = "pushlogc";
    public static final String PUSH_LOG_COUNTER = "pushlogcc";
    public static final String LAST_RUN_TIME_LOG_PUSHER = "pushr";
    /**
     * Plugin call cache prefix. Keys are built as "gpl_cache:<groupId>:<plugin>", with the group
     * id first even though the methods take the plugin as their first argument.
     */
    public static final String GPL_CALL_CACHE = "gpl_cache";
    public static final String RAZORPAY_PAYMENT = "razorpay_in_process_id";
    /**
     * Paid-group prefixes. Each becomes "<prefix>:<accountId>:<groupId>", so the status,
     * subscription and showcase URL of the same group are stored separately for each account.
     */
    public static final String PAID_GROUP = "pdg";
    public static final String PAID_GROUP_SUBSCRIPTION = "pdg_subs";
    public static final String PAID_GROUP_SHOWCASE_URL = "pdg_shwcsurl";
    public static final String LAST_CACHE_PURGE_CHECK = "cache_purge";
    /**
     * Used only as "ntftimgrp:", with nothing appended, so a single notification timestamp is
     * shared across all groups.
     */
    public static final String NOTIFICATION_TIME_BY_GROUP = "ntftimgrp";
    public static final String PLUGIN_UPGRADE_CALL = "plugin_upgrade";
    public static final String CAMPAIGN_REFERRAL = "group_referral";
    public static final String IS_LOGGING_IN_FIRST_TIME = "IS_LOGGING_IN_FIRST_TIME";
    public static final String IS_PHONE_NUMBER_VERIFIED = "IS_PHONE_NUMBER_VERIFIED";
    public static final String IS_ACCOUNT_VERIFIED = "is_account_verified";

    public static final String SIGNUP_PROFILE_ROLE = "signup_profile_role";
    public static final String IS_INTERESTS_TAKEN = "is_interests_taken";

    /**
     * From here through CURRENT_PROFILE, several constants are used both as the name of a separate
     * preference file and as the key inside it. Those entries are therefore untouched by
     * clearFullSharedPreference and absent from readFullSharedPreference.
     */
    public static final String FIRST_RUN = "first_run";
    /**
     * Also names the file that holds DEVICE_ID. The short key "d" cannot collide with main-file
     * keys because it lives in this separate file.
     */
    public static final String PROVISIONAL_TOKEN_FETCH = "ptkn";
    public static final String DEVICE_ID = "d";
    public static final String PROVISIONAL_TOKEN_ACKNOWLEDGED = "ptkn_ack";
    public static final String IF_NEW_PROF = "if_new_prof";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String SECRET = "secret";
    public static final String TOKEN_EXPIRED_TRIGGER = "token_expired_trigger";
    /**
     * Six media download settings, one per media type and network type, each stored as a string in
     * its own file. The getters default the Wi-Fi variants to "1" and the data variants to "0".
     */
    public static final String AUDIO_WIFI_CONNECTIVITY_CHECK = "audio_wifi_connectivity_check";
    public static final String AUDIO_DATA_CONNECTIVITY_CHECK = "audio_data_connectivity_check";
    public static final String IMAGE_WIFI_CONNECTIVITY_CHECK = "image_wifi_connectivity_check";
    public static final String IMAGE_DATA_CONNECTIVITY_CHECK = "image_data_connectivity_check";
    public static final String DOC_WIFI_CONNECTIVITY_CHECK = "doc_wifi_connectivity_check";
    public static final String DOC_DATA_CONNECTIVITY_CHECK = "doc_data_connectivity_check";
    public static final String ITEM_CURRENT = "current_position";
    public static final String CURRENT_PROFILE = "curr_pro";
    public static final String INTRO_SCREENS = "intro";
    public static final String FETCH_MORE_MESSGAGE = "fetch";
    public static final String GROUP_CLICKED_POS = "group_clicked_pos";
    public static final String IS_PREVIOUS_YEAR_FIRST_TIME = "is_previous_year_first_time";

    public static final String DEEP_GROUP_CODE = "deep_group_code";
    /**
     * Per-group notification state key, built as "gnf:<profileId>:<gid>". Its value is the small
     * JSON written by Group.toTinyJSON.
     */
    public static final String GROUP_NOTIF = "gnf";
    public static final String GOOGLE_PLAY_SERVICE_FRAMEWORK = "gplay_services";
    /**
     * Pop-up keys are this prefix with the caller's key appended directly, and cache keys are the
     * prefix plus "Cache" plus a gid, in both cases with no separator.
     */
    public static final String POPUP_WINDOW = "pop_up_window";
    public static final String AUTO_JOIN_GROUPS = "AUTO_JOIN_GROUPS";
    /**
     * Upload mask keys are built with "-" separators as
     * "upload_mask_url-<subjectType>-<subjectId>-<type>".
     */
    public static final String UPLOAD_MASK_URL = "upload_mask_url";
    /**
     * The "my courses" keys get the account id appended directly, with no separator. The resume
     * and explore keys have nothing appended, so they hold one value for the whole device.
     */
    public static final String MY_COURSES_DATA = "my_courses_data";
    public static final String MY_COURSES_DATA_FETCH_TIME = "my_courses_data_fetch_time";
    public static final String RESUME_COURSES_DATA = "resume_courses_data";
    public static final String RESUME_COURSES_DATA_FETCH_TIME = "resume_courses_data_fetch_time";
    public static final String EXPLORE_DATA = "explore_data";
    public static final String EXPLORE_DATA_FETCH_TIME = "explore_data_fetch_time";
    public static final String EXPLORE_DATA_V2 = "explore_datav2";
    public static final String EXPLORE_DATA_FETCH_TIME_V2 = "explore_datav2_fetch_time";
    public static final String NEW_ONBOARDING_ENABLED = "new_onboarding_enabled";
    public static final String PREVIOUS_BOARD_NAME = "previous_board_name";
    public static final String PREVIOUS_BOARD_ID = "previous_board_id";

    /**
     * Uses apply(), so the clear is queued and written in the background, and the method returns
     * before the file is updated. The separate per-key files (tokens, secret, first run and the
     * others) are not cleared.
     */
    public static void clearFullSharedPreference(Context context) {
        context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Builds a dump of every entry in the main file as separator line, then "key->value", then
     * newline, in the map's iteration order. Entries stored in the separate per-key files are not
     * included.
     */
    public static String readFullSharedPreference(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        // getAll() gives the current contents of the main file; on an empty file the loop is
        // skipped and an empty string is returned.
        Map<String, ?> allEntries = sharedPref.getAll();
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            stringBuilder.append("---------------------------------------------\n");
            stringBuilder.append(entry.getKey());
            stringBuilder.append("->");
            stringBuilder.append(entry.getValue());
            stringBuilder.append("\n");
            // only keys are logged; values may hold tokens and account data
            Log.d("map values", entry.getKey());
        }
        return stringBuilder.toString();
    }

    /**
     * Stores the purge check time as a long. The return value is commit()'s result, which is false
     * if the write to disk failed.
     */
    public static Boolean setLastPurgeCheck(Context context, long time) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(LAST_CACHE_PURGE_CHECK, time);
        return editor.commit();
    }

    /**
     * Returns 0 when no check has ever been stored, so a caller comparing elapsed time against it
     * sees the whole epoch as elapsed.
     */
    public static Long getLastPurgeCheck(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPref.getLong(LAST_CACHE_PURGE_CHECK, 0);
    }

    /**
     * Caches a plugin response string per group and plugin. For groupId "g1" and plugin "quiz" the
     * key is "gpl_cache:g1:quiz".
     */
    public static Boolean setGroupPluginCache(Context context, String plugin, String groupId, String cache) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String key = GPL_CALL_CACHE + ":" + groupId + ":" + plugin;
        editor.putString(key, cache);
        return editor.commit();
    }

    /**
     * Returns null when nothing is cached for that group and plugin pair. The key is built in the
     * same order as the setter, so both must keep the groupId-then-plugin order.
     */
    public static String getGroupPluginCache(Context context, String plugin, String groupId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String key = GPL_CALL_CACHE + ":" + groupId + ":" + plugin;
        return sharedPref.getString(key, null);
    }

    /**
     * Removes only the single group and plugin entry. Other plugins cached for the same group keep
     * their own keys.
     */
    public static Boolean removeGroupPluginCache(Context context, String plugin, String groupId) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String key = GPL_CALL_CACHE + ":" + groupId + ":" + plugin;
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Stores one payment and order id string under a fixed key, so a second call replaces the
     * first. Only one in-process payment can be remembered at a time.
     */
    public static Boolean setRazorpayPaymentAndOrder(Context context, String idString) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(RAZORPAY_PAYMENT, idString);
        return editor.commit();
    }

    /**
     * Returns null when no payment id is stored, including after removeRazorpayPaymentAndOrder.
     */
    public static String getRazorpayPaymentAndOrder(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPref.getString(RAZORPAY_PAYMENT, null);
    }

    public static Boolean removeRazorpayPaymentAndOrder(Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(RAZORPAY_PAYMENT);
        return editor.commit();
    }

    /**
     * Stores the last run time of the log pusher as a long. The getter defaults it to 0 when never
     * set.
     */
    public static Boolean setLogPusherTime(Context context, long time) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(LAST_RUN_TIME_LOG_PUSHER, time);
        return editor.commit();
    }

    public static long getLogPusherTime(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPref.getLong(LAST_RUN_TIME_LOG_PUSHER, 0);
    }

    /**
     * Boolean flag under PUSH_LOG. Its getter defaults to false, and a null Boolean argument would
     * fail when it is unboxed for putBoolean.
     */
    public static Boolean setPushLogContact(Context context, Boolean contact) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PUSH_LOG, contact);
        return editor.commit();
    }

    public static Boolean getPushLogContact(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(PUSH_LOG, false);
    }

    /**
     * Stores an int counter. The Integer argument is unboxed, and the getter returns 0 when
     * nothing is stored.
     */
    public static Boolean setPushLogCounter(Context context, Integer contact) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(PUSH_LOG_COUNTER, contact);
        return editor.commit();
    }

    public static Integer getPushLogCounter(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPref.getInt(PUSH_LOG_COUNTER, 0);
    }

    /**
     * Stores the paid status per account and group; for account "a1" and group "g9" the key is
     * "pdg:a1:g9".
     */
    public static Boolean setPaidGroupStatus(Context context, String accountId, String groupId, Boolean status) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String key = PAID_GROUP + ":" + accountId + ":" + groupId;
        editor.putBoolean(key, status);
        return editor.commit();
    }

    /**
     * Returns false both when the status was stored as false and when nothing is stored, so the
     * two cases cannot be told apart here.
     */
    public static Boolean getPaidGroupStatus(Context context, String accountId, String groupId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String key = PAID_GROUP + ":" + accountId + ":" + groupId;
        return sharedPref.getBoolean(key, false);
    }

    public static Boolean removePaidGroupStatus(Context context, String accountId, String groupId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String key = PAID_GROUP + ":" + accountId + ":" + groupId;
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Stores the subscription state as an int under "pdg_subs:<accountId>:<groupId>".
     */
    public static Boolean setPaidGroupSubscription(Context context, String accountId, String groupId, Integer subscription) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String key = PAID_GROUP_SUBSCRIPTION + ":" + accountId + ":" + groupId;
        editor.putInt(key, subscription);
        return editor.commit();
    }

    /**
     * When no entry exists, returns the NOT_YET_SUBSCRIBED constant from
     * PaidGroupSubscriptionManager rather than 0.
     */
    public static Integer getPaidGroupSubscription(Context context, String accountId, String groupId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String key = PAID_GROUP_SUBSCRIPTION + ":" + accountId + ":" + groupId;
        return sharedPref.getInt(key, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
    }

    public static Boolean removePaidGroupSubscription(Context context, String accountId, String groupId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String key = PAID_GROUP_SUBSCRIPTION + ":" + accountId + ":" + groupId;
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Stores the showcase URL under "pdg_shwcsurl:<accountId>:<groupId>".
     */
    public static Boolean setGroupShowcaseUrl(Context context, String accountId, String groupId, String showcaseUrl) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String key = PAID_GROUP_SHOWCASE_URL + ":" + accountId + ":" + groupId;
        editor.putString(key, showcaseUrl);
        return editor.commit();
    }

    /**
     * Returns "" rather than null when no URL is stored, so callers test for emptiness, not null.
     */
    public static String getGroupShowcaseUrl(Context context, String accountId, String groupId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String key = PAID_GROUP_SHOWCASE_URL + ":" + accountId + ":" + groupId;
        return sharedPref.getString(key, "");
    }

    public static Boolean removeGroupShowcaseUrl(Context context, String accountId, String groupId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String key = PAID_GROUP_SHOWCASE_URL + ":" + accountId + ":" + groupId;
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Reads the single shared timestamp under "ntftimgrp:" and returns 0 if none is stored. No
     * group id enters the key.
     */
    public static long getLastNotificationTime(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = NOTIFICATION_TIME_BY_GROUP + ":";
        return sharedPref.getLong(accountKey, 0);
    }

    public static Boolean setLastNotificationTime(Context context, long time) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = NOTIFICATION_TIME_BY_GROUP + ":";
        editor.putLong(accountKey, time);
        return editor.commit();
    }

    /**
     * Returns false until setIsPluginUpgradeDone stores true.
     */
    public static Boolean getIsPluginUpgradeDone(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        Boolean setBoolean = sharedPref.getBoolean(PLUGIN_UPGRADE_CALL, false);
        return setBoolean;
    }

    public static Boolean setIsPluginUpgradeDone(Context context, Boolean upgradeDone) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PLUGIN_UPGRADE_CALL, upgradeDone);
        return editor.commit();
    }

    /**
     * Reads from a separate file named "first_run", so clearing the main file does not reset it.
     * It returns true until setFirstRun has run once.
     */
    public static Boolean getFirstRun(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(FIRST_RUN, Context.MODE_PRIVATE);
        Boolean setBoolean = sharedPref.getBoolean(FIRST_RUN, true);
        return setBoolean;
    }

    /**
     * Only ever writes false; nothing here can set the flag back to true. commit()'s result is
     * discarded.
     */
    public static void setFirstRun(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(FIRST_RUN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(FIRST_RUN, false);
        editor.commit();
    }

    /**
     * Referral id kept in its own file of the same name. Returns null until setCampaignReferral
     * stores a value.
     */
    public static String getCampaignReferral(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(CAMPAIGN_REFERRAL, Context.MODE_PRIVATE);
        String gplayService = sharedPref.getString(CAMPAIGN_REFERRAL, null);
        return gplayService;
    }

    public static Boolean setCampaignReferral(Context context, String campaignId) {
        SharedPreferences sharedPref = context.getSharedPreferences(CAMPAIGN_REFERRAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(CAMPAIGN_REFERRAL, campaignId);
        return editor.commit();
    }

    /**
     * Device id is written into the PROVISIONAL_TOKEN_FETCH file under key "d", next to the
     * provisional token flag.
     */
    public static Boolean setDeviceId(Context context, String id) {
        SharedPreferences sharedPref = context.getSharedPreferences(PROVISIONAL_TOKEN_FETCH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(DEVICE_ID, id);
        return editor.commit();
    }

    public static String getDeviceId(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PROVISIONAL_TOKEN_FETCH, Context.MODE_PRIVATE);
        String val = sharedPref.getString(DEVICE_ID, null);
        return val;
    }

    /**
     * Flag stored in the PROVISIONAL_TOKEN_FETCH file under the same name as the file, so it
     * shares that file with the device id.
     */
    public static Boolean setIsProvisionalTokenFetched(Context context, Boolean fetched) {
        SharedPreferences sharedPref = context.getSharedPreferences(PROVISIONAL_TOKEN_FETCH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PROVISIONAL_TOKEN_FETCH, fetched);
        return editor.commit();
    }

    public static Boolean getIsProvisionalTokenFetched(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PROVISIONAL_TOKEN_FETCH, Context.MODE_PRIVATE);
        return (sharedPref.getBoolean(PROVISIONAL_TOKEN_FETCH, false));

    }

    /**
     * Acknowledgement flag in its own file. It is separate from the fetched flag above, and both
     * default to false.
     */
    public static Boolean setIsProvisionalTokenAcknowledged(Context context, Boolean fetched) {
        SharedPreferences sharedPref = context.getSharedPreferences(PROVISIONAL_TOKEN_ACKNOWLEDGED, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PROVISIONAL_TOKEN_ACKNOWLEDGED, fetched);
        return editor.commit();
    }

    public static Boolean getIsProvisionalTokenAcknowledged(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PROVISIONAL_TOKEN_ACKNOWLEDGED, Context.MODE_PRIVATE);
        return (sharedPref.getBoolean(PROVISIONAL_TOKEN_ACKNOWLEDGED, false));

    }

    /**
     * Default is the string "-1", not null, when no value has been stored.
     */
    public static String getIfNewProf(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(IF_NEW_PROF, Context.MODE_PRIVATE);
        return sharedPref.getString(IF_NEW_PROF, "-1");
    }

    public static boolean setIfNewProf(Context context, String isNewProfile) {
        SharedPreferences sharedPref = context.getSharedPreferences(IF_NEW_PROF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(IF_NEW_PROF, isNewProfile);
        return editor.commit();
    }

    /**
     * Refresh token in its own file. Returns null when none has been stored.
     */
    public static String getRefreshToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(REFRESH_TOKEN, Context.MODE_PRIVATE);
        return sharedPref.getString(REFRESH_TOKEN, null);
    }

    public static boolean setRefreshToken(Context context, String refreshToken) {
        SharedPreferences sharedPref = context.getSharedPreferences(REFRESH_TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(REFRESH_TOKEN, refreshToken);
        return editor.commit();
    }

    /**
     * Access token in its own file. Returns null when none has been stored.
     */
    public static String getAccessToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(ACCESS_TOKEN, Context.MODE_PRIVATE);
        return sharedPref.getString(ACCESS_TOKEN, null);
    }

    public static boolean setAccessToken(Context context, String accessToken) {
        SharedPreferences sharedPref = context.getSharedPreferences(ACCESS_TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(ACCESS_TOKEN, accessToken);
        return editor.commit();
    }

    /**
     * Defaults to the string "0" when nothing is stored, so callers cannot use null to detect that
     * it is missing.
     */
    public static String getSecret(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SECRET, Context.MODE_PRIVATE);
        return sharedPref.getString(SECRET, "0");
    }

    public static boolean setSecret(Context context, String secret) {
        SharedPreferences sharedPref = context.getSharedPreferences(SECRET, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(SECRET, secret);
        return editor.commit();
    }

    /**
     * String trigger in its own file. Defaults to "0" when never set.
     */
    public static String getTokenExpiredTrigger(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(TOKEN_EXPIRED_TRIGGER, Context.MODE_PRIVATE);
        return sharedPref.getString(TOKEN_EXPIRED_TRIGGER, "0");
    }

    public static boolean setTokenExpiredTrigger(Context context, String triggerValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(TOKEN_EXPIRED_TRIGGER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(TOKEN_EXPIRED_TRIGGER, triggerValue);
        return editor.commit();
    }

    /**
     * Wi-Fi media settings default to "1" and mobile data ones to "0" until a value is stored.
     * Each reads from its own file.
     */
    public static String getAudioWifiConnectivityCheck(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(AUDIO_WIFI_CONNECTIVITY_CHECK, Context.MODE_PRIVATE);
        return sharedPref.getString(AUDIO_WIFI_CONNECTIVITY_CHECK, "1");
    }

    public static String getAudioDataConnectivityCheck(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(AUDIO_DATA_CONNECTIVITY_CHECK, Context.MODE_PRIVATE);
        return sharedPref.getString(AUDIO_DATA_CONNECTIVITY_CHECK, "0");
    }

    public static String getImageWifiConnectivityCheck(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(IMAGE_WIFI_CONNECTIVITY_CHECK, Context.MODE_PRIVATE);
        return sharedPref.getString(IMAGE_WIFI_CONNECTIVITY_CHECK, "1");
    }

    public static String getImageDataConnectivityCheck(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(IMAGE_DATA_CONNECTIVITY_CHECK, Context.MODE_PRIVATE);
        return sharedPref.getString(IMAGE_DATA_CONNECTIVITY_CHECK, "0");
    }

    public static String getDocWifiConnectivityCheck(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(DOC_WIFI_CONNECTIVITY_CHECK, Context.MODE_PRIVATE);
        return sharedPref.getString(DOC_WIFI_CONNECTIVITY_CHECK, "1");
    }

    public static String getDocDataConnectivityCheck(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(DOC_DATA_CONNECTIVITY_CHECK, Context.MODE_PRIVATE);
        return sharedPref.getString(DOC_DATA_CONNECTIVITY_CHECK, "0");
    }

    /**
     * Each setter writes into the same per-key file its matching getter reads, so a setter and its
     * getter must use the same constant for both the file name and the key.
     */
    public static boolean setAudioDataConnectivityCheck(Context context, String dataConnectionCheck) {
        SharedPreferences sharedPref = context.getSharedPreferences(AUDIO_DATA_CONNECTIVITY_CHECK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(AUDIO_DATA_CONNECTIVITY_CHECK, dataConnectionCheck);
        return editor.commit();
    }

    public static boolean setAudioWifiConnectivityCheck(Context context, String wifiConnectionCheck) {
        SharedPreferences sharedPref = context.getSharedPreferences(AUDIO_WIFI_CONNECTIVITY_CHECK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(AUDIO_WIFI_CONNECTIVITY_CHECK, wifiConnectionCheck);
        return editor.commit();
    }

    public static boolean setImageWifiConnectivityCheck(Context context, String wifiConnectionCheckimage) {
        SharedPreferences sharedPref = context.getSharedPreferences(IMAGE_WIFI_CONNECTIVITY_CHECK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(IMAGE_WIFI_CONNECTIVITY_CHECK, wifiConnectionCheckimage);
        return editor.commit();
    }

    public static boolean setImageDataConnectivityCheck(Context context, String dataConnectionCheckimage) {
        SharedPreferences sharedPref = context.getSharedPreferences(IMAGE_DATA_CONNECTIVITY_CHECK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(IMAGE_DATA_CONNECTIVITY_CHECK, dataConnectionCheckimage);
        return editor.commit();
    }

    public static boolean setDocWifiConnectivityCheck(Context context, String wifiConnectionCheckimage) {
        SharedPreferences sharedPref = context.getSharedPreferences(DOC_WIFI_CONNECTIVITY_CHECK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(DOC_WIFI_CONNECTIVITY_CHECK, wifiConnectionCheckimage);
        return editor.commit();
    }

    public static boolean setDocDataConnectivityCheck(Context context, String dataConnectionCheckimage) {
        SharedPreferences sharedPref = context.getSharedPreferences(DOC_DATA_CONNECTIVITY_CHECK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(DOC_DATA_CONNECTIVITY_CHECK, dataConnectionCheckimage);
        return editor.commit();
    }

    /**
     * Stored as a string in its own file. Defaults to "0".
     */
    public static String getItemCurrent(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(ITEM_CURRENT, Context.MODE_PRIVATE);
        return sharedPref.getString(ITEM_CURRENT, "0");
    }

    public static boolean setItemCurrent(Context context, String item_current) {
        SharedPreferences sharedPref = context.getSharedPreferences(ITEM_CURRENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(ITEM_CURRENT, item_current);
        return editor.commit();
    }

    /**
     * Current profile is a string in its own file. The default "0" is returned when no profile has
     * been chosen.
     */
    public static String getCurrentProfile(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(CURRENT_PROFILE, Context.MODE_PRIVATE);
        return sharedPref.getString(CURRENT_PROFILE, "0");
    }

    public static boolean setCurrentProfile(Context context, String current_profile) {
        SharedPreferences sharedPref = context.getSharedPreferences(CURRENT_PROFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(CURRENT_PROFILE, current_profile);
        return editor.commit();
    }

    /**
     * Only moves the stored sorting timestamp forward. A value equal to the stored one is written,
     * and an older one is rejected with false and no write. Example: stored "1500", incoming
     * "1400" gives false; incoming "1500" or "1600" gives the commit result.
     */
    public static Boolean setGroupSortingTimestamp(Context context, String gid, String timeStamp) {
        // Long.parseLong throws NumberFormatException if either the stored value or the new
        // timeStamp is not a decimal number. A missing entry reads as "0", which parses to 0.
        Long lastTimeStamp = Long.parseLong(getGroupSortingTimestamp(context, gid));
        Long newTimeStamp = Long.parseLong(timeStamp);
        if (newTimeStamp < lastTimeStamp) {
            return false;
        }
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The key is the prefix joined to gid with no separator, for example "grpts_feed" plus
        // "42" gives "grpts_feed42". The getter builds it the same way.
        String accountKey = GROUP_ORDERING_TIMESTAMP_GENERIC + "" + gid;
        editor.putString(accountKey, timeStamp);
        return editor.commit();
    }

    /**
     * Returns "0" when nothing is stored, which the setter above relies on so that any
     * non-negative first timestamp is accepted.
     */
    public static String getGroupSortingTimestamp(Context context, String gid) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = GROUP_ORDERING_TIMESTAMP_GENERIC + "" + gid;
        return sharedPref.getString(accountKey, "0");
    }

    /**
     * Encodes two flags as "home:friends" with "1" for true and "0" for false. For example, home
     * true and friends false is stored as "1:0".
     */
    public static Boolean setIntroScreenStatus(Context context, Boolean home, Boolean friends) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = INTRO_SCREENS;
        String muteString = "";
        muteString += home ? "1" : "0";
        muteString += ":";
        muteString += friends ? "1" : "0";
        editor.putString(accountKey, muteString);
        return editor.commit();
    }

    /**
     * Returns the raw "x:y" string written by setIntroScreenStatus, or null if it has never been
     * set.
     */
    public static String getIntroScreenStatus(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = INTRO_SCREENS;
        String setString = sharedPref.getString(accountKey, null);
        return setString;
    }

    /**
     * Writes the mute state as "startTime:duration:syncMuteState". For example, 1700 with 60 and 1
     * gives "1700:60:1". A null argument is concatenated as the text "null".
     */
    public static Boolean setGroupMuteSettings(Context context, String accountId, String gid, Long startTime, Integer duration, Integer syncMuteState) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = GROUP_MUTE + ":" + accountId + ":" + gid;
        String muteString = startTime + ":" + duration + ":" + syncMuteState;
        editor.putString(accountKey, muteString);
        return editor.commit();
    }

    /**
     * Stores the caller's string as is, with no check of its format. To stay readable the same way
     * as the other overload, it should follow the same "start:duration:sync" layout.
     */
    public static Boolean setGroupMuteSettings(Context context, String accountId, String gid, String muteSetting) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = GROUP_MUTE + ":" + accountId + ":" + gid;
        String muteString = muteSetting;
        editor.putString(accountKey, muteString);
        return editor.commit();
    }

    /**
     * Returns the stored mute string unparsed, or null when the group has no mute entry for that
     * account.
     */
    public static String getGroupMuteSettings(Context context, String accountId, String gid) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = GROUP_MUTE + ":" + accountId + ":" + gid;
        String setString = sharedPref.getString(accountKey, null);
        return setString;
    }

    /**
     * Single global key, so only one active group id is remembered at a time. A null gid passed to
     * putString removes the entry.
     */
    public static Boolean setActiveGid(Context context, String gid) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(CURRENT_ACTIVE_GROUP_ID, gid);
        return editor.commit();
    }

    public static String getActiveGid(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String setString = sharedPref.getString(CURRENT_ACTIVE_GROUP_ID, null);
        return setString;
    }

    /**
     * Count is stored as an int under "gmc:<gid>"; the Integer argument is unboxed.
     */
    public static Boolean setGroupMembersCount(Context context, String gid, Integer count) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = GROUP_MEMBERS_COUNT + ":" + gid;
        editor.putInt(accountKey, count);
        return editor.commit();
    }

    /**
     * Returns -1 when no count is stored, which keeps "unknown" apart from a real count of 0.
     */
    public static Integer getGroupMembersCount(Context context, String gid) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = GROUP_MEMBERS_COUNT + ":" + gid;
        Integer setString = sharedPref.getInt(accountKey, -1);
        return setString;
    }

    /**
     * Description is stored under "gd:<gid>". The getter returns "" when it is absent.
     */
    public static boolean setGroupDescription(Context context, String gid, String description) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = GROUP_DESCRIPTION + ":" + gid;
        editor.putString(accountKey, description);
        return editor.commit();
    }

    public static String getGroupDescription(Context context, String gid) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = GROUP_DESCRIPTION + ":" + gid;
        String setString = sharedPref.getString(accountKey, "");
        return setString;
    }

    /**
     * Per-group flag under "grplug:<gid>". The getter returns false when the flag is absent.
     */
    public static Boolean setIsGroupPluginEnabled(Context context, String gid, Boolean pluginEnabled) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = IS_GROUP_PLUGIN_ENABLED + ":" + gid;
        editor.putBoolean(accountKey, pluginEnabled);
        return editor.commit();
    }

    /**
     * Removing the key makes getIsGroupPluginEnabled fall back to its default of false.
     */
    public static Boolean removeIsGroupPluginEnabled(Context context, String gid) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = IS_GROUP_PLUGIN_ENABLED + ":" + gid;
        editor.remove(accountKey);
        return editor.commit();
    }

    public static Boolean getIsGroupPluginEnabled(Context context, String gid) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = IS_GROUP_PLUGIN_ENABLED + ":" + gid;
        return sharedPref.getBoolean(accountKey, false);
    }

    /**
     * Picture URL stored under "gp:<gid>". The getter returns "" when it is absent.
     */
    public static Boolean setGroupPictureUrl(Context context, String gid, String pictureUrl) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = GROUP_PIC + ":" + gid;
        editor.putString(accountKey, pictureUrl);
        return editor.commit();
    }

    public static String getGroupPictureUrl(Context context, String gid) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = GROUP_PIC + ":" + gid;
        String setString = sharedPref.getString(accountKey, "");
        return setString;
    }

    /**
     * Type is stored as an int per group and profile; see GROUP_MEMBER for the key layout.
     */
    public static Boolean setGroupMemberType(Context context, String gid, String profileId, Integer type) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = GROUP_MEMBER + ":" + gid + ":" + profileId;
        editor.putInt(accountKey, type);
        return editor.commit();
    }

    /**
     * Removes only that profile's type entry for the group. Afterwards getGroupMemberType returns
     * -1.
     */
    public static Boolean deleteGroupMember(Context context, String gid, String profileId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = GROUP_MEMBER + ":" + gid + ":" + profileId;
        editor.remove(accountKey);
        return editor.commit();
    }

    /**
     * Returns -1 when the profile has no stored type in that group.
     */
    public static int getGroupMemberType(Context context, String gid, String profileId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = GROUP_MEMBER + ":" + gid + ":" + profileId;
        int type = sharedPref.getInt(accountKey, -1);
        return type;
    }

    /**
     * Reads the account's profile entry as a JSON array and casts each element to String,
     * returning them in array order. It returns null if parsing throws JSONException.
     */
    public static String[] getProfileListFromAccount(Context context, String accountId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = PROFILE + ":" + accountId;
        String profiles = sharedPref.getString(accountKey, null);

        try {
            // The same "p:<accountId>" entry is written by setProfile and addProfile, which store
            // profile objects. This method expects plain string elements.
            JSONArray profileIds = new JSONArray(profiles);
            ArrayList<String> profileList = new ArrayList<String>();
            for (int i = 0; i < profileIds.length(); i++) {
                profileList.add((String) profileIds.get(i));
            }
            String Profiles[] = profileList.toArray(new String[profileList.size()]);
            return Profiles;
        } catch (JSONException e) {
            Log.e(TAG, "exception", e);
        }
        return null;
    }

    /**
     * True when any value, even an empty string, is stored under the account key "a". Unlike the
     * other members, this one is an instance method.
     */
    public Boolean isAccountInitialized(Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String setString = sharedPref.getString(ACCOUNT, null);
        if (setString == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Role chosen at signup, stored as a plain string. The getter returns null when it is unset.
     */
    public static Boolean setSignupProfileRole(Context context, String role) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(SIGNUP_PROFILE_ROLE, role);
        return editor.commit();
    }

    public static String getSignupProfileRole(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String value = sharedPref.getString(SIGNUP_PROFILE_ROLE, null);
        return value;
    }

    /**
     * Verification flag, stored as a boolean and defaulting to false.
     */
    public static Boolean setIsAccountVerified(Context context, Boolean isAccountVerified) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_ACCOUNT_VERIFIED, isAccountVerified);
        return editor.commit();
    }

    public static Boolean getIsAccountVerified(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        Boolean value = sharedPref.getBoolean(IS_ACCOUNT_VERIFIED, false);
        return value;
    }
    /**
     * Phone verification flag, stored as a boolean and defaulting to false.
     */
    public static Boolean setIsPhoneNumberVerified(Context context, Boolean isPhoneNumberVerified) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_PHONE_NUMBER_VERIFIED, isPhoneNumberVerified);
        return editor.commit();
    }

    public static Boolean getIsPhoneNumberVerified(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        Boolean value = sharedPref.getBoolean(IS_PHONE_NUMBER_VERIFIED, false);
        return value;
    }
    /**
     * Interest-selection flag, defaulting to false until it is set.
     */
    public static Boolean setIsInterestTaken(Context context, boolean isInterestTaken) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_INTERESTS_TAKEN, isInterestTaken);
        return editor.commit();
    }

    public static Boolean getIsInterestTaken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        Boolean value = sharedPref.getBoolean(IS_INTERESTS_TAKEN, false);
        return value;
    }

    /**
     * First-login flag. Unlike getFirstRun, this one defaults to false and lives in the main file,
     * so clearing the main file resets it.
     */
    public static Boolean setIsLoggingInFirstTime(Context context, boolean isLoggingInFirstTime) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_LOGGING_IN_FIRST_TIME, isLoggingInFirstTime);
        return editor.commit();
    }

    public static Boolean getIsLoggingInFirstTime(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        Boolean value = sharedPref.getBoolean(IS_LOGGING_IN_FIRST_TIME, false);
        return value;
    }

    /**
     * Parses the stored account JSON into an Account. It returns null when nothing is stored or
     * when the JSON lacks any of "_id", "ccod", "m" or "vrfy".
     */
    public static Account getParsedAccount(Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String setString = sharedPref.getString(ACCOUNT, null);
        if (setString == null) {
            return null;
        } else {
            try {
                JSONObject account = new JSONObject(setString);
                // getString and getBoolean throw JSONException for a missing key, which the catch
                // below turns into a null result.
                return new Account(account.getString("_id"), account.getString("ccod"), account.getString("m"), account.getBoolean("vrfy"));
            } catch (JSONException e) {
                Log.e(TAG, "exception", e);
                return null;
            }
        }
    }

    /**
     * Reads only the "_id" field of the stored account JSON. It returns null if the account is
     * missing, cannot be parsed or has no "_id".
     */
    public static String getAccountId(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String setString = sharedPref.getString(ACCOUNT, null);
        if (setString == null) {
            return null;
        } else {
            try {
                JSONObject account = new JSONObject(setString);
                return (account.getString("_id"));
            } catch (JSONException e) {
                Log.e(TAG, "exception", e);
                return null;
            }
        }
    }

    /**
     * Returns the raw account JSON string, or null when none is stored.
     */
    public static String getAccount(Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPref.getString(ACCOUNT, null);
    }

    /**
     * Overwrites the whole account entry. The account id that every per-account key depends on is
     * read back out of this string by getAccountId.
     */
    public static Boolean setAccount(Context context, String accountValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(ACCOUNT, accountValue);
        return editor.commit();
    }

    /**
     * True when the account's profile entry exists, even if it holds an empty array.
     */
    public static Boolean isProfileInitialized(Context context, String accountId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = PROFILE + ":" + accountId;
        String setString = sharedPref.getString(accountKey, null);
        if (setString == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the raw profile JSON array string for the account, or null if none is stored.
     */
    public static String getProfile(Context context, String accountId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = PROFILE + ":" + accountId;
        String profilesString = sharedPref.getString(accountKey, null);
        return profilesString;
    }

    /**
     * Merges profiles into the account's stored array, appending only those whose id is not
     * already present, so existing entries keep their stored contents. It is synchronized on the
     * class, so concurrent addProfile calls cannot each read the old list and overwrite each
     * other. It returns false on a JSONException.
     */
    public static synchronized Boolean addProfile(Context context, String accountId, String profileString) {
        String profilesString = getProfile(context, accountId);
        try {
            // The stored string is parsed twice: once as a JSONArray so new entries can be
            // appended, and once into Profile objects to collect the existing ids.
            JSONArray profilesResult = new JSONArray(profilesString);
            Profile prevProfiles[] = Profile.arrayFromJson(profilesString);
            Profile updatedProfiles[] = Profile.arrayFromJson(profileString);
            //traversing profiles present now to check for uniqueness before adding it.
            ArrayList<String> currentProfileIds = new ArrayList<>();
            // Example: stored ids [p1, p2] and incoming [p2, p3] give only p3 appended. A
            // duplicate id inside the incoming list itself would be added twice, because ids are
            // not added to currentProfileIds as the loop runs.
            for (Profile prevProfile : prevProfiles) {
                currentProfileIds.add(prevProfile.getId());
            }
            for (Profile updatedProfile : updatedProfiles) {
                if (!currentProfileIds.contains(updatedProfile.getId())) {
                    profilesResult.put(new JSONObject(updatedProfile.toJSON()));
                }
            }
            // Writes the merged array back through setProfile. The commit result becomes the
            // return value.
            Boolean result = setProfile(context, accountId, profilesResult.toString());
            return result;

        } catch (JSONException e) {
            Log.e(TAG, "error", e);
        }
        return false;
    }

    /**
     * Serialises the array with Profile.arrayToJson. If that returns null, nothing is written and
     * false is returned.
     */
    public static Boolean setProfile(Context context, String accountId, Profile profiles[]) {

        String profilesString = Profile.arrayToJson(profiles);

        if (profilesString == null) {
            return false;
        } else {
            return setProfile(context, accountId, profilesString);
        }


    }

    /**
     * Replaces the account's entire profile array with the given string; every profile edit in
     * this class ends here.
     */
    public static Boolean setProfile(Context context, String accountId, String profilesString) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = PROFILE + ":" + accountId;
        editor.putString(accountKey, profilesString);
        return editor.commit();
    }

    /**
     * Looks the id up in the map from getParsedProfilesMap. That map is never null, so an unknown
     * id or a missing list gives null rather than an exception.
     */
    public static Profile getParsedProfileById(Context context, String accountId, String profileId) {

        HashMap<String, Profile> profilesMap = getParsedProfilesMap(context, accountId);
        return profilesMap.get(profileId);

    }

    /**
     * Scans profiles in stored order and returns the first match's picture, or null if no id
     * matches. getParsedProfiles returns null when the account has no stored profile list, so that
     * list must exist before this is called.
     */
    public static String getProfilePic(Context context, String accountId, String profileId) {

        Profile profiles[] = getParsedProfiles(context, accountId);
        Boolean profileFound = false;
        for (int i = 0; i < profiles.length; i++) {
            if (profiles[i].getId().equals(profileId)) {
                return profiles[i].getPic();
            }
        }
        return null;

    }

    /**
     * Sets the new picture on every profile whose id matches, then rewrites the whole array. If
     * nothing matches, it returns false without writing.
     */
    public static Boolean updateProfilePic(Context context, String accountId, String profileId, String newProfilePic) {
        Profile profiles[] = getParsedProfiles(context, accountId);
        Boolean profileFound = false;
        for (int i = 0; i < profiles.length; i++) {
            if (profiles[i].getId().equals(profileId)) {
                profiles[i].setPic(newProfilePic);
                profileFound = true;
            }
        }
        // Returning early keeps the stored array untouched when the id is unknown.
        if (!profileFound) {
            return profileFound;
        }
        return setProfile(context, accountId, Profile.arrayToJson(profiles));

    }

    /**
     * Rebuilds the profile list without the given id, removing every entry that has it. If the id
     * is absent, it returns false and writes nothing.
     */
    public static Boolean deleteProfile(Context context, String accountId, String profileId) {
        Profile profiles[] = getParsedProfiles(context, accountId);
        Boolean profileFound = false;
        ArrayList<Profile> resultProfilesList = new ArrayList<>();
        for (int i = 0; i < profiles.length; i++) {
            if (profiles[i].getId().equals(profileId)) {
                profileFound = true;
            } else {
                resultProfilesList.add(profiles[i]);
            }
        }
        if (!profileFound) {
            return profileFound;
        }
        Profile resultProfiles[] = resultProfilesList.toArray(new Profile[resultProfilesList.size()]);
        return setProfile(context, accountId, Profile.arrayToJson(resultProfiles));
    }

    /**
     * Parses the account's profiles and attaches to each one its group list, with notification
     * state merged in. It returns null when no profile entry exists or parsing fails.
     */
    public static Profile[] getParsedProfiles(Context context, String accountId) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = PROFILE + ":" + accountId;
        String setString = sharedPref.getString(accountKey, null);
        if (setString == null) {
            return null;
        } else {
            try {
                Profile profiles[] = Profile.arrayFromJson(setString);
                for (Profile profile : profiles) {
                    // This runs one group read and parse per profile, plus one notification read
                    // per group, so its cost grows with profiles times groups.
                    Group parsedGroups[] = getParsedGroupsAlongWithTinyGroups(context, profile.getId());
                    if (parsedGroups != null) {
                        profile.setGroups(parsedGroups);
                    }
                }
                return profiles;
            } catch (JSONException e) {
                Log.e(TAG, "exception", e);
                return null;
            }
        }
    }

    /**
     * Same merge as getParsedProfiles, but keyed by profile id. It returns an empty map instead of
     * null when nothing is stored or parsing fails; if two profiles share an id, the later one
     * replaces the earlier.
     */
    public static HashMap<String, Profile> getParsedProfilesMap(Context context, String accountId) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = PROFILE + ":" + accountId;
        String setString = sharedPref.getString(accountKey, null);
        HashMap<String, Profile> profilesMap = new HashMap<>();
        if (setString == null) {
            return profilesMap;
        } else {
            try {
                Profile profiles[] = Profile.arrayFromJson(setString);
                for (Profile profile : profiles) {
                    Group parsedGroups[] = getParsedGroupsAlongWithTinyGroups(context, profile.getId());
                    if (parsedGroups != null) {
                        profile.setGroups(parsedGroups);
                    }
                    profilesMap.put(profile.getId(), profile);
                }
                return profilesMap;
            } catch (JSONException e) {
                Log.e(TAG, "exception", e);
                return profilesMap;
            }
        }
    }

    /**
     * True when the profile has a stored group entry, even an empty array.
     */
    public static Boolean isGroupInitialized(Context context, String profileId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = GROUP + ":" + profileId;
        String setString = sharedPref.getString(accountKey, null);
        if (setString == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the raw group JSON array string for the profile, or null.
     */
    public static String getGroup(Context context, String profileId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = GROUP + ":" + profileId;
        String groupsString = sharedPref.getString(accountKey, null);
        return groupsString;

    }

    /**
     * Returns the first group with a matching id, parsed without notification state. A missing
     * list, an unknown id or a JSONException all give null.
     */
    public static Group getSpecificGroup(Context context, String profileId, String groupId) {
        String groupsString = getGroup(context, profileId);
        try {
            if (groupsString != null) {
                Group groups[] = Group.arrayFromJson(groupsString);
                for (int i = 0; i < groups.length; i++) {
                    if (groups[i].getId().equals(groupId)) {
                        return groups[i];
                    }
                }
            }
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Parses the profile's groups and overwrites each group's last message, time and pending count
     * with its separate "gnf" entry. Groups with no such entry get "", "" and 0. It returns null
     * when the profile has no group list or parsing fails.
     */
    public static Group[] getParsedGroupsAlongWithTinyGroups(Context context, String profileId) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = GROUP + ":" + profileId;
        String setString = sharedPref.getString(accountKey, null);
        if (setString == null) {
            return null;
        } else {
            try {
                Group groups[] = Group.arrayFromJson(setString);
                for (int i = 0; i < groups.length; i++) {
                    // Any last-message values inside the group array itself are replaced here, so
                    // the "gnf" entries are the only source for those three fields.
                    Group groupNotifs = getGroupNotifObject(context, profileId, groups[i].getId());
                    groups[i].setLastMessage(groupNotifs.getLastMessage());
                    groups[i].setLastMessageTime(groupNotifs.getLastMessageTime());
                    groups[i].setPendingNotificationCount(groupNotifs.getPendingNotificationCount());
                }
                return groups;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

        }
    }

    /**
     * Builds one Group per requested id holding only the id and its notification state, in the
     * same order as updatedGroups. The stored group list is read only to check that it exists;
     * when it is missing, the result is null.
     */
    public static Group[] getUpdatedGroups(Context context, String profileId, String updatedGroups[]) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = GROUP + ":" + profileId;
        String setString = sharedPref.getString(accountKey, null);
        // The stored array is never parsed in this method, so an id that is not in it still gets
        // an entry in the result.
        if (setString == null) {
            return null;
        } else {
            Map<String, Integer> groupNotifCountMap = new ArrayMap<>();
            Group[] groupsWithNotif = new Group[updatedGroups.length];
            for (int i = 0; i < updatedGroups.length; i++) {
                String groupId = updatedGroups[i];
                Group groupObject = getGroupNotifObject(context, profileId, groupId);
                groupObject.setId(groupId);
                groupsWithNotif[i] = groupObject;
            }
            return groupsWithNotif;
        }
    }

    /**
     * Single-group form of the merge above. It compares ids with contentEquals, returns the first
     * match with its notification state merged in, and returns null if the list is missing, the id
     * is absent or parsing fails.
     */
    public static Group getParsedGroupAlongwithTinyGroup(Context context, String profileId, String gid) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = GROUP + ":" + profileId;
        String setString = sharedPref.getString(accountKey, null);
        if (setString == null) {
            return null;
        } else {
            try {
                Group groups[] = Group.arrayFromJson(setString);
                for (int i = 0; i < groups.length; i++) {
                    String tempGid = groups[i].getId();
                    if (tempGid.contentEquals(gid)) {
                        Group groupNotifs = getGroupNotifObject(context, profileId, gid);
                        groups[i].setLastMessage(groupNotifs.getLastMessage());
                        groups[i].setLastMessageTime(groupNotifs.getLastMessageTime());
                        groups[i].setPendingNotificationCount(groupNotifs.getPendingNotificationCount());
                        return groups[i];
                    }
                }
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

        }
    }

    /**
     * Parses the profile's group array with no notification merge. The list-editing methods below
     * use it so that notification fields are not written back into the array.
     */
    public static Group[] getParsedGroupsOnly(Context context, String profileId) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = GROUP + ":" + profileId;
        String setString = sharedPref.getString(accountKey, null);
        if (setString == null) {
            return null;
        } else {
            try {
                Group groups[] = Group.arrayFromJson(setString);
                return groups;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Appends one group to the profile's list, creating the list if none exists. It returns false
     * when groupString does not parse or, with checkDuplicate set, when the id is already present.
     * The class lock keeps concurrent addGroup calls from losing each other's additions.
     */
    public static synchronized Boolean addGroup(Context context, String profileId, String groupString, Boolean checkDuplicate) {
        Group newGroup = Group.fromJson(groupString);
        if (newGroup == null) {
            return false;
        }
        Group prevGroups[] = getParsedGroupsOnly(context, profileId);
        ArrayList<Group> prevGroupsArList = new ArrayList<>();
        if (prevGroups != null) {
            prevGroupsArList = new ArrayList<Group>(Arrays.asList(prevGroups));
        }
        // With checkDuplicate false, the same id can be appended more than once. Later lookups by
        // id then return the first copy.
        if (checkDuplicate) {
            ArrayList<String> currentGroupIds = new ArrayList<>();
            for (Group prevGroup : prevGroupsArList) {
                currentGroupIds.add(prevGroup.getId());
            }
            if (currentGroupIds.contains(newGroup.getId())) {
                return false;
            }
        }
        // The new group goes at the end, so stored order is insertion order.
        prevGroupsArList.add(newGroup);
        Group groupArray[] = prevGroupsArList.toArray(new Group[prevGroupsArList.size()]);
        return setGroups(context, profileId, Group.toJSON(groupArray));
    }

    /**
     * Replaces the profile's entire group array with the given string, and every group list edit
     * ends here. A null string passed to putString removes the entry.
     */
    public static Boolean setGroups(Context context, String profileId, String groupsString) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = GROUP + ":" + profileId;
        editor.putString(accountKey, groupsString);
        return editor.commit();
    }

    /**
     * Removes every group whose id equals gid and rewrites the list. It returns null when the
     * profile has no group list, false when gid is absent (with no write), and otherwise the
     * commit result.
     */
    public static Boolean deleteGroup(Context context, String profileId, String gid) {
        Group prevGroups[] = getParsedGroupsOnly(context, profileId);
        if (prevGroups == null) {
            return null;
        }
        ArrayList<Group> prevGroupsArList = new ArrayList<Group>(Arrays.asList(prevGroups));
        ArrayList<Group> updatedGroups = new ArrayList<Group>();
        Boolean deleted = false;
        // The first pass only detects whether gid is present, so the second pass's filtered list
        // is written only when something is actually removed.
        for (int loop = 0; loop < prevGroupsArList.size(); loop++) {
            if (prevGroupsArList.get(loop).getId().contentEquals(gid)) {
                deleted = true;
            }
        }
        for (int loop = 0; loop < prevGroupsArList.size(); loop++) {
            if (!prevGroupsArList.get(loop).getId().contentEquals(gid)) {
                updatedGroups.add(prevGroupsArList.get(loop));
            }
        }
        // An unknown gid returns here, before setGroups, leaving the stored list unchanged.
        if (!deleted) {
            return deleted;
        }
        Group groups[] = updatedGroups.toArray(new Group[updatedGroups.size()]);
        return setGroups(context, profileId, Group.toJSON(groups));
    }

    /**
     * Returns the first matching group's type flag. It returns null both when the profile has no
     * list and when gid is absent.
     */
    public static Boolean getGroupType(Context context, String profileId, String gid) {
        Group prevGroups[] = getParsedGroupsOnly(context, profileId);
        if (prevGroups == null) {
            return null;
        }
        ArrayList<Group> prevGroupsArList = new ArrayList<Group>(Arrays.asList(prevGroups));
        for (int loop = 0; loop < prevGroupsArList.size(); loop++) {
            if (prevGroupsArList.get(loop).getId().contentEquals(gid)) {
                return prevGroupsArList.get(loop).getGroupType();
            }
        }
        return null;
    }

    /**
     * Sets the flag on every group with that id and rewrites the whole list. It returns null when
     * the profile has no list.
     */
    public static Boolean setGroupType(Context context, String profileId, String gid, Boolean enabled) {
        Group prevGroups[] = getParsedGroupsOnly(context, profileId);
        if (prevGroups == null) {
            return null;
        }
        ArrayList<Group> prevGroupsArList = new ArrayList<Group>(Arrays.asList(prevGroups));
        for (int loop = 0; loop < prevGroupsArList.size(); loop++) {
            if (prevGroupsArList.get(loop).getId().contentEquals(gid)) {
                prevGroupsArList.get(loop).setGroupType(enabled);
            }
        }
        // The list is written back even if no id matched, in which case its content is unchanged
        // apart from reserialisation by Group.toJSON.
        Group groups[] = prevGroupsArList.toArray(new Group[prevGroupsArList.size()]);
        return setGroups(context, profileId, Group.toJSON(groups));
    }

    /**
     * Returns the raw small JSON for the profile and group, or null when no notification state is
     * stored.
     */
    public static String getGroupNotifJson(Context context, String profileId, String gid) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String groupNotifKey = GROUP_NOTIF + ":" + profileId + ":" + gid;
        String setString = sharedPref.getString(groupNotifKey, null);
        return setString;
    }

    /**
     * Returns the group's notification state as a Group. When nothing is stored, it is a fresh
     * Group with "" message, "" time and count 0; otherwise it is whatever Group.fromTinyJSON
     * builds from the stored string.
     */
    public static Group getGroupNotifObject(Context context, String profileId, String gid) {
        String setString = getGroupNotifJson(context, profileId, gid);
        // empty notification state, returned when nothing is stored for the group
        Group group = new Group();
        group.setLastMessage("");
        group.setLastMessageTime("");
        group.setPendingNotificationCount(0);
        if (setString == null) {
            return group;
        }
        return Group.fromTinyJSON(setString);
    }

    /**
     * Serialises the three values with Group.toTinyJSON and overwrites the whole "gnf" entry; the
     * previous values are not merged in.
     */
    public static Boolean setGroupNotifs(Context context, String profileId, String gid, String lastMessage, String lastMessageTime, Integer pendingNotificationCount) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String groupNotifKey = GROUP_NOTIF + ":" + profileId + ":" + gid;
        String tinyJson = Group.toTinyJSON(lastMessage, lastMessageTime, pendingNotificationCount);
        editor.putString(groupNotifKey, tinyJson);
        return editor.commit();
    }

    /**
     * Keeps the stored last message and time and replaces only the pending count. For example, a
     * stored count of 5 with pendingCount 0 is written back as 0.
     */
    public static Boolean updateGroupNotifCount(Context context, String profileId, String gid, Integer pendingCount) {
        String setString = getGroupNotifJson(context, profileId, gid);
        Group group = getGroupNotifObject(context, profileId, gid);
        group.setPendingNotificationCount(pendingCount);
        return setGroupNotifs(context, profileId, gid, group.getLastMessage(), group.getLastMessageTime(), group.getPendingNotificationCount());
    }

    /**
     * Records a chat message as the group's latest: its summary and formatted time replace the
     * stored ones, and the pending count is either kept or raised by one.
     */
    public static Boolean setGroupParamsAndIncrementNotifCount(Context context, GroupChat groupChat, String profileId, Boolean incrementNotifCount) {

        String gid = groupChat.getGroupId();
        String lastMessage = groupChat.summarizeMessage();
        String lastMessageTime = groupChat.getFormattedTime();
        String setString = getGroupNotifJson(context, profileId, gid);

        Group group = new Group();
        group.setLastMessage("");
        group.setLastMessageTime("");
        group.setPendingNotificationCount(0);
        // Starts from the stored count when an entry exists, so repeated calls with
        // incrementNotifCount true raise it by one each time.
        if (setString != null) {
            group = Group.fromTinyJSON(setString);
        }
        group.setLastMessage(lastMessage);
        group.setLastMessageTime(lastMessageTime);
        Integer notificationCount = group.getPendingNotificationCount();
        // Example: stored count 3 with incrementNotifCount true writes 4; with false it writes 3
        // together with the new message and time.
        if (incrementNotifCount) {
            notificationCount += 1;
        }
        return setGroupNotifs(context, profileId, gid, lastMessage, lastMessageTime, notificationCount);
    }

    /**
     * Stores an int per group under "fetch:<gid>". The getter returns 0 when it is unset.
     */
    public static boolean setFetchUpdate(Context context, String gid, int value) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String groupNotifKey = FETCH_MORE_MESSGAGE + ":" + gid;
        editor.putInt(groupNotifKey, value);
        return editor.commit();
    }

    public static int getFetchUpdate(Context context, String gid) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String groupNotifKey = FETCH_MORE_MESSGAGE + ":" + gid;
        return sharedPref.getInt(groupNotifKey, 0);
    }

    /**
     * Defaults to true, so the services are assumed available until
     * setAreGooglePlayServiceAvailable stores false.
     */
    public static Boolean getAreGooglePlayServiceAvailable(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        Boolean gplayService = sharedPref.getBoolean(GOOGLE_PLAY_SERVICE_FRAMEWORK, true);
        return gplayService;
    }

    public static Boolean setAreGooglePlayServiceAvailable(Context context, Boolean gplayService) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(GOOGLE_PLAY_SERVICE_FRAMEWORK, gplayService);
        return editor.commit();
    }

    /**
     * Push token in the main file. Returns null until one is stored.
     */
    public static String getGcmToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String gcmToken = sharedPref.getString(GCM_TOKEN, null);
        return gcmToken;
    }

    public static Boolean setGcmToken(Context context, String gcmToken) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(GCM_TOKEN, gcmToken);
        return editor.commit();
    }

    /**
     * Two separate link flags, each a boolean defaulting to false, stored under their own fixed
     * keys; setting one does not change the other.
     */
    public static Boolean getGcmTokenAndAidLinkedAmazon(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        Boolean gcmAidLinked = sharedPref.getBoolean(IS_GCM_AID_LINKED_AMAZON, false);
        return gcmAidLinked;
    }

    public static Boolean setGcmTokenAndAidLinkedAmazon(Context context, Boolean gcmAidLinked) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_GCM_AID_LINKED_AMAZON, gcmAidLinked);
        return editor.commit();
    }

    public static Boolean getGcmTokenAndAidLinked(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        Boolean gcmAidLinked = sharedPref.getBoolean(IS_GCM_AID_LINKED, false);
        return gcmAidLinked;
    }

    public static Boolean setGcmTokenAndAidLinked(Context context, Boolean gcmAidLinked) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_GCM_AID_LINKED, gcmAidLinked);
        return editor.commit();
    }

    /**
     * Time of the last push message as a long. The getter defaults to 0 when it is unset.
     */
    public static Boolean setlastGcmTime(Context context, long gcmTime) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(LAST_GCM_TIME, gcmTime);
        return editor.commit();
    }

    public static long getlastGcmTime(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPref.getLong(LAST_GCM_TIME, 0);
    }

    /**
     * Stores one pending group code under a fixed key, so a later call replaces the earlier code.
     */
    public static boolean setDeepGroupCode(Context context, String deepGroupCode) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(DEEP_GROUP_CODE, deepGroupCode);
        return editor.commit();
    }

    /**
     * After removal, getDeepGroupCode returns null.
     */
    public static boolean removeDeepGroupCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(DEEP_GROUP_CODE);
        return editor.commit();
    }

    public static String getDeepGroupCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String groupNotifKey = DEEP_GROUP_CODE;
        return sharedPref.getString(groupNotifKey, null);
    }

    /**
     * Stores "format:count" under the prefix plus the caller's key. For example, format "banner",
     * key "home" and count 2 store "banner:2" under "pop_up_windowhome".
     */
    public static boolean setPopUpWindow(Context context, String popUpWindowFormat, String key, int count) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String setKey = POPUP_WINDOW + key;
        editor.putString(setKey, popUpWindowFormat + ":" + count);
        return editor.commit();
    }

    public static boolean removePopUpWindow(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String setKey = POPUP_WINDOW + key;
        editor.remove(setKey);
        return editor.commit();
    }

    /**
     * Returns the raw "format:count" string, or null when no entry exists for that key.
     */
    public static String getPopUpWindow(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String setKey = POPUP_WINDOW + key;
        String getString = sharedPref.getString(setKey, null);
        return getString;
    }

    /**
     * Caches a pop-up payload per group under "pop_up_windowCache<gid>". The getter returns null
     * when it is absent.
     */
    public static boolean setPopUpWindowCache(Context context, String gid, String popUpString) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(POPUP_WINDOW + "Cache" + gid, popUpString);
        return editor.commit();
    }

    public static boolean removePopUpWindowCache(Context context, String gid) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(POPUP_WINDOW + "Cache" + gid);
        return editor.commit();
    }

    public static String getPopUpWindowCache(Context context, String gid) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPref.getString(POPUP_WINDOW + "Cache" + gid, null);
    }

    /**
     * One URL per subject type, subject id and type. For example, type "group", id "42" and type 1
     * use "upload_mask_url-group-42-1", and the remove and get methods rebuild the same key.
     */
    public static boolean setUploadMaskUrl(Context context, String subjectId, String subjectType, int type, String maskUrl) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = UPLOAD_MASK_URL + "-" + subjectType + "-" + subjectId + "-" + type;
        editor.putString(accountKey, maskUrl);
        return editor.commit();
    }

    public static boolean removeUploadMaskUrl(Context context, String subjectId, String subjectType, int type) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = UPLOAD_MASK_URL + "-" + subjectType + "-" + subjectId + "-" + type;
        editor.remove(accountKey);
        return editor.commit();
    }

    public static String getUploadMaskUrl(Context context, String subjectId, String subjectType, int type) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = UPLOAD_MASK_URL + "-" + subjectType + "-" + subjectId + "-" + type;
        String maskUrl = sharedPref.getString(accountKey, null);
        return maskUrl;
    }

    /**
     * Defaults to true, so the new onboarding is treated as enabled until false is stored.
     */
    public static boolean isNewOnboardingEnabled(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY,Context.MODE_PRIVATE);
        return sharedPref.getBoolean(NEW_ONBOARDING_ENABLED,true);
    }

    public static Boolean setNewOnboardingEnabled(Context context, boolean isNewOnboardingEnabled) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(NEW_ONBOARDING_ENABLED, isNewOnboardingEnabled);
        return editor.commit();
    }

    /**
     * Course payload and its fetch time are stored per account, with the id appended directly to
     * the prefix. Both getters return "" when nothing is stored.
     */
    public static Boolean setMyCoursesData(Context context, String coursesData, String accountId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = MY_COURSES_DATA + accountId;
        editor.putString(accountKey, coursesData);
        return editor.commit();
    }

    public static String getMyCoursesData(Context context, String accountId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = MY_COURSES_DATA + accountId;
        return sharedPref.getString(accountKey, "");
    }

    public static Boolean setMyCoursesDataFetchTime(Context context, String fetchTime, String accountId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = MY_COURSES_DATA_FETCH_TIME + accountId;
        editor.putString(accountKey, fetchTime);
        return editor.commit();
    }

    public static String getMyCoursesDataFetchTime(Context context, String accountId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = MY_COURSES_DATA_FETCH_TIME + accountId;
        return sharedPref.getString(accountKey, "");
    }

    /**
     * Resume-course payload and its fetch time use fixed keys shared by all accounts. Both getters
     * default to "".
     */
    public static Boolean setResumeCoursesData(Context context, String coursesData) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = RESUME_COURSES_DATA;
        editor.putString(accountKey, coursesData);
        return editor.commit();
    }

    public static String getResumeCoursesData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = RESUME_COURSES_DATA;
        return sharedPref.getString(accountKey, "");
    }

    public static Boolean setResumeCoursesDataFetchTime(Context context, String fetchTime) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = RESUME_COURSES_DATA_FETCH_TIME;
        editor.putString(accountKey, fetchTime);
        return editor.commit();
    }

    public static String getResumeCoursesDataFetchTime(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = RESUME_COURSES_DATA_FETCH_TIME;
        return sharedPref.getString(accountKey, "");
    }

    /**
     * Explore payload and fetch time are stored as strings. Both default to "" when they are
     * missing.
     */
    public static Boolean setExploreData(Context context, String exploreData) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = EXPLORE_DATA;
        editor.putString(accountKey, exploreData);
        return editor.commit();
    }

    public static String getExploreData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = EXPLORE_DATA;
        return sharedPref.getString(accountKey, "");
    }

    public static Boolean setExploreDataFetchTime(Context context, String fetchTime) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = EXPLORE_DATA_FETCH_TIME;
        editor.putString(accountKey, fetchTime);
        return editor.commit();
    }

    public static String getExploreDataFetchTime(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = EXPLORE_DATA_FETCH_TIME;
        return sharedPref.getString(accountKey, "");
    }

    /**
     * Second set of explore keys, kept apart from the first so both payloads can be stored at
     * once. Both getters default to "".
     */
    public static Boolean setExploreDataV2(Context context, String exploreData) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = EXPLORE_DATA_V2;
        editor.putString(accountKey, exploreData);
        return editor.commit();
    }

    public static String getExploreDataV2(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = EXPLORE_DATA_V2;
        return sharedPref.getString(accountKey, "");
    }

    public static Boolean setExploreDataFetchTimeV2(Context context, String fetchTime) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = EXPLORE_DATA_FETCH_TIME_V2;
        editor.putString(accountKey, fetchTime);
        return editor.commit();
    }

    public static String getExploreDataFetchTimeV2(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = EXPLORE_DATA_FETCH_TIME_V2;
        return sharedPref.getString(accountKey, "");
    }

    /**
     * Completion flag for automatic group joining. It defaults to false until it is set.
     */
    public static Boolean setAutoJoinGroupsCompleted(Context context, boolean isAutoJoinGroupsCompeleted) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = AUTO_JOIN_GROUPS;
        editor.putBoolean(accountKey, isAutoJoinGroupsCompeleted);
        return editor.commit();
    }

    public static Boolean getAutoJoinGroupsCompleted(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = AUTO_JOIN_GROUPS;
        return sharedPref.getBoolean(accountKey, false);
    }

    /**
     * Both values are written in one editor and one commit(), so they are saved together and the
     * method returns a single result for the pair. Each getter returns "" when its value is
     * absent.
     */
    public static Boolean setPreviousBoardSelectedData(Context context, String boardName, String boardId) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String boardNameAccountKey = PREVIOUS_BOARD_NAME;
        editor.putString(boardNameAccountKey, boardName);
        String boardIdAccountKey = PREVIOUS_BOARD_ID;
        editor.putString(boardIdAccountKey, boardId);
        return editor.commit();
    }

    public static String getPreviousBoardName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = PREVIOUS_BOARD_NAME;
        return sharedPref.getString(accountKey, "");
    }

    public static String getPreviousBoardId(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = PREVIOUS_BOARD_ID;
        return sharedPref.getString(accountKey, "");
    }

    /**
     * Defaults to true, so the first-time state holds until false is stored.
     */
    public static Boolean setPreviousYearFirstTime(Context context, boolean isPrevYearFirstTime) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String accountKey = IS_PREVIOUS_YEAR_FIRST_TIME;
        editor.putBoolean(accountKey, isPrevYearFirstTime);
        return editor.commit();
    }

    public static Boolean isPreviousYearFirstTime(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        String accountKey = IS_PREVIOUS_YEAR_FIRST_TIME;
        return sharedPref.getBoolean(accountKey, true);
    }
}
