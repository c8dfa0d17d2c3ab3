package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.ExternalProfileView;
import com.jalvaro.activity.MemberListActivity;
import com.jalvaro.activity.UpdateGroupNameActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import standin.Groups;

@RunWith(com.jalvaro.AppTestRunner.class)
public class MemberListTest {

    @Test
    public void adminPromotesBansUnbansRemovesAndViewsMembers() throws Exception {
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

        MemberListActivity members = open("Members Lab");
        RecyclerView list = members.findViewById(R.id.contactRecyclerView);
        Home.until(() -> member(list, "Asha") != null && member(list, "Bala") != null);
        String admin = context.getString(R.string.groupmember_type_label_admin);
        String banned = context.getString(R.string.groupmember_type_label_banned);

        act(list, "Asha", R.string.memberlist_popup_make_admin);
        Home.until(() -> admin.equals(label(list, "Asha")));
        assertEquals(1, Backend.memberType(gid, asha));

        act(list, "Bala", R.string.memberlist_popup_ban_user);
        Home.until(() -> banned.equals(label(list, "Bala")));
        assertEquals(3, Backend.memberType(gid, bala));

        act(list, "Bala", R.string.memberlist_popup_unban_user);
        Home.until(() -> member(list, "Bala") != null && label(list, "Bala") == null);
        assertEquals(2, Backend.memberType(gid, bala));

        act(list, "Bala", R.string.memberlist_popup_delete_user);
        Home.until(() -> member(list, "Bala") == null && member(list, "Asha") != null);
        assertEquals(4, Backend.memberType(gid, bala));

        act(list, "Asha", R.string.memberlist_popup_remove_admin);
        Home.until(() -> member(list, "Asha") != null && label(list, "Asha") == null);
        assertEquals(2, Backend.memberType(gid, asha));

        member(list, "Asha").performLongClick();
        Home.pick(context.getString(R.string.memberlist_popup_view_profile));
        ExternalProfileView profile = Home.follow(members, ExternalProfileView.class);
        assertEquals("Asha", ((TextView) profile.findViewById(R.id.etName)).getText().toString());
    }

    @Test
    public void adminChangesAndRemovesTheGroupPictureAndEditsItsDetails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        String aid = Backend.addAccount("91", "9840000604");
        String pid = Backend.addProfile(aid, "Hema", 1);
        String gid = Backend.addGroup("Picture Lab", null, "", pid);
        SignedIn.as(context, "91", "9840000604", "Hema");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MemberListActivity members = open("Picture Lab");
        RecyclerView list = members.findViewById(R.id.contactRecyclerView);
        Home.until(() -> member(list, "You") != null);

        int uploads = Groups.uploadCount();
        // the gallery hands a picture back, the cropper its square copy
        Home.click(members, R.id.appBarLayout);
        Home.pick("Choose from Library");
        Home.pickAndCropPicture(members);
        View header = members.findViewById(R.id.bgheader);
        Home.until(() -> header.getVisibility() == View.GONE);
        String pic = Groups.groupOf(gid).split("\\|", -1)[5];
        assertNotEquals("", pic);
        assertEquals(uploads + 1, Groups.uploadCount());

        Home.click(members, R.id.appBarLayout);
        Home.pick("Remove picture");
        Dialog removing = ShadowDialog.getLatestDialog();
        Home.until(() -> !removing.isShowing());
        assertEquals("", Groups.groupOf(gid).split("\\|", -1)[5]);

        Toolbar toolbar = members.findViewById(R.id.memberListToolbar);
        toolbar.getMenu().performIdentifierAction(R.id.group_name_edit, 0);
        shadowOf(Looper.getMainLooper()).idle();
        UpdateGroupNameActivity edit = Home.follow(members, UpdateGroupNameActivity.class);
        ((EditText) edit.findViewById(R.id.etGroupName)).setText("Picture Club");
        ((EditText) edit.findViewById(R.id.descriptionEditTextview)).setText("Photos every Friday");
        ((Toolbar) edit.findViewById(R.id.updateUpdateNameToolbar)).getMenu().performIdentifierAction(R.id.action_update, 0);
        MemberListActivity again = Home.await(edit, MemberListActivity.class);
        assertEquals("Picture Club|true|1|true|Photos every Friday|", Groups.groupOf(gid));
        RecyclerView list2 = again.findViewById(R.id.contactRecyclerView);
        Home.until(() -> Home.shows(again, "Photos every Friday") && member(list2, "You") != null);
    }

    /** Home -> the group's chat -> its members. */
    private static MemberListActivity open(String title) throws Exception {
        GroupChatActivityNew chat = Home.openChat(title);
        shadowOf(chat).clickMenuItem(R.id.group_chat_members);
        return Home.follow(chat, MemberListActivity.class);
    }

    private static void act(RecyclerView list, String name, int action) {
        member(list, name).performLongClick();
        Home.pick(list.getContext().getString(action));
        Home.confirm();
    }

    /** The shown row of the member with this name, or null. */
    static View member(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.primaryName);
            if (t != null && t.getText().toString().equals(name)
                    && list.getChildViewHolder(row).getAdapterPosition() != RecyclerView.NO_POSITION) {
                return row;
            }
        }
        return null;
    }

    /** The member-type label the row shows (admin, banned), or null when none. */
    private static String label(RecyclerView list, String name) {
        View row = member(list, name);
        if (row == null) return "(no row)";
        TextView t = row.findViewById(R.id.memberTypeLabelTextView);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

}
