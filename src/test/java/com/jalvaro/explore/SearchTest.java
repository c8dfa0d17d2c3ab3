package com.jalvaro.explore;

import static com.jalvaro.explore.Screens.count;
import static com.jalvaro.explore.Screens.home;
import static com.jalvaro.explore.Screens.openDrawerEntry;
import static com.jalvaro.explore.Screens.row;
import static com.jalvaro.explore.Screens.shown;
import static com.jalvaro.explore.Screens.text;
import static com.jalvaro.explore.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.searchgroup.SeeMoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;
import standin.Explore;

@RunWith(AppTestRunner.class)
public class SearchTest {

    private SignedIn meera;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        meera = SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876570002", "Meera");
    }

    private static GroupActivityMain searchGroups() throws Exception {
        GroupActivityMain home = home();
        openDrawerEntry(home, R.id.nav_search_groups);
        return home;
    }

    private static void search(GroupActivityMain home, String text) {
        shadowOf(home).clickMenuItem(R.id.action_search);
        EditText bar = home.findViewById(R.id.search_Edit_Text);
        bar.setText(text);
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String joinDialogTitle(FragmentActivity screen) {
        Screens.idle();
        Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("asd")).getDialog();
        return ((TextView) dialog.findViewById(R.id.group_title)).getText().toString();
    }

    @Test
    public void searchByTextListsMatchingGroupsAndJoinsFromTheJoinDialog() throws Exception {
        String algebra = Backend.addGroup("Algebra Champions", "ALG101", "Linear equations", null);
        Explore.listInSearch(algebra);
        Explore.listInSearch(Backend.addGroup("Geometry Club", null, "Triangles and circles", null));
        Explore.listInSearch(Backend.addGroup("Calculus Corner", null, "Algebra of limits", null));
        GroupActivityMain home = searchGroups();
        search(home, "algebra");
        RecyclerView results = home.findViewById(R.id.recommendedGroupsGridView);
        waitFor("the search results", () -> count(results) == 2);
        assertTrue(shown(results));
        assertFalse(shown(home.findViewById(R.id.recyclerViewSearch)));
        assertEquals("Algebra Champions", text(row(results, 0), R.id.group_title));
        assertEquals("Calculus Corner", text(row(results, 1), R.id.group_title));
        row(results, 0).performClick();
        assertEquals("Algebra Champions", joinDialogTitle(home));
        Dialog dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("asd")).getDialog();
        dialog.findViewById(R.id.group_join_button).performClick();
        waitFor("the chat of the joined group", () -> {
            android.content.Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(GroupChatActivityNew.class.getName());
        });
        assertEquals(2, Backend.memberType(algebra, meera.profileId));
    }

    @Test
    public void searchWithNoMatchShowsTheNoResultState() throws Exception {
        Explore.listInSearch(Backend.addGroup("Geometry Club", null, "", null));
        GroupActivityMain home = searchGroups();
        search(home, "astronomy");
        waitFor("the no-result state", () -> shown(home.findViewById(R.id.idSearchResults)));
        assertEquals(0, count(home.findViewById(R.id.recommendedGroupsGridView)));
    }

    @Test
    public void searchHomeShowsSectionsAndSeeMoreListsTheWholeSection() throws Exception {
        Explore.addSection("Trending groups", true, "grp_trending");
        for (int i = 1; i <= 6; i++) {
            Explore.addToSection("Trending groups", Backend.addGroup("Trending " + i, null, "", null), null, 4f);
        }
        Explore.addSection("Free groups", false, "grp_free");
        Explore.addToSection("Free groups", Backend.addGroup("Poetry Circle", null, "", null), null, 0f);
        GroupActivityMain home = searchGroups();
        RecyclerView sections = home.findViewById(R.id.recyclerViewSearch);
        waitFor("the search home", () -> count(sections) == 4);
        assertEquals("Trending groups", text(row(sections, 0), R.id.titleTag));
        RecyclerView strip = row(sections, 1).findViewById(R.id.recyclerViewExploreInner);
        assertEquals(4, count(strip));
        assertEquals("Trending 1", text(row(strip, 0), R.id.group_title));
        assertEquals("Free groups", text(row(sections, 2), R.id.titleTag));
        RecyclerView grid = row(sections, 3).findViewById(R.id.recyclerViewExploreInner);
        assertEquals("Poetry Circle", text(row(grid, 0), R.id.group_title));

        row(sections, 0).findViewById(R.id.more_button).performClick();
        SeeMoreActivity more = Screens.follow(home, SeeMoreActivity.class);
        RecyclerView list = more.findViewById(R.id.recommendedGroupsGridView);
        waitFor("the whole section", () -> count(list) == 6);
        assertEquals("Trending 6", text(row(list, 5), R.id.group_title));
        row(list, 5).performClick();
        assertEquals("Trending 6", joinDialogTitle(more));
    }
}
