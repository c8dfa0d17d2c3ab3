package com.jalvaro.onboarding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/** What the onboarding tests share: following the app from screen to screen and waiting for the stand-in's answers. */
final class Screens {

    /** Android creates the providers of the manifest as the app starts; Robolectric leaves it to the test. The app's HTTP client logs every call through this one. */
    static void startProviders() {
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.jalvaro.chuck.provider");
    }

    /** Idles the main looper until the condition holds (network answers come on OkHttp threads), up to 5 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    /**
     * Waits until the activity starts one of the expected class and returns its intent. Robolectric keeps one list of
     * started activities for the whole app: starts that a test already followed another way are passed over.
     */
    static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent().getClassName().equals(expected.getName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(next[0]);
        return next[0];
    }

    /** Checks that no activity of the class was started (after the main looper ran what was pending). */
    static void assertNotStarted(Activity from, Class<? extends Activity> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                fail("started " + cls.getName());
            }
        }
    }

    /** The intent of the activity of the expected class that the screen started for a result. */
    static Intent startedForResult(Activity from, Class<? extends Activity> expected) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent().getClassName().equals(expected.getName())) {
                return nextStarted(from, expected);
            }
        }
        throw new AssertionError("not started for a result: " + expected.getName());
    }

    /** Taps a view, then lets the main looper run what the tap posted (ButterKnife takes one tap per looper turn). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the intent names, as the system would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Screens() {
    }
}
