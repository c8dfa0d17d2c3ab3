package com.jalvaro.chat;

import static com.jalvaro.chat.ChatFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.chat.GroupChatActivityNew;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import standin.Backend;
import standin.Chat;

/** Job 7: an admin selects a message, copies it, then deletes it; the other member is told (extra t=19). */
@RunWith(AppTestRunner.class)
public class DeleteMessageTest {
    private ChatFixture.OtherMember bala;

    @After
    public void tearDown() {
        if (bala != null) bala.close();
    }

    @Test
    public void anAdminCopiesAndDeletesAMessage() throws Exception {
        ChatFixture.asFreshProcess();
        String ashaAid = Backend.addAccount("91", "9876505701");
        String asha = Backend.addProfile(ashaAid, "Asha", 1);
        String balaAid = Backend.addAccount("91", "9876505702");
        String balaPid = Backend.addProfile(balaAid, "Bala", 3);
        String gid = Backend.addGroup("History", null, "", asha);
        Backend.addMember(gid, balaPid, 2);
        bala = new ChatFixture.OtherMember(balaAid);
        bala.send(gid, balaPid, "Bala", "spam spam spam");

        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876505701", "Asha");
        ChatFixture.runMessageService(ashaAid);
        GroupChatActivityNew chat = ChatFixture.openChatFromHome(0).get();
        waitFor("the message", () -> ChatScreen.rowShowing(chat, "spam spam spam") != null);

        ChatScreen.rowShowing(chat, "spam spam spam").performLongClick();
        shadowOf(chat).clickMenuItem(R.id.message_copy);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("spam spam spam\n\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ChatScreen.rowShowing(chat, "spam spam spam").performLongClick();
        shadowOf(chat).clickMenuItem(R.id.message_delete);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        waitFor("the deleted message", () -> ChatScreen.rowShowing(chat, "This message was deleted") != null);
        JSONObject extra = bala.extras.poll(5, TimeUnit.SECONDS);
        assertNotNull("the other member is told", extra);
        assertEquals(19, extra.getJSONObject("actn").getInt("t"));
        assertEquals("[This message was deleted]", Chat.bodies(gid).toString());
    }
}
