package com.jalvaro.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.GroupSettingsActivity;
import com.jalvaro.activity.PluginSettingListActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Steps through the app's screens as a user does, for the plugin and payment tests. */
public final class Screens {

    /** The app from its start: splash, then the home screen of the signed-in user. */
    public static GroupActivityMain home() {
        // the Chuck interceptor on the app's HTTP clients writes to its provider, which the Chuck AAR's
        // manifest declares; Robolectric creates it only when asked
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.jalvaro.chuck.provider");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GroupActivityMain.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GroupActivityMain.class, next).setup().get();
    }

    /** Taps a group in the home screen's list and opens the chat screen it starts. */
    public static GroupChatActivityNew openGroup(GroupActivityMain home, String groupName) {
        idle();
        RecyclerView list = findRecycler(home.getWindow().getDecorView());
        assertNotNull("the group list", list);
        View row = waitForRow(list, groupName);
        row.performClick();
        Intent chat = next(home, GroupChatActivityNew.class);
        return Robolectric.buildActivity(GroupChatActivityNew.class, chat).setup().get();
    }

    /** The chat's settings (admin menu). */
    public static GroupSettingsActivity settings(GroupChatActivityNew chat) {
        shadowOf(chat).clickMenuItem(R.id.group_chat_settings);
        return open(chat, GroupSettingsActivity.class);
    }

    /** The settings' plugin list. */
    public static PluginSettingListActivity pluginList(GroupSettingsActivity settings) {
        settings.findViewById(R.id.plugin_settings_title).performClick();
        PluginSettingListActivity list = open(settings, PluginSettingListActivity.class);
        // the plugin types the create button hands on come with the server's answer
        waitFor(() -> ReflectionHelpers.getField(list, "pluginsTypes") != null);
        return list;
    }

    /** The next activity started from a screen (waiting for network answers), checked by class. */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        final Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    public static <T extends Activity> T open(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network answers come on OkHttp threads), up to 15 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static RecyclerView findRecycler(View root) {
        if (root instanceof RecyclerView && root.isShown()) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The row of a list that shows a text (waiting for it to be bound). */
    public static View waitForRow(RecyclerView list, String text) {
        final View[] row = new View[1];
        final int[] next = {0};
        waitFor(() -> {
            // rows further down come into view as the list is scrolled
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The dialog on screen that shows a text, waiting for it. */
    static Dialog waitForDialog(String text) {
        final Dialog[] d = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text)) {
                    d[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return d[0];
    }

    private Screens() {
    }
}
