package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.CreateGroupActivity;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.model.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;
import standin.Groups;

@RunWith(com.jalvaro.AppTestRunner.class)
public class CreateGroupTest {

    @Test
    public void teacherCreatesAnAdminOnlyPublicGroup() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn me = SignedIn.as(context, "91", "9840000201", "Meera");

        GroupActivityMain home = Home.open();
        Home.click(home, R.id.firstTimeCreateButton);
        CreateGroupActivity create = Home.follow(home, CreateGroupActivity.class);

        // a name is needed
        Home.click(create, R.id.createGroupButton);
        assertNotNull(((EditText) create.findViewById(R.id.edit_text)).getError());
        assertNull(Groups.groupNamed(me.profileId, ""));

        ((EditText) create.findViewById(R.id.edit_text)).setText("Physics 12");
        ((Switch) create.findViewById(R.id.adminOnlyCheckBox)).setChecked(true);
        ((Switch) create.findViewById(R.id.publicVisibilityCheckBox)).setChecked(true);
        Home.click(create, R.id.createGroupButton);
        Intent[] chat = new Intent[1];
        Home.until(() -> (chat[0] = shadowOf(create).getNextStartedActivity()) != null);
        assertEquals(GroupChatActivityNew.class.getName(), chat[0].getComponent().getClassName());

        String gid = Groups.groupNamed(me.profileId, "Physics 12");
        assertEquals("Physics 12|false|2|true||", Groups.groupOf(gid));
        assertEquals(1, Backend.memberType(gid, me.profileId));
        assertEquals(1, SharedPref.getGroupMemberType(context, me.profileId, gid));
        assertNotNull(SharedPref.getSpecificGroup(context, me.profileId, gid));
    }
}
