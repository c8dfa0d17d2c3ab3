package com.jalvaro.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.feed.FeedAddUpdateActivity;
import com.jalvaro.activity.feed.FeedListActivity;
import com.jalvaro.activity.feed.FeedListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import io.github.mthli.knife.KnifeText;
import standin.Backend;
import standin.Feed;

/** Job 2: a member asks a question with formatted text and a tag. */
@RunWith(AppTestRunner.class)
public class FeedPostQuestionTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void memberPostsAQuestionWithItalicsAndATag() throws Exception {
        String admin = FeedTrip.profile("9876560101", "Ravi");
        String member = FeedTrip.profile("9876560102", "Asha");
        String gid = FeedTrip.groupWithFeed(admin);
        Backend.addMember(gid, member, 2);
        FeedTrip trip = FeedTrip.member("9876560102", "Asha", gid);
        FeedListActivity feedList = trip.openFeed();
        RecyclerView all = FeedBrowseTest.listOf(trip.tab(FeedListFragment.MODE_ALL_FEED));
        // the empty feed has loaded (its loader gone); the "ask a question" row stays on top
        android.view.View loader = trip.tab(FeedListFragment.MODE_ALL_FEED).getView().findViewById(R.id.progress_feed_list);
        FeedTrip.waitFor(() -> loader.getVisibility() != android.view.View.VISIBLE && all.getChildCount() > 0);

        all.getChildAt(0).performClick(); // "ask a question" row
        ShadowActivity.IntentForResult asked = shadowOf(feedList).getNextStartedActivityForResult();
        assertEquals(FeedAddUpdateActivity.class.getName(), asked.intent.getComponent().getClassName());
        FeedAddUpdateActivity editor = Robolectric.buildActivity(FeedAddUpdateActivity.class, asked.intent).setup().get();

        KnifeText text = editor.findViewById(R.id.editText_post_question);
        text.setText("Why does ice float");
        FeedTrip.idle(); // the editor adds the question mark
        text.setSelection(0, 3);
        editor.findViewById(R.id.editor_text_format_italics).performClick();
        FeedTrip.idle(); // ButterKnife takes one click a frame
        editor.findViewById(R.id.editor_add_tags_button).performClick();
        FeedTrip.idle(); // ButterKnife takes one click a frame
        ((EditText) editor.findViewById(R.id.editor_add_tags_box)).setText("Density");
        editor.findViewById(R.id.editor_add_tags_submit).performClick();
        FeedTrip.idle(); // ButterKnife takes one click a frame
        editor.findViewById(R.id.postQuestionButton).performClick();
        FeedTrip.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        List<String> held = Feed.questionsOf(gid);
        assertEquals(1, held.size());
        String[] q = held.get(0).split("\\|");
        assertTrue(q[0], q[0].contains("<i>Why</i> does ice float?"));
        assertEquals(member, q[1]);
        assertEquals("density", q[2]);

        shadowOf(feedList).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        FeedTrip.waitFor(() -> FeedTrip.rows(all).size() == 1);
        assertTrue(FeedTrip.rows(all).get(0).contains("does ice float?"));
    }
}
