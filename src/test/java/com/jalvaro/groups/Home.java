package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.onboarding.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** Shared steps of this area's tests: the home screen from the app's start, and waiting for answers. */
final class Home {

    /** SplashScreenActivity -> GroupActivityMain, as a signed-in user starts. */
    static GroupActivityMain open() {
        // a device creates the manifest's providers as the app starts; Robolectric only on first use of their
        // authority, which Chuck's interceptor learns from its provider
        Robolectric.setupContentProvider(com.readystatesoftware.chuck.internal.data.ChuckContentProvider.class,
                "com.jalvaro.chuck.provider");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(GroupActivityMain.class, next).setup().get();
    }

    /** Starts the activity of that type that the given one started, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        try {
            return await(from, type);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (network answers come on OkHttp threads), up to 15 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry with this label in the list of the dialog shown last (android or androidx AlertDialog). */
    static void pick(String label) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = d instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.contentEquals((CharSequence) list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** Confirms the MaterialDialog shown last. */
    static void confirm() {
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home -> a group's row -> its chat screen. */
    static com.jalvaro.activity.chat.GroupChatActivityNew openChat(String title) throws Exception {
        GroupActivityMain home = open();
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(com.jalvaro.R.id.recyclerView);
        until(() -> list.getChildCount() > 0);
        GroupListTest.row(list, title).performClick();
        return await(home, com.jalvaro.activity.chat.GroupChatActivityNew.class);
    }

    /** Waits until the given activity starts the next one (after an answer, say), which must be of that type. */
    static <T extends Activity> T await(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /**
     * Waits until an activity of that type is started, and returns its intent; the started list is the app's, so
     * starts by other screens (after their own answers) are passed over.
     */
    static Intent started(Activity from, Class<? extends Activity> type) throws Exception {
        Intent[] next = new Intent[1];
        until(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Whether the text is on the screen: in the activity's window or in a dialog shown over it. */
    static boolean shows(Activity activity, String text) {
        if (contains(activity.getWindow().getDecorView(), text)) return true;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && contains(d.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    private static boolean contains(View v, String text) {
        if (v instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) v).getText()).contains(text)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (contains(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The gallery that the screen opened hands back a picture, and the cropper it then opens its square copy. */
    static void pickAndCropPicture(Activity screen) throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = jpeg(new File(screen.getCacheDir(), "picked.jpg"));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(cropped.getPath()));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
    }

    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private Home() {
    }
}
