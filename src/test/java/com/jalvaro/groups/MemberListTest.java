package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.MemberListActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;

@RunWith(com.jalvaro.AppTestRunner.class)
public class MemberListTest {

    @Test
    public void adminPromotesBansUnbansAndRemovesMembers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        String aid = Backend.addAccount("91", "9840000601");
        String pid = Backend.addProfile(aid, "Gita", 1);
        String gid = Backend.addGroup("Members Lab", null, "", pid);
        String asha = Backend.addProfile(Backend.addAccount("91", "9840000602"), "Asha", 3);
        String bala = Backend.addProfile(Backend.addAccount("91", "9840000603"), "Bala", 3);
        Backend.addMember(gid, asha, 2);
        Backend.addMember(gid, bala, 2);
        SignedIn.as(context, "91", "9840000601", "Gita");

        GroupChatActivityNew chat = Home.openChat("Members Lab");
        shadowOf(chat).clickMenuItem(R.id.group_chat_members);
        MemberListActivity members = Home.follow(chat, MemberListActivity.class);
        RecyclerView list = members.findViewById(R.id.contactRecyclerView);
        Home.until(() -> member(list, "Bala") != null);

        act(list, "Asha", R.string.memberlist_popup_make_admin);
        Home.until(() -> Backend.memberType(gid, asha) == 1);
        act(list, "Bala", R.string.memberlist_popup_ban_user);
        Home.until(() -> Backend.memberType(gid, bala) == 3);
        Home.until(() -> member(list, "Bala") != null);
        act(list, "Bala", R.string.memberlist_popup_unban_user);
        Home.until(() -> Backend.memberType(gid, bala) == 2);
        Home.until(() -> member(list, "Bala") != null);
        act(list, "Bala", R.string.memberlist_popup_delete_user);
        Home.until(() -> Backend.memberType(gid, bala) == 4);
        Home.until(() -> member(list, "Bala") == null);
        act(list, "Asha", R.string.memberlist_popup_remove_admin);
        Home.until(() -> Backend.memberType(gid, asha) == 2);
    }

    private static void act(RecyclerView list, String name, int action) {
        member(list, name).performLongClick();
        Home.pick(list.getContext().getString(action));
        Home.confirm();
    }

    static View member(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.primaryName);
            if (t != null && t.getText().toString().startsWith(name)) return list.getChildAt(i);
        }
        return null;
    }
}
