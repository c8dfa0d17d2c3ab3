// Stand-in for Crashlytics Answers (not served by any registry): only what this app calls. It reports to no service.
package com.crashlytics.android.answers;

import android.util.Log;

/** Records the events the app logs in the device log; nothing is sent anywhere. */
public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logContentView(ContentViewEvent event) {
        if (event != null) {
            Log.i(TAG, event.toString());
        }
    }
}
