package com.jalvaro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;

import standin.Backend;

/**
 * The README's run command: starts the stand-in backend, launches the manifest's launcher activity under Robolectric
 * (the Application first, as Android does) and prints the texts its first screen shows, and those of the screens it goes on to by itself. Not part of the test run.
 */
@RunWith(AppTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Backend.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Intent intent = main;
        // the launcher and the screens it goes on to by itself
        for (int screen = 0; screen < 3 && intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            System.out.println("Screen " + launcher.getName() + " shows:");
            print(activity.getWindow().getDecorView());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            }
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
