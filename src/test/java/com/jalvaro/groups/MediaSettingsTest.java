package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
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
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Home.click(home, R.id.general_settings);
        RecyclerView settings = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        settings.measure(0, 0);
        settings.layout(0, 0, 1000, 2000);
        for (int i = 0; i < settings.getChildCount(); i++) {
            TextView name = settings.getChildAt(i).findViewById(R.id.setting_name);
            if ("Media Settings".contentEquals(name.getText())) settings.getChildAt(i).performClick();
        }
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
}
