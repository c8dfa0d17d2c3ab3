package com.jalvaro.chat;

import static com.jalvaro.chat.ChatFixture.waitFor;
import static org.junit.Assert.assertTrue;

import com.jalvaro.SignedIn;
import com.jalvaro.activity.chat.GroupChatActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.jalvaro.AppTestRunner;

import standin.Backend;
import standin.Chat;

/** Job 1: open a group's chat from the home screen; its history comes from the server page by page, and is seen. */
@RunWith(AppTestRunner.class)
public class ChatHistoryTest {
    private ChatFixture.OtherMember bala;

    @Before
    public void setUp() throws Exception {
        ChatFixture.asFreshProcess();
    }

    @After
    public void tearDown() {
        if (bala != null) bala.close();
    }

    @Test
    public void openingTheChatLoadsItsHistoryAndSendsSeen() throws Exception {
        String ashaAid = Backend.addAccount("91", "9876505101");
        String asha = Backend.addProfile(ashaAid, "Asha", 1);
        String balaAid = Backend.addAccount("91", "9876505102");
        String balaPid = Backend.addProfile(balaAid, "Bala", 3);
        String gid = Backend.addGroup("Physics", null, "", asha);
        Backend.addMember(gid, balaPid, 2);
        bala = new ChatFixture.OtherMember(balaAid);
        bala.send(gid, balaPid, "Bala", "Has anyone solved problem 3?");
        bala.send(gid, balaPid, "Bala", "The one about the pendulum");

        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876505101", "Asha");
        ChatFixture.runMessageService(ashaAid);
        GroupChatActivityNew chat = ChatFixture.openChatFromHome(0).get();

        waitFor("the history on screen", () -> ChatScreen.shownTexts(chat).contains("The one about the pendulum")
                && ChatScreen.shownTexts(chat).contains("Has anyone solved problem 3?"));
        String mid = Chat.messageId(gid, "The one about the pendulum");
        waitFor("seen sent", () -> Chat.seenBy(mid).contains(asha));
    }
}
