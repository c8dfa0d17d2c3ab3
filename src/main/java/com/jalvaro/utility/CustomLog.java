package com.jalvaro.utility;

import android.util.Log;

/**
 * The app's logger. Every line goes to the Android log under the caller's tag, prefixed with the
 * account the app runs for (set by {@link #setUp(String)} when the app starts), so lines of
 * different accounts on one device can be told apart.
 */
public class CustomLog {

    private static final CustomLog instance = new CustomLog();

    private String mAccountId;

    private CustomLog() {
    }

    public static CustomLog getInstance() {
        return instance;
    }

    /**
     * Sets the account id written in front of every line. A null id (no account yet) writes none.
     */
    public static void setUp(String accountId) {
        instance.mAccountId = accountId;
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public void d(String tag, String message) {
        Log.d(tag, format(message));
    }

    public void e(String tag, String message) {
        Log.e(tag, format(message));
    }

    public void e(String tag, String message, Throwable throwable) {
        Log.e(tag, format(message), throwable);
    }

    public void i(String tag, String message) {
        Log.i(tag, format(message));
    }

    public void v(String tag, String message) {
        Log.v(tag, format(message));
    }

    private String format(String message) {
        String text = String.valueOf(message);
        if (mAccountId == null || mAccountId.isEmpty()) {
            return text;
        }
        return "[" + mAccountId + "] " + text;
    }
}
