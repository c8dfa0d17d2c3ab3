/*
 * Caches an identifier string per (address, plugin, pak) triple in a shared preferences file,
 * alongside a companion timestamp key. Entries older than one month are treated as absent. The set
 * method writes both keys and commits synchronously. The get method checks the timestamp first
 * and, on expiry, deletes the value and returns null. The remove method clears both keys.
 */
package com.jalvaro.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefWithExpiry {

    public static final String TAG = "SharedPrefWithExpiry";

    private static final long ONE_MINUTE = 60000L;
    /**
     * 60000 × 60 × 24 × 30 = 2,592,000,000 ms, which is 30 days. The L suffixes keep this in long
     * arithmetic, since it exceeds the int maximum of 2,147,483,647.
     */
    private static final long ONE_MONTH = ONE_MINUTE * 60L * 24L * 30L;
    public static final long USER_PLUG_IDENT_EXPIRY = ONE_MONTH;

    //statics key names that follow a pattern, with expiry
    private static String makeKey(String address, String plugin, String pak) {
        // Parts are joined with ':' without escaping, so ("a:b","c","d") and ("a","b:c","d") both
        // become usr_plg_idnt:a:b:c:d and share one entry.
        return "usr_plg_idnt:" + address + ":" + plugin + ":" + pak;
    }

    private static String makeTimeKey(String address, String plugin, String pak) {
        // The timestamp key is the value key with "_time" appended, so the two stay paired for the
        // same triple.
        return "usr_plg_idnt:" + address + ":" + plugin + ":" + pak + "_time";
    }

    public static Boolean setUserPluginIdentifierCache(Context context, String address, String plugin, String pak, String identifier) {

        SharedPreferences.Editor editor = context.getSharedPreferences(
                "ECKOVATION_APP_SETTINGS", 0).edit();
        editor.putString(makeKey(address, plugin, pak), identifier);
        editor.putLong(makeTimeKey(address, plugin, pak), System.currentTimeMillis());
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    public static String getUserPluginIdentifierCache(Context context, String address, String plugin, String pak) {
        SharedPreferences preferences = context.getSharedPreferences(
                "ECKOVATION_APP_SETTINGS", 0);
        SharedPreferences.Editor editor = preferences.edit();

        // A missing timestamp defaults to 0, so its age equals the current epoch time, far beyond
        // one month; a never-set entry therefore takes the expiry branch and returns null.
        Long cacheTime = preferences.getLong(makeTimeKey(address, plugin, pak), 0L);
        //if cached time is older than expiry time, delete and return null
        if (System.currentTimeMillis() - cacheTime > USER_PLUG_IDENT_EXPIRY) {
            // Only the value is removed. The timestamp key stays, so later reads keep taking this
            // branch until a new set overwrites it.
            editor.remove(makeKey(address, plugin, pak));
            editor.commit();
            return null;
        }
        return preferences.getString(makeKey(address, plugin, pak), null);
    }

    public static Boolean removeUserPluginIdentifierCache(Context context, String address, String plugin, String pak) {

        SharedPreferences.Editor editor = context.getSharedPreferences(
                "ECKOVATION_APP_SETTINGS", 0).edit();
        editor.remove(makeKey(address, plugin, pak));
        editor.remove(makeTimeKey(address, plugin, pak)); //remove time too
        return editor.commit();
    }
}
