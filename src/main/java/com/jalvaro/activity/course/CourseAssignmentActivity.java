/*
 * Shows an assignment or a project of a course and takes the student's work for it. The
 * instructor's notes come with the material to download and a link to open (a YouTube or Vimeo
 * link plays in the page). A read-only assignment stops there; otherwise the upload card opens a
 * form for an answer and, for upload assignments and projects, a file, which CourseUploadService
 * uploads (UploadEvent type 3 moves the progress bar). Submitting posts the answer and the file's
 * address; the last submission and its review state are read from the course host and shown below.
 */
package com.jalvaro.activity.course;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.GeneralWebViewActivity;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.eventbus.UploadEvent;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.libs.VideoEnabledWebView.VideoEnabledWebView;
import com.jalvaro.model.Group;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CourseAssignmentPdfLinkProject;
import com.jalvaro.model.course.CourseAuth;
import com.jalvaro.model.course.CoursePostRequest;
import com.jalvaro.model.course.CourseProjectAssStatus;
import com.jalvaro.model.feed.FeedMediaTokenBase;
import com.jalvaro.service.CourseUploadService;
import com.jalvaro.service.DownloadService;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.views.ProgressStateView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import de.greenrobot.event.EventBus;
import icepick.State;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class CourseAssignmentActivity extends BaseActivity {

    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP = "group";
    public static final String KEY_COURSE = "KEY_COURSE";
    public static final String KEY_COURSE_TOKEN = "KEY_COURSE_TOKEN";
    public static final String KEY_ASSIGNMENT = "KEY_ASSIGNMENT";
    public static final String KEY_IS_ASSIGNMENT = "KEY_IS_ASSIGNMENT";

    /** The UploadEvent type of an assignment or project file. */
    private static final int UPLOAD_TYPE_SUBMISSION = 3;
    private static final int REQUEST_PICK_FILE = 3201;
    private static final int COURSE_NOT_SUBSCRIBED = 250;
    private static final int STATUS_REVIEWED = 4;

    @BindView(R.id.course_project_description)
    TextView description;
    @BindView(R.id.container_assignment_base)
    NestedScrollView baseContainer;
    @BindView(R.id.upload_assignment_card)
    CardView cardUploadAssignment;
    @BindView(R.id.assignment_description_card)
    CardView cardDescription;
    @BindView(R.id.container_course_upload_assignment)
    LinearLayout uploadAssignmentButton;
    @BindView(R.id.text_course_upload_assignment)
    TextView uploadAssignmentText;
    @BindView(R.id.container_course_upload_form)
    RelativeLayout uploadAssignmentFormContainer;
    @BindView(R.id.course_upload_form_text)
    EditText formEditText;
    @BindView(R.id.course_upload_form_attach)
    TextView formAttach;
    @BindView(R.id.course_upload_form_submit)
    Button formSubmit;
    @BindView(R.id.course_upload_form_text_file_name)
    TextView fileNameText;
    @BindView(R.id.course_submission_text)
    TextView submissionText;
    @BindView(R.id.course_submission_file_name)
    Button submissionDownloadButton;
    @BindView(R.id.assignment_last_card)
    CardView submissionCard;
    @BindView(R.id.progress_bar_course_upload_form)
    ProgressStateView uploadProgressView;
    @BindView(R.id.assignment_file_status)
    ImageView statusIcon;
    @BindView(R.id.course_ass_download_material)
    ImageButton downloadButton;
    @BindView(R.id.course_ass_open_web_link)
    ImageButton webLinkButton;
    @BindView(R.id.videoView_webview_backupAss)
    VideoEnabledWebView backupVideoWebView;
    @BindView(R.id.videoLayoutForFullScreenAss)
    LinearLayout videoAllContainerBase;
    @BindView(R.id.video_container_base_otherAss)
    RelativeLayout videoOthersContainerBase;
    @BindView(R.id.container_assignment_video)
    RelativeLayout container_assignment_video;
    @BindView(R.id.progressBar_cyclic_ass)
    ProgressBar loader;
    @BindView(R.id.youtube_fragment_containerAss)
    LinearLayout youtubeFragmentContainer;

    @State
    String profileId;
    @State
    String groupId;
    @State
    Course course;
    @State
    CourseAssignmentPdfLinkProject assignment;
    @State
    String courseToken;
    @State
    Group group;
    /** The upload card's size and look before its form was opened, to close it again. */
    @State
    int cardUploadAssignmentHeight;
    @State
    int cardDescriptionHeight;
    @State
    int uploadLeftMargin;
    @State
    int uploadRightMargin;
    @State
    int uploadTopMargin;
    @State
    float uploadCardElevation;
    /** The address of the uploaded file, sent with the submission. */
    @State
    String maskUrl;
    /** An assignment of a chapter or lecture; false for a project of the course. */
    @State
    boolean isAssignment;
    @State
    boolean isSubmitted;

    private boolean isUploading;

    public static Intent newInstance(Context context, String profileId, String groupId, Course course, String courseToken,
                                     Group group, CourseAssignmentPdfLinkProject assignment, boolean isAssignment) {
        Intent intent = new Intent(context, CourseAssignmentActivity.class);
        intent.putExtra(PROFILE_ID, profileId);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(KEY_COURSE, course);
        intent.putExtra(KEY_COURSE_TOKEN, courseToken);
        intent.putExtra(GROUP, group);
        intent.putExtra(KEY_ASSIGNMENT, (android.os.Parcelable) assignment);
        intent.putExtra(KEY_IS_ASSIGNMENT, isAssignment);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_course_project;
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
            courseToken = intent.getStringExtra(KEY_COURSE_TOKEN);
            group = intent.getParcelableExtra(GROUP);
            assignment = intent.getParcelableExtra(KEY_ASSIGNMENT);
            isAssignment = intent.getBooleanExtra(KEY_IS_ASSIGNMENT, true);
        }
        if (assignment == null) {
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(assignment.getNm());
        }

        description.setText(assignment.getDsc());
        setUpMaterial();

        boolean takesWork = !isAssignment || assignment.getAssignmentType() != CourseAssignmentPdfLinkProject.ASSIGNMENT_TYPE_READ;
        cardUploadAssignment.setVisibility(takesWork ? View.VISIBLE : View.GONE);
        boolean takesFile = !isAssignment || assignment.getAssignmentType() == CourseAssignmentPdfLinkProject.ASSIGNMENT_TYPE_UPLOAD;
        formAttach.setVisibility(takesFile ? View.VISIBLE : View.GONE);
        formAttach.setOnClickListener(v -> pickFile());
        formSubmit.setOnClickListener(v -> submit());
        if (maskUrl != null) {
            fileNameText.setText(Uri.parse(maskUrl).getLastPathSegment());
        }

        submissionCard.setVisibility(View.GONE);
        fetchSubmission();
    }

    /** The material to download and the link: a video link plays here, others open in the browser. */
    private void setUpMaterial() {
        String file = assignment.getFile();
        if (file != null && !file.trim().isEmpty()) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setImageResource(R.drawable.ic_assignment);
            downloadButton.setOnClickListener(v -> getMediaUrl(file, assignment.getNm()));
        } else {
            downloadButton.setVisibility(View.GONE);
        }

        String url = assignment.getUrl();
        if (url == null || url.trim().isEmpty()) {
            webLinkButton.setVisibility(View.GONE);
            container_assignment_video.setVisibility(View.GONE);
            return;
        }
        Uri uri = Uri.parse(url.trim());
        String host = uri.getHost() == null ? "" : uri.getHost();
        if (host.contains("youtube") || host.contains("youtu.be") || host.contains("vimeo")) {
            webLinkButton.setVisibility(View.GONE);
            container_assignment_video.setVisibility(View.VISIBLE);
            backupVideoWebView.setFullscreenLayouts(baseContainer, videoOthersContainerBase);
            String embedUrl;
            if (host.contains("vimeo")) {
                embedUrl = "https://player.vimeo.com/video/" + uri.getLastPathSegment();
            } else {
                String videoId = uri.getQueryParameter("v") != null ? uri.getQueryParameter("v") : uri.getLastPathSegment();
                embedUrl = "https://www.youtube.com/embed/" + videoId;
            }
            backupVideoWebView.loadEmbeddedVideo(embedUrl);
        } else {
            container_assignment_video.setVisibility(View.GONE);
            webLinkButton.setVisibility(View.VISIBLE);
            webLinkButton.setOnClickListener(v -> {
                Intent intent = new Intent(CourseAssignmentActivity.this, GeneralWebViewActivity.class);
                intent.putExtra("load_url", url.trim());
                startActivity(intent);
            });
        }
    }

    @OnClick(R.id.container_course_upload_assignment)
    void onUploadButtonClick() {
        openForm();
    }

    /** Opens the form in the upload card, keeping the card's look to close it again. */
    private void openForm() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardUploadAssignment.getLayoutParams();
        if (uploadAssignmentFormContainer.getVisibility() != View.VISIBLE) {
            cardUploadAssignmentHeight = params.height;
            cardDescriptionHeight = cardDescription.getLayoutParams().height;
            uploadLeftMargin = params.leftMargin;
            uploadRightMargin = params.rightMargin;
            uploadTopMargin = params.topMargin;
            uploadCardElevation = cardUploadAssignment.getCardElevation();
        }
        uploadAssignmentButton.setVisibility(View.GONE);
        uploadAssignmentFormContainer.setVisibility(View.VISIBLE);
        cardUploadAssignment.setCardElevation(uploadCardElevation * 2 + 1);
        formEditText.requestFocus();
    }

    private void closeForm() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardUploadAssignment.getLayoutParams();
        params.height = cardUploadAssignmentHeight;
        params.leftMargin = uploadLeftMargin;
        params.rightMargin = uploadRightMargin;
        params.topMargin = uploadTopMargin;
        cardUploadAssignment.setLayoutParams(params);
        cardUploadAssignment.setCardElevation(uploadCardElevation);
        uploadCardElevation = 0;
        uploadAssignmentFormContainer.setVisibility(View.GONE);
        uploadAssignmentButton.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    private void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.course_attach_file)), REQUEST_PICK_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = copyToCache(data.getData());
            if (file == null) {
                Toast.makeText(this, R.string.generic_failed_message, Toast.LENGTH_LONG).show();
                return;
            }
            fileNameText.setText(file.getName());
            maskUrl = null;
            isUploading = true;
            uploadProgressView.setValues(0, 0, 100);
            uploadProgressView.setVisibility(View.VISIBLE);
            CourseUploadService.startUpload(this, profileId, groupId, file.getAbsolutePath(), UPLOAD_TYPE_SUBMISSION);
        }
    }

    /** The upload service reads a file: the picked document is copied into the cache first. */
    private File copyToCache(Uri uri) {
        String name = "submission";
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) {
                    name = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "copyToCache: " + e.getMessage());
        }
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            Log.d(TAG, "copyToCache: " + e.getMessage());
            return null;
        }
    }

    public void onEventMainThread(UploadEvent uploadEvent) {
        if (uploadEvent.getType() != UPLOAD_TYPE_SUBMISSION) {
            return;
        }
        if (uploadEvent.isInProgress()) {
            uploadProgressView.setCurrent(uploadEvent.getProgress());
            return;
        }
        isUploading = false;
        if (uploadEvent.isSuccess()) {
            maskUrl = uploadEvent.getData();
            uploadProgressView.setCurrent(100);
        } else {
            uploadProgressView.setVisibility(View.GONE);
            fileNameText.setText("");
            Toast.makeText(this, "Failed to upload file", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void submit() {
        String text = formEditText.getText().toString().trim();
        if (isUploading) {
            Toast.makeText(this, R.string.course_submission_uploading, Toast.LENGTH_LONG).show();
            return;
        }
        if (text.isEmpty() && maskUrl == null) {
            formEditText.setError(getString(R.string.course_submission_empty));
            formEditText.requestFocus();
            return;
        }
        loader.setVisibility(View.VISIBLE);
        formSubmit.setEnabled(false);
        String accountId = SharedPref.getAccountId(this);
        CoursePostRequest request = isAssignment
                ? CoursePostRequest.getAssignment(course.getId(), profileId, accountId, assignment.getId(), maskUrl, text)
                : CoursePostRequest.getProject(course.getId(), profileId, accountId, assignment.getId(), maskUrl, text);
        Call<ResponseBody> call = Eckovation.getCourseServer().submitCourseAssigProject(
                getString(R.string.COURSE_SUBMIT_ASSIGNMENT_PROJECT), courseToken, request);
        ServerInterface.doServerCall(this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                loader.setVisibility(View.GONE);
                formSubmit.setEnabled(true);
                isSubmitted = true;
                setResult(RESULT_OK);
                Toast.makeText(CourseAssignmentActivity.this, R.string.course_submitted, Toast.LENGTH_LONG).show();
                formEditText.setText("");
                fileNameText.setText("");
                uploadProgressView.setVisibility(View.GONE);
                maskUrl = null;
                closeForm();
                fetchSubmission();
            }

            @Override
            public void onSpecialSuccess(String message) {
            }

            @Override
            public void onTokenRefreshed() {
                authenticate(CourseAssignmentActivity.this::submit);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                showSubmitError(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                showSubmitError(getString(R.string.generic_failed_message));
            }

            @Override
            public void onNoNetworkFound() {
                showSubmitError(getString(R.string.no_internet_found_longer));
            }
        });
    }

    private void showSubmitError(String message) {
        loader.setVisibility(View.GONE);
        formSubmit.setEnabled(true);
        Eckovation.showErrorDialog(this, getString(R.string.generic_failed_message_header), message,
                getString(R.string.generic_failed_dialog_button_default_text), null, null);
    }

    /** Reads the student's last submission of this assignment or project. */
    private void fetchSubmission() {
        loader.setVisibility(View.VISIBLE);
        String accountId = SharedPref.getAccountId(this);
        Call<CourseProjectAssStatus> call = isAssignment
                ? Eckovation.getCourseServer().getAssignmentDetails(getString(R.string.COURSE_GET_ASSIGNMENT_DETAILS),
                courseToken, profileId, accountId, course.getId(), assignment.getId())
                : Eckovation.getCourseServer().getProjectDetails(getString(R.string.COURSE_GET_PROJECT_DETAILS),
                courseToken, profileId, accountId, course.getId(), assignment.getId());
        ServerInterface.doServerCall(this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                loader.setVisibility(View.GONE);
                CourseProjectAssStatus status = (CourseProjectAssStatus) response.body();
                if (status != null && status.getData() != null && status.getData().getData() != null) {
                    showSubmission(status.getData().getData());
                }
            }

            @Override
            public void onSpecialSuccess(String message) {
            }

            @Override
            public void onTokenRefreshed() {
                authenticate(CourseAssignmentActivity.this::fetchSubmission);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                loader.setVisibility(View.GONE);
                Log.d(TAG, "fetchSubmission: " + e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                loader.setVisibility(View.GONE);
                Log.d(TAG, "fetchSubmission: " + e.getMessage());
            }

            @Override
            public void onNoNetworkFound() {
                loader.setVisibility(View.GONE);
            }
        });
    }

    private void showSubmission(CourseProjectAssStatus.CourseProjectAssStatusEntity.DataEntity submission) {
        isSubmitted = true;
        submissionCard.setVisibility(View.VISIBLE);
        boolean reviewed = submission.getStatus() == STATUS_REVIEWED;
        statusIcon.setImageResource(reviewed ? R.drawable.ic_done_tick_filled : R.drawable.ic_waiting_submitted);
        String text = submission.getData() != null ? submission.getData().getText() : null;
        String state = getString(reviewed ? R.string.course_submission_reviewed : R.string.course_submission_waiting);
        submissionText.setText(text == null || text.isEmpty() ? state : state + "\n" + text);
        final String file = submission.getData() != null ? submission.getData().getFile() : null;
        if (file != null && !file.isEmpty()) {
            submissionDownloadButton.setVisibility(View.VISIBLE);
            submissionDownloadButton.setOnClickListener(v -> getMediaUrl(file, assignment.getNm()));
        } else {
            submissionDownloadButton.setVisibility(View.GONE);
        }
    }

    /** Asks the course host for a signed address of a course file and downloads it. */
    private void getMediaUrl(final String url, final String name) {
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        Call<FeedMediaTokenBase> call = Eckovation.getCourseServer().getCourseMediaUrl(getString(R.string.COURSE_GET_MEDIA_URL),
                accessToken, profileId, groupId, url);
        ServerInterface.doServerCall(this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                FeedMediaTokenBase body = (FeedMediaTokenBase) response.body();
                if (body == null || body.getData() == null) {
                    return;
                }
                String fileName = body.getData().getFileName() != null ? body.getData().getFileName() : name;
                DownloadService.startDownload(CourseAssignmentActivity.this, body.getData().getSignedUrl(), fileName);
            }

            @Override
            public void onSpecialSuccess(String message) {
            }

            @Override
            public void onTokenRefreshed() {
                getMediaUrl(url, name);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                Toast.makeText(CourseAssignmentActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                Toast.makeText(CourseAssignmentActivity.this, getString(R.string.generic_failed_message), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoNetworkFound() {
                Toast.makeText(CourseAssignmentActivity.this, getString(R.string.no_internet_found_longer), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Gets a new course token (the old one ran out), then goes on with next. */
    private void authenticate(final Runnable next) {
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String accountId = SharedPref.getAccountId(this);
        String deviceId = Eckovation.getInstance().getDeviceUniqueId(accountId);
        Call<CourseAuth> call = Eckovation.getCourseServer().authenticateCourse(getString(R.string.COURSE_AUTHENTICATION),
                accessToken, course.getId(), accountId, groupId, profileId, deviceId, "A");
        ServerInterface.doServerCall(this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (response.code() == COURSE_NOT_SUBSCRIBED) {
                    finish();
                    return;
                }
                CourseAuth body = (CourseAuth) response.body();
                if (body == null || body.getData() == null) {
                    loader.setVisibility(View.GONE);
                    return;
                }
                courseToken = body.getData().getAt();
                next.run();
            }

            @Override
            public void onSpecialSuccess(String message) {
            }

            @Override
            public void onTokenRefreshed() {
                authenticate(next);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                loader.setVisibility(View.GONE);
                formSubmit.setEnabled(true);
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                loader.setVisibility(View.GONE);
                formSubmit.setEnabled(true);
            }

            @Override
            public void onNoNetworkFound() {
                loader.setVisibility(View.GONE);
                formSubmit.setEnabled(true);
            }
        });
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
        if (uploadAssignmentFormContainer.getVisibility() == View.VISIBLE) {
            closeForm();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (backupVideoWebView != null) {
            backupVideoWebView.destroy();
        }
        super.onDestroy();
    }
}
