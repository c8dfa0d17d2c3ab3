/*
 * Handles an install referrer broadcast. It clears application data, then reads the referrer
 * extra. If the referrer parses as a URL whose host is in a fixed list, it relaunches the splash
 * screen with that referrer as its data. A null or unparseable referrer, or a host outside the
 * list, stops after the data clear.
 */
package com.jalvaro.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.jalvaro.utility.CrashReporterHelper;
import com.jalvaro.utility.CustomLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Intercepts a broadcast sent by the Google Play Store after an app is installed.
 */
public class DeepPlayStoreInstallReceiver extends BroadcastReceiver {
    public static final String TAG = DeepPlayStoreInstallReceiver.class.getCanonicalName();

    @Override
    public void onReceive(final Context context, Intent intent) {

        CrashReporterHelper.setUp(context);

        Log.d(TAG, "i am inside DeepPlayStoreInstallReceiver.onReceive before clear data");
        // Data is cleared on every broadcast, before the referrer is checked at all.
        Eckovation.clearApplicationData();
        Log.d(TAG, "i am inside DeepPlayStoreInstallReceiver.onReceive after clear data");

        String referrer = intent.getStringExtra("referrer");
        CustomLog.getInstance().d(TAG, referrer);

        if (referrer == null) {
            return;
        }

        String host = null;
        try {
            URL url = new URL("http://" + referrer);
            host = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (host == null) {
            return;
        }

        List<String> trustedUrls = Arrays.asList("learnapp.example", "www.learnapp.example", "wt.learnapp.example", "short.example", "tiny.example");

        Uri deepLinkReferrerUrl = Uri.parse("http://" + referrer);

        CustomLog.getInstance().d(TAG, "onReceive: " + host);

        // The match is exact on the whole host string, so an unlisted subdomain such as
        // "m.learnapp.example" does not match.
        boolean isTrusted = trustedUrls.indexOf(host) != -1;

        if (isTrusted) {
            // Relaunch the splash screen with the referrer as a deep link
            Intent launchIntent = new Intent(context, SplashScreenActivity.class);
            launchIntent.setAction(Intent.ACTION_VIEW);
            launchIntent.setData(deepLinkReferrerUrl);
            // NEW_TASK is required when starting an activity from a non-activity context such as a
            // receiver.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            context.startActivity(launchIntent);
        }

    }

}
