package com.jalvaro.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupSettingsActivity;
import com.jalvaro.activity.PluginEditActivity;
import com.jalvaro.activity.PluginSettingListActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import java.util.Collections;

import standin.Backend;
import standin.Plugins;

@RunWith(com.jalvaro.AppTestRunner.class)
public class PluginEditTest {

    private String groupId;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        String aid = Backend.addAccount("91", "9811000041");
        groupId = Backend.addGroup("History X", null, "", Backend.addProfile(aid, "Irfan", 1));
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9811000041", "Irfan");
    }

    @After
    public void tearDown() {
        Backend.reset();
    }

    /** Home -> chat -> settings -> plugin list -> the plugin's editor, its details loaded. */
    private PluginEditActivity edit(String pluginName) {
        GroupChatActivityNew chat = Screens.openGroup(Screens.home(), "History X");
        shadowOf(chat).clickMenuItem(R.id.group_chat_settings);
        GroupSettingsActivity settings = Screens.open(chat, GroupSettingsActivity.class);
        settings.findViewById(R.id.plugin_settings_title).performClick();
        PluginSettingListActivity list = Screens.open(settings, PluginSettingListActivity.class);
        Screens.waitForRow(list.findViewById(R.id.recyclerView), pluginName).performClick();
        PluginEditActivity editor = Screens.open(list, PluginEditActivity.class);
        TextView name = editor.findViewById(R.id.pluginName_edittext);
        Screens.waitFor(() -> pluginName.contentEquals(name.getText()));
        return editor;
    }

    @Test
    public void anApprovedPaidPluginShowsItsPackagesAndIsActivated() {
        String id = Plugins.addPlugin(groupId, "Mock Tests", 5, "Four weeks:100:4:w");
        Plugins.review(id, true);
        PluginEditActivity editor = edit("Mock Tests");

        View card = Screens.waitForRow(editor.findViewById(R.id.recycler_view), "Four weeks");
        assertEquals("Weeks", ((Spinner) card.findViewById(R.id.spinner_plugin_duration)).getSelectedItem());
        assertEquals(View.GONE, editor.findViewById(R.id.button_delete_plugin).getVisibility());

        editor.findViewById(R.id.button_activate_deactivate).performClick();
        Screens.waitFor(() -> Plugins.pluginStatus(id) == 4);
    }

    @Test
    public void aFreePluginIsRenamedDeactivatedAndDeleted() {
        String id = Plugins.addPlugin(groupId, "Notices", 5);
        PluginEditActivity editor = edit("Notices");

        editor.findViewById(R.id.imageButton_plugin_static_edit).performClick();
        Screens.idle(); // a bound click takes the next one only after the main thread has run
        ((TextView) editor.findViewById(R.id.pluginName_edittext)).setText("School notices");
        editor.findViewById(R.id.imageButton_plugin_static_edit).performClick();
        Screens.waitFor(() -> Plugins.pluginsOf(groupId).get(0).startsWith("School notices|"));

        editor.findViewById(R.id.button_activate_deactivate).performClick();
        Screens.waitFor(() -> Plugins.pluginStatus(id) == 5);

        editor.findViewById(R.id.button_delete_plugin).performClick();
        MaterialDialog confirm = (MaterialDialog) Screens.waitForDialog("Are you sure you want to delete this plugin ?");
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.waitFor(editor::isFinishing);
        assertEquals(Collections.emptyList(), Plugins.pluginsOf(groupId));
    }

    private static void writePicture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aThumbnailIsCroppedUploadedAndSet() throws Exception {
        String id = Plugins.addPlugin(groupId, "Notices", 5);
        PluginEditActivity editor = edit("Notices");

        editor.findViewById(R.id.imageView_plugin_thumb).performClick();
        AlertDialog choose = (AlertDialog) Screens.waitForDialog("Add thumbnail picture");
        choose.getListView().performItemClick(null, 0, 0); // "Choose from Library"
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(editor.getCacheDir(), "picked.png");
        writePicture(picked);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // android-crop's screen writes the square crop where it was asked to
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()));
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        Screens.waitFor(() -> Plugins.thumbOf(id).endsWith(" (uploaded)"));
    }
}
