package com.jalvaro.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.feed.FeedAddUpdateActivity;
import com.jalvaro.activity.feed.FeedDetailActivity;
import com.jalvaro.activity.feed.FeedListActivity;
import com.jalvaro.activity.feed.FeedListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import io.github.mthli.knife.KnifeText;
import standin.Backend;
import standin.Feed;

/** Job 5: a member answers a question, edits the answer and replies to an answer. */
@RunWith(AppTestRunner.class)
public class FeedAnswerTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void memberAnswersEditsAndReplies() throws Exception {
        String admin = FeedTrip.profile("9876560401", "Ravi");
        String member = FeedTrip.profile("9876560402", "Asha");
        String gid = FeedTrip.groupWithFeed(admin);
        Backend.addMember(gid, member, 2);
        String q = Feed.addQuestion(gid, admin, "What is inertia?");
        String adminAnswer = Feed.addAnswer(q, null, admin, "Resistance to change of motion.");
        FeedTrip trip = FeedTrip.member("9876560402", "Asha", gid);
        FeedListActivity feedList = trip.openFeed();
        RecyclerView all = FeedBrowseTest.listOf(trip.tab(FeedListFragment.MODE_ALL_FEED));
        FeedTrip.waitFor(() -> all.getChildCount() == 3);
        FeedTrip.rowWith(all, "What is inertia?").performClick();
        FeedDetailActivity detail = FeedDetailTest.openDetail(feedList);
        RecyclerView answers = detail.findViewById(R.id.recyclerView_feed_comments);
        FeedTrip.waitFor(() -> FeedTrip.rows(answers).size() == 2);

        // answer (mode 2)
        detail.findViewById(R.id.layout_add_new_reply_dummy).performClick();
        post(detail, "Mass resists acceleration.");
        FeedTrip.waitFor(() -> FeedTrip.rows(answers).size() == 3);
        assertEquals(Arrays.asList("Resistance to change of motion.|" + admin, "Mass resists acceleration.|" + member),
                Feed.answerTexts(q, null));

        // edit the own answer (mode 5)
        FeedTrip.waitFor(() -> answers.getChildCount() >= 4);
        FeedTrip.rowWith(answers, "Mass resists").findViewById(R.id.imageButton_feed_options).performClick();
        FeedEditQuestionTest.sheetOption(detail.getSupportFragmentManager(), R.id.feed_options_edit);
        post(detail, "Mass resists any change of velocity.");
        assertEquals("Mass resists any change of velocity.|" + member, Feed.answerTexts(q, null).get(1));
        FeedTrip.waitFor(() -> FeedTrip.rows(answers).contains("A:Mass resists any change of velocity."));

        // reply to the admin's answer (mode 3)
        FeedTrip.rowWith(answers, "Resistance to change").performClick();
        post(detail, "Thanks!");
        assertEquals(Collections.singletonList("Thanks!|" + member), Feed.answerTexts(q, adminAnswer));
        FeedTrip.waitFor(() -> FeedTrip.rows(answers).contains("R:Thanks!"));
    }

    /** The editor the detail screen opened: types the text, posts it and hands the result back. */
    static void post(FeedDetailActivity detail, String text) {
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(FeedAddUpdateActivity.class.getName(), opened.intent.getComponent().getClassName());
        FeedAddUpdateActivity editor = Robolectric.buildActivity(FeedAddUpdateActivity.class, opened.intent).setup().get();
        ((KnifeText) editor.findViewById(R.id.editText_post_question)).setText(text);
        editor.findViewById(R.id.editor_post_answer).performClick();
        FeedTrip.waitFor(editor::isFinishing);
        Intent result = shadowOf(editor).getResultIntent();
        shadowOf(detail).receiveResult(opened.intent, shadowOf(editor).getResultCode(), result);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }
}
