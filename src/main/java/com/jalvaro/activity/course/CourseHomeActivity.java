/*
 * Shows the home screen of one course inside a group: it works out which course to show, checks
 * access, and lists the course's items through a CourseAdapter. Starting data comes from one of
 * two intent builders. When the group or course is missing, it is rebuilt from cached group plugin
 * data or through a join-group sheet. A paid course without a subscription opens a payment sheet.
 * Otherwise loading runs as a chain: authentication yields courseToken, the token fetches course
 * content, and content success fetches progress, which is merged in and cached under snappyKey.
 * Cached content is shown at once while that chain runs, and item clicks open further screens that
 * reuse the same token.
 */
package com.jalvaro.activity.course;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.GeneralWebViewActivity;
import com.jalvaro.adapter.course.CourseAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.courses.CoursePaymentSheet;
import com.jalvaro.fragments.generic.JoinGroupBottomSheet;
import com.jalvaro.helper.SnappyDBHelper;
import com.jalvaro.helper.course.CourseStatusCallHelper;
import com.jalvaro.interfaces.JoinGroupCallback;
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
import com.jalvaro.model.deeplink.ShareRequest;
import com.jalvaro.model.gpl.GPLData;
import com.jalvaro.model.notification.GroupGenericData;
import com.jalvaro.model.share.ShareBase;
import com.jalvaro.model.share.ShareModel;
import com.jalvaro.service.DownloadService;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.NotificationUtility;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class CourseHomeActivity extends BaseActivity implements CourseAdapter.CourseClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Compared with the HTTP code of the authentication response. On a match, the empty state and
     * the payment sheet are shown instead of loading content.
     */
    private final int COURSE_NOT_SUBSCRIBED = 250;
    /**
     * Keys for the single nested bundle stored under "bundle". Both intent builders and
     * onSaveInstanceState write it, and onCreate reads it back from either source.
     */
    public static final String GENERIC_GROUP = "GENERIC_GROUP";
    public static final String GROUP = "group";
    public static final String GROUP_ID = "group_id";
    public static final String PROFILE_ID = "profile_id";
    public static final String KEY_COURSE = "KEY_COURSE";
    public static final String KEY_PACKAGES = "KEY_PACKAGES";
    public static final String KEY_IS_SUBSCRIBED = "KEY_IS_SUBSCRIBED";
    public static final String KEY_IS_GROUP_ALREADY_JOINED = "KEY_IS_GROUP_ALREADY_JOINED";
    public static final String GROUP_CODE = "GROUP_CODE";
    public static final String COURSE_ID = "COURSE_ID";
    public static final String NOTIFICATION_ID_OPENING = "notification_id_opening";

    /**
     * Set either from the intent or by parseCoursePluginData. When false and the course is paid,
     * setContentToCourse opens the payment sheet instead of authenticating.
     */
    boolean isSubscribed;
    /**
     * Read with a default of true, so the full newInstance path, which never stores this key,
     * skips the join sheet.
     */
    boolean isGroupAlreadyJoined;
    String groupId;
    Course course;
    Group group;
    String profileId;
    /**
     * Packages handed to the payment sheet. Filled either from the intent or from the GPL package
     * map for this course id, so it may be null.
     */
    ArrayList<CoursePackage> coursePackages;
    private CourseAdapter adapter;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.progressBar_quiz_topic)
    ProgressBar loader;

    @BindView(R.id.recycler_view_quiz_topic)
    RecyclerView recyclerView;

    @BindView(R.id.imageView_no_content)
    ImageView imageNoContent;

    @BindView(R.id.textView_no_content)
    TextView textNoContent;

    /**
     * Key for the cached CourseContent, built in setContentToCourse. It stays null until a course
     * is set, so code that reads or deletes the cache assumes setContentToCourse has already run.
     */
    private String snappyKey;
    /**
     * Access token from the authentication call. It is null until the first successful
     * authentication, and every later content, progress, certificate and detail call passes it on.
     */
    String courseToken;
    /**
     * Group description handed to the join sheet when the user has not yet joined the group.
     */
    GroupGenericData genericGroup;
    String mGroupCode;
    String courseId;


    /**
     * Full entry point: the caller already holds the Course, packages, Group and subscription
     * flag. COURSE_ID and KEY_IS_GROUP_ALREADY_JOINED are not stored, so onCreate treats the group
     * as joined and never has to parse plugin data.
     */
    public static Intent newInstance(Context context, String profileId, String groupId, Course course, boolean isSubscribed, ArrayList<CoursePackage> coursePackages, Group group) {
        Intent intent = new Intent(context, CourseHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PROFILE_ID, profileId);
        bundle.putString(GROUP_ID, groupId);
        bundle.putParcelable(KEY_COURSE, course);
        bundle.putParcelable(GROUP, group);
        bundle.putParcelableArrayList(KEY_PACKAGES, coursePackages);
        bundle.putBoolean(KEY_IS_SUBSCRIBED, isSubscribed);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * Lite entry point: only ids and a group code are known. The Course object is found later by
     * courseId inside GPL data, either after the join sheet succeeds or from the plugin cache when
     * isGroupAlreadyJoined is true.
     */
    public static Intent newInstanceLite(Context context, String profileId, String groupId, String courseId, boolean isGroupAlreadyJoined, String groupCode, GroupGenericData genericGroupData) {
        Intent intent = new Intent(context, CourseHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PROFILE_ID, profileId);
        bundle.putString(GROUP_ID, groupId);
        bundle.putBoolean(KEY_IS_GROUP_ALREADY_JOINED, isGroupAlreadyJoined);
        bundle.putString(GROUP_CODE, groupCode);
        bundle.putString(COURSE_ID, courseId);
        bundle.putParcelable(GENERIC_GROUP, genericGroupData);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state takes priority over the intent, so after recreation the values written by
        // onSaveInstanceState are used instead of the launch extras.
        if (savedInstanceState != null || getIntent() != null) {
            Bundle bundle = savedInstanceState != null ? savedInstanceState.getBundle("bundle") : getIntent().getBundleExtra("bundle");
            profileId = bundle.getString(PROFILE_ID);
            groupId = bundle.getString(GROUP_ID);
            course = bundle.getParcelable(KEY_COURSE);
            group = bundle.getParcelable(GROUP);
            coursePackages = bundle.getParcelableArrayList(KEY_PACKAGES);
            isSubscribed = bundle.getBoolean(KEY_IS_SUBSCRIBED, false);
            isGroupAlreadyJoined = bundle.getBoolean(KEY_IS_GROUP_ALREADY_JOINED, true);
            mGroupCode = bundle.getString(GROUP_CODE);
            courseId = bundle.getString(COURSE_ID);
            genericGroup = bundle.getParcelable(GENERIC_GROUP);
        }
        // Views bound here are used by every branch below (the join sheet callbacks and
        // setContentToCourse), so binding must come first.
        ButterKnife.bind(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.feedBlue, R.color.warm_grey, R.color.light_sage);
        // Picks one of three starts. If the group is not joined, the join sheet runs. If a group
        // id exists, a Group object is loaded from cache when needed, or the content is shown
        // directly. With neither, the activity closes at once and the notification status below is
        // skipped.
        if (!isGroupAlreadyJoined) {
            showJoinGroupSheet();
        } else if (group != null || groupId != null) {
            if (group == null) {
                handleGroupPluginNullCase();
            } else {
                setContentToCourse();
            }
        } else {
            finish();
            return;
        }

        // Read straight from the launch intent, not from the nested bundle, so the value comes
        // from the launch extras even after recreation.
        String notificationId = getIntent().getStringExtra(NOTIFICATION_ID_OPENING);
        if (notificationId != null) {
            NotificationUtility.sendNotificationOpenStatusIfAvailable(CourseHomeActivity.this, notificationId, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        bundle.putString(PROFILE_ID, profileId);
        bundle.putString(GROUP_ID, groupId);
        bundle.putParcelable(KEY_COURSE, course);
        bundle.putParcelable(GROUP, group);
        bundle.putParcelableArrayList(KEY_PACKAGES, coursePackages);
        bundle.putBoolean(KEY_IS_SUBSCRIBED, isSubscribed);
        // Once a group has been obtained, for example through the join sheet, the saved state
        // records the group as joined. A recreated activity then goes down the cache path instead
        // of showing the sheet again.
        bundle.putBoolean(KEY_IS_GROUP_ALREADY_JOINED, isGroupAlreadyJoined || group != null);
        bundle.putString(GROUP_CODE, mGroupCode);
        bundle.putString(COURSE_ID, courseId);
        bundle.putParcelable(GENERIC_GROUP, genericGroup);
        outState.putBundle("bundle", bundle);
    }

    /**
     * Opens the join sheet. The first two outcomes hand off to another screen and close this one.
     * Both join outcomes store the returned group, take the "gpldata" string from the response,
     * and resolve the course from it before showing content.
     */
    private void showJoinGroupSheet() {
        JoinGroupBottomSheet.openSheet(getSupportFragmentManager(), profileId, genericGroup, new JoinGroupCallback() {
            @Override
            public void onShowCaseViewNeedsToOpen(Intent intent) {
                startActivity(intent);
                finish();
            }

            @Override
            public void onPaidGroupBuyNeeded(Intent intent) {
                startActivity(intent);
                finish();
            }

            @Override
            public void onGroupJoined(Group group, String groupCode, JSONObject response) {
                CourseHomeActivity.this.group = group;

                String gplData = null;
                try {
                    // A response without "gpldata" closes the activity and returns, because
                    // nothing can be parsed.
                    gplData = response.getString("gpldata");
                } catch (JSONException e) {
                    Log.d(TAG, "onGroupJoined: " + e.getLocalizedMessage());
                    CourseHomeActivity.this.finish();
                    return;
                }
                try {
                    // If parsing fails the activity is told to finish, but setContentToCourse is
                    // still reached. That method does nothing while course is null.
                    parseCoursePluginData(gplData);
                } catch (Exception ex) {
                    Log.d(TAG, "onAlreadySubscribed: " + ex.getLocalizedMessage());
                    CourseHomeActivity.this.finish();
                }
                // Runs after parsing, which has already set course, isSubscribed and
                // coursePackages, so this call can choose between the payment sheet and loading
                // content.
                setContentToCourse();
            }

            @Override
            public void onAlreadySubscribed(Intent intent, Group group, JSONObject response) {
                // Same handling as onGroupJoined; the intent passed in is not used here.
                CourseHomeActivity.this.group = group;

                String gplData = null;
                try {
                    gplData = response.getString("gpldata");
                } catch (JSONException e) {
                    Log.d(TAG, "onGroupJoined: " + e.getLocalizedMessage());
                    CourseHomeActivity.this.finish();
                    return;
                }
                try {
                    parseCoursePluginData(gplData);
                } catch (Exception ex) {
                    Log.d(TAG, "onAlreadySubscribed: " + ex.getLocalizedMessage());
                    CourseHomeActivity.this.finish();
                }
                setContentToCourse();
            }

            @Override
            public void onGroupJoinFailed(String reason, String message, String groupCode) {

            }
        });
    }

    /**
     * Rebuilds group and course when only groupId is known. It reads the stored Group and the
     * group plugin cache on a computation thread, then shows content on the main thread. A missing
     * group closes the activity. Only a missing cache is retried, through a silent plugin fetch.
     */
    private void handleGroupPluginNullCase() {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                Group notNullGroup = SharedPref.getSpecificGroup(CourseHomeActivity.this, profileId, groupId);
                if (notNullGroup == null) {
                    // The exception text is a signal: the error handler below only compares the
                    // message with "Group Cache is null", so this message means "close".
                    throw new Exception("Group is null");
                }
                CourseHomeActivity.this.group = notNullGroup;
                String gplCacheData = SharedPref.getGroupPluginCache(CourseHomeActivity.this, profileId, groupId);
                if (gplCacheData == null) {
                    throw new Exception("Group Cache is null");
                }
                // Throws when the cached text does not parse or does not contain courseId; that
                // also ends up in the error handler and closes the activity.
                parseCoursePluginData(gplCacheData);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        setContentToCourse();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Matches the exact message thrown above. Changing either string would
                        // make every cache miss close the activity instead of fetching.
                        if ("Group Cache is null".equals(throwable.getMessage())) {
                            // Of the two callbacks, the first closes the activity and the second
                            // calls this method again, so a fresh read picks up whatever the call
                            // stored.
                            ServerInterface.silentGroupPluginCall(CourseHomeActivity.this, profileId, groupId, new GenericMethodCallback() {
                                @Override
                                public void run(Object... object) {
                                    finish();
                                }
                            }, new GenericMethodCallback() {
                                @Override
                                public void run(Object... object) {
                                    handleGroupPluginNullCase();
                                }
                            });
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Sets course, isSubscribed and coursePackages from the GPL JSON text. It throws when the text
     * does not parse, when courseId is null, or when no course has that id, and leaves the fields
     * unchanged in those cases.
     */
    private void parseCoursePluginData(String gplCacheData) throws Exception {
        GPLData gplData = parseGPLData(gplCacheData);
        if (gplData == null || courseId == null) {
            throw new Exception("GPL data is null");
        }
        HashMap<String, List<CoursePackage>> coursePackageHashMap = gplData.getCoursePackages();
        List<Course> courses = gplData.getCourses();
        Course course = null;
        // The whole list is scanned without breaking, so if ids repeat, the last matching course
        // wins.
        for (Course c : courses) {
            if (c.getId().equals(courseId)) {
                course = c;
            }
        }
        if (course == null) {
            throw new Exception("No course is available");
        }
        this.course = course;
        // A course counts as subscribed unless it is paid and has no entry in the course status
        // map. Example: paid with no entry gives !(true && true), which is false; a free course
        // gives !(false && …), which is true; paid with an entry gives !(true && false), which is
        // true.
        this.isSubscribed = !(this.course.isiPaid() && !gplData.getCourseStatus().containsKey(this.course.getId()));
        this.coursePackages = (ArrayList<CoursePackage>) coursePackageHashMap.get(this.course.getId());
    }

    /**
     * Shows the chosen course. It sets the title, the cache key and the list, then either opens
     * the payment sheet or starts authentication, and shows any cached content at once so the list
     * is not empty while the network chain runs.
     */
    private void setContentToCourse() {
        if (this.course == null) {
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(course.getName());
        }
        // Plain concatenation, for example groupId "g1" and course id "c9" give "g1c9-Course", so
        // each group and course pair has its own cache entry.
        snappyKey = groupId + course.getId() + "-Course";
        initRecyclerView();
        // The enter transition waits until the list is about to draw its first frame. The listener
        // removes itself, so the transition starts only once even though pre-draw fires on every
        // frame.
        supportPostponeEnterTransition();
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                supportStartPostponedEnterTransition();
                return true;
            }
        });
        loader.setVisibility(View.VISIBLE);
        // Uses the isSubscribed value from the intent or from GPL data. The loader is hidden here
        // because no network load follows.
        if (!isSubscribed && course.isiPaid()) {
            CoursePaymentSheet.openSheet(getSupportFragmentManager(), groupId, profileId, course, this.coursePackages, group);
            loader.setVisibility(View.GONE);
            return;
        }
        // Starts the async chain before the cache read. The cached content below fills the list
        // first, and the network result later replaces it.
        getAuthenticationForCourse();
        CourseContent content = (CourseContent) SnappyDBHelper.getObject(snappyKey, CourseContent.class);
        if (content != null) {
            hideEmptyState();
            loader.setVisibility(View.INVISIBLE);
            adapter.swapAdapter(content);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // courseToken is set only after a successful authentication, so progress is refreshed on
        // return from a child screen but not on the first resume.
        if (courseToken != null) {
            getCourseProgress();
        }
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
        // The status bar colour API exists only from Lollipop on; translucency is cleared so the
        // colour shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDarkNewTheme));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_generic_list_swipe_refresh;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the video share menu; onPrepareOptionsMenu changes its item's title to the course
        // wording.
        getMenuInflater().inflate(R.menu.menu_video_share, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem shareVideo = menu.findItem(R.id.share_video);
        if (shareVideo != null) {
            shareVideo.setTitle(R.string.share_course);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_video) {
            generateCourseShareLink();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null when the text is not valid JSON, and parseCoursePluginData turns that null into
     * an exception.
     */
    private GPLData parseGPLData(String gplCacheData) {
        Gson gson = new Gson();
        GPLData gplData = null;
        try {
            gplData = gson.fromJson(gplCacheData, GPLData.class);
        } catch (JsonSyntaxException ex) {
            Log.d(TAG, "parseGPLData: " + ex.getMessage());
        }
        return gplData;
    }

    /**
     * Asks the server for a share link for this course and passes it to shareCourse. Every
     * callback dismisses the progress dialog, and a token refresh runs the whole method again with
     * a new dialog.
     */
    private void generateCourseShareLink() {
        MaterialDialog progressDialog = Eckovation.buildProgressDialogWithFinishActivity(CourseHomeActivity.this, getString(R.string.loading), getString(R.string.course_share_message));
        progressDialog.show();
        String deviceAccessToken = TokenSecurityUtility.getAccessToken(CourseHomeActivity.this.getApplicationContext());
        Map<String, String> headerMap = new HashMap<>();
        // The debuggable flag of the running app picks which header set is sent, so debug and
        // release builds identify themselves differently.
        boolean isDebuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if (isDebuggable) {
            headerMap.put("x-app-id", "YOUR_DEBUG_APP_ID");
            headerMap.put("x-app-vrsn", "7.2.000");
            headerMap.put("x-app-sec", "YOUR_DEBUG_APP_SECRET");
        } else {
            headerMap.put("x-app-id", "YOUR_RELEASE_APP_ID");
            headerMap.put("x-app-vrsn", "7.4");
            headerMap.put("x-app-sec", "YOUR_RELEASE_APP_SECRET");
        }

        String GROUP_SHARE_GENERATE_LINK_COMMON_URL = getString(R.string.GROUP_SHARE_GENERATE_LINK_COMMON);
        // The course id and name go into the request together with the group and profile; the
        // other fields are sent as null or as the fixed value shown.
        ShareRequest body = new ShareRequest(groupId,
                profileId,
                null,
                3,
                course.getId(),
                course.getName(),
                null);

        ServerInterface.doServerCall(CourseHomeActivity.this, Eckovation.getServer().generateCommonShareLink(GROUP_SHARE_GENERATE_LINK_COMMON_URL,
                        headerMap,
                        deviceAccessToken,
                        body), new ServerCallListener() {
                    @Override
                    public void onSuccess(Response response) {
                        progressDialog.dismiss();
                        ShareBase shareBase = (ShareBase) response.body();
                        if (shareBase != null) {
                            ShareModel shareModel = shareBase.getData();
                            if (shareModel != null) {
                                shareCourse(shareModel);
                            } else {
                                showError(getString(R.string.generic_failed_message));
                            }
                        } else {
                            showError(getString(R.string.generic_failed_message));
                        }
                    }

                    @Override
                    public void onTokenRefreshed() {
                        progressDialog.dismiss();
                        generateCourseShareLink();
                    }

                    @Override
                    public void onGenericFailure(GenericException ex) {
                        progressDialog.dismiss();
                        showError(ex.getMessage());
                    }

                    @Override
                    public void onFailedCustom(GeneralException ex) {
                        progressDialog.dismiss();
                        showError(getString(R.string.generic_failed_message));
                    }

                    @Override
                    public void onNoNetworkFound() {
                        progressDialog.dismiss();
                        showError(getString(R.string.no_internet_found_longer));
                    }

                    @Override
                    public void onSpecialSuccess(String msg) {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Builds a plain-text send intent from the returned URL and group, and opens a chooser. Any
     * exception while building it, such as a model without a group, becomes a generic error toast.
     */
    private void shareCourse(ShareModel model) {

        try {
            String deepLink = model.getShare_url();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("Join %s group on Eckovation", model.getGroup().getName()));
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    String.format(getString(R.string.share_course_text_external), course.getName(), deepLink, model.getGroup().getName(), model.getGroup().getCode()));
            startActivity(Intent.createChooser(shareIntent, "Share Course via"));

        } catch (Exception ex) {
            Log.d("Exception", ex.getMessage() + "");
            showError(getString(R.string.generic_failed_message));
        }

    }

    private void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private void hideEmptyState() {
        imageNoContent.setVisibility(View.GONE);
        textNoContent.setVisibility(View.GONE);
    }

    /**
     * The empty and error states below only appear when the adapter holds at most one item, so a
     * list that already shows content keeps it and the failure is not shown over it.
     */
    private void showNoContentState() {
        if (adapter.getItemCount() > 1) return;
        try {
            loader.setVisibility(View.GONE);
            textNoContent.setText(getString(R.string.no_course_found));
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }
    }

    private void showErrorState() {
        if (adapter.getItemCount() > 1) return;
        try {
            loader.setVisibility(View.GONE);
            textNoContent.setText(getString(R.string.generic_failed_message));
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }
    }

    private void showErrorState(String msg) {
        if (adapter.getItemCount() > 1) return;
        try {
            loader.setVisibility(View.GONE);
            textNoContent.setText(msg);
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }
    }

    private void showNoNetworkState() {
        if (adapter.getItemCount() > 1) return;
        try {
            loader.setVisibility(View.GONE);
            textNoContent.setText(getString(R.string.no_internet_found_longer));
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }
    }


    /**
     * Creates a fresh adapter for the current course and isSubscribed each time. The item animator
     * is removed, so swapping content does not animate.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(CourseHomeActivity.this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        adapter = new CourseAdapter(CourseHomeActivity.this, course, this, 1, isSubscribed);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private boolean checkActivityNull() {
        return false;
    }

    /**
     * First step of the loading chain, used at start, on pull to refresh, after adapter crashes
     * and after any token refresh. On success it stores courseToken and calls getCourseContent;
     * the refresh spinner stays on until a later step or a failure turns it off.
     */
    private void getAuthenticationForCourse() {
        if (checkActivityNull()) return;
        swipeLayout.setRefreshing(true);
        String COURSE_AUTHENTICATION_URL = getString(R.string.COURSE_AUTHENTICATION);
        String deviceAccessToken = TokenSecurityUtility.getAccessToken(CourseHomeActivity.this.getApplicationContext());
        String accountId = SharedPref.getAccountId(CourseHomeActivity.this);
        String deviceUniqueId = Eckovation.getInstance().getDeviceUniqueId(accountId);
        ServerInterface.doServerCall(CourseHomeActivity.this, Eckovation.getCourseServer().authenticateCourse(COURSE_AUTHENTICATION_URL,
                        deviceAccessToken,
                        course.getId(),
                        accountId,
                        groupId,
                        profileId,
                        deviceUniqueId, "A"), new ServerCallListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // The status code is checked before the body, so this response opens the
                        // payment sheet even though the call counts as a success.
                        if (response.code() == COURSE_NOT_SUBSCRIBED) {
                            swipeLayout.setRefreshing(false);
                            showNoContentState();
                            CoursePaymentSheet.openSheet(getSupportFragmentManager(), groupId, profileId, course, coursePackages, group);
                            return;
                        }
                        CourseAuth courseAuth = (CourseAuth) response.body();
                        if (courseAuth != null) {
                            // Assumes getData() is present whenever the body is not null.
                            courseToken = courseAuth.getData().getAt();
                            getCourseContent();

                        } else {
                            swipeLayout.setRefreshing(false);
                            showErrorState();
                        }
                    }

                    @Override
                    public void onTokenRefreshed() {
                        getAuthenticationForCourse();
                    }

                    @Override
                    public void onGenericFailure(GenericException ex) {
                        swipeLayout.setRefreshing(false);
                        Log.d(TAG, "onGenericFailure: " + ex.getMessage());
                        showErrorState(ex.getMessage());
                    }

                    @Override
                    public void onFailedCustom(GeneralException ex) {
                        swipeLayout.setRefreshing(false);
                        Log.d(TAG, "onFailedCustom: " + ex.getMessage());
                        showErrorState();
                    }

                    @Override
                    public void onNoNetworkFound() {
                        swipeLayout.setRefreshing(false);
                        showNoNetworkState();
                    }

                    @Override
                    public void onSpecialSuccess(String msg) {

                    }
                }
        );
    }

    /**
     * Second step: it loads the content with courseToken. On success it fills the adapter, caches
     * the result and moves on to getCourseProgress. A token refresh goes back to authentication,
     * because the content call needs a new course token.
     */
    private void getCourseContent() {
        if (checkActivityNull()) return;
        String COURSE_CONTENT_URL = getString(R.string.COURSE_CONTENT);
        String accountId = SharedPref.getAccountId(CourseHomeActivity.this);
        String appVersion = Eckovation.getVersionName();
        ServerInterface.doServerCall(CourseHomeActivity.this,
                Eckovation.getCourseServer().getCourseContent(COURSE_CONTENT_URL,
                        courseToken,
                        course.getId(),
                        accountId,
                        profileId, appVersion), new ServerCallListener() {
                    @Override
                    public void onSuccess(Response response) {
                        swipeLayout.setRefreshing(false);
                        loader.setVisibility(View.INVISIBLE);
                        CourseContent courseContent = (CourseContent) response.body();
                        if (courseContent != null) {
                            hideEmptyState();
                            // An upgrade requirement clears both the list and the cache, so stale
                            // content is not shown again from the cache on the next open.
                            if (courseContent.getData().isAppUpgradeNeeded()) {
                                showAppUpgradeDialog();
                                adapter.swapAdapter(null);
                                SnappyDBHelper.delete(snappyKey);
                                return;
                            }
                            // Null chapters show the empty state and leave the cache as it was.
                            if (courseContent.getData().getChapters() == null) {
                                showNoContentState();
                                return;
                            }
                            adapter.swapAdapter(courseContent);
                            SnappyDBHelper.put(snappyKey, courseContent);
                            getCourseProgress();
                        } else {
                            showNoContentState();
                        }
                    }

                    @Override
                    public void onTokenRefreshed() {
                        getAuthenticationForCourse();
                    }

                    @Override
                    public void onGenericFailure(GenericException ex) {
                        swipeLayout.setRefreshing(false);
                        Log.d(TAG, "onGenericFailure: " + ex.getMessage());
                        showErrorState(ex.getMessage());
                    }

                    @Override
                    public void onFailedCustom(GeneralException ex) {
                        swipeLayout.setRefreshing(false);
                        Log.d(TAG, "onFailedCustom: " + ex.getMessage());
                        showErrorState();
                    }

                    @Override
                    public void onNoNetworkFound() {
                        swipeLayout.setRefreshing(false);
                        showNoNetworkState();
                    }

                    @Override
                    public void onSpecialSuccess(String msg) {

                    }
                });
    }

    /**
     * Shows a dialog that cannot be cancelled and offers only an upgrade. Its button opens the
     * store app, or the store web page if no app handles the market URI. Back closes this activity
     * rather than just the dialog.
     */
    private void showAppUpgradeDialog() {
        MaterialDialog upgradeDialog = Eckovation.buildErrorDialog(this, "Upgrade Required", "Please upgrade the app to see the course", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        upgradeDialog.setCancelable(false);
        upgradeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();    //Handle the back button
                    return true;
                }
                return false;
            }
        });
        upgradeDialog.setActionButton(DialogAction.POSITIVE, "Upgrade Eckovation");

        upgradeDialog.show();
    }

    /**
     * Last step: it merges the progress fields into the content the adapter already holds.
     * Failures are only logged, so the list shown earlier stays as it is.
     */
    private void getCourseProgress() {
        if (checkActivityNull()) return;
        String COURSE_PROGRESS_URL = getString(R.string.COURSE_PROGRESS);
        String accountId = SharedPref.getAccountId(this);
        ServerInterface.doServerCall(this,
                Eckovation.getCourseServer().getCourseProgress(COURSE_PROGRESS_URL,
                        courseToken,
                        course.getId(),
                        accountId,
                        profileId), new ServerCallListener() {
                    @Override
                    public void onSuccess(Response response) {
                        CourseStatus courseStatus = (CourseStatus) response.body();
                        if (courseStatus != null) {
                            if (courseStatus.getData().getStatus() != null) {
                                // If the adapter has no content yet, the progress result is
                                // dropped.
                                CourseContent courseContent = adapter.getCourseContent();
                                if (courseContent != null) {
                                    courseContent.getData().setStatus(courseStatus.getData().getStatus());
                                    courseContent.getData().setChapterPercentages(courseStatus.getData().getChapterPercentages());
                                    courseContent.getData().setPercentage(courseStatus.getData().getPercentage());
                                    courseContent.getData().setPercentageString(courseStatus.getData().getPercentageString());
                                    courseContent.getData().setCertificateEligible(courseStatus.getData().isCertificateEligible());
                                    // A new adapter is built and set, not updated in place, so the
                                    // rebuilt list reflects the merged status. The merged content
                                    // is cached so the next open shows it.
                                    adapter = new CourseAdapter(CourseHomeActivity.this, course, CourseHomeActivity.this, 1, isSubscribed);
                                    adapter.swapAdapter(courseContent);
                                    recyclerView.setAdapter(adapter);
                                    SnappyDBHelper.put(snappyKey, courseContent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onTokenRefreshed() {
                        getAuthenticationForCourse();
                    }

                    @Override
                    public void onGenericFailure(GenericException ex) {

                        Log.d(TAG, "onGenericFailure: " + ex.getMessage());
                    }

                    @Override
                    public void onFailedCustom(GeneralException ex) {

                        Log.d(TAG, "onFailedCustom: " + ex.getMessage());
                    }

                    @Override
                    public void onNoNetworkFound() {

                    }

                    @Override
                    public void onSpecialSuccess(String msg) {

                    }
                });
    }

    /**
     * Fetches the certificate status before opening the track screen. Nothing opens if the body or
     * its data is null, and network loss can show the empty state only while the list holds at
     * most one item.
     */
    @Override
    public void onTrackClick(int position, View view) {
        ServerInterface.doServerCall(this, Eckovation.getCourseServer().getCertificateStatus(getString(R.string.COURSE_CERTIFICATE_STATUS),
                courseToken, course.getId(), SharedPref.getAccountId(this), profileId), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                CertificateStatus certificateStatus = (CertificateStatus) response.body();
                if (certificateStatus != null && certificateStatus.getData() != null) {
                    startActivity(TrackActivity.newInstance(CourseHomeActivity.this, course, group, courseToken, certificateStatus));
                }
            }

            @Override
            public void onTokenRefreshed() {
                getAuthenticationForCourse();
            }

            @Override
            public void onGenericFailure(GenericException ex) {
                Toast.makeText(CourseHomeActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedCustom(GeneralException ex) {
                Log.d(TAG, "onTrackClick: " + ex.getMessage());
            }

            @Override
            public void onNoNetworkFound() {
                showNoNetworkState();
            }

            @Override
            public void onSpecialSuccess(String msg) {

            }
        });
    }

    @Override
    public void onAdaptiveCourseStart() {

    }

    @Override
    public void onGraduateClick(int position, View view) {
        // Passes the current token, so the graduation screen depends on authentication having
        // succeeded.
        startActivity(GraduationActivity.newInstance(CourseHomeActivity.this, profileId, groupId, course, courseToken, group));
    }

    @Override
    public void onProjectClick(int position, View view, CourseAssignmentPdfLinkProject courseAssignmentPdfLinkProject) {
        try {
            startActivity(CourseAssignmentActivity.newInstance(this, profileId, groupId, course, courseToken, group, courseAssignmentPdfLinkProject, false));
        } catch (Exception ex) {
            CustomLog.getInstance().d(TAG, "onClick: " + ex.getMessage());
        }
    }

    @Override
    public void onCourseChapterClick(int position, View view, CourseChapterLecture courseChapterLecture) {
        CourseStatusCallHelper.postCourseChapterStatus(this, courseToken, profileId, groupId, course.getId(), courseChapterLecture);
    }

    @Override
    public void onCourseLectureClick(int position, View view, CourseChapterLecture courseChapterLecture, CourseChapterLecture parentLecture) {
        // The lecture object is changed in place to record its parent chapter, and only its id
        // goes into the intent, together with the adapter's current content.
        courseChapterLecture.setChapterId(parentLecture.getId());
        startActivity(CourseDetailActivity.newInstance(this, profileId, groupId, course, adapter.getCourseContent(), courseToken, group, courseChapterLecture.getId(), 1));
    }

    @Override
    public void onCourseAssignmentClick(int position, View view, CourseAssignmentPdfLinkProject courseAssignmentPdfLinkProject, CourseChapterLecture courseChapterLecture, CourseChapterLecture parentLecture, boolean isPendingAssignment) {
        startActivity(CourseDetailActivity.newInstance(this, profileId, groupId, course, adapter.getCourseContent(), courseToken, group, courseAssignmentPdfLinkProject.getId(), 4));
    }

    @Override
    public void onCoursePdfClick(int position, View view, CourseAssignmentPdfLinkProject courseAssignmentPdfLinkProject, CourseChapterLecture courseChapterLecture) {
        // The saved file name is the item's getNm() value with ".pdf" appended.
        DownloadService.startDownload(CourseHomeActivity.this, courseAssignmentPdfLinkProject.getUrl(), courseAssignmentPdfLinkProject.getNm() + ".pdf");
    }

    @Override
    public void onCourseLinkClick(int position, View view, CourseAssignmentPdfLinkProject courseAssignmentPdfLinkProject, CourseChapterLecture courseChapterLecture) {
        Intent intent = new Intent(CourseHomeActivity.this, GeneralWebViewActivity.class);
        intent.putExtra("load_url", courseAssignmentPdfLinkProject.getUrl());
        startActivity(intent);
    }

    @Override
    public void onCourseQuizClick(int position, View view, CourseQuiz courseQuiz, CourseChapterLecture courseChapterLecture, String status, CourseChapterLecture parentLecture, boolean isPendingQuiz) {
        startActivity(CourseDetailActivity.newInstance(this, profileId, groupId, course, adapter.getCourseContent(), courseToken, group, courseQuiz.getId(), 5));
    }

    @Override
    public void onCourseDropDownClick() {

    }

    /**
     * Counts adapter crashes for the life of this activity and is never reset.
     */
    int errorCount = 0;

    /**
     * Each crash clears the cached content and reloads from the network. With errorCount at 0, 1
     * and 2 a reload runs and the count rises to 3; from the fourth crash on, only the cache is
     * cleared and the error state is shown.
     */
    @Override
    public void onAdapterCrash() {
        if (errorCount < 3) {
            errorCount++;
            SnappyDBHelper.delete(snappyKey);
            getAuthenticationForCourse();
        } else {
            SnappyDBHelper.delete(snappyKey);
            showErrorState();
        }
    }

    /**
     * Pull to refresh restarts the full chain from authentication, which also gets a new
     * courseToken.
     */
    @Override
    public void onRefresh() {
        getAuthenticationForCourse();
    }

    @Override
    public void onCourseSubscribeClick() {

    }
}
