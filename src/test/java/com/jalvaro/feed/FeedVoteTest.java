package com.jalvaro.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.feed.FeedListFragment;
import com.jalvaro.service.FeedUpVoteService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.Backend;
import standin.Feed;

/** Job 6: follow and un-follow a question; up-vote an answer and take the vote back. */
@RunWith(AppTestRunner.class)
public class FeedVoteTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void memberFollowsAQuestionAndVotesOnAnAnswer() throws Exception {
        String admin = FeedTrip.profile("9876560501", "Ravi");
        String member = FeedTrip.profile("9876560502", "Asha");
        String gid = FeedTrip.groupWithFeed(admin);
        Backend.addMember(gid, member, 2);
        String q = Feed.addQuestion(gid, admin, "What is inertia?");
        String answer = Feed.addAnswer(q, null, admin, "Resistance to change of motion.");
        FeedTrip trip = FeedTrip.member("9876560502", "Asha", gid);
        trip.openFeed();
        RecyclerView all = FeedBrowseTest.listOf(trip.tab(FeedListFragment.MODE_ALL_FEED));
        FeedTrip.waitFor(() -> all.getChildCount() == 3);

        FeedTrip.rowWith(all, "What is inertia?").findViewById(R.id.follow_feed_question).performClick();
        runService(FeedUpVoteService.class);
        FeedTrip.waitFor(() -> Feed.followersOf(q).contains(member));
        FeedTrip.idle();
        FeedTrip.rowWith(all, "What is inertia?").findViewById(R.id.follow_feed_question).performClick();
        runService(FeedUpVoteService.class);
        FeedTrip.waitFor(() -> Feed.followersOf(q).isEmpty());

        FeedTrip.rowWith(all, "Resistance to change").findViewById(R.id.button_feed_upvote).performClick();
        FeedTrip.waitFor(() -> Feed.upvotesOf(answer).equals(Collections.singleton(member)));
        FeedTrip.idle();
        FeedTrip.rowWith(all, "Resistance to change").findViewById(R.id.button_feed_upvote).performClick();
        FeedTrip.waitFor(() -> Feed.upvotesOf(answer).isEmpty());
    }

    /** Runs the next started service of the class (its onHandleIntent), as Android would run the started intent. */
    static void runService(Class<? extends android.app.IntentService> cls) {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertTrue("no " + cls.getSimpleName() + " started", started != null);
        } while (!cls.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildIntentService(cls, started).create().handleIntent();
    }
}
