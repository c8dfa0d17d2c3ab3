package com.jalvaro.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.feed.FeedAddUpdateActivity;
import com.jalvaro.activity.feed.FeedListActivity;
import com.jalvaro.activity.feed.FeedListFragment;
import com.jalvaro.fragments.feed.FeedOptionsBottomSheet;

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

/** Job 3: the author edits and deletes a question; a member who is not the author cannot. */
@RunWith(AppTestRunner.class)
public class FeedEditQuestionTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void authorEditsThenDeletesTheQuestion() throws Exception {
        String admin = FeedTrip.profile("9876560201", "Ravi");
        String member = FeedTrip.profile("9876560202", "Asha");
        String gid = FeedTrip.groupWithFeed(admin);
        Backend.addMember(gid, member, 2);
        Feed.addQuestion(gid, member, "What is a mole");
        FeedTrip trip = FeedTrip.member("9876560202", "Asha", gid);
        FeedListActivity feedList = trip.openFeed();
        FeedListFragment tab = trip.tab(FeedListFragment.MODE_ALL_FEED);
        RecyclerView all = FeedBrowseTest.listOf(tab);
        FeedTrip.waitFor(() -> FeedTrip.rows(all).size() == 1 && all.getChildCount() == 2);

        options(all, "What is a mole");
        sheetOption(tab.getChildFragmentManager(), R.id.feed_options_edit);
        ShadowActivity.IntentForResult edit = shadowOf(feedList).getNextStartedActivityForResult();
        FeedAddUpdateActivity editor = Robolectric.buildActivity(FeedAddUpdateActivity.class, edit.intent).setup().get();
        ((KnifeText) editor.findViewById(R.id.editText_post_question)).setText("What is a mole in chemistry?");
        editor.findViewById(R.id.postQuestionButton).performClick();
        FeedTrip.waitFor(editor::isFinishing);
        assertEquals(Collections.singletonList("What is a mole in chemistry?|" + member + "||0"), Feed.questionsOf(gid));
        shadowOf(feedList).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        FeedTrip.waitFor(() -> FeedTrip.rows(all).equals(Arrays.asList("Q:What is a mole in chemistry?")));

        FeedTrip.waitFor(() -> all.getChildCount() == 2);
        FeedTrip.idle();
        options(all, "What is a mole in chemistry?");
        sheetOption(tab.getChildFragmentManager(), R.id.feed_options_delete);
        FeedTrip.waitFor(() -> Feed.questionsOf(gid).isEmpty() && FeedTrip.rows(all).isEmpty());
    }

    @Test
    public void memberCannotEditAnotherMembersQuestion() throws Exception {
        String admin = FeedTrip.profile("9876560211", "Ravi");
        String other = FeedTrip.profile("9876560212", "Meena");
        String member = FeedTrip.profile("9876560213", "Asha");
        String gid = FeedTrip.groupWithFeed(admin);
        Backend.addMember(gid, other, 2);
        Backend.addMember(gid, member, 2);
        Feed.addQuestion(gid, other, "What is a mole");
        FeedTrip trip = FeedTrip.member("9876560213", "Asha", gid);
        trip.openFeed();
        RecyclerView all = FeedBrowseTest.listOf(trip.tab(FeedListFragment.MODE_ALL_FEED));
        FeedTrip.waitFor(() -> FeedTrip.rows(all).size() == 1 && all.getChildCount() == 2);

        View row = FeedTrip.rowWith(all, "What is a mole");
        assertEquals(View.GONE, row.findViewById(R.id.imageButton_feed_options).getVisibility());
        assertEquals(Collections.singletonList("What is a mole|" + other + "||0"), Feed.questionsOf(gid));
    }

    static void options(RecyclerView list, String text) {
        FeedTrip.rowWith(list, text).findViewById(R.id.imageButton_feed_options).performClick();
        FeedTrip.idle();
    }

    static void sheetOption(FragmentManager fm, int optionId) {
        FeedOptionsBottomSheet[] sheet = new FeedOptionsBottomSheet[1];
        FeedTrip.waitFor(() -> {
            for (Fragment f : fm.getFragments()) {
                if (f instanceof FeedOptionsBottomSheet && ((FeedOptionsBottomSheet) f).getDialog() != null
                        && ((FeedOptionsBottomSheet) f).getDialog().isShowing()) {
                    sheet[0] = (FeedOptionsBottomSheet) f;
                    return true;
                }
            }
            return false;
        });
        View option = sheet[0].getDialog().findViewById(optionId);
        assertEquals(View.VISIBLE, option.getVisibility());
        option.performClick();
        // the sheet closes itself; wait until it is gone, so the next one is the one found
        FeedTrip.waitFor(() -> !fm.getFragments().contains(sheet[0]));
    }
}
