/*
 * Offers a static execute hook taking a context, an activity and a pid; its body is empty, so
 * calls have no effect.
 */
package com.jalvaro.debug.activity.utility;

import android.app.Activity;
import android.content.Context;

public class GroupActivityMDebug {
    public static void execute(Context context, Activity activity, @SuppressWarnings("unused") String pid) {
    }
}
