package com.jalvaro.chat;

import static com.jalvaro.chat.ChatFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.SeenListActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;

/** Job 8: the admin's message shows its view count (ad_seen) and the list of who saw it. */
@RunWith(AppTestRunner.class)
public class SeenListTest {
    private ChatFixture.OtherMember bala;

    @After
    public void tearDown() {
        if (bala != null) bala.close();
    }

    @Test
    public void anAdminSeesWhoViewedAMessage() throws Exception {
        ChatFixture.asFreshProcess();
        String ashaAid = Backend.addAccount("91", "9876505801");
        String asha = Backend.addProfile(ashaAid, "Asha", 1);
        String balaAid = Backend.addAccount("91", "9876505802");
        String balaPid = Backend.addProfile(balaAid, "Bala", 3);
        String gid = Backend.addGroup("Geography", null, "", asha);
        Backend.addMember(gid, balaPid, 2);
        bala = new ChatFixture.OtherMember(balaAid);

        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876505801", "Asha");
        ChatFixture.runMessageService(ashaAid);
        GroupChatActivityNew chat = ChatFixture.openChatFromHome(0).get();
        ((TextView) chat.findViewById(R.id.chat_editText)).setText("Read chapter 4");
        chat.findViewById(R.id.send_chat).performClick();
        String mid = bala.messages.poll(5, java.util.concurrent.TimeUnit.SECONDS).getString("mid");

        bala.socket.emit("seen", new org.json.JSONObject().put("pid", balaPid).put("mid", mid).put("gid", gid));
        waitFor("one view", () -> {
            android.view.View row = ChatScreen.rowShowing(chat, "Read chapter 4");
            return row != null && ((TextView) row.findViewById(R.id.viewedStatusTextView)).getText().toString().equals("1");
        });

        ChatScreen.rowShowing(chat, "Read chapter 4").findViewById(R.id.seenListLayerLayout).performClick();
        Intent seenList = shadowOf(chat).getNextStartedActivity();
        assertEquals(SeenListActivity.class.getName(), seenList.getComponent().getClassName());
        SeenListActivity list = Robolectric.buildActivity(SeenListActivity.class, seenList).setup().get();
        RecyclerView viewers = list.findViewById(R.id.seenListRecyclerView);
        waitFor("the viewers", () -> viewers.getAdapter().getItemCount() == 1);
        viewers.measure(0, 0);
        viewers.layout(0, 0, 1080, 1920);
        assertEquals("Bala", ((TextView) viewers.getChildAt(0).findViewById(R.id.primaryName)).getText().toString());
    }
}
