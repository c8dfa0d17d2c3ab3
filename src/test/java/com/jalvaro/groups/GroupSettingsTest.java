package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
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
        TextView posting = settings.findViewById(R.id.two_way_group_textview);
        Home.until(() -> "Group is private".contentEquals(visibility.getText()));
        assertEquals("Currently, All Members can post in this group", posting.getText().toString());

        Home.click(settings, R.id.plugin_visibility);
        Home.confirm();
        String madePublic = context.getString(R.string.change_visibility_to_public_after_popup_confirmation);
        Home.until(() -> madePublic.contentEquals(visibility.getText()));
        assertEquals("2", Groups.groupOf(gid).split("\\|")[2]);
        Home.confirm(); // the success dialog shown with the new label

        Home.click(settings, R.id.plugin_switch); // two-way -> one-way
        Home.confirm();
        Home.until(() -> "Only Admin can post in this group.".contentEquals(posting.getText()));
        assertEquals("false", Groups.groupOf(gid).split("\\|")[1]);

        Home.click(settings, R.id.plugin_settings_title);
        Home.started(settings, PluginSettingListActivity.class);
    }
}
