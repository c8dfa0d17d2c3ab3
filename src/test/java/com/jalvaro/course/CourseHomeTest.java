package com.jalvaro.course;

import static com.jalvaro.course.CourseFlow.findText;
import static com.jalvaro.course.CourseFlow.nextStarted;
import static com.jalvaro.course.CourseFlow.row;
import static com.jalvaro.course.CourseFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.course.CourseAssignmentActivity;
import com.jalvaro.activity.course.CourseDetailActivity;
import com.jalvaro.activity.course.CourseHomeActivity;
import com.jalvaro.activity.onboarding.DeepJoinGroupActivity;
import com.jalvaro.activity.onboarding.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        lecture = Courses.addLecture(course, chapter, "Installing Python", "http://127.0.0.1:18080/video/1.mp4");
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
        CourseHomeActivity home = CourseFlow.openFirstCourseHome();
        RecyclerView list = home.findViewById(R.id.recycler_view_quiz_topic);
        row(list, 1).findViewById(R.id.card_view_course_chapter).performClick();
        View lectureRow = findText(row(list, 1), "Installing Python");
        assertNotNull(lectureRow);
        row(list, 1).findViewById(R.id.expanded_view_course_base).performClick();
        Intent intent = nextStarted(home);
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());

        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        assertNotNull(findText(detail.getWindow().getDecorView(), "Installing Python"));
        waitUntil(() -> Courses.statusOf(user.accountId, course, lecture) == 4);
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
        shadowOf(home).clickMenuItem(R.id.share_video);
        String text = nextStarted(home).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(text.replaceAll(".*(http\\S+).*", "$1")));
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876580011", "Asha");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, link).setup().get();
        DeepJoinGroupActivity join = Robolectric.buildActivity(DeepJoinGroupActivity.class, nextStarted(splash)).setup().get();
        TextView description = join.findViewById(R.id.textView_join_description);
        waitUntil(() -> "Join to take the course Python Basics".contentEquals(description.getText()));
    }
}
