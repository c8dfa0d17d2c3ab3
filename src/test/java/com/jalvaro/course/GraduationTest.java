package com.jalvaro.course;

import static com.jalvaro.course.CourseFlow.findText;
import static com.jalvaro.course.CourseFlow.nextStarted;
import static com.jalvaro.course.CourseFlow.row;
import static com.jalvaro.course.CourseFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.course.CourseHomeActivity;
import com.jalvaro.activity.course.CourseWebViewActivity;
import com.jalvaro.activity.course.GraduationActivity;
import com.jalvaro.fragments.courses.LinkedInCertificateBottomFragment;
import com.jalvaro.service.CourseUploadService;
import com.jalvaro.views.NumberStripHandleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import standin.Courses;

/** Job 7: the graduation steps of a completed free course, the ID and photo uploads, the certificate and LinkedIn. */
@RunWith(com.jalvaro.AppTestRunner.class)
public class GraduationTest {

    private static final String PHONE = "9876580006";

    private String aid;
    private String course;

    @Before
    public void setUp() throws Exception {
        String[] student = CourseFlow.dataScienceStudent(PHONE, "Meera");
        aid = student[0];
        String groupId = student[2];
        course = Courses.addCourse(groupId, "Python Basics", false, null);
        String lecture = Courses.addLecture(course, Courses.addChapter(course, "Getting started"), "Installing Python", "");
        Courses.addCourse(groupId, "Statistics", true, "499");
        Courses.setProgress(aid, course, false, lecture);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the phone's gallery app, which the image picker offers
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataScheme("content");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, pick);
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", PHONE, "Meera");
    }

    private static View page(ViewPager steps, int position) {
        waitUntil(() -> steps.getCurrentItem() == position);
        Fragment step = ((FragmentStatePagerAdapter) steps.getAdapter()).getItem(position);
        waitUntil(() -> step.getView() != null);
        return step.getView();
    }

    /** Upload: the gallery gives a photo, the crop screen crops it, CourseUploadService sends it to the signed URL. */
    private static void pickAndUpload(GraduationActivity graduation, View uploadButton) throws Exception {
        uploadButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(graduation).getNextStartedActivityForResult();
        assertNotNull("the image picker", picker);
        File photo = new File(graduation.getCacheDir(), "picked.jpg");
        writeJpeg(photo);
        shadowOf(graduation).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(graduation).getNextStartedActivityForResult();
        assertNotNull("the crop screen", crop);
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(cropped.getPath()));
        shadowOf(graduation).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        Intent upload = CourseFlow.waitFor(() -> {
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (CourseUploadService.class.getName().equals(started.getComponent().getClassName())) return started;
            }
            return null;
        });
        Robolectric.buildService(CourseUploadService.class, upload).create().startCommand(0, 1);
    }

    private static void writeJpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void graduateThroughAllStepsThenAddToLinkedIn() throws Exception {
        CourseHomeActivity home = CourseFlow.openFirstCourseHome();
        RecyclerView list = home.findViewById(R.id.recycler_view_quiz_topic);
        int last = list.getAdapter().getItemCount() - 1;
        waitUntil(() -> row(list, last).isEnabled());
        row(list, last).performClick();
        Intent intent = nextStarted(home);
        GraduationActivity graduation = Robolectric.buildActivity(GraduationActivity.class, intent).setup().get();
        ViewPager steps = graduation.findViewById(R.id.viewpager_course_graduation);
        waitUntil(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 9);

        // NPS: the strip set to 10 (no "what went wrong" step then)
        View nps = page(steps, 0);
        NumberStripHandleView strip = nps.findViewById(R.id.number_handler_nps_graduation);
        strip.getOnValueChangeListener().onValueChange(strip, 10);
        nps.findViewById(R.id.button_graduation_nps).performClick();

        View feedback = page(steps, 2);
        ((TextView) feedback.findViewById(R.id.textView_graduation_feedback)).setText("Clear lectures and good projects");
        feedback.findViewById(R.id.button_graduation_feedback).performClick();

        View name = page(steps, 3);
        ((TextView) name.findViewById(R.id.textView_graduation_name)).setText("Meera Iyer");
        name.findViewById(R.id.button_graduation_name).performClick();

        View email = page(steps, 4);
        ((TextView) email.findViewById(R.id.textView_graduation_email)).setText("meera@example.com");
        email.findViewById(R.id.button_graduation_email).performClick();

        // a free course skips the address; the ID and the photo are uploaded
        View identity = page(steps, 6);
        pickAndUpload(graduation, identity.findViewById(R.id.button_graduation_identity_upload));
        TextView idProgress = identity.findViewById(R.id.idUploadProgress);
        waitUntil(() -> "File uploaded successfully".contentEquals(idProgress.getText()));
        identity.findViewById(R.id.button_graduation_identity).performClick();

        View photo = page(steps, 7);
        pickAndUpload(graduation, photo.findViewById(R.id.button_graduation_photo_upload));
        View photoNext = photo.findViewById(R.id.button_graduation_photo);
        waitUntil(photoNext::isEnabled);
        photoNext.performClick();

        View finalStep = page(steps, 8);
        finalStep.findViewById(R.id.button_graduation_graduate).performClick();
        waitUntil(() -> Courses.applied(aid, course));
        assertEquals("10", Courses.detail(aid, course, "rtng"));
        assertEquals("Clear lectures and good projects", Courses.detail(aid, course, "fdbk"));
        assertEquals("Meera Iyer", Courses.detail(aid, course, "usr_crt_nme"));
        assertEquals("meera@example.com", Courses.detail(aid, course, "email"));
        assertTrue(Courses.detail(aid, course, "idnt").contains("/coursemedia/"));
        assertTrue(Courses.detail(aid, course, "img").contains("/coursemedia/"));
        assertEquals(2, Courses.uploadedSizes().stream().filter(size -> size > 0).count());

        // LinkedIn: its add-certificate page with the certificate's keys to copy
        finalStep.findViewById(R.id.button_graduation_linkedin).performClick();
        Intent linkedIn = CourseFlow.waitFor(() -> {  // past the picker and crop screens started before
            for (Intent started; (started = shadowOf(graduation).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null
                        && CourseWebViewActivity.class.getName().equals(started.getComponent().getClassName())) return started;
            }
            return null;
        });
        CourseWebViewActivity web = Robolectric.buildActivity(CourseWebViewActivity.class, linkedIn).setup().get();
        web.findViewById(R.id.fab_webview_generic).performClick();
        LinkedInCertificateBottomFragment sheet = CourseFlow.waitFor(() -> web.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LinkedInCertificateBottomFragment).map(f -> (LinkedInCertificateBottomFragment) f)
                .findFirst().orElse(null));
        RecyclerView keys = sheet.getDialog().findViewById(R.id.list);
        CourseFlow.layout(keys);
        assertNotNull(findText(keys, "Python Basics"));
    }
}
