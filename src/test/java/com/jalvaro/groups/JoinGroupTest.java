package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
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

@RunWith(com.jalvaro.AppTestRunner.class)
public class JoinGroupTest {

    @Test
    public void studentJoinsByCodeAfterAnUnknownCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        String aid = Backend.addAccount("91", "9840000301");
        String pid = Backend.addProfile(aid, "Kiran", 3);
        String gid = Backend.addGroup("Chemistry 11", "CHEM11", "Organic", null);
        SignedIn.as(context, "91", "9840000301", "Kiran");

        GroupActivityMain home = Home.open();
        Home.click(home, R.id.firstTimeCreateButton);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        JoinGroupActivity join = Home.follow(home, JoinGroupActivity.class);
        EditText code = join.findViewById(R.id.textiew_join_group_code);

        code.setText("NOPE99");
        Home.click(join, R.id.joinGroupButton);
        String notFound = context.getString(R.string.group_not_found_error);
        Home.until(() -> Home.shows(join, notFound));

        code.setText("CHEM11");
        Home.click(join, R.id.joinGroupButton);
        Intent[] next = new Intent[1];
        Home.until(() -> (next[0] = shadowOf(join).getNextStartedActivity()) != null);
        assertEquals(GroupChatActivityNew.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, Backend.memberType(gid, pid));
        assertNotNull(SharedPref.getSpecificGroup(context, pid, gid));
    }

    @Test
    public void joiningAGroupAgainIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        String aid = Backend.addAccount("91", "9840000302");
        String pid = Backend.addProfile(aid, "Kavya", 3);
        Backend.addMember(Backend.addGroup("Biology 11", "BIO111", "", null), pid, 2);
        SignedIn.as(context, "91", "9840000302", "Kavya");

        GroupActivityMain home = Home.open();
        Home.click(home, R.id.fab_menu);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Home.click(home, R.id.fab_join);
        JoinGroupActivity join = Home.follow(home, JoinGroupActivity.class);
        ((EditText) join.findViewById(R.id.textiew_join_group_code)).setText("BIO111");
        Home.click(join, R.id.joinGroupButton);
        Home.until(() -> Home.shows(join, "You are already a member of this group!"));
    }
}
