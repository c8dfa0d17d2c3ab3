package com.jalvaro.chat;

import static com.jalvaro.chat.ChatFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.jalvaro.AppTestRunner;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.model.Group;
import com.jalvaro.model.SharedPref;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.Backend;
import standin.Chat;

/**
 * Job 3: a message sent by the other member while the chat is open shows at once and is acknowledged (gm_ack); the
 * action messages the server posts when the group changes show in the chat and take effect on the device.
 */
@RunWith(AppTestRunner.class)
public class ReceiveLiveTest {
    private ChatFixture.OtherMember bala;

    @After
    public void tearDown() {
        if (bala != null) bala.close();
    }

    @Test
    public void aMessageArrivesLive() throws Exception {
        ChatFixture.asFreshProcess();
        String ashaAid = Backend.addAccount("91", "9876505301");
        String asha = Backend.addProfile(ashaAid, "Asha", 1);
        String balaAid = Backend.addAccount("91", "9876505302");
        String balaPid = Backend.addProfile(balaAid, "Bala", 3);
        String gid = Backend.addGroup("Biology", null, "", asha);
        Backend.addMember(gid, balaPid, 2);
        bala = new ChatFixture.OtherMember(balaAid);

        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876505301", "Asha");
        ChatFixture.runMessageService(ashaAid);
        GroupChatActivityNew chat = ChatFixture.openChatFromHome(0).get();

        bala.send(gid, balaPid, "Bala", "Is the lab open today?");
        waitFor("the message on screen", () -> ChatScreen.shownTexts(chat).contains("Is the lab open today?"));
        String mid = Chat.messageId(gid, "Is the lab open today?");
        waitFor("gm_ack from the app", () -> Chat.receivedBy(mid).contains(asha));
    }

    /** A call to the stand-in as another member's phone makes it; returns the answer's body. */
    private static String call(String path, String method, RequestBody body) throws Exception {
        String url = path.startsWith("http") ? path : "http://" + Backend.HOST + ":" + Backend.HTTP_PORT + path;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).method(method, body).build()).execute()) {
            String answer = r.body().string();
            assertEquals(answer, 200, r.code());
            return answer;
        }
    }

    private static void waitForRow(GroupChatActivityNew chat, String text) throws InterruptedException {
        waitFor("\"" + text + "\" in the chat", () -> ChatScreen.rowShowing(chat, text) != null);
    }

    @Test
    public void actionMessagesTakeEffect() throws Exception {
        ChatFixture.asFreshProcess();
        Context app = RuntimeEnvironment.getApplication();
        String ashaAid = Backend.addAccount("91", "9876505311");
        String asha = Backend.addProfile(ashaAid, "Asha", 1);
        String balaAid = Backend.addAccount("91", "9876505312");
        String bala = Backend.addProfile(balaAid, "Bala", 3);
        String chitraAid = Backend.addAccount("91", "9876505313");
        String chitra = Backend.addProfile(chitraAid, "Chitra", 3);
        String dev = Backend.addProfile(Backend.addAccount("91", "9876505314"), "Dev", 3);
        String gid = Backend.addGroup("Biology", null, "", bala);
        Backend.addMember(gid, asha, 2);
        Backend.addMember(gid, dev, 2);
        String balaToken = "&tokn=" + Chat.accessToken(balaAid);
        String byBala = "&g_id=" + gid + "&admin_id=" + bala + balaToken;

        SignedIn.as(app, "91", "9876505311", "Asha");
        ChatFixture.runMessageService(ashaAid);
        ActivityController<GroupChatActivityNew> screen = ChatFixture.openChatFromHome(0);
        GroupChatActivityNew chat = screen.get();

        Chat.renameGroup(gid, bala, "Physics");
        waitForRow(chat, "Bala changed the group name to Physics");
        Group renamed = SharedPref.getParsedGroupsOnly(app, asha)[0];
        assertEquals("Physics", renamed.getName());

        JSONObject signed = new JSONObject(call("/grouppic_upload?p_id=" + bala + "&g_id=" + gid + balaToken, "GET", null))
                .getJSONObject("data");
        call(signed.getString("signed_url"), "PUT", RequestBody.create(MediaType.parse("image/jpeg"), new byte[512]));
        call("/grouppic_upload_acknowledgement?p_id=" + bala + "&g_id=" + gid + "&gpic=" + signed.getString("mask_url")
                + balaToken, "PUT", RequestBody.create(null, new byte[0]));
        waitForRow(chat, "Bala changed the group picture");
        assertEquals(signed.getString("mask_url"), SharedPref.getGroupPictureUrl(app, gid));

        call("/join_group?code=" + Backend.groupCode(gid) + "&p_id=" + chitra + "&tokn=" + Chat.accessToken(chitraAid), "GET", null);
        waitForRow(chat, "Chitra joined");
        call("/group_ban_user?p_id=" + chitra + byBala, "PUT", RequestBody.create(null, new byte[0]));
        waitForRow(chat, "Bala banned Chitra");
        call("/group_delete_user?p_id=" + dev + byBala, "PUT", RequestBody.create(null, new byte[0]));
        waitForRow(chat, "Bala removed Dev");

        // Made an admin, the chat starts again with an admin's powers.
        call("/group_admin_add?p_id=" + asha + byBala, "PUT", RequestBody.create(null, new byte[0]));
        waitFor("the chat started again", () -> {
            Intent next = shadowOf(chat).getNextStartedActivity();
            return next != null && GroupChatActivityNew.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(chat.isFinishing());
        assertEquals(1, SharedPref.getGroupMemberType(app, asha, gid));
        screen.pause().stop().destroy();
        GroupChatActivityNew again = Robolectric.buildActivity(GroupChatActivityNew.class, chat.getIntent()).setup().get();

        call("/group_leave?p_id=" + bala + "&g_id=" + gid + balaToken, "PUT", RequestBody.create(null, new byte[0]));
        waitForRow(again, "Bala left");
    }
}
