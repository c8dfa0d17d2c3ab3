package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.MediaSettingsActivity;
import com.jalvaro.utility.NetworkTypeHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(com.jalvaro.AppTestRunner.class)
public class MediaSettingsTest {

    @Test
    public void autoDownloadSwitchesDecideWhatIsFetchedOnMobileData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn.as(context, "91", "9840000801", "Uma");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(ConnectivityManager.TYPE_MOBILE, cm.getActiveNetworkInfo().getType());

        GroupActivityMain home = Home.open();
        openSetting(home, "Media Settings");
        MediaSettingsActivity media = Home.follow(home, MediaSettingsActivity.class);

        Switch imageOnData = media.findViewById(R.id.image_data_checkbox);
        Switch imageOnWifi = media.findViewById(R.id.image_wifi_checkBox);
        Switch docOnData = media.findViewById(R.id.doc_data_checkbox);
        imageOnData.setChecked(true);
        imageOnWifi.setChecked(false);
        docOnData.setChecked(false);
        assertTrue(NetworkTypeHelper.canDownloadImage(context));
        assertFalse(NetworkTypeHelper.canDownloadDocument(context));

        imageOnData.setChecked(false);
        docOnData.setChecked(true);
        assertFalse(NetworkTypeHelper.canDownloadImage(context));
        assertTrue(NetworkTypeHelper.canDownloadDocument(context));
    }

    /** Export mails a copy of the message database that only the mail app is let read; none is left in shared storage. */
    @Test
    public void exportHandsTheMessageDatabaseToTheMailAppAlone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn.as(context, "91", "9840000802", "Usha");
        GroupActivityMain home = Home.open();
        // the app opens its database once per process, which Robolectric shares between tests: this one's file is laid here
        File db = context.getDatabasePath("Messages");
        db.getParentFile().mkdirs();
        Files.write(db.toPath(), "SQLite format 3".getBytes(StandardCharsets.US_ASCII));
        openSetting(home, "Export");

        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri copy = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.jalvaro.provider/cache/Messages.db", copy.toString());
        assertEquals("SQLite format 3", new String(Files.readAllBytes(new File(context.getCacheDir(), "Messages.db").toPath()),
                StandardCharsets.US_ASCII));
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".Eckovation/Messages.db").exists());
    }

    /** The drawer's settings, the general settings list, and a tap on the named entry. */
    private static void openSetting(GroupActivityMain home, String entry) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Home.click(home, R.id.general_settings);
        RecyclerView settings = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        settings.measure(0, 0);
        settings.layout(0, 0, 1000, 2000);
        for (int i = 0; i < settings.getChildCount(); i++) {
            TextView name = settings.getChildAt(i).findViewById(R.id.setting_name);
            if (entry.contentEquals(name.getText())) settings.getChildAt(i).performClick();
        }
    }
}
