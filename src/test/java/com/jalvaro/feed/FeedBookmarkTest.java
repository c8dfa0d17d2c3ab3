package com.jalvaro.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.feed.FeedListFragment;
import com.jalvaro.Eckovation;
import com.jalvaro.model.feed.FeedBase;
import com.jalvaro.model.notification.NotificationModel;
import com.jalvaro.service.FeedAnswerBookmarkService;
import com.jalvaro.service.FeedBookmarkService;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.ImprovedDateTypeAdapter;
import com.jalvaro.utility.NotificationUtility;
import com.jalvaro.store.FeedStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.Date;

import android.app.Application;
import android.app.Notification;

import com.google.gson.GsonBuilder;

import org.robolectric.RuntimeEnvironment;

import standin.Backend;
import standin.Feed;

/** Job 7: bookmark an answer, and a question from its notification, and take the bookmarks off. */
@RunWith(AppTestRunner.class)
public class FeedBookmarkTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void memberBookmarksAnAnswerAndRemovesIt() throws Exception {
        String admin = FeedTrip.profile("9876560701", "Ravi");
        String member = FeedTrip.profile("9876560702", "Asha");
        String gid = FeedTrip.groupWithFeed(admin);
        Backend.addMember(gid, member, 2);
        String q = Feed.addQuestion(gid, admin, "What is inertia?");
        String answer = Feed.addAnswer(q, null, admin, "Resistance to change of motion.");
        FeedTrip trip = FeedTrip.member("9876560702", "Asha", gid);
        trip.openFeed();
        RecyclerView all = FeedBrowseTest.listOf(trip.tab(FeedListFragment.MODE_ALL_FEED));
        FeedTrip.waitFor(() -> all.getChildCount() == 3);

        View bookmark = FeedTrip.rowWith(all, "Resistance to change").findViewById(R.id.button_bookmark_answer);
        bookmark.performClick();
        FeedTrip.runService(FeedAnswerBookmarkService.class);
        FeedTrip.waitFor(() -> Feed.answerBookmarksOf(answer).equals(Collections.singleton(member)));
        // the app marks it bookmarked when the service's answer comes back
        FeedTrip.waitFor(() -> FeedStore.getSelfBookmarks().containsKey(answer));
        assertTrue(FeedTrip.rowWith(all, "Resistance to change").findViewById(R.id.button_bookmark_answer).isSelected());

        FeedTrip.rowWith(all, "Resistance to change").findViewById(R.id.button_bookmark_answer).performClick();
        FeedTrip.runService(FeedAnswerBookmarkService.class);
        FeedTrip.waitFor(() -> Feed.answerBookmarksOf(answer).isEmpty());
        FeedTrip.waitFor(() -> !FeedStore.getSelfBookmarks().containsKey(answer));
        assertEquals(false, FeedTrip.rowWith(all, "Resistance to change").findViewById(R.id.button_bookmark_answer).isSelected());
    }

    @Test
    public void memberBookmarksAQuestionFromItsNotification() throws Exception {
        String admin = FeedTrip.profile("9876560711", "Ravi");
        String member = FeedTrip.profile("9876560712", "Asha");
        String gid = FeedTrip.groupWithFeed(admin);
        Backend.addMember(gid, member, 2);
        String q = Feed.addQuestion(gid, admin, "Why is the sky blue?");
        FeedTrip trip = FeedTrip.member("9876560712", "Asha", gid);
        trip.openFeed();
        RecyclerView all = FeedBrowseTest.listOf(trip.tab(FeedListFragment.MODE_ALL_FEED));
        FeedTrip.waitFor(() -> FeedTrip.rows(all).size() == 1);

        // the question's notification offers to bookmark it; the open feed list hears the answer
        FeedTrip.runAction(questionNotification(gid, member, q), "Bookmark", FeedBookmarkService.class);
        FeedTrip.waitFor(() -> FeedStore.getSelfBookmarks().containsKey(q) && FeedTrip.shown(q.hashCode()) == null);
        assertEquals(Collections.singleton(member), Feed.questionBookmarksOf(q));

        FeedTrip.runAction(questionNotification(gid, member, q), "Remove bookmark", FeedBookmarkService.class);
        FeedTrip.waitFor(() -> !FeedStore.getSelfBookmarks().containsKey(q) && FeedTrip.shown(q.hashCode()) == null);
        assertTrue(Feed.questionBookmarksOf(q).isEmpty());
        assertEquals(1, FeedTrip.rows(all).size());
    }

    /** A question's push: the app reads the notification's question and shows it with its actions. */
    private static Notification questionNotification(String gid, String member, String q) throws Exception {
        NotificationModel push = FeedTrip.push(Feed.sendNotification(gid, member, 1, "New question", "/question", q));
        Application app = RuntimeEnvironment.getApplication();
        NotificationModel.FeedNotificationEntity d = push.getFeedData();
        String body = Eckovation.getServer().fetchSpecificNotification(app.getString(R.string.FEED_NOTIFICATION_READ_SPECIFIC)
                        + push.getRoute(), TokenSecurityUtility.getAccessToken(app), d.getFeedNotificationId(),
                d.getFeedDataId(), d.getFeedType(), d.getProfileId()).execute().body().string();
        FeedBase read = new GsonBuilder().registerTypeAdapter(Date.class, new ImprovedDateTypeAdapter()).create()
                .fromJson(body, FeedBase.class);
        NotificationUtility.buildQuestionFeedNotification(app, push, read.getData());
        Notification shown = FeedTrip.shown(q.hashCode());
        assertTrue("no notification of the question", shown != null);
        return shown;
    }
}
