package com.jalvaro.feed;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.feed.FeedListFragment;
import com.jalvaro.service.FeedUpVoteService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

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
        FeedTrip.waitFor(() -> "Follow (0)".equals(FeedTrip.textIn(all, "What is inertia?", R.id.follow_feed_question))
                && FeedTrip.textIn(all, "Resistance to change", R.id.button_feed_upvote) != null);

        // the row shows the follow once the service's answer came back; only then does a click un-follow
        FeedTrip.rowWith(all, "What is inertia?").findViewById(R.id.follow_feed_question).performClick();
        FeedTrip.runService(FeedUpVoteService.class);
        FeedTrip.waitFor(() -> "Following (1)".equals(FeedTrip.textIn(all, "What is inertia?", R.id.follow_feed_question)));
        org.junit.Assert.assertEquals(Collections.singleton(member), Feed.followersOf(q));
        FeedTrip.rowWith(all, "What is inertia?").findViewById(R.id.follow_feed_question).performClick();
        FeedTrip.runService(FeedUpVoteService.class);
        FeedTrip.waitFor(() -> "Follow (0)".equals(FeedTrip.textIn(all, "What is inertia?", R.id.follow_feed_question)));
        org.junit.Assert.assertEquals(Collections.emptySet(), Feed.followersOf(q));

        String voted = trip.feedList.getString(R.string.feed_answer_upVoted);
        String notVoted = trip.feedList.getString(R.string.feed_answer_upVotes);
        FeedTrip.rowWith(all, "Resistance to change").findViewById(R.id.button_feed_upvote).performClick();
        FeedTrip.waitFor(() -> voted.equals(FeedTrip.textIn(all, "Resistance to change", R.id.button_feed_upvote)));
        org.junit.Assert.assertEquals(Collections.singleton(member), Feed.upvotesOf(answer));
        FeedTrip.rowWith(all, "Resistance to change").findViewById(R.id.button_feed_upvote).performClick();
        FeedTrip.waitFor(() -> notVoted.equals(FeedTrip.textIn(all, "Resistance to change", R.id.button_feed_upvote)));
        org.junit.Assert.assertEquals(Collections.emptySet(), Feed.upvotesOf(answer));
    }
}
