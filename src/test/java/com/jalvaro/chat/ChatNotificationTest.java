package com.jalvaro.chat;

import static com.jalvaro.chat.ChatFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import com.jalvaro.AppTestRunner;
import com.jalvaro.Eckovation;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.jalvaro.helper.NotificationDismissedReceiver;
import com.jalvaro.service.SendChatMessageService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Backend;

/** Job 9: a message for a group that is not open shows a notification; reply inline, tap to open, dismiss. */
@RunWith(AppTestRunner.class)
public class ChatNotificationTest {
    private ChatFixture.OtherMember bala;

    @After
    public void tearDown() {
        if (bala != null) bala.close();
    }

    @Test
    public void aMessageOfAClosedGroupIsNotified() throws Exception {
        ChatFixture.asFreshProcess();
        String ashaAid = Backend.addAccount("91", "9876505901");
        String asha = Backend.addProfile(ashaAid, "Asha", 1);
        String balaAid = Backend.addAccount("91", "9876505902");
        String balaPid = Backend.addProfile(balaAid, "Bala", 3);
        String gid = Backend.addGroup("English", null, "", asha);
        Backend.addMember(gid, balaPid, 2);
        bala = new ChatFixture.OtherMember(balaAid);

        Context app = RuntimeEnvironment.getApplication();
        SignedIn.as(app, "91", "9876505901", "Asha");
        ChatFixture.runMessageService(ashaAid);
        Intent home = shadowOf(Robolectric.buildActivity(SplashScreenActivity.class).setup().get()).getNextStartedActivity();
        Robolectric.buildActivity(GroupActivityMain.class, home).setup();

        bala.send(gid, balaPid, "Bala", "Homework is page 12");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> notificationOf(manager, gid) != null);
        Notification shown = notificationOf(manager, gid);
        assertEquals("Homework is page 12", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        assertNotNull(Eckovation.getExpandedNotificationStyle(gid));
        Intent dismissed = shadowOf(shown.deleteIntent).getSavedIntent();
        new NotificationDismissedReceiver().onReceive(app, dismissed);
        assertNull("dismissal forgets the stacked messages", Eckovation.getExpandedNotificationStyle(gid));

        NotificationCompat.Action reply = NotificationCompat.getAction(shown, 0);
        Intent answer = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence("key_text_reply", "Thanks!");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, results);
        Intent replyIntent = new Intent(shadowOf(reply.getActionIntent()).getSavedIntent());
        replyIntent.fillIn(answer, 0);
        Robolectric.buildIntentService(SendChatMessageService.class, replyIntent).handleIntent();
        JSONObject got = bala.messages.poll(5, TimeUnit.SECONDS);
        assertNotNull("the reply reached the group", got);
        assertEquals("Thanks!", got.getString("body"));
        assertEquals(asha, got.getString("pid"));

        Intent tapped = shadowOf(shown.contentIntent).getSavedIntents()[1];
        assertEquals(GroupChatActivityNew.class.getName(), tapped.getComponent().getClassName());
        GroupChatActivityNew chat = Robolectric.buildActivity(GroupChatActivityNew.class, tapped).setup().get();
        assertEquals("English", chat.getTitle().toString());

    }

    private static Notification notificationOf(NotificationManager manager, String gid) {
        List<Notification> all = shadowOf(manager).getAllNotifications();
        for (Notification n : all) {
            if (n.deleteIntent != null && gid.equals(shadowOf(n.deleteIntent).getSavedIntent().getStringExtra("id"))) return n;
        }
        return null;
    }
}
