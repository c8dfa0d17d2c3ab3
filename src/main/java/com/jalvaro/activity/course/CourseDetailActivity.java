/*
 * Shows one piece of a course's content - a lecture, a quiz or an assignment - with its
 * description and resources in tabs below, and moves to the previous or next piece in the order
 * the course is taken (CourseDetailAdapter.getContentItems). A lecture plays in the video area: a
 * YouTube or Vimeo link in the web player, any other link with ExoPlayer, whose in-video questions
 * (IVQDialog) pause it at their cue times until answered. Opening a lecture is posted as its
 * status; at its end the next piece starts after a short count down unless cancelled. A quiz opens
 * its test in QuizWebViewActivity and posts the quiz status once the test was submitted; an
 * assignment opens CourseAssignmentActivity.
 */
package com.jalvaro.activity.course;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;
import com.jalvaro.activity.ExoPlayerBaseActivity;
import com.jalvaro.activity.quiz.QuizWebViewActivity;
import com.jalvaro.activity.quiz.QuizWebViewFragment;
import com.jalvaro.adapter.SectionsPagerAdapter;
import com.jalvaro.adapter.course.CourseDetailAdapter;
import com.jalvaro.fragments.courses.CourseResourcesFragment;
import com.jalvaro.fragments.courses.CourseResourcesLinkPdfFragment;
import com.jalvaro.fragments.ivqs.IVQDialog;
import com.jalvaro.helper.course.CourseStatusCallHelper;
import com.jalvaro.libs.VideoEnabledWebView.VideoEnabledWebView;
import com.jalvaro.model.Group;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CourseAssignmentPdfLinkProject;
import com.jalvaro.model.course.CourseChapterLecture;
import com.jalvaro.model.course.CourseContent;
import com.jalvaro.model.course.CourseQuiz;
import com.jalvaro.model.ivqs.Cuetime;
import com.jalvaro.model.ivqs.Que;
import com.jalvaro.model.others.Others;
import com.jalvaro.model.quiz.QuizTest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import icepick.State;

public class CourseDetailActivity extends ExoPlayerBaseActivity {

    public static final int MODE_LECTURE = CourseDetailAdapter.MODE_LECTURE;
    public static final int MODE_ASSIGNMENT = CourseDetailAdapter.MODE_ASSIGNMENT;
    public static final int MODE_QUIZ = CourseDetailAdapter.MODE_QUIZ;

    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP = "group";
    public static final String KEY_COURSE = "KEY_COURSE";
    public static final String KEY_COURSE_CONTENT = "KEY_COURSE_CONTENT";
    public static final String KEY_COURSE_TOKEN = "KEY_COURSE_TOKEN";
    public static final String KEY_CONTENT_ID = "KEY_CONTENT_ID";
    public static final String KEY_MODE = "KEY_MODE";

    private static final int REQUEST_QUIZ = 5101;
    private static final int REQUEST_ASSIGNMENT = 5102;
    private static final long PLAY_NEXT_DELAY = 5000;
    private static final long IVQ_CHECK_INTERVAL = 500;

    @BindView(R.id.button_previous_video)
    ImageView previousButtonImage;
    @BindView(R.id.button_next_video)
    ImageView nextButtonImage;
    @BindView(R.id.button_previous_text)
    TextView previousButtonText;
    @BindView(R.id.button_next_text)
    TextView nextButtonText;
    @BindView(R.id.button_previous_video_base)
    LinearLayout previousButtonBase;
    @BindView(R.id.button_next_video_base)
    LinearLayout nextButtonBase;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.videoView_network_container)
    RelativeLayout nativePlayerContainer;
    @BindView(R.id.youtube_fragment_container)
    LinearLayout youtubeFragmentContainer;
    @BindView(R.id.layout_video_title_buttons)
    ConstraintLayout layoutVideoButtons;
    @BindView(R.id.video_not_ready_container)
    FrameLayout videoNotReadyContainer;
    @BindView(R.id.videoLayoutForFullScreen)
    LinearLayout videoAllContainerBase;
    @BindView(R.id.video_container_base_other)
    RelativeLayout videoOthersContainerBase;
    @BindView(R.id.textview_title_others)
    TextView othersTitleTextView;
    @BindView(R.id.video_not_ready_retry)
    TextView videoNotReadyRetry;
    @BindView(R.id.video_not_ready_loader)
    ProgressBar videoNotReadyloader;
    @BindView(R.id.videoView_webview_backup)
    VideoEnabledWebView backupVideoWebView;
    @BindView(R.id.container_course_others)
    RelativeLayout containerOtherModes;
    @BindView(R.id.button_start_content_course)
    Button buttonOtherModesStart;
    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.tab_course_resources)
    TabLayout tabLayout;
    @BindView(R.id.idPlayNext)
    Button playNextWhenEnd;
    @BindView(R.id.idCurrentTopic)
    TextView currentTopicTextView;

    @State
    String profileId;
    @State
    String groupId;
    @State
    Course course;
    @State
    CourseContent courseContent;
    @State
    String courseToken;
    @State
    Group group;
    @State
    String contentId;
    @State
    int mode;
    /** The mode of the content shown before the current one. */
    @State
    int prevMode;
    @State
    float appBarDefaultElevation;
    @State
    String mediaUrl;
    /** Whether the resources tab (not the description) is the one shown. */
    @State
    boolean isResourcesOpened;
    /** Where the current content sits in the course's order. */
    @State
    int currentPosition;

    private List<CourseDetailAdapter.ContentItem> contentItems = new ArrayList<>();
    private PlayerView playerView;
    private View videoEndLayout;
    private TextView tickingTextView;
    private CountDownTimer playNextTimer;
    private final Handler ivqHandler = new Handler(Looper.getMainLooper());
    private final Set<String> askedCueIds = new HashSet<>();
    private final Runnable ivqChecker = new Runnable() {
        @Override
        public void run() {
            checkInVideoQuestion();
            ivqHandler.postDelayed(this, IVQ_CHECK_INTERVAL);
        }
    };

    public static Intent newInstance(Context context, String profileId, String groupId, Course course, CourseContent courseContent,
                                     String courseToken, Group group, String contentId, int mode) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(PROFILE_ID, profileId);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(KEY_COURSE, course);
        intent.putExtra(KEY_COURSE_CONTENT, courseContent);
        intent.putExtra(KEY_COURSE_TOKEN, courseToken);
        intent.putExtra(GROUP, group);
        intent.putExtra(KEY_CONTENT_ID, contentId);
        intent.putExtra(KEY_MODE, mode);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            profileId = intent.getStringExtra(PROFILE_ID);
            groupId = intent.getStringExtra(GROUP_ID);
            course = intent.getParcelableExtra(KEY_COURSE);
            courseContent = intent.getParcelableExtra(KEY_COURSE_CONTENT);
            courseToken = intent.getStringExtra(KEY_COURSE_TOKEN);
            group = intent.getParcelableExtra(GROUP);
            contentId = intent.getStringExtra(KEY_CONTENT_ID);
            mode = intent.getIntExtra(KEY_MODE, MODE_LECTURE);
            prevMode = mode;
            appBarDefaultElevation = ViewCompat.getElevation(appBarLayout);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(course != null ? course.getName() : "");
        }

        playerView = findViewById(R.id.video_view_exo);
        videoEndLayout = findViewById(R.id.idVideoEndLayout);
        tickingTextView = findViewById(R.id.idTickingTextview);
        backupVideoWebView.setFullscreenLayouts(layoutVideoButtons, videoOthersContainerBase);

        contentItems = CourseDetailAdapter.getContentItems(courseContent);
        if (savedInstanceState == null) {
            currentPosition = indexOf(contentId, mode);
        }

        previousButtonBase.setOnClickListener(v -> showContentAt(currentPosition - 1));
        nextButtonBase.setOnClickListener(v -> showContentAt(currentPosition + 1));
        playNextWhenEnd.setOnClickListener(v -> showContentAt(currentPosition + 1));
        findViewById(R.id.idCancel).setOnClickListener(v -> hideVideoEnd());
        buttonOtherModesStart.setOnClickListener(v -> startOtherMode());
        videoNotReadyRetry.setOnClickListener(v -> {
            showVideoLoading();
            retryVideo();
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isResourcesOpened = tab.getPosition() == 1;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        showContent(savedInstanceState != null);
        if (isFullScreen) {
            onFullScreenChanged(true);
        }
    }

    private int indexOf(String id, int itemMode) {
        for (int i = 0; i < contentItems.size(); i++) {
            CourseDetailAdapter.ContentItem item = contentItems.get(i);
            if (item.id.equals(id) && item.mode == itemMode) {
                return i;
            }
        }
        return -1;
    }

    private CourseDetailAdapter.ContentItem getCurrentItem() {
        if (currentPosition < 0 || currentPosition >= contentItems.size()) {
            return null;
        }
        return contentItems.get(currentPosition);
    }

    private void showContentAt(int position) {
        if (position < 0 || position >= contentItems.size()) {
            return;
        }
        hideVideoEnd();
        prevMode = mode;
        currentPosition = position;
        CourseDetailAdapter.ContentItem item = contentItems.get(position);
        contentId = item.id;
        mode = item.mode;
        isResourcesOpened = false;
        showContent(false);
    }

    /**
     * Shows the current content; restoring keeps the player's video and the selected tab.
     */
    private void showContent(boolean restoring) {
        CourseDetailAdapter.ContentItem item = getCurrentItem();
        currentTopicTextView.setText(item != null ? item.name : "");
        updateNavigation();

        if (mode == MODE_LECTURE) {
            containerOtherModes.setVisibility(View.GONE);
            videoAllContainerBase.setVisibility(View.VISIBLE);
            CourseChapterLecture lecture = getLecture();
            if (lecture == null) {
                showVideoNotReady();
            } else if (restoring && mediaUrl != null) {
                resumeLecture();
            } else {
                playLecture(lecture);
                if (item != null) {
                    lecture.setChapterId(item.chapterId);
                }
                CourseStatusCallHelper.postCourseLectureStatus(this, courseToken, profileId, groupId, course.getId(), lecture);
            }
        } else {
            stopLecture();
            videoAllContainerBase.setVisibility(View.GONE);
            containerOtherModes.setVisibility(View.VISIBLE);
            othersTitleTextView.setText(item != null ? item.name : "");
            buttonOtherModesStart.setText(mode == MODE_QUIZ ? R.string.course_start_quiz : R.string.course_open_assignment);
        }
        setupResourcesTabs();
    }

    private void updateNavigation() {
        boolean hasPrevious = currentPosition > 0;
        boolean hasNext = currentPosition >= 0 && currentPosition < contentItems.size() - 1;
        previousButtonBase.setVisibility(hasPrevious ? View.VISIBLE : View.INVISIBLE);
        nextButtonBase.setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);
        if (hasPrevious) {
            previousButtonText.setText(contentItems.get(currentPosition - 1).name);
        }
        if (hasNext) {
            nextButtonText.setText(contentItems.get(currentPosition + 1).name);
        }
    }

    private CourseChapterLecture getLecture() {
        if (courseContent == null || courseContent.getData().getLectures() == null) {
            return null;
        }
        CourseChapterLecture lecture = courseContent.getData().getLectures().get(contentId);
        if (lecture != null) {
            lecture.setId(contentId);
        }
        return lecture;
    }

    private void playLecture(CourseChapterLecture lecture) {
        askedCueIds.clear();
        String link = lecture.getUrl();
        if (link == null || link.trim().isEmpty()) {
            showVideoNotReady();
            return;
        }
        Uri uri = Uri.parse(link.trim());
        String host = uri.getHost() == null ? "" : uri.getHost();
        if (host.contains("youtube") || host.contains("youtu.be")) {
            String videoId = uri.getQueryParameter("v") != null ? uri.getQueryParameter("v") : uri.getLastPathSegment();
            playInWebPlayer("https://www.youtube.com/embed/" + videoId + "?autoplay=1");
        } else if (host.contains("vimeo")) {
            playInWebPlayer("https://player.vimeo.com/video/" + uri.getLastPathSegment());
        } else {
            mediaUrl = link.trim();
            showNativePlayer();
            playVideo(playerView, mediaUrl);
            startIvqChecks();
        }
    }

    private void resumeLecture() {
        if (videoUrl != null) {
            showNativePlayer();
            attachPlayerView(playerView);
            startIvqChecks();
        } else {
            playInWebPlayer(mediaUrl);
        }
    }

    private void playInWebPlayer(String embedUrl) {
        mediaUrl = embedUrl;
        stopVideo();
        videoNotReadyContainer.setVisibility(View.GONE);
        nativePlayerContainer.setVisibility(View.GONE);
        videoOthersContainerBase.setVisibility(View.VISIBLE);
        backupVideoWebView.loadEmbeddedVideo(embedUrl);
    }

    private void stopLecture() {
        ivqHandler.removeCallbacks(ivqChecker);
        stopVideo();
        mediaUrl = null;
        backupVideoWebView.loadUrl("about:blank");
    }

    private void showNativePlayer() {
        videoNotReadyContainer.setVisibility(View.GONE);
        videoOthersContainerBase.setVisibility(View.GONE);
        nativePlayerContainer.setVisibility(View.VISIBLE);
    }

    private void showVideoLoading() {
        videoNotReadyContainer.setVisibility(View.VISIBLE);
        videoNotReadyloader.setVisibility(View.VISIBLE);
        videoNotReadyRetry.setVisibility(View.GONE);
    }

    private void showVideoNotReady() {
        videoNotReadyContainer.setVisibility(View.VISIBLE);
        videoNotReadyloader.setVisibility(View.GONE);
        videoNotReadyRetry.setVisibility(View.VISIBLE);
    }

    private void startIvqChecks() {
        ivqHandler.removeCallbacks(ivqChecker);
        CourseChapterLecture lecture = getLecture();
        if (lecture != null && lecture.getIvqs() != null && lecture.getIvqs().getCuetime() != null
                && !lecture.getIvqs().getCuetime().isEmpty()) {
            ivqHandler.postDelayed(ivqChecker, IVQ_CHECK_INTERVAL);
        }
    }

    /**
     * Pauses the video at the first cue it has passed that was not asked yet and asks its question.
     */
    private void checkInVideoQuestion() {
        if (!isVideoPlaying()) {
            return;
        }
        CourseChapterLecture lecture = getLecture();
        if (lecture == null || lecture.getIvqs() == null || lecture.getIvqs().getCuetime() == null) {
            return;
        }
        long positionSeconds = getVideoPosition() / 1000;
        for (Cuetime cuetime : lecture.getIvqs().getCuetime()) {
            if (cuetime.getCueTime() == null || askedCueIds.contains(cuetime.getId())
                    || (cuetime.getAct() != null && !cuetime.getAct()) || positionSeconds < cuetime.getCueTime()) {
                continue;
            }
            Que question = findQuestion(lecture, cuetime.getIvqId());
            askedCueIds.add(cuetime.getId());
            if (question != null) {
                pauseVideo();
                new IVQDialog(question, courseToken, profileId, lecture.getId(), "Exo")
                        .show(getSupportFragmentManager(), "IVQ");
                return;
            }
        }
    }

    private Que findQuestion(CourseChapterLecture lecture, String questionId) {
        if (lecture.getIvqs().getQues() == null || questionId == null) {
            return null;
        }
        for (Que que : lecture.getIvqs().getQues()) {
            if (questionId.equals(que.getId())) {
                return que;
            }
        }
        return null;
    }

    /** Goes on with the web player after an in-video question was answered. */
    public void ivqResumeVideo() {
        backupVideoWebView.onResume();
    }

    /** Goes on with ExoPlayer after an in-video question was answered. */
    public void ivqResumeVideoExo() {
        resumeVideo();
    }

    @Override
    protected void onVideoEnded() {
        ivqHandler.removeCallbacks(ivqChecker);
        if (currentPosition < 0 || currentPosition >= contentItems.size() - 1) {
            return;
        }
        videoEndLayout.setVisibility(View.VISIBLE);
        playNextTimer = new CountDownTimer(PLAY_NEXT_DELAY, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tickingTextView.setText(getString(R.string.course_playing_next_in, (millisUntilFinished / 1000) + 1));
            }

            @Override
            public void onFinish() {
                showContentAt(currentPosition + 1);
            }
        }.start();
    }

    private void hideVideoEnd() {
        if (playNextTimer != null) {
            playNextTimer.cancel();
            playNextTimer = null;
        }
        videoEndLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onVideoError(PlaybackException error) {
        Log.d(TAG, "onVideoError: " + error.getMessage());
        showVideoNotReady();
    }

    @Override
    protected void onFullScreenChanged(boolean fullScreen) {
        int visibility = fullScreen ? View.GONE : View.VISIBLE;
        appBarLayout.setVisibility(visibility);
        layoutVideoButtons.setVisibility(visibility);
        tabLayout.setVisibility(visibility);
        mViewPager.setVisibility(visibility);
        View videoFrame = findViewById(R.id.course_video_frame);
        ViewGroup.LayoutParams params = videoFrame.getLayoutParams();
        params.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : getResources().getDimensionPixelSize(R.dimen.video_player_height);
        videoFrame.setLayoutParams(params);
        ViewGroup.LayoutParams baseParams = videoAllContainerBase.getLayoutParams();
        baseParams.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        videoAllContainerBase.setLayoutParams(baseParams);
    }

    /**
     * The description and the resources of the current content, in the tabs below.
     */
    private void setupResourcesTabs() {
        String description = null;
        ArrayList<Others> resources = new ArrayList<>();
        CourseContent.CourseData data = courseContent == null ? null : courseContent.getData();
        int resourcesMode;
        if (mode == MODE_LECTURE) {
            resourcesMode = CourseResourcesFragment.MODE_VIDEO;
            CourseChapterLecture lecture = getLecture();
            if (lecture != null) {
                description = lecture.getDsc();
                if (lecture.getPdf() != null && data.getOthers() != null) {
                    for (String pdf : lecture.getPdf()) {
                        Others other = data.getOthers().get(pdf);
                        if (other != null) {
                            resources.add(other);
                        }
                    }
                }
            }
        } else if (mode == MODE_ASSIGNMENT) {
            resourcesMode = CourseResourcesFragment.MODE_ASSIGNMENT;
            CourseAssignmentPdfLinkProject assignment = data == null || data.getAssignments() == null ? null : data.getAssignments().get(contentId);
            if (assignment != null) {
                description = assignment.getDsc();
            }
        } else {
            resourcesMode = CourseResourcesFragment.MODE_QUIZ;
            CourseQuiz quiz = data == null || data.getQuizzes() == null ? null : data.getQuizzes().get(contentId);
            if (quiz != null) {
                description = quiz.getDsc();
            }
        }

        // the pager keeps its fragments by position: drop those of the content shown before
        String pagerTag = "android:switcher:" + mViewPager.getId() + ":";
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        boolean removed = false;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith(pagerTag)) {
                transaction.remove(fragment);
                removed = true;
            }
        }
        if (removed) {
            transaction.commitNowAllowingStateLoss();
        }

        boolean openResources = isResourcesOpened;
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(CourseResourcesFragment.CourseAboutFragment.newInstance(description), getString(R.string.course_tab_about));
        adapter.addFragment(CourseResourcesLinkPdfFragment.newInstance(profileId, groupId, course, courseContent, courseToken,
                group, contentId, resourcesMode, resources), getString(R.string.course_tab_resources));
        mViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(openResources ? 1 : 0, false);
        isResourcesOpened = openResources;
    }

    private void startOtherMode() {
        CourseDetailAdapter.ContentItem item = getCurrentItem();
        CourseContent.CourseData data = courseContent.getData();
        if (mode == MODE_QUIZ) {
            CourseQuiz quiz = data.getQuizzes().get(contentId);
            if (quiz == null) {
                return;
            }
            quiz.setId(contentId);
            if (item != null) {
                quiz.setChapterId(item.chapterId);
                quiz.setLectureId(item.lectureId);
                quiz.setFromLecture(item.lectureId != null);
            }
            QuizTest.TestDataEntity.TestsEntity test = new QuizTest.TestDataEntity.TestsEntity();
            test.setId(quiz.getTestId());
            test.setName(quiz.getNm());
            test.setDesc(quiz.getDsc());
            test.setCourseQuiz(quiz);
            startActivityForResult(QuizWebViewActivity.newInstanceForCourse(this, profileId, quiz.getGid(), quiz.getPlid(),
                    QuizWebViewFragment.MODE_TEST, test), REQUEST_QUIZ);
        } else if (mode == MODE_ASSIGNMENT) {
            CourseAssignmentPdfLinkProject assignment = data.getAssignments().get(contentId);
            if (assignment == null) {
                return;
            }
            assignment.setId(contentId);
            assignment.setState(CourseAssignmentPdfLinkProject.STATE_ASSIGNMENT);
            if (item != null) {
                assignment.setChapterId(item.chapterId);
                assignment.setLectureId(item.lectureId);
                assignment.setFromLecture(item.lectureId != null);
            }
            if (assignment.isFromLecture()) {
                CourseStatusCallHelper.postCourseLectureAssignmentStatus(this, courseToken, profileId, groupId, course.getId(), assignment);
            } else {
                CourseStatusCallHelper.postCourseChapterAssignmentStatus(this, courseToken, profileId, groupId, course.getId(), assignment);
            }
            startActivityForResult(CourseAssignmentActivity.newInstance(this, profileId, groupId, course, courseToken, group,
                    assignment, true), REQUEST_ASSIGNMENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_QUIZ && resultCode == RESULT_OK && data != null) {
            CourseQuiz quiz = data.getParcelableExtra("quiz");
            if (quiz != null) {
                CourseStatusCallHelper.postCourseChapterQuizStatus(this, courseToken, profileId, groupId, course.getId(), quiz);
            }
        }
    }

    public void setAppBarElevation(int elevation) {
        ViewCompat.setElevation(appBarLayout, elevation);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (backupVideoWebView.onBackPressed()) {
            return;
        }
        if (isFullScreen) {
            toggleFullScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        backupVideoWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        backupVideoWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        ivqHandler.removeCallbacks(ivqChecker);
        hideVideoEnd();
        backupVideoWebView.destroy();
        super.onDestroy();
    }
}
