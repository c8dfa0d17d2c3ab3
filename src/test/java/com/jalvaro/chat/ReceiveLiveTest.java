package com.jalvaro.chat;

import static com.jalvaro.chat.ChatFixture.waitFor;

import com.jalvaro.AppTestRunner;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.chat.GroupChatActivityNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;
import standin.Chat;

/** Job 3: a message sent by the other member while the chat is open shows at once and is acknowledged (gm_ack). */
@RunWith(AppTestRunner.class)
public class ReceiveLiveTest {
    private ChatFixture.OtherMember bala;

    @After
    public void tearDown() {
        if (bala != null) bala.close();
    }

    @Test
    public void aMessageArrivesLive() throws Exception {
        Backend.start();
        Backend.reset();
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
}
