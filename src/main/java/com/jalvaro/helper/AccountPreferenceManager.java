package com.jalvaro.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.vimeo.networking.model.VimeoAccount;

/**
 * Keeps the Vimeo account (its token, type and scope) in the app's preferences for
 * TestAccountStore.
 */
public class AccountPreferenceManager {

    private static final String PREFS_NAME = "vimeo_account_preferences";
    private static final String KEY_CLIENT_ACCOUNT = "client_account";

    private static SharedPreferences sharedPreferences;
    private static final Gson gson = new Gson();

    private AccountPreferenceManager() {
    }

    public static void initializeInstance(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static VimeoAccount getClientAccount() {
        String json = sharedPreferences.getString(KEY_CLIENT_ACCOUNT, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, VimeoAccount.class);
    }

    public static void setClientAccount(VimeoAccount account) {
        if (account == null) {
            removeClientAccount();
            return;
        }
        sharedPreferences.edit().putString(KEY_CLIENT_ACCOUNT, gson.toJson(account)).apply();
    }

    public static void removeClientAccount() {
        sharedPreferences.edit().remove(KEY_CLIENT_ACCOUNT).apply();
    }
}
