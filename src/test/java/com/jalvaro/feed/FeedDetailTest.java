package com.jalvaro.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.feed.FeedDetailActivity;
import com.jalvaro.activity.feed.FeedListActivity;
import com.jalvaro.activity.feed.FeedListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import standin.Backend;
import standin.Feed;

/** Job 4: a question opens with its answers, and an answer's replies open under it. */
@RunWith(AppTestRunner.class)
public class FeedDetailTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void questionOpensWithAnswersAndReplies() throws Exception {
        String admin = FeedTrip.profile("9876560301", "Ravi");
        String member = FeedTrip.profile("9876560302", "Asha");
        String gid = FeedTrip.groupWithFeed(admin);
        Backend.addMember(gid, member, 2);
        String q = Feed.addQuestion(gid, admin, "What is inertia?");
        String first = Feed.addAnswer(q, null, admin, "Resistance to change of motion.");
        Feed.addAnswer(q, null, member, "Newton's first law.");
        Feed.addAnswer(q, first, member, "Thanks, clear now.");
        FeedTrip trip = FeedTrip.member("9876560302", "Asha", gid);
        FeedListActivity feedList = trip.openFeed();
        RecyclerView all = FeedBrowseTest.listOf(trip.tab(FeedListFragment.MODE_ALL_FEED));
        FeedTrip.waitFor(() -> FeedTrip.rows(all).size() == 2 && all.getChildCount() == 3);

        FeedTrip.rowWith(all, "What is inertia?").performClick();
        FeedDetailActivity detail = openDetail(feedList);
        RecyclerView answers = detail.findViewById(R.id.recyclerView_feed_comments);
        FeedTrip.waitFor(() -> FeedTrip.rows(answers).size() == 3);
        assertEquals(Arrays.asList("Q:What is inertia?", "A:Resistance to change of motion.", "A:Newton's first law."),
                FeedTrip.rows(answers));

        FeedTrip.waitFor(() -> answers.getChildCount() >= 4);
        FeedTrip.rowWith(answers, "Resistance to change").findViewById(R.id.textView_answer_readmore).performClick();
        FeedTrip.waitFor(() -> FeedTrip.rows(answers).size() == 4);
        assertEquals(Arrays.asList("Q:What is inertia?", "A:Resistance to change of motion.", "R:Thanks, clear now.",
                "A:Newton's first law."), FeedTrip.rows(answers));
    }

    static FeedDetailActivity openDetail(FeedListActivity feedList) {
        ShadowActivity.IntentForResult opened = shadowOf(feedList).getNextStartedActivityForResult();
        assertEquals(FeedDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        return Robolectric.buildActivity(FeedDetailActivity.class, opened.intent).setup().get();
    }
}
