package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

@RunWith(com.jalvaro.AppTestRunner.class)
public class GroupListTest {

    @Test
    public void listSearchAndMuteMyGroups() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        String aid = Backend.addAccount("91", "9840000101");
        String pid = Backend.addProfile(aid, "Ravi", 3);
        String algebra = Backend.addGroup("Algebra Club", null, "", null);
        Backend.addMember(algebra, pid, 2);
        Backend.addMember(Backend.addGroup("Botany Circle", null, "", null), pid, 2);
        SignedIn.as(context, "91", "9840000101", "Ravi");

        GroupActivityMain home = Home.open();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        Home.until(() -> list.getChildCount() == 2);
        assertTrue(titles(list).contains("Algebra Club"));
        assertTrue(titles(list).contains("Botany Circle"));

        // search from the tool bar
        shadowOf(home).clickMenuItem(R.id.action_search);
        ((EditText) home.findViewById(R.id.search_Edit_Text)).setText("bot");
        Home.until(() -> list.getChildCount() == 1);
        assertEquals("Botany Circle", titles(list).trim());
        home.findViewById(R.id.search_cancel).performClick();
        Home.until(() -> list.getChildCount() == 2);

        // long-press a group: mute it for 8 hours
        View algebraRow = row(list, "Algebra Club");
        algebraRow.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooseOption(1);
        MaterialDialog mute = (MaterialDialog) ShadowDialog.getLatestDialog();
        mute.setSelectedIndex(0);
        mute.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Eckovation.isGroupMute(context, pid, algebra));
        assertEquals(View.VISIBLE, row(list, "Algebra Club").findViewById(R.id.muteStatusImageView).getVisibility());

        // and unmute it
        row(list, "Algebra Club").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooseOption(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Eckovation.isGroupMute(context, pid, algebra));
        assertEquals(View.INVISIBLE, row(list, "Algebra Club").findViewById(R.id.muteStatusImageView).getVisibility());
    }

    /** Picks an entry of the long-press options dialog. */
    static void chooseOption(int position) {
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String titles(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((TextView) list.getChildAt(i).findViewById(R.id.titleTextView)).getText()).append('\n');
        }
        return sb.toString();
    }

    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (title.contentEquals(((TextView) v.findViewById(R.id.titleTextView)).getText())) return v;
        }
        throw new AssertionError("no row " + title);
    }
}
