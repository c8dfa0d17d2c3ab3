/*
 * Shows one course item (a video lecture, an assignment or a quiz, picked by mode) as two
 * swipeable tabs: an About tab with the item's description and a Resources tab listing its
 * attached files and links. newInstance packs every input into the arguments, onCreate unpacks
 * them into fields, and onViewCreated binds the views, builds the pager from those fields and
 * flattens the host activity's app bar shortly after. The description, and for videos the resource
 * list, are looked up in courseContent by contentId. Fields marked @State are the ones
 * CourseResourcesFragment$$Icepick copies to and from a saved-state Bundle.
 */
package com.jalvaro.fragments.courses;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;
import com.jalvaro.activity.course.CourseDetailActivity;
import com.jalvaro.adapter.SectionsPagerAdapter;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.model.Group;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CourseAssignmentPdfLinkProject;
import com.jalvaro.model.course.CourseChapterLecture;
import com.jalvaro.model.course.CourseContent;
import com.jalvaro.model.course.CourseQuiz;
import com.jalvaro.model.others.Others;

import java.util.ArrayList;
import java.util.List;

import icepick.State;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class CourseResourcesFragment extends BaseFragment {

    /**
     * Any mode other than these three matches no branch in setupViewPager, so description stays
     * null (the About tab then shows "No description") and the Resources tab gets an empty list.
     */
    public static final int MODE_VIDEO = 1;
    public static final int MODE_ASSIGNMENT = 2;
    public static final int MODE_QUIZ = 3;

    public static final String KEY_CONTENT_ID = "KEY_CONTENT_ID";
    public static final String KEY_COURSE = "KEY_COURSE";
    public static final String KEY_COURSE_TOKEN = "KEY_COURSE_TOKEN";
    public static final String KEY_COURSE_CONTENT = "KEY_COURSE_CONTENT";
    public static final String KEY_MODE = "KEY_MODE";

    /**
     * These key strings are the same ones CourseResourcesLinkPdfFragment declares.
     */
    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP = "group";

    private SectionsPagerAdapter mSectionsPagerAdapter;

    String description;
    @State
    String profileId;
    @State
    String groupId;
    @State Course course;
    @State CourseContent courseContent;
    @State String courseToken;
    @State Group group;
    @State String contentId;
    @State int mode;

    @BindView(R.id.tab_course_resources) TabLayout tabLayout;
    @BindView(R.id.container) ViewPager mViewPager;

    /**
     * Every value travels in the arguments Bundle, which the framework keeps when it recreates the
     * fragment; getValuesFromArguments reads back the same keys.
     */
    public static Fragment newInstance(String profileId, String groupId, Course course, CourseContent courseContent,
                                       String courseToken, Group group, String contentId, int mode) {
        Fragment fragment = new CourseResourcesFragment();
        Bundle args = new Bundle();
        args.putString(PROFILE_ID, profileId);
        args.putString(GROUP_ID, groupId);
        args.putParcelable(KEY_COURSE, course);
        args.putParcelable(GROUP, group);
        args.putString(KEY_COURSE_TOKEN, courseToken);
        args.putString(KEY_CONTENT_ID, contentId);
        args.putParcelable(KEY_COURSE_CONTENT, courseContent);
        args.putInt(KEY_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here, before the view exists, guarantees mode, contentId and
        // courseContent are set when onViewCreated calls setupViewPager.
        getValuesFromArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_course_resources, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_down_arrow);
        // ButterKnife.bind must run first because setupViewPager uses mViewPager and tabLayout.
        setupViewPager();
        animateAppBarElevation();
    }

    private void animateAppBarElevation() {
        // The Runnable runs 300 ms later; by then the fragment may be detached and getActivity
        // null, which the instanceof check also skips.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if(activity instanceof CourseDetailActivity)
                    ((CourseDetailActivity) activity).setAppBarElevation(0);
            }
        }, 300);
    }

    private void setupViewPager() {
        List<Others> othersList = new ArrayList<>();
        if(mode == MODE_VIDEO) {
            // Video mode has no null check, unlike the assignment and quiz branches, so contentId
            // must name an existing lecture.
            CourseChapterLecture lecture = courseContent.getData().getLectures().get(contentId);
            String lectureId = lecture.getId();
            // Get the chapter id
            String chapterId = null;
            // Each chapter's getLec holds the ids of its lectures; the loop does not break, so if
            // several chapters list the lecture the last one wins, and chapterId stays null if
            // none do.
            List<CourseChapterLecture> lectures = courseContent.getData().getChapters();
            for(CourseChapterLecture currentLecture : lectures) {
                if(currentLecture.getLec().contains(lectureId)) {
                    chapterId = currentLecture.getId();
                }
            }
            // The chapter id is stored on the lecture object held inside courseContent.
            lecture.setChapterId(chapterId);
            description = lecture.getDsc();
            List<String> link = lecture.getLnk();
            List<String> pdfs = lecture.getPdf();
            // ID of the pdf
            for(String pdf : pdfs) {
                Others other = courseContent.getData().getOthers().get(pdf);
                othersList.add(other);
            }
        } else if (mode == MODE_ASSIGNMENT) {
            // Assignment and quiz modes only set description; othersList stays empty for them.
            CourseAssignmentPdfLinkProject assignment = courseContent.getData().getAssignments().get(contentId);
            if(assignment != null)
                description = assignment.getDsc();
        } else if(mode == MODE_QUIZ) {
            CourseQuiz quiz = courseContent.getData().getQuizzes().get(contentId);
            if(quiz != null)
                description = quiz.getDsc();
        }

        // The child fragment manager makes this fragment the owner of the two tab fragments.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        // Tab order is fixed: About at position 0, Resources at position 1.
        mSectionsPagerAdapter.addFragment(CourseAboutFragment.newInstance(description), "About");
        // The raw cast holds because othersList was created as an ArrayList.
        mSectionsPagerAdapter.addFragment(CourseResourcesLinkPdfFragment.newInstance(profileId, groupId, course,
                courseContent, courseToken, group, contentId, mode, (ArrayList) othersList), "Resources");
        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            OverScrollDecoratorHelper.setUpOverScroll(mViewPager);

        // TabLayout builds its tabs from the pager's adapter, so the adapter must be set before
        // this call.
        tabLayout.setupWithViewPager(mViewPager);
    }

    private void getValuesFromArguments() {
        // Without arguments every field keeps its default, so mode is 0 and no branch in
        // setupViewPager matches.
        if(getArguments() == null)
            return;

        Bundle args = getArguments();

        profileId = args.getString(PROFILE_ID);
        groupId = args.getString(GROUP_ID);
        courseToken = args.getString(KEY_COURSE_TOKEN);
        contentId = args.getString(KEY_CONTENT_ID);
        course = args.getParcelable(KEY_COURSE);
        courseContent = args.getParcelable(KEY_COURSE_CONTENT);
        group = args.getParcelable(GROUP);
        mode = args.getInt(KEY_MODE);
    }

    /**
     * Static with a public no-argument constructor so the framework can recreate it without an
     * outer instance; its only input is the description in its arguments.
     */
    public static class CourseAboutFragment extends BaseFragment {
        private static final String ARG_DESC = "ARG_DESC";

        public CourseAboutFragment() {
        }

        public static CourseAboutFragment newInstance(String desc) {
            CourseAboutFragment fragment = new CourseAboutFragment();
            Bundle args = new Bundle();
            args.putString(ARG_DESC, desc);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_course_resources, container, false);

            TextView courseAboutText = view.findViewById(R.id.course_about_text);
            String desc = getArguments().getString(ARG_DESC);
            // A null description, for example from an unknown mode or a missing assignment, shows
            // as "No description".
            if(desc == null)
                desc = "No description";
            courseAboutText.setText(desc);
            return view;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
