package com.jalvaro.course;

import static com.jalvaro.course.CourseFlow.findText;
import static com.jalvaro.course.CourseFlow.nextStarted;
import static com.jalvaro.course.CourseFlow.row;
import static com.jalvaro.course.CourseFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.mycourse.ComboCourseActivity;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.jalvaro.fragments.Dialogs.CourseSelectDialog;
import com.jalvaro.fragments.Dialogs.GroupJoinDialog;
import com.jalvaro.fragments.mycourses.MyCoursesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.Backend;
import standin.Courses;

/** Job 6: My courses on the home screen (the course to resume, the combos, the other courses bought); switching course. */
@RunWith(com.jalvaro.AppTestRunner.class)
public class MyCoursesTest {

    private static final String PHONE = "9876580004";

    private GroupActivityMain home;

    @Before
    public void setUp() throws Exception {
        String[] student = CourseFlow.dataScienceStudent(PHONE, "Nisha");
        String aid = student[0];
        String pid = student[1];
        String science = student[2];
        String python = Courses.addCourse(science, "Python Basics", false, null);
        String lecture = Courses.addLecture(python, Courses.addChapter(python, "Getting started"), "Installing Python", "");
        String statistics = Courses.addCourse(science, "Statistics", true, "499");
        Courses.subscribe(pid, statistics);
        Courses.addCombo("Data Bundle", python, statistics);
        String algebra = Courses.addCourse(Backend.addGroup("Algebra Club", null, "", null), "Algebra", true, "299");
        Courses.subscribe(pid, algebra);
        Courses.setProgress(aid, python, false, lecture);
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", PHONE, "Nisha");
    }

    /** Splash -> home -> My courses in the drawer: its list, loaded. */
    private RecyclerView openMyCourses() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent start = shadowOf(splash).getNextStartedActivity();
        home = Robolectric.buildActivity(GroupActivityMain.class, start).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_my_courses, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MyCoursesFragment fragment = (MyCoursesFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = fragment.getView().findViewById(R.id.idMyCrsRecyclerView);
        // resume card, "Combo Courses", the combo, "Individual Courses", Algebra, the join footer
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        return list;
    }

    @Test
    public void myCoursesOpenTheChatOfAJoinedGroupElseOfferToJoin() {
        RecyclerView list = openMyCourses();
        assertNotNull(findText(row(list, 0), "Python Basics"));
        assertNotNull(findText(row(list, 0), "100%"));
        assertNotNull(findText(row(list, 2), "Data Bundle"));
        assertNotNull(findText(row(list, 4), "Algebra"));

        // a course whose group the user has not joined: the join dialog
        row(list, 4).findViewById(R.id.idIndividualCourceItem).performClick();
        CourseFlow.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("asd") instanceof GroupJoinDialog);

        // the combo lists its courses; a course of a joined group opens its chat
        row(list, 2).findViewById(R.id.idComboCourseItem).performClick();
        Intent comboIntent = nextStarted(home);
        assertEquals(ComboCourseActivity.class.getName(), comboIntent.getComponent().getClassName());
        ComboCourseActivity combo = Robolectric.buildActivity(ComboCourseActivity.class, comboIntent).setup().get();
        RecyclerView courses = combo.findViewById(R.id.idRecyclerView);
        assertEquals(2, courses.getAdapter().getItemCount());
        assertNotNull(findText(row(courses, 1), "Statistics"));
        row(courses, 1).findViewById(R.id.idIndividualCourceItem).performClick();
        Intent chat = nextStarted(combo);
        assertEquals(GroupChatActivityNew.class.getName(), chat.getComponent().getClassName());
    }

    /** My courses' resume card opens its group, whose Courses tab shows that course; its name switches to another course. */
    @Test
    public void switchCourseInTheCoursesTab() {
        row(openMyCourses(), 0).findViewById(R.id.idResumeCourseCard).performClick();
        GroupChatActivityNew chat = Robolectric.buildActivity(GroupChatActivityNew.class, nextStarted(home)).setup().get();
        RecyclerView courseHome = CourseFlow.openCoursesTab(chat).findViewById(R.id.recycler_view_quiz_topic);
        TextView name = row(courseHome, 0).findViewById(R.id.idCourseName);
        assertEquals("Python Basics", name.getText().toString());
        name.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CourseSelectDialog dialog = (CourseSelectDialog) chat.getSupportFragmentManager().findFragmentByTag("CourseSelectDialog");
        RecyclerView choices = dialog.getView().findViewById(R.id.idRecyclerView);
        waitUntil(() -> choices.getAdapter().getItemCount() == 2);
        assertEquals("Resume Course", ((TextView) row(choices, 0).findViewById(R.id.idSubmitBtn)).getText().toString());
        assertNotNull(findText(row(choices, 1), "Statistics"));
        row(choices, 1).findViewById(R.id.idSubmitBtn).performClick();
        waitUntil(() -> "Statistics".contentEquals(((TextView) row(courseHome, 0).findViewById(R.id.idCourseName)).getText()));
    }
}
