package com.jalvaro.chat;

import static com.jalvaro.chat.ChatFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.chat.GroupChatActivityNew;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import standin.Backend;
import standin.Chat;

/** Job 2: send a text; the other member gets it and the tick shows it was sent. A one-way group refuses a member's text. */
@RunWith(AppTestRunner.class)
public class SendTextTest {
    private ChatFixture.OtherMember other;
    private String gid;
    private String ashaAid;
    private String asha;
    private String balaAid;
    private String bala;

    @Before
    public void setUp() throws Exception {
        ChatFixture.asFreshProcess();
        ashaAid = Backend.addAccount("91", "9876505201");
        asha = Backend.addProfile(ashaAid, "Asha", 1);
        balaAid = Backend.addAccount("91", "9876505202");
        bala = Backend.addProfile(balaAid, "Bala", 3);
        gid = Backend.addGroup("Chemistry", null, "", asha);
        Backend.addMember(gid, bala, 2);
    }

    @After
    public void tearDown() {
        if (other != null) other.close();
    }

    @Test
    public void aTextReachesTheOtherMemberAndIsTicked() throws Exception {
        other = new ChatFixture.OtherMember(balaAid);
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876505201", "Asha");
        ChatFixture.runMessageService(ashaAid);
        GroupChatActivityNew chat = ChatFixture.openChatFromHome(0).get();

        EditText box = chat.findViewById(R.id.chat_editText);
        box.setText("Test on Friday");
        chat.findViewById(R.id.send_chat).performClick();

        JSONObject got = other.messages.poll(5, TimeUnit.SECONDS);
        assertNotNull("the other member got the message", got);
        assertEquals("Test on Friday", got.getString("body"));
        assertEquals(asha, got.getString("pid"));
        assertEquals("", box.getText().toString());
        waitFor("the sent tick", () -> {
            View row = ChatScreen.rowShowing(chat, "Test on Friday");
            return row != null && shadowOf(((ImageView) row.findViewById(R.id.sentIconImageView)).getDrawable())
                    .getCreatedFromResId() == R.mipmap.checkmark;
        });
        assertEquals("[Test on Friday]", Chat.bodies(gid).toString());
    }

    @Test
    public void aOneWayGroupRefusesAMembersText() throws Exception {
        Chat.setTwoWay(gid, false);
        other = new ChatFixture.OtherMember(balaAid);
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876505202", "Bala");
        ChatFixture.runMessageService(balaAid);
        GroupChatActivityNew chat = ChatFixture.openChatFromHome(0).get();

        assertFalse("no chat box for a member of a one-way group", chat.findViewById(R.id.activity_group_chat_box).isShown());
        ((EditText) chat.findViewById(R.id.chat_editText)).setText("May I ask something?");
        chat.findViewById(R.id.send_chat).performClick();
        Thread.sleep(300);
        assertEquals(0, Chat.bodies(gid).size());
        assertEquals("the server refuses it too", false,
                other.send(gid, bala, "Bala", "sent by hand").optBoolean("success", true));
    }
}
