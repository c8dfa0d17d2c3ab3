package com.jalvaro.utility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered on the Application; counts the app's started activities, so the app is in the
 * foreground while at least one of its screens is visible (SocketHelper keeps the socket open
 * then).
 */
public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static int sStartedActivities;

    /** Made once per process start, by the Application; no screen of the process is started yet. */
    public MyActivityLifecycleCallbacks() {
        sStartedActivities = 0;
    }

    public static boolean isApplicationInForeground() {
        return sStartedActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        sStartedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (sStartedActivities > 0) {
            sStartedActivities--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
