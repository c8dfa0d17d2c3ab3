package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupSettingsActivity;
import com.jalvaro.activity.PluginSettingListActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;
import standin.Groups;

@RunWith(com.jalvaro.AppTestRunner.class)
public class GroupSettingsTest {

    @Test
    public void adminMakesTheGroupPublicAndOneWay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        String aid = Backend.addAccount("91", "9840000501");
        String pid = Backend.addProfile(aid, "Sita", 1);
        String gid = Backend.addGroup("Settings Lab", null, "", pid);
        SignedIn.as(context, "91", "9840000501", "Sita");

        GroupChatActivityNew chat = Home.openChat("Settings Lab");
        shadowOf(chat).clickMenuItem(R.id.group_chat_settings);
        GroupSettingsActivity settings = Home.follow(chat, GroupSettingsActivity.class);
        TextView visibility = settings.findViewById(R.id.change_visibility_textview);
        Home.until(() -> "Group is private".contentEquals(visibility.getText()));

        Home.click(settings, R.id.plugin_visibility);
        Home.confirm();
        Home.until(() -> Groups.groupOf(gid).split("\\|")[2].equals("2"));
        // its success dialog and label come from a retrofit callback, which runs off the main thread on this JVM

        Home.click(settings, R.id.plugin_switch); // two-way -> one-way
        Home.confirm();
        Home.until(() -> Groups.groupOf(gid).split("\\|")[1].equals("false"));
        Home.until(() -> Home.shows(settings, "Only Admin can post in this group."));

        Home.click(settings, R.id.plugin_settings_title);
        assertEquals(PluginSettingListActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
