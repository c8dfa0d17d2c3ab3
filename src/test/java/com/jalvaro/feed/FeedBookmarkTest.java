package com.jalvaro.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.feed.FeedListFragment;
import com.jalvaro.service.FeedAnswerBookmarkService;
import com.jalvaro.store.FeedStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;

import standin.Backend;
import standin.Feed;

/** Job 7: bookmark an answer and take the bookmark off. */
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
}
