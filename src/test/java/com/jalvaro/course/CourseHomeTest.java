package com.jalvaro.course;

import static com.jalvaro.course.CourseFlow.findText;
import static com.jalvaro.course.CourseFlow.nextStarted;
import static com.jalvaro.course.CourseFlow.row;
import static com.jalvaro.course.CourseFlow.waitFor;
import static com.jalvaro.course.CourseFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.course.CourseAssignmentActivity;
import com.jalvaro.activity.course.CourseDetailActivity;
import com.jalvaro.activity.course.CourseHomeActivity;
import com.jalvaro.activity.onboarding.DeepJoinGroupActivity;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.jalvaro.fragments.ivqs.IVQDialog;
import com.jalvaro.fragments.ivqs.IVQResponseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import standin.Courses;

@RunWith(com.jalvaro.AppTestRunner.class)
public class CourseHomeTest {

    private static final String PHONE = "9876580001";

    private String course;
    private String chapter;
    private String lecture;
    private String project;
    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        String[] student = CourseFlow.dataScienceStudent(PHONE, "Ravi");
        String groupId = student[2];
        course = Courses.addCourse(groupId, "Python Basics", false, null);
        chapter = Courses.addChapter(course, "Getting started");
        lecture = Courses.addLecture(course, chapter, "Installing Python", "http://127.0.0.1:18080/course_video/3.mp4");
        project = Courses.addProject(course, "Word counter", "Count the words of a file");
        Courses.addCourse(groupId, "Statistics", true, "499");
        user = SignedIn.as(RuntimeEnvironment.getApplication(), "91", PHONE, "Ravi");
    }

    /** Job 1: the chat screen has a Courses tab showing the group's courses as cards. */
    @Test
    public void groupCoursesShowAsCardsInTheChat() {
        GroupChatActivityNew chat = CourseFlow.openFirstGroupChat();
        View root = CourseFlow.openCoursesTab(chat);
        RecyclerView cards = root.findViewById(R.id.generic_list);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertNotNull(findText(root, "Python Basics"));
        assertNotNull(findText(root, "Statistics"));
    }

    /** Job 2: a card opens the course's home: its chapters and projects; opening a chapter is recorded. */
    @Test
    public void courseHomeShowsChaptersAndRecordsTheOpenedChapter() {
        CourseHomeActivity home = CourseFlow.openFirstCourseHome();
        RecyclerView list = home.findViewById(R.id.recycler_view_quiz_topic);
        assertEquals("Getting started", ((TextView) row(list, 1).findViewById(R.id.textView_course_chapter)).getText().toString());
        assertEquals("Word counter", ((TextView) row(list, 2).findViewById(R.id.textView_course_chapter)).getText().toString());

        row(list, 1).findViewById(R.id.card_view_course_chapter).performClick();
        waitUntil(() -> Courses.statusOf(user.accountId, course, chapter) == 2);
    }

    /** Job 3: a lecture of an opened chapter plays in CourseDetailActivity, which records it as watched. */
    @Test
    public void lectureOpensInCourseDetailAndIsRecorded() {
        CourseDetailActivity detail = openLecture();
        assertNotNull(findText(detail.getWindow().getDecorView(), "Installing Python"));
        waitUntil(() -> Courses.statusOf(user.accountId, course, lecture) == 4);
    }

    /** The course's home -> its chapter -> its lecture, in CourseDetailActivity. */
    private static CourseDetailActivity openLecture() {
        return lectureScreen().get();
    }

    private static ActivityController<CourseDetailActivity> lectureScreen() {
        CourseHomeActivity home = CourseFlow.openFirstCourseHome();
        RecyclerView list = home.findViewById(R.id.recycler_view_quiz_topic);
        row(list, 1).findViewById(R.id.card_view_course_chapter).performClick();
        assertNotNull(findText(row(list, 1), "Installing Python"));
        row(list, 1).findViewById(R.id.expanded_view_course_base).performClick();
        Intent intent = nextStarted(home);
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
    }

    /** The lecture stops at each in-video question's cue: a wrong choice, then a right one, come back as such. */
    @Test
    public void inVideoQuestionsCheckTheChoice() {
        String first = Courses.addIvq(course, lecture, "Which tool installs packages?", 0, 2, "python", "pip");
        Courses.addIvq(course, lecture, "Which file lists them?", 1, 1, "requirements.txt", "setup.py");
        CourseDetailActivity detail = openLecture();
        assertEquals("Incorrect Answer", answer(detail, "Which tool installs packages?", 1));
        assertEquals("Well Done", answer(detail, "Which file lists them?", 1));
        assertEquals(List.of("[1]"), Courses.ivqAnswers(user.profileId, first));
    }

    /** Android rebuilds the screen while the question, then its result, is shown: each comes back as it was. */
    @Test
    public void inVideoQuestionAndItsResultComeBackWithTheScreen() {
        Courses.addIvq(course, lecture, "Which tool installs packages?", 0, 2, "python", "pip");
        ActivityController<CourseDetailActivity> screen = lectureScreen();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen.get().getSupportFragmentManager().findFragmentByTag("IVQ");
        });
        screen.recreate();
        AlertDialog ask = (AlertDialog) ((IVQDialog) screen.get().getSupportFragmentManager().findFragmentByTag("IVQ")).getDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), "Which tool installs packages?"));
        ask.findViewById(1).performClick();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("IVQResponse"));
        screen.recreate();
        IVQResponseDialog result = (IVQResponseDialog) screen.get().getSupportFragmentManager().findFragmentByTag("IVQResponse");
        assertEquals("Incorrect Answer", ((TextView) result.getDialog().findViewById(R.id.idStatusText)).getText().toString());
    }

    /** Plays on to the question, submits the option, goes on after the result; returns the result's title. */
    private static String answer(CourseDetailActivity detail, String question, int option) {
        FragmentManager fragments = detail.getSupportFragmentManager();
        AlertDialog ask = (AlertDialog) waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (IVQDialog) fragments.findFragmentByTag("IVQ");
        }).getDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), question));
        ask.findViewById(option).performClick();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        IVQResponseDialog result = waitFor(() -> (IVQResponseDialog) fragments.findFragmentByTag("IVQResponse"));
        String title = ((TextView) result.getDialog().findViewById(R.id.idStatusText)).getText().toString();
        result.getDialog().findViewById(R.id.idContinue).performClick();
        return title;
    }

    /** Job 4: a project opens CourseAssignmentActivity; the written answer is submitted and kept. */
    @Test
    public void projectAnswerIsSubmitted() {
        CourseHomeActivity home = CourseFlow.openFirstCourseHome();
        RecyclerView list = home.findViewById(R.id.recycler_view_quiz_topic);
        row(list, 2).findViewById(R.id.card_view_course_chapter).performClick();
        Intent intent = nextStarted(home);
        assertEquals(CourseAssignmentActivity.class.getName(), intent.getComponent().getClassName());

        CourseAssignmentActivity assignment = Robolectric.buildActivity(CourseAssignmentActivity.class, intent).setup().get();
        View root = assignment.getWindow().getDecorView();
        assertNotNull(findText(root, "Count the words of a file"));
        assignment.findViewById(R.id.container_course_upload_assignment).performClick();
        CourseFlow.idle();
        ((TextView) assignment.findViewById(R.id.course_upload_form_text)).setText("I split on spaces");
        assignment.findViewById(R.id.course_upload_form_submit).performClick();
        waitUntil(() -> "I split on spaces".equals(Courses.submittedText(user.accountId, course, project)));
        assertEquals(3, Courses.statusOf(user.accountId, course, project));
    }

    /** Share gives the course's link; a friend opening it is offered the course's group to join. */
    @Test
    public void sharedCourseLinkOffersTheCourse() throws Exception {
        CourseHomeActivity home = CourseFlow.openFirstCourseHome();
        shadowOf(Looper.getMainLooper()).idle();
        View share = findText(home.getWindow().getDecorView(), "Share course");
        assertNotNull("Share course is on the course screen's bar", share);
        share.performClick();
        String text = nextStarted(home).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(text.replaceAll(".*(http\\S+).*", "$1")));
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876580011", "Asha");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, link).setup().get();
        DeepJoinGroupActivity join = Robolectric.buildActivity(DeepJoinGroupActivity.class, nextStarted(splash)).setup().get();
        TextView description = join.findViewById(R.id.textView_join_description);
        waitUntil(() -> "Join to take the course Python Basics".contentEquals(description.getText()));
    }
}
