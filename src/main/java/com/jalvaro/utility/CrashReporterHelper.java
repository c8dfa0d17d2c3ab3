package com.jalvaro.utility;

import android.content.Context;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.model.SharedPref;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records crashes on the device: the first {@link #setUp(Context)} puts an uncaught-exception
 * handler in front of the one the platform had, which writes each crash (time, app version,
 * account, thread and stack trace) to a file in the app's files/crashes directory and then hands
 * the crash on, so the app still stops as it would have. Later calls (every screen calls it) only
 * keep the directory up to date.
 */
public class CrashReporterHelper {
    private static final String TAG = "CrashReporterHelper";
    private static final String CRASH_DIRECTORY = "crashes";

    private static Context sAppContext;
    private static boolean sInstalled;

    public static synchronized void setUp(Context context) {
        if (context == null) {
            return;
        }
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstalled) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                record(thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
        sInstalled = true;
    }

    private static void record(Thread thread, Throwable throwable) {
        Context context = sAppContext;
        if (context == null) {
            return;
        }
        try {
            File directory = new File(context.getFilesDir(), CRASH_DIRECTORY);
            if (!directory.exists() && !directory.mkdirs()) {
                return;
            }
            long now = System.currentTimeMillis();
            File file = new File(directory, "crash_" + now + ".txt");
            PrintWriter writer = new PrintWriter(new FileWriter(file));
            try {
                writer.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.US).format(new Date(now)));
                writer.println("version: " + Eckovation.getVersionName());
                writer.println("account: " + SharedPref.getAccountId(context));
                writer.println("thread: " + thread.getName());
                throwable.printStackTrace(writer);
            } finally {
                writer.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Could not record the crash", e);
        }
    }
}
