package com.jalvaro.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.feed.FeedDetailActivity;
import com.jalvaro.activity.feed.FeedListActivity;
import com.jalvaro.activity.feed.FeedListFragment;
import com.jalvaro.activity.feed.FeedTagDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import standin.Backend;
import standin.Feed;

/** Job 8: a question's tag opens the tag's page, which lists its questions and can be followed. */
@RunWith(AppTestRunner.class)
public class FeedTagTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void tagPageListsItsQuestionsAndIsFollowed() throws Exception {
        String admin = FeedTrip.profile("9876560601", "Ravi");
        String member = FeedTrip.profile("9876560602", "Asha");
        String gid = FeedTrip.groupWithFeed(admin);
        Backend.addMember(gid, member, 2);
        Feed.addQuestion(gid, admin, "What is refraction?", "optics");
        Feed.addQuestion(gid, admin, "What is a vector?", "mechanics");
        Feed.addQuestion(gid, admin, "Why do lenses focus light?", "optics");
        FeedTrip trip = FeedTrip.member("9876560602", "Asha", gid);
        FeedListActivity feedList = trip.openFeed();
        RecyclerView all = FeedBrowseTest.listOf(trip.tab(FeedListFragment.MODE_ALL_FEED));
        FeedTrip.waitFor(() -> all.getChildCount() == 4);
        FeedTrip.rowWith(all, "What is refraction?").performClick();
        FeedDetailActivity detail = FeedDetailTest.openDetail(feedList);
        RecyclerView rows = detail.findViewById(R.id.recyclerView_feed_comments);
        FeedTrip.waitFor(() -> rows.getChildCount() > 0 && FeedTrip.hasText(rows.getChildAt(0), "optics"));

        RecyclerView tags = (RecyclerView) firstRecycler(rows.getChildAt(0));
        FeedTrip.waitFor(() -> tags.getChildCount() == 1);
        tags.getChildAt(0).performClick();
        Intent tagIntent = FeedTrip.next(detail, FeedTagDetailActivity.class);
        FeedTagDetailActivity tagPage = Robolectric.buildActivity(FeedTagDetailActivity.class, tagIntent).setup().get();
        assertEquals("optics", ((TextView) tagPage.findViewById(R.id.feed_topic_name)).getText().toString());
        FeedListFragment tagList = null;
        for (Fragment f : tagPage.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedListFragment) tagList = (FeedListFragment) f;
        }
        RecyclerView listed = FeedBrowseTest.listOf(tagList);
        FeedTrip.waitFor(() -> FeedTrip.rows(listed).size() == 2);
        assertEquals(Arrays.asList("Q:Why do lenses focus light?", "Q:What is refraction?"), FeedTrip.rows(listed));

        tagPage.findViewById(R.id.follow_feed_topic).performClick();
        FeedTrip.waitFor(() -> Collections.singleton(member).equals(Feed.tagFollowers(gid, "optics")));
        FeedTrip.waitFor(() -> tagPage.findViewById(R.id.follow_feed_topic).isEnabled());
        tagPage.findViewById(R.id.follow_feed_topic).performClick();
        FeedTrip.waitFor(() -> Feed.tagFollowers(gid, "optics").isEmpty());
        FeedTrip.waitFor(() -> tagPage.findViewById(R.id.follow_feed_topic).isEnabled());
    }

    private static android.view.View firstRecycler(android.view.View view) {
        if (view instanceof RecyclerView) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = firstRecycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
