package com.jalvaro.groups;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.EditText;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.JoinGroupActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.model.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.Backend;
import standin.Groups;

@RunWith(com.jalvaro.AppTestRunner.class)
public class PopUpCardTest {

    @Test
    public void joinedGroupsPopUpCardShowsOverItsChatUntilDontShowAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        String aid = Backend.addAccount("91", "9840000311");
        Backend.addProfile(aid, "Meera", 3);
        String gid = Backend.addGroup("Physics 12", "PHY12X", "Optics", null);
        String popUpId = Groups.popUp(gid, "Welcome to Physics 12", "Read the <b>rules</b> first", 2);
        SignedIn.as(context, "91", "9840000311", "Meera");

        GroupActivityMain home = Home.open();
        Home.click(home, R.id.firstTimeCreateButton);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        JoinGroupActivity join = Home.follow(home, JoinGroupActivity.class);
        ((EditText) join.findViewById(R.id.textiew_join_group_code)).setText("PHY12X");
        Home.click(join, R.id.joinGroupButton);
        Home.started(join, GroupChatActivityNew.class);

        // the group tapped in the list of groups
        GroupChatActivityNew chat = Home.openChat("Physics 12");
        Home.until(() -> Home.shows(chat, "Welcome to Physics 12"));
        Home.click(chat, R.id.popup_dont_show_again);
        Home.until(() -> SharedPref.getPopUpWindow(context, gid) == null);
        assertNull(SharedPref.getPopUpWindowCache(context, popUpId));
    }
}
