package com.jalvaro.course;

import static com.jalvaro.course.CourseFlow.nextStarted;
import static com.jalvaro.course.CourseFlow.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.course.CourseHomeActivity;
import com.jalvaro.activity.course.GraduationActivity;
import com.jalvaro.activity.course.TrackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Courses;

@RunWith(com.jalvaro.AppTestRunner.class)
public class CertificateTest {

    private static final String PHONE = "9876580002";

    private String aid;
    private String course;
    private String lecture;

    @Before
    public void setUp() throws Exception {
        String[] student = CourseFlow.dataScienceStudent(PHONE, "Meera");
        aid = student[0];
        String groupId = student[2];
        course = Courses.addCourse(groupId, "Python Basics", false, null);
        String chapter = Courses.addChapter(course, "Getting started");
        lecture = Courses.addLecture(course, chapter, "Installing Python", "http://127.0.0.1:18080/video/1.mp4");
        Courses.addCourse(groupId, "Statistics", true, "499");
    }

    /** Job 7 (its start): a completed course offers the certificate; Graduate opens GraduationActivity with its steps. */
    @Test
    public void completedCourseOpensGraduation() throws Exception {
        Courses.setProgress(aid, course, false, lecture);
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", PHONE, "Meera");
        CourseHomeActivity home = CourseFlow.openFirstCourseHome();
        RecyclerView list = home.findViewById(R.id.recycler_view_quiz_topic);
        int last = list.getAdapter().getItemCount() - 1;
        CourseFlow.waitUntil(() -> row(list, last).isEnabled());
        row(list, last).performClick();
        Intent intent = nextStarted(home);
        assertEquals(GraduationActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<GraduationActivity> graduation = Robolectric.buildActivity(GraduationActivity.class, intent).setup();
        androidx.viewpager.widget.ViewPager steps = graduation.get().findViewById(R.id.viewpager_course_graduation);
        CourseFlow.waitUntil(() -> steps.getAdapter() != null && steps.getAdapter().getCount() > 1);

        // the phone turned: the screen is made again from its intent and loads the steps again
        androidx.viewpager.widget.ViewPager turned = graduation.recreate().get().findViewById(R.id.viewpager_course_graduation);
        CourseFlow.waitUntil(() -> turned.getAdapter() != null && turned.getAdapter().getCount() > 1);
    }

    /** Job 8: a completed course whose certificate was requested offers tracking; TrackActivity shows its state. */
    @Test
    public void requestedCertificateIsTracked() throws Exception {
        Courses.setProgress(aid, course, true, lecture);
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", PHONE, "Meera");
        CourseHomeActivity home = CourseFlow.openFirstCourseHome();
        RecyclerView list = home.findViewById(R.id.recycler_view_quiz_topic);
        int last = list.getAdapter().getItemCount() - 1;
        CourseFlow.waitUntil(() -> row(list, last).isEnabled());
        View graduate = row(list, last);
        assertEquals(home.getString(R.string.track_certificate), ((TextView) CourseFlow.findText(graduate,
                home.getString(R.string.track_certificate))).getText().toString());
        graduate.performClick();
        Intent intent = nextStarted(home);
        assertEquals(TrackActivity.class.getName(), intent.getComponent().getClassName());

        TrackActivity track = Robolectric.buildActivity(TrackActivity.class, intent).setup().get();
        TextView status = track.findViewById(R.id.idCertificateStatus);
        CourseFlow.waitUntil(() -> "Certificate request received".contentEquals(status.getText()));
    }
}
