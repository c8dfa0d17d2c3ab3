package com.jalvaro.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.PluginEditActivity;
import com.jalvaro.activity.PluginSettingListActivity;
import com.jalvaro.activity.PluginTemplatesActivity;
import com.jalvaro.model.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.Backend;
import standin.Plugins;

@RunWith(com.jalvaro.AppTestRunner.class)
public class PluginAdminTest {

    private String groupId;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        String aid = Backend.addAccount("91", "9811000001");
        String pid = Backend.addProfile(aid, "Meera", 1);
        groupId = Backend.addGroup("Physics XI", null, "Class XI physics", pid);
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9811000001", "Meera");
    }

    @After
    public void tearDown() {
        Backend.reset();
    }

    /** Home -> the group's chat -> settings (admin menu) -> its plugin list. */
    private PluginSettingListActivity openPluginList() {
        return Screens.pluginList(Screens.settings(Screens.openGroup(Screens.home(), "Physics XI")));
    }

    @Test
    public void adminSeesTheGroupsPlugins() {
        Plugins.addPlugin(groupId, "Weekly Quiz", 1);
        PluginSettingListActivity list = openPluginList();
        RecyclerView plugins = list.findViewById(R.id.recyclerView);
        Screens.waitForRow(plugins, "Weekly Quiz");
        Screens.waitFor(() -> list.findViewById(R.id.firstTimeLayout).getVisibility() == View.GONE);
        assertTrue(SharedPref.getIsGroupPluginEnabled(list, groupId));
    }

    @Test
    public void adminCreatesANoticeBoardFromItsTemplate() {
        PluginSettingListActivity list = openPluginList();
        // no plugins yet: the server answers only the plugin types, and the empty view offers to create one
        assertEquals(View.VISIBLE, list.findViewById(R.id.firstTimeLayout).getVisibility());
        list.findViewById(R.id.firstTimepluginCreateButton).performClick();
        PluginTemplatesActivity templates = Screens.open(list, PluginTemplatesActivity.class);

        RecyclerView types = templates.findViewById(R.id.plugin_cardList);
        Screens.waitForRow(types, "Notice Board").performClick();
        MaterialDialog confirm = (MaterialDialog) Screens.waitForDialog("Create Notice Board plugin");
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        Screens.waitFor(templates::isFinishing);
        assertEquals(Collections.singletonList("Notice Board|4|4|false|"), Plugins.pluginsOf(groupId));
    }

    @Test
    public void adminCreatesACustomPluginWithAPaidPackage() {
        PluginSettingListActivity list = openPluginList();
        list.findViewById(R.id.firstTimepluginCreateButton).performClick();
        PluginTemplatesActivity templates = Screens.open(list, PluginTemplatesActivity.class);
        Screens.waitForRow(templates.findViewById(R.id.plugin_cardList), "Web Page").performClick();
        PluginEditActivity editor = Screens.open(templates, PluginEditActivity.class);
        assertTrue(templates.isFinishing());

        ((TextView) editor.findViewById(R.id.pluginName_edittext)).setText("Mock Tests");
        ((TextView) editor.findViewById(R.id.pluginDescription_edittext)).setText("Weekly full-length tests");
        editor.findViewById(R.id.btn_add).performClick();
        View card = Screens.waitForRow(editor.findViewById(R.id.recycler_view), "");
        ((TextView) card.findViewById(R.id.plugin_package_name_edittext)).setText("Four weeks");
        ((TextView) card.findViewById(R.id.pluginAddPrice_edittext)).setText("120");
        ((TextView) card.findViewById(R.id.pluginDuaration_edittext)).setText("4");
        ((Spinner) card.findViewById(R.id.spinner_plugin_duration)).setSelection(1);
        Screens.idle();
        shadowOf(editor).clickMenuItem(R.id.action_update);

        Screens.waitFor(editor::isFinishing);
        // a plugin with packages is paid and waits for the server's approval
        assertEquals(Collections.singletonList("Mock Tests|5|1|true|Four weeks:120/4w"), Plugins.pluginsOf(groupId));
    }
}
