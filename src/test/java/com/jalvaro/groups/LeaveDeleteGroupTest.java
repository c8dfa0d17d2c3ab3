package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.model.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import standin.Groups;

@RunWith(com.jalvaro.AppTestRunner.class)
public class LeaveDeleteGroupTest {

    @Test
    public void leaveAGroupAndDeleteOnlyAnEmptyGroupOfMine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        String aid = Backend.addAccount("91", "9840000401");
        String pid = Backend.addProfile(aid, "Neha", 1);
        String other = Backend.addProfile(Backend.addAccount("91", "9840000402"), "Arun", 3);
        String joined = Backend.addGroup("Joined", null, "", null);
        Backend.addMember(joined, pid, 2);
        String full = Backend.addGroup("Full", null, "", pid);
        Backend.addMember(full, other, 2);
        String empty = Backend.addGroup("Empty", null, "", pid);
        String handedOver = Backend.addGroup("Handed over", null, "", pid);
        SignedIn.as(context, "91", "9840000401", "Neha");
        Backend.addMember(handedOver, pid, 2); // no longer an admin there, as the phone does not know yet

        GroupActivityMain home = Home.open();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        Home.until(() -> list.getChildCount() == 4);

        choose(list, "Joined");
        Home.until(() -> list.getChildCount() == 3);
        assertEquals(4, Backend.memberType(joined, pid));
        assertNull(SharedPref.getSpecificGroup(context, pid, joined));

        choose(list, "Full");
        Home.until(() -> Home.shows(home, context.getString(R.string.del_group_members)));
        assertEquals("true", Groups.groupOf(full).split("\\|")[3]);

        choose(list, "Handed over");
        Home.until(() -> Home.shows(home, context.getString(R.string.not_a_group_admin)));
        assertEquals("true", Groups.groupOf(handedOver).split("\\|")[3]);

        choose(list, "Empty");
        Home.until(() -> list.getChildCount() == 2);
        assertFalse(GroupListTest.titles(list).contains("Empty"));
        assertEquals("false", Groups.groupOf(empty).split("\\|")[3]);
    }

    @Test
    public void aRefusedDeleteClosesItsProgressAndSaysSo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        String pid = Backend.addProfile(Backend.addAccount("91", "9840000403"), "Ravi", 1);
        String left = Backend.addGroup("Left elsewhere", null, "", pid);
        SignedIn.as(context, "91", "9840000403", "Ravi");
        Backend.addMember(left, pid, 4); // left on another phone, as this phone does not know yet

        GroupActivityMain home = Home.open();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        Home.until(() -> list.getChildCount() == 1);
        choose(list, "Left elsewhere");
        Home.until(() -> Home.shows(home, context.getString(R.string.del_group_title)));
        assertFalse(Home.shows(home, context.getString(R.string.del_group)));
    }

    /** Long-press a group, take its first option (leave, or delete for an admin) and confirm. */
    private static void choose(RecyclerView list, String title) {
        GroupListTest.row(list, title).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        GroupListTest.chooseOption(0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
