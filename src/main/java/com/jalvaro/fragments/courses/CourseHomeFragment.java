/*
 * The courses tab of a group: the home of one of the group's courses (its card, chapters,
 * projects and graduation), as CourseHomeActivity shows it. The course shown is the one asked
 * for, the group's only course, or the course the user last studied; with several courses and
 * none of these, the course cards (CourseSingleEntryFragment) are shown instead. The course name
 * opens CourseSelectDialog to switch to another course of the group (changeCourseAndRefreshPage)
 * or to open the page of one to buy (openCourseWebPage). A paid course without a subscription
 * offers its packages (CoursePaymentSheet).
 */
package com.jalvaro.fragments.courses;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.GeneralWebViewActivity;
import com.jalvaro.activity.course.CourseAssignmentActivity;
import com.jalvaro.activity.course.CourseDetailActivity;
import com.jalvaro.activity.course.GraduationActivity;
import com.jalvaro.activity.course.TrackActivity;
import com.jalvaro.adapter.course.CourseAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.fragments.Dialogs.CourseSelectDialog;
import com.jalvaro.helper.SnappyDBHelper;
import com.jalvaro.helper.course.CourseStatusCallHelper;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.Group;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.certificate_status.CertificateStatus;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CourseAssignmentPdfLinkProject;
import com.jalvaro.model.course.CourseAuth;
import com.jalvaro.model.course.CourseChapterLecture;
import com.jalvaro.model.course.CourseContent;
import com.jalvaro.model.course.CoursePackage;
import com.jalvaro.model.course.CourseQuiz;
import com.jalvaro.model.course.CourseStatus;
import com.jalvaro.model.mycourses.MyCourseResponse;
import com.jalvaro.model.notification.GroupGenericData;
import com.jalvaro.service.DownloadService;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import icepick.State;
import retrofit2.Response;

public class CourseHomeFragment extends BaseFragment implements CourseAdapter.CourseClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP = "group";
    public static final String KEY_COURSES = "KEY_COURSE";
    public static final String KEY_PACKAGES = "KEY_PACKAGES";
    public static final String KEY_IS_SUBSCRIBED = "KEY_IS_SUBSCRIBED";
    public static final String COURSE_ID = "COURSE_ID";

    private static final int COURSE_NOT_SUBSCRIBED = 250;
    private static final String TAG_COURSE_SELECT = "CourseSelectDialog";

    @BindView(R.id.recycler_view_quiz_topic)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeLayout;

    @State
    String profileId;
    @State
    String groupId;
    @State
    Course course;
    @State
    boolean isSubscribed;
    @State
    String courseToken;
    @State
    Group group;
    @State
    String mGroupCode;
    @State
    String courseId;
    @State
    boolean isGroupAlreadyJoined;
    @State
    GroupGenericData genericGroup;
    /** The group's courses that the user subscribed to. */
    @State
    HashMap<String, Boolean> coursesStatus;
    /** The packages of each paid course of the group. */
    @State
    HashMap<String, List<CoursePackage>> coursePackages;
    /** The packages of the course shown. */
    @State
    ArrayList<CoursePackage> coursePackage;
    @State
    ArrayList<Course> courses;

    private CourseAdapter adapter;
    private FrameLayout entryContainer;
    private int errorCount = 0;

    public CourseHomeFragment() {
    }

    /**
     * The courses tab of a group, from the courses of its plugin data.
     */
    public static CourseHomeFragment newInstance(String profileId, String groupId, ArrayList<Course> courses,
                                                 HashMap<String, Boolean> coursesStatus,
                                                 HashMap<String, List<CoursePackage>> coursePackages, Group group) {
        return newInstance(profileId, groupId, courses, coursesStatus, coursePackages, group, null);
    }

    /**
     * As the other form, showing the course courseId first.
     */
    public static CourseHomeFragment newInstance(String profileId, String groupId, ArrayList<Course> courses,
                                                 HashMap<String, Boolean> coursesStatus,
                                                 HashMap<String, List<CoursePackage>> coursePackages, Group group, String courseId) {
        CourseHomeFragment fragment = new CourseHomeFragment();
        Bundle args = new Bundle();
        args.putString(PROFILE_ID, profileId);
        args.putString(GROUP_ID, groupId);
        args.putParcelableArrayList(KEY_COURSES, courses);
        args.putSerializable(KEY_IS_SUBSCRIBED, coursesStatus);
        args.putSerializable(KEY_PACKAGES, coursePackages);
        args.putParcelable(GROUP, group);
        args.putString(COURSE_ID, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getArguments() != null) {
            Bundle args = getArguments();
            profileId = args.getString(PROFILE_ID);
            groupId = args.getString(GROUP_ID);
            courses = args.getParcelableArrayList(KEY_COURSES);
            coursesStatus = (HashMap<String, Boolean>) args.getSerializable(KEY_IS_SUBSCRIBED);
            coursePackages = (HashMap<String, List<CoursePackage>>) args.getSerializable(KEY_PACKAGES);
            group = args.getParcelable(GROUP);
            courseId = args.getString(COURSE_ID);
            isGroupAlreadyJoined = true;
            if (group != null) {
                mGroupCode = group.getCode();
                genericGroup = new GroupGenericData(group.getId(), group.getCode(), group.getName(),
                        SharedPref.getGroupPictureUrl(getActivity(), group.getId()));
            }
        }
        if (courses == null) {
            courses = new ArrayList<>();
        }
        if (coursesStatus == null) {
            coursesStatus = new HashMap<>();
        }
        if (coursePackages == null) {
            coursePackages = new HashMap<>();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(inflater.inflate(R.layout.fragment_course_home, root, false));
        entryContainer = new FrameLayout(inflater.getContext());
        entryContainer.setId(R.id.container_course_home_entry);
        root.addView(entryContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.feedBlue, R.color.warm_grey, R.color.light_sage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        recyclerView.setItemAnimator(null);

        if (course == null) {
            course = chooseCourse();
        }
        if (course == null) {
            showCourseCards();
        } else {
            setContentToCourse();
        }
    }

    /**
     * The course asked for, the only course, or the course the user studied last.
     */
    private Course chooseCourse() {
        if (courseId != null) {
            Course asked = findCourse(courseId);
            if (asked != null) {
                return asked;
            }
        }
        if (courses.size() == 1) {
            return courses.get(0);
        }
        String resumeData = SharedPref.getResumeCoursesData(getActivity());
        if (resumeData != null && !resumeData.isEmpty()) {
            try {
                MyCourseResponse response = new Gson().fromJson(resumeData, MyCourseResponse.class);
                if (response != null && response.getData() != null && response.getData().getResumeCourse() != null) {
                    return findCourse(response.getData().getResumeCourse().getCid());
                }
            } catch (JsonSyntaxException e) {
                Log.d(TAG, "chooseCourse: " + e.getMessage());
            }
        }
        return null;
    }

    private Course findCourse(String id) {
        if (id == null) {
            return null;
        }
        for (Course c : courses) {
            if (id.equals(c.getId())) {
                return c;
            }
        }
        return null;
    }

    /** The cards of all the group's courses, in place of a course's home. */
    private void showCourseCards() {
        swipeLayout.setVisibility(View.GONE);
        entryContainer.setVisibility(View.VISIBLE);
        if (getChildFragmentManager().findFragmentById(R.id.container_course_home_entry) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container_course_home_entry, CourseSingleEntryFragment.newInstance(profileId, groupId,
                            courses, coursesStatus, coursePackages, group))
                    .commit();
        }
    }

    private void setContentToCourse() {
        entryContainer.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        courseId = course.getId();
        List<CoursePackage> packages = coursePackages.get(course.getId());
        coursePackage = packages == null ? null : new ArrayList<>(packages);
        isSubscribed = !(course.isiPaid() && !coursesStatus.containsKey(course.getId()));
        adapter = new CourseAdapter(getActivity(), course, this, courses.size(), isSubscribed);
        recyclerView.setAdapter(adapter);

        CourseContent content = (CourseContent) SnappyDBHelper.getObject(getSnappyKey(), CourseContent.class);
        if (content != null) {
            adapter.swapAdapter(content);
        }
        if (!isSubscribed && course.isiPaid()) {
            swipeLayout.setRefreshing(false);
            return;
        }
        getAuthenticationForCourse();
    }

    private String getSnappyKey() {
        return groupId + course.getId() + "-Course";
    }

    /**
     * Shows another course of the group (picked in CourseSelectDialog).
     */
    public void changeCourseAndRefreshPage(String id) {
        Course selected = findCourse(id);
        if (selected == null || getView() == null) {
            return;
        }
        course = selected;
        courseToken = null;
        errorCount = 0;
        setContentToCourse();
    }

    /**
     * Opens the page of a course the user has not bought yet (from CourseSelectDialog).
     */
    public void openCourseWebPage(String id) {
        Course selected = findCourse(id);
        if (selected == null || getActivity() == null) {
            return;
        }
        ArrayList<CoursePackage> list = coursePackages.get(selected.getId()) == null ? null
                : new ArrayList<>(coursePackages.get(selected.getId()));
        startActivity(GeneralWebViewActivity.newInstance(getActivity(), selected.getCourseWebUrl(), profileId, groupId,
                selected, list, group));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (courseToken != null && course != null) {
            getCourseProgress();
        }
    }

    @Override
    public void onRefresh() {
        if (course == null) {
            swipeLayout.setRefreshing(false);
            return;
        }
        getAuthenticationForCourse();
    }

    private boolean isGone() {
        return getActivity() == null || !isAdded() || getView() == null;
    }

    private void showError(String message) {
        if (isGone()) {
            return;
        }
        swipeLayout.setRefreshing(false);
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    private void getAuthenticationForCourse() {
        if (isGone()) {
            return;
        }
        swipeLayout.setRefreshing(true);
        String accessToken = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        String accountId = SharedPref.getAccountId(getActivity());
        String deviceId = Eckovation.getInstance().getDeviceUniqueId(accountId);
        final Course authCourse = course;
        ServerInterface.doServerCall(getActivity(), Eckovation.getCourseServer().authenticateCourse(getString(R.string.COURSE_AUTHENTICATION),
                accessToken, authCourse.getId(), accountId, groupId, profileId, deviceId, "A"), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (isGone() || authCourse != course) {
                    return;
                }
                if (response.code() == COURSE_NOT_SUBSCRIBED) {
                    swipeLayout.setRefreshing(false);
                    isSubscribed = false;
                    CoursePaymentSheet.openSheet(getChildFragmentManager(), groupId, profileId, course, coursePackage, group);
                    return;
                }
                CourseAuth courseAuth = (CourseAuth) response.body();
                if (courseAuth == null || courseAuth.getData() == null) {
                    showError(getString(R.string.generic_failed_message));
                    return;
                }
                courseToken = courseAuth.getData().getAt();
                getCourseContent();
            }

            @Override
            public void onTokenRefreshed() {
                getAuthenticationForCourse();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                showError(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                showError(getString(R.string.generic_failed_message));
            }

            @Override
            public void onNoNetworkFound() {
                showError(getString(R.string.no_internet_found_longer));
            }

            @Override
            public void onSpecialSuccess(String msg) {
            }
        });
    }

    private void getCourseContent() {
        if (isGone()) {
            return;
        }
        String accountId = SharedPref.getAccountId(getActivity());
        final Course contentCourse = course;
        ServerInterface.doServerCall(getActivity(), Eckovation.getCourseServer().getCourseContent(getString(R.string.COURSE_CONTENT),
                courseToken, contentCourse.getId(), accountId, profileId, Eckovation.getVersionName()), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (isGone() || contentCourse != course) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                CourseContent courseContent = (CourseContent) response.body();
                if (courseContent == null || courseContent.getData() == null) {
                    showError(getString(R.string.no_course_found));
                    return;
                }
                if (courseContent.getData().isAppUpgradeNeeded()) {
                    adapter.swapAdapter(null);
                    SnappyDBHelper.delete(getSnappyKey());
                    showError("Please upgrade the app to see the course");
                    return;
                }
                if (courseContent.getData().getChapters() == null) {
                    showError(getString(R.string.no_course_found));
                    return;
                }
                adapter.swapAdapter(courseContent);
                SnappyDBHelper.put(getSnappyKey(), courseContent);
                getCourseProgress();
            }

            @Override
            public void onTokenRefreshed() {
                getAuthenticationForCourse();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                showError(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                showError(getString(R.string.generic_failed_message));
            }

            @Override
            public void onNoNetworkFound() {
                showError(getString(R.string.no_internet_found_longer));
            }

            @Override
            public void onSpecialSuccess(String msg) {
            }
        });
    }

    private void getCourseProgress() {
        if (isGone()) {
            return;
        }
        String accountId = SharedPref.getAccountId(getActivity());
        final Course progressCourse = course;
        ServerInterface.doServerCall(getActivity(), Eckovation.getCourseServer().getCourseProgress(getString(R.string.COURSE_PROGRESS),
                courseToken, progressCourse.getId(), accountId, profileId), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (isGone() || progressCourse != course) {
                    return;
                }
                CourseStatus courseStatus = (CourseStatus) response.body();
                CourseContent courseContent = adapter.getCourseContent();
                if (courseStatus == null || courseStatus.getData() == null || courseStatus.getData().getStatus() == null
                        || courseContent == null) {
                    return;
                }
                courseContent.getData().setStatus(courseStatus.getData().getStatus());
                courseContent.getData().setChapterPercentages(courseStatus.getData().getChapterPercentages());
                courseContent.getData().setPercentage(courseStatus.getData().getPercentage());
                courseContent.getData().setPercentageString(courseStatus.getData().getPercentageString());
                courseContent.getData().setCertificateEligible(courseStatus.getData().isCertificateEligible());
                adapter.swapAdapter(courseContent);
                SnappyDBHelper.put(getSnappyKey(), courseContent);
            }

            @Override
            public void onTokenRefreshed() {
                getAuthenticationForCourse();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                Log.d(TAG, "getCourseProgress: " + e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                Log.d(TAG, "getCourseProgress: " + e.getMessage());
            }

            @Override
            public void onNoNetworkFound() {
            }

            @Override
            public void onSpecialSuccess(String msg) {
            }
        });
    }

    /** Reads the delivery state of the certificate and opens its tracking page. */
    private void getCertificateStatus() {
        if (isGone()) {
            return;
        }
        swipeLayout.setRefreshing(true);
        String accountId = SharedPref.getAccountId(getActivity());
        ServerInterface.doServerCall(getActivity(), Eckovation.getCourseServer().getCertificateStatus(getString(R.string.COURSE_CERTIFICATE_STATUS),
                courseToken, course.getId(), accountId, profileId), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (isGone()) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                CertificateStatus certificateStatus = (CertificateStatus) response.body();
                if (certificateStatus == null || certificateStatus.getData() == null) {
                    showError(getString(R.string.generic_failed_message));
                    return;
                }
                startActivity(TrackActivity.newInstance(getActivity(), course, group, courseToken, certificateStatus));
            }

            @Override
            public void onTokenRefreshed() {
                getCertificateStatus();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                showError(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                showError(getString(R.string.generic_failed_message));
            }

            @Override
            public void onNoNetworkFound() {
                showError(getString(R.string.no_internet_found_longer));
            }

            @Override
            public void onSpecialSuccess(String msg) {
            }
        });
    }

    @Override
    public void onCourseDropDownClick() {
        if (courses.size() <= 1) {
            return;
        }
        CourseSelectDialog dialog = CourseSelectDialog.newInstance(courses, coursesStatus);
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), TAG_COURSE_SELECT);
    }

    @Override
    public void onCourseSubscribeClick() {
        CoursePaymentSheet.openSheet(getChildFragmentManager(), groupId, profileId, course, coursePackage, group);
    }

    @Override
    public void onCourseChapterClick(int position, View view, CourseChapterLecture lecture) {
        CourseStatusCallHelper.postCourseChapterStatus(getActivity(), courseToken, profileId, groupId, course.getId(), lecture);
    }

    @Override
    public void onCourseLectureClick(int position, View view, CourseChapterLecture lecture, CourseChapterLecture parentLecture) {
        lecture.setChapterId(parentLecture.getId());
        startActivity(CourseDetailActivity.newInstance(getActivity(), profileId, groupId, course, adapter.getCourseContent(),
                courseToken, group, lecture.getId(), CourseDetailActivity.MODE_LECTURE));
    }

    @Override
    public void onCourseAssignmentClick(int position, View view, CourseAssignmentPdfLinkProject assignment, CourseChapterLecture courseChapterLecture,
                                        CourseChapterLecture parentLecture, boolean isLectureAssignment) {
        startActivity(CourseDetailActivity.newInstance(getActivity(), profileId, groupId, course, adapter.getCourseContent(),
                courseToken, group, assignment.getId(), CourseDetailActivity.MODE_ASSIGNMENT));
    }

    @Override
    public void onCourseQuizClick(int position, View view, CourseQuiz quiz, CourseChapterLecture courseChapterLecture, String quizId,
                                  CourseChapterLecture parentLecture, boolean isLectureQuiz) {
        startActivity(CourseDetailActivity.newInstance(getActivity(), profileId, groupId, course, adapter.getCourseContent(),
                courseToken, group, quiz.getId(), CourseDetailActivity.MODE_QUIZ));
    }

    @Override
    public void onProjectClick(int position, View view, CourseAssignmentPdfLinkProject project) {
        startActivity(CourseAssignmentActivity.newInstance(getActivity(), profileId, groupId, course, courseToken, group, project, false));
    }

    @Override
    public void onCoursePdfClick(int position, View view, CourseAssignmentPdfLinkProject project, CourseChapterLecture courseChapterLecture) {
        DownloadService.startDownload(getActivity(), project.getUrl(), project.getNm() + ".pdf");
    }

    @Override
    public void onCourseLinkClick(int position, View view, CourseAssignmentPdfLinkProject project, CourseChapterLecture courseChapterLecture) {
        Intent intent = new Intent(getActivity(), GeneralWebViewActivity.class);
        intent.putExtra("load_url", project.getUrl());
        startActivity(intent);
    }

    @Override
    public void onGraduateClick(int position, View view) {
        startActivity(GraduationActivity.newInstance(getActivity(), profileId, groupId, course, courseToken, group));
    }

    @Override
    public void onTrackClick(int position, View view) {
        getCertificateStatus();
    }

    @Override
    public void onAdapterCrash() {
        SnappyDBHelper.delete(getSnappyKey());
        if (errorCount < 3) {
            errorCount++;
            getAuthenticationForCourse();
        } else {
            showError(getString(R.string.generic_failed_message));
        }
    }

    @Override
    public void onAdaptiveCourseStart() {
    }
}
