package com.jalvaro.explore;

import static com.jalvaro.explore.Screens.count;
import static com.jalvaro.explore.Screens.home;
import static com.jalvaro.explore.Screens.openDrawerEntry;
import static com.jalvaro.explore.Screens.row;
import static com.jalvaro.explore.Screens.shown;
import static com.jalvaro.explore.Screens.text;
import static com.jalvaro.explore.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.AllFreeGroups;
import com.jalvaro.activity.CatalogueActivity;
import com.jalvaro.activity.GeneralWebViewActivity;
import com.jalvaro.activity.GroupActivityMain;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import standin.Explore;

@RunWith(AppTestRunner.class)
public class ExploreTest {

    private SignedIn user;
    private String physics, chemistry, biology;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        user = SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876570001", "Ravi");
        physics = Backend.addGroup("Physics Masterclass", null, "Mechanics and waves", null);
        chemistry = Backend.addGroup("Chemistry Circle", null, "Organic chemistry", null);
        biology = Backend.addGroup("Biology Buddies", null, "Cells", null);
        Explore.addSection("Featured", true, "grp_featured");
        Explore.addToSection("Featured", physics, "https://groups.example/physics", 4.5f);
        Explore.addSection("Free groups", false, "grp_free");
        Explore.addToSection("Free groups", chemistry, null, 0f);
        Explore.addCourse("Python and Data Science Combo", "Python", "python-ds-combo", "4 months (120 hours)", true, "combos", "programming");
        Explore.addCourse("Excel Basics", "Excel", "excel-basics", "2 weeks", false, "free-courses");
    }

    private GroupActivityMain openExplore() throws Exception {
        GroupActivityMain home = home();
        openDrawerEntry(home, R.id.nav_explore);
        RecyclerView featured = home.findViewById(R.id.idFeaturedRecyclerView);
        waitFor("the explore carousels", () -> count(featured) > 0 && shown(home.findViewById(R.id.idViewCatalogue)));
        return home;
    }

    @Test
    public void exploreTabShowsSectionsAndCoursesOnceAndOpensThem() throws Exception {
        GroupActivityMain home = openExplore();
        RecyclerView featured = home.findViewById(R.id.idFeaturedRecyclerView);
        assertEquals("Physics Masterclass", text(row(featured, 0), R.id.group_title));
        assertEquals("Python and Data Science Combo",
                text(row(home.findViewById(R.id.idComboRecyclerView), 0), R.id.group_title));
        assertEquals("Excel Basics", text(row(home.findViewById(R.id.idFreeRecyclerView), 0), R.id.group_title));

        // The next visit shows the cache (less than a day old), then the fresh answer, which now has one more featured group.
        Explore.addToSection("Featured", biology, "https://groups.example/biology", 4f);
        openDrawerEntry(home, R.id.nav_groups);
        openDrawerEntry(home, R.id.nav_explore);
        RecyclerView fresh = home.findViewById(R.id.idFeaturedRecyclerView);
        waitFor("the fresh featured groups", () -> count(fresh) == 2);
        assertEquals(1, count(home.findViewById(R.id.idFreeGRecyclerView)));

        // A featured group opens its page (no browser with custom tabs here: the app's web view).
        row(fresh, 0).findViewById(R.id.explore_grid_container).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(GeneralWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://groups.example/physics?utm_source=featured_android",
                page.getStringExtra(GeneralWebViewActivity.LOAD_URL));

        // A free group opens the join dialog; joining makes the user a member.
        row(home.findViewById(R.id.idFreeGRecyclerView), 0).findViewById(R.id.group_join_button).performClick();
        Screens.idle();
        Dialog dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("asd")).getDialog();
        assertEquals("Chemistry Circle", ((TextView) dialog.findViewById(R.id.group_title)).getText().toString());
        dialog.findViewById(R.id.group_join_button).performClick();
        waitFor("the join", () -> Backend.memberType(chemistry, user.profileId) == 2);
    }

    @Test
    public void seeAllFreeGroupsListsTheSectionAndItsTrendAndFiltersByName() throws Exception {
        for (int i = 1; i <= 5; i++) {
            String more = Backend.addGroup("Maths Group " + i, null, "", null);
            Explore.addToSection("Free groups", more, null, 0f);
        }
        GroupActivityMain home = openExplore();
        home.findViewById(R.id.idSeeAllFreeGroups).performClick();
        AllFreeGroups all = Screens.follow(home, AllFreeGroups.class);
        RecyclerView list = all.findViewById(R.id.idRecyclerView);
        // the section shows four, the trend list brings the other two as the list reaches its end
        waitFor("all six free groups", () -> {
            if (count(list) > 0) row(list, 0);
            return count(list) == 6;
        });
        ((TextView) all.findViewById(R.id.search_Edit_Text)).setText("maths group 5");
        assertEquals(1, count(list));
        assertEquals("Maths Group 5", text(row(list, 0), R.id.group_title));
        row(list, 0).findViewById(R.id.group_join_button).performClick();
        Screens.idle();
        Dialog dialog = ((DialogFragment) all.getSupportFragmentManager().findFragmentByTag("asd")).getDialog();
        assertEquals("Maths Group 5", ((TextView) dialog.findViewById(R.id.group_title)).getText().toString());
    }

    @Test
    public void catalogueListsCoursesByCategoryAndFilters() throws Exception {
        Explore.addCourse("Java Programming", "Java", "java", "6 weeks", true, "programming");
        GroupActivityMain home = openExplore();
        home.findViewById(R.id.idViewCatalogue).performClick();
        CatalogueActivity catalogue = Screens.follow(home, CatalogueActivity.class);
        RecyclerView list = catalogue.findViewById(R.id.idRecyclerView);
        assertEquals(3, count(list));
        assertEquals("Excel Basics", text(row(list, 0), R.id.idTitle));

        // a category: programming
        catalogue.findViewById(R.id.idCatagoryButton).performClick();
        MaterialDialog categories = (MaterialDialog) ShadowDialog.getLatestDialog();
        row(categories.getRecyclerView(), 3).performClick();
        Screens.idle();
        assertEquals("Programming", text(catalogue.getWindow().getDecorView(), R.id.idCatagoryButton));
        assertEquals(2, count(list));
        assertEquals("Java Programming", text(row(list, 0), R.id.idTitle));
        assertEquals("Python and Data Science Combo", text(row(list, 1), R.id.idTitle));

        // only free courses, in all courses
        catalogue.findViewById(R.id.idCatagoryButton).performClick();
        row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), 0).performClick();
        catalogue.findViewById(R.id.idFilters).performClick();
        catalogue.findViewById(R.id.idFreeCourseCheckbox).performClick();
        catalogue.findViewById(R.id.idApplyFilters).performClick();
        assertEquals(1, count(list));
        assertTrue(shown(catalogue.findViewById(R.id.idFilterApplied)));

        // filters cleared, the search bar narrows by name
        catalogue.findViewById(R.id.idFilters).performClick();
        catalogue.findViewById(R.id.idClearAll).performClick();
        catalogue.findViewById(R.id.idApplyFilters).performClick();
        ((TextView) catalogue.findViewById(R.id.search_Edit_Text)).setText("java");
        assertEquals(1, count(list));
        assertEquals("Java Programming", text(row(list, 0), R.id.idTitle));
        ((TextView) catalogue.findViewById(R.id.search_Edit_Text)).setText("cobol");
        assertEquals(0, count(list));
        assertTrue(shown(catalogue.findViewById(R.id.idNoCourseFound)));

        // a course opens its page
        ((TextView) catalogue.findViewById(R.id.search_Edit_Text)).setText("");
        row(list, 0).performClick();
        Intent page = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(GeneralWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(GeneralWebViewActivity.LOAD_URL).endsWith("/course/excel-basics"));
    }
}
