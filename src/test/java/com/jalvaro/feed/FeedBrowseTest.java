package com.jalvaro.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.AppTestRunner;
import com.jalvaro.activity.feed.FeedListActivity;
import com.jalvaro.activity.feed.FeedListFragment;
import com.jalvaro.model.notification.NotificationModel;
import com.jalvaro.utility.NotificationUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.Backend;
import standin.Feed;

/** Job 1: the feed's four tabs, from the group's plugin list; a notification's custom feed. */
@RunWith(AppTestRunner.class)
public class FeedBrowseTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void memberBrowsesTheFourTabs() throws Exception {
        String admin = FeedTrip.profile("9876560001", "Ravi");
        String member = FeedTrip.profile("9876560002", "Asha");
        String gid = FeedTrip.groupWithFeed(admin);
        Backend.addMember(gid, member, 2);
        String q1 = Feed.addQuestion(gid, admin, "What is inertia?");
        String q2 = Feed.addQuestion(gid, admin, "Why is the sky blue?");
        String answer = Feed.addAnswer(q1, null, admin, "Resistance to change of motion.");
        FeedTrip trip = FeedTrip.member("9876560002", "Asha", gid);
        // the member followed the second question and bookmarked the answer of the first before
        Feed.addFollow(q2, member);
        Feed.addAnswerBookmark(answer, member);

        trip.openFeed();

        RecyclerView all = listOf(trip.tab(FeedListFragment.MODE_ALL_FEED));
        FeedTrip.waitFor(() -> FeedTrip.rows(all).size() == 3);
        assertEquals(Arrays.asList("Q:Why is the sky blue?", "Q:What is inertia?", "A:Resistance to change of motion."),
                FeedTrip.rows(all));

        RecyclerView unanswered = listOf(trip.tab(FeedListFragment.MODE_UNANSWERED_QUESTION));
        FeedTrip.waitFor(() -> !FeedTrip.rows(unanswered).isEmpty());
        assertEquals(Arrays.asList("Q:Why is the sky blue?"), FeedTrip.rows(unanswered));

        RecyclerView followed = listOf(trip.tab(FeedListFragment.MODE_QUESTIONS_FOLLOWED));
        FeedTrip.waitFor(() -> !FeedTrip.rows(followed).isEmpty());
        assertEquals(Arrays.asList("Q:Why is the sky blue?"), FeedTrip.rows(followed));

        ((com.google.android.material.tabs.TabLayout) trip.feedList.findViewById(R.id.tab_feed_list)).getTabAt(3).select();
        FeedTrip.idle();
        RecyclerView bookmarked = listOf(trip.tab(FeedListFragment.MODE_ANSWER_BOOKMARKED));
        FeedTrip.waitFor(() -> !FeedTrip.rows(bookmarked).isEmpty());
        assertEquals(Arrays.asList("Q:What is inertia?", "A:Resistance to change of motion."), FeedTrip.rows(bookmarked));

        // pull to refresh picks up a question asked meanwhile
        Feed.addQuestion(gid, admin, "What is a vector?");
        trip.tab(FeedListFragment.MODE_ALL_FEED).onRefresh();
        FeedTrip.waitFor(() -> FeedTrip.rows(all).size() == 4);
        assertTrue(FeedTrip.rows(all).get(0).equals("Q:What is a vector?"));
    }

    @Test
    public void notificationOpensItsCustomFeed() throws Exception {
        String admin = FeedTrip.profile("9876560011", "Ravi");
        String member = FeedTrip.profile("9876560012", "Asha");
        String gid = FeedTrip.groupWithFeed(admin);
        Backend.addMember(gid, member, 2);
        String q1 = Feed.addQuestion(gid, admin, "What is inertia?");
        Feed.addQuestion(gid, admin, "Why is the sky blue?");
        String q3 = Feed.addQuestion(gid, admin, "What is a vector?");
        FeedTrip trip = FeedTrip.member("9876560012", "Asha", gid);
        trip.home();

        // a push picks two questions for the member; the app shows it, a tap opens the feed list on them alone
        NotificationModel push = FeedTrip.push(Feed.sendNotification(gid, member, 6, "Picked for you", "/picked", q3, q1));
        NotificationUtility.showSimpleFeedNotification(RuntimeEnvironment.getApplication(), push);
        Notification shown = FeedTrip.shown(push.getFeedData().getFeedNotificationId().hashCode());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        trip.feedList = Robolectric.buildActivity(FeedListActivity.class, tap).setup().get();
        RecyclerView custom = listOf(trip.tab(FeedListFragment.MODE_ALL_FEED));
        FeedTrip.waitFor(() -> FeedTrip.rows(custom).size() == 2);
        assertEquals(Arrays.asList("Q:What is a vector?", "Q:What is inertia?"), FeedTrip.rows(custom));

        // back leads to the group's whole feed
        trip.feedList.onBackPressed();
        Intent whole = FeedTrip.next(trip.feedList, FeedListActivity.class);
        assertFalse(whole.getBooleanExtra(FeedListActivity.KEY_IS_CUSTOM, false));
        assertEquals(gid, whole.getStringExtra(FeedListActivity.KEY_GROUP));
    }

    static RecyclerView listOf(FeedListFragment tab) {
        View root = tab.getView();
        return root.findViewById(R.id.feed_list);
    }
}
