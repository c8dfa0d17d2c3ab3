/*
 * Uploads one course attachment while showing a notification and posting UploadEvent for the
 * calling screen. onHandleIntent unpacks the extras set by startUpload and shows an ongoing
 * notification. getTokenForUploadingFile then asks the course server for a signed upload URL and a
 * mask URL. uploadFileToAmazonServer PUTs the file to the signed URL with OkHttp and reports
 * progress as bytes go out; on success the mask URL is saved in SharedPref and posted. Each
 * notification for a file uses fileName.hashCode() as its id, so later notifications replace
 * earlier ones.
 */
package com.jalvaro.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.eventbus.UploadEvent;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.helper.MimeHelper;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.MediaToken;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CountingFileRequestBody;
import com.readystatesoftware.chuck.ChuckInterceptor;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;

/**
 * An IntentService subclass for uploading course attachments
 * on a separate handler thread.
 */
public class CourseUploadService extends IntentService {
    private static final String TAG = CourseUploadService.class.getCanonicalName();
    /**
     * onHandleIntent ignores intents that do not carry this action, which startUpload always sets.
     */
    private static final String ACTION_UPLOAD = "com.jalvaro.service.action.UPLOAD";

    private static final String EXTRA_FILE_PATH = "com.jalvaro.service.extra.EXTRA_FILE_PATH";
    private static final String EXTRA_PROFILE_ID = "com.jalvaro.service.extra.EXTRA_PROFILE_ID";
    private static final String EXTRA_GROUP_ID = "com.jalvaro.service.extra.EXTRA_GROUP_ID";
    private static final String EXTRA_CALLING_TYPE = "com.jalvaro.service.extra.EXTRA_CALLING_TYPE";
    /**
     * Set in handleActionDownload and used by the later callbacks, so startEndingNotification and
     * the progress updates depend on that call having run first.
     */
    private NotificationManager notificationManger;
    /**
     * Holds the most recently enqueued upload; each call to uploadFileToAmazonServer replaces it.
     */
    Call call;

    public CourseUploadService() {
        super("CourseUploadService");
    }

    /**
     * Starts this service to perform action Upload with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startUpload(Context context, String profileId, String groupId, String filePath, int callingType) {
        // Intents are handled one after another in onHandleIntent, but the OkHttp upload is
        // enqueued asynchronously, so the upload runs on past the handling of its intent.
        Intent intent = new Intent(context, CourseUploadService.class);
        intent.setAction(ACTION_UPLOAD);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_CALLING_TYPE, callingType);

        context.startService(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD.equals(action)) {
                final String filePath = intent.getStringExtra(EXTRA_FILE_PATH);
                final String profileId = intent.getStringExtra(EXTRA_PROFILE_ID);
                final String groupId = intent.getStringExtra(EXTRA_GROUP_ID);
                // A missing calling type defaults to -1 and is still passed into every UploadEvent
                // and into the SharedPref key.
                final int callingType = intent.getIntExtra(EXTRA_CALLING_TYPE, -1);

                handleActionDownload(filePath, profileId, groupId, callingType);
            }
        }
    }

    private void handleActionDownload(String filePath, String profileId, String groupId, int callingType) {
        // The name after the last '/' is both the notification text and, through its hashCode, the
        // notification id. Two uploads of files with the same name therefore share one
        // notification.
        String[] parts = filePath.split("/");
        final String fileName = parts[parts.length - 1];

        // The notification is shown ongoing at 0% before the token request, so the upload appears
        // immediately.
        NotificationCompat.Builder notificationBuilder = startNotification(true, "Uploading " + fileName, 0);
        notificationManger = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManger.notify(fileName.hashCode(), notificationBuilder.build());

        getTokenForUploadingFile(filePath, profileId, groupId, callingType, fileName, notificationBuilder);
    }

    private void getTokenForUploadingFile(final String filePath, final String profileId, final String groupId, final int callingType, final String fileName, final NotificationCompat.Builder notificationBuilder) {

        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());

        String url = getString(R.string.COURSE_GET_MEDIA_UPLOAD_TOKEN);
        // Takes the text after the last dot, so "notes.v2.pdf" gives "pdf". A name with no dot
        // yields the whole name, which is then handed to MimeHelper as the extension.
        final String fileExt = fileName.split("\\.")[fileName.split("\\.").length - 1];
        // The nanoTime value makes each object name distinct even when the same profile uploads
        // the same file again.
        String millis = String.valueOf(System.nanoTime());
        final String objectNameAndMediaId = profileId + "_" + millis + "_" + fileName;

        //Get the right MimeType
        MediaType mimeType =
                MimeHelper.parseMime(fileExt); //Works on the file extension

        // The request sends only the top-level part of the MediaType, such as "image" from
        // "image/png", together with the raw extension.
        ServerInterface.doServerCall(this, Eckovation.getCourseServer().
                getUploadCourseAttachmentToken(url, accessToken, profileId, groupId, objectNameAndMediaId, mimeType.type(), fileExt), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                MediaToken mediaToken = (MediaToken) response.body();
                // A body that did not parse into a MediaToken ends with a failure notification,
                // and no upload is attempted.
                if (mediaToken == null) {
                    startEndingNotification("Failed to upload " + fileName, fileName);
                } else {
                    // The signed URL is where the bytes are PUT. The mask URL is what gets stored
                    // and reported after the PUT succeeds.
                    String uploadUrl = mediaToken.getData().getSignedUrl();
                    String fileUrl = mediaToken.getData().getMaskUrl();
                    uploadFileToAmazonServer(uploadUrl, fileUrl, filePath, fileExt, fileName, notificationBuilder, profileId, groupId, callingType);
                }
            }

            @Override
            public void onSpecialSuccess(String response) {

            }

            @Override
            public void onTokenRefreshed() {
                //Call again because the token has been refreshed but we have a new token now.
                getTokenForUploadingFile(filePath, profileId, groupId, callingType, fileName, notificationBuilder);
            }

            // Each failure callback replaces the ongoing notification with a dismissible failure
            // message. It also posts UploadEvent with success false so the screen chosen by
            // callingType can react.
            @Override
            public void onGenericFailure(GenericException exception) {
                Log.d(TAG, "onGenericFailure: " + exception.getLocalizedMessage());
                startEndingNotification("Failed to upload " + fileName + " - " + exception.getMessage(), fileName);
                EventBus.getDefault().post(new UploadEvent(callingType, false, exception.getMessage()));
            }

            @Override
            public void onFailedCustom(GeneralException exception) {
                Log.d(TAG, "onFailedCustom: " + exception.getError().getMessage());
                startEndingNotification("Failed to upload " + fileName, fileName);
                EventBus.getDefault().post(new UploadEvent(callingType, false, exception.getMessage()));
            }

            @Override
            public void onNoNetworkFound() {
                startEndingNotification("Failed to upload " + fileName, fileName);
                EventBus.getDefault().post(new UploadEvent(callingType, false, "No Network"));
            }
        });

    }

    private void uploadFileToAmazonServer(final String uploadUrl, final String fileUrl, final String filePath, final String fileExt, final String fileName, final NotificationCompat.Builder notificationBuilder,
                                          final String profileId, final String groupId, final int callingType) {
        File file = new File(filePath);
        //Get the right MimeType
        MediaType mimeType = MimeHelper.parseMime(fileExt);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
// set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Timeouts come from integer resources in seconds; the write timeout reuses the read
        // timeout value.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect),
                        TimeUnit.SECONDS)
                .addNetworkInterceptor(logging)
                .addInterceptor(new ChuckInterceptor(getApplicationContext()))
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        // Read once and used as the denominator of every progress percentage.
        final long size = file.length();

        //Wrap it to the CountingFileRequestBody
        CountingFileRequestBody fileRequestBody = new CountingFileRequestBody(file, mimeType.type(), new CountingFileRequestBody.ProgressListener() {
            @Override
            public void transferred(long num) {
                // Progress is posted and drawn only while something is subscribed to UploadEvent;
                // otherwise the notification is cancelled.
                if (EventBus.getDefault().hasSubscriberForEvent(UploadEvent.class)) {
                    // When the device reports no network, the notification is hidden and nothing
                    // is posted for this chunk.
                    if (!Eckovation.isNetworkAvailable((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))) {
                        hideNotification(CourseUploadService.this, fileName.hashCode());
                        return;
                    }
                    // For 256 of 1024 bytes, num/(double)size*100 gives 25.0, which casts to 25.
                    // The double division avoids integer truncation, which would give 0 for every
                    // partial chunk.
                    EventBus.getDefault().post(new UploadEvent(callingType, true, ((int) (num / (double) size * 100))));
                    //notification
                    notificationBuilder.setProgress(100, (int) ((double) num / size * 100), false);
                    notificationManger.notify(fileName.hashCode(), notificationBuilder.build());
                } else {
                    hideNotification(CourseUploadService.this, fileName.hashCode());
                }
            }
        });
        //Prepare the requestBody

        String contentTypeHeader = mimeType.type() + "/" + mimeType.subtype();
        // Sends the file as a PUT body to the signed URL, with a Content-type built from the
        // MediaType, for example "image/png".
        call = okHttpClient.newCall(
                new Request.Builder()
                        .url(uploadUrl)
                        .addHeader("Content-type", contentTypeHeader)
                        .put(fileRequestBody)
                        .build()
        );

        //Start finally uploading the file
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Failed to upload the media on media server", e);
                String message = "Failed to upload " + fileName;
                startEndingNotification(message, fileName);
                EventBus.getDefault().post(new UploadEvent(callingType, false, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body is read before the status check so that a failure body can be logged
                // and passed on in the UploadEvent.
                String string = response.body().string();
                response.body().close();

                if (response.isSuccessful()) {
                    sendStatusForUploadCompleteOnServer(filePath, fileUrl, fileName, profileId, groupId, callingType);
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // On an expired token, a fresh access token is fetched and the same PUT is
                    // repeated. A new counting body is built, so progress restarts from zero.
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            uploadFileToAmazonServer(uploadUrl, fileUrl, filePath, fileExt, fileName, notificationBuilder, profileId, groupId, callingType);
                        }
                    }, CourseUploadService.this);
                } else {
                    String message = "Failed to upload " + fileName;
                    Log.e(TAG, "Failed to upload the media on media server" + string);
                    startEndingNotification(message, fileName);
                    EventBus.getDefault().post(new UploadEvent(callingType, false, string));
                }
            }
        });
    }

    /**
     * Builds a fresh builder that is not ongoing, at 100%, under the same id. It replaces the
     * progress notification and can be dismissed.
     */
    private void startEndingNotification(String message, String fileName) {
        NotificationCompat.Builder notificationBuilder = startNotification(false, message, 100);
        notificationManger.notify(fileName.hashCode(), notificationBuilder.build());
    }

    /**
     * Runs after a successful PUT. It shows the completion message, stores the mask URL in
     * SharedPref under the group, profile and calling type, and posts a success UploadEvent
     * carrying that URL.
     */
    private void sendStatusForUploadCompleteOnServer(String filePath, String fileUrl, final String fileName,
                                                     String profileId, String groupId, int callingType) {
        startEndingNotification(fileName + " upload complete", fileName);
        SharedPref.setUploadMaskUrl(this, groupId, profileId, callingType, fileUrl);
        EventBus.getDefault().post(new UploadEvent(callingType, true, fileUrl));
    }

    /**
     * The maximum is fixed at 100, so the progress value is a percentage. The caller's isOngoing
     * keeps an in-progress notification from being swiped away.
     */
    private NotificationCompat.Builder startNotification(boolean isOngoing, String message, int progress) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
        mBuilder.setContentTitle("Studyapp");
        mBuilder.setContentText(message);
        mBuilder.setNumber(101);
        mBuilder.setSmallIcon(R.mipmap.notification_icon);
        mBuilder.setAutoCancel(true);
        mBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mBuilder.setCategory(NotificationCompat.CATEGORY_PROGRESS);
        mBuilder.setGroupSummary(true);
        // Without this, each progress notify with the same id would replay the sound and
        // vibration.
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setGroup("studyapp-upload");
        mBuilder.setProgress(100, progress, false);
        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        mBuilder.setOngoing(isOngoing);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setVibrate(new long[]{0, 200});
        Notification notification = mBuilder.build();
        notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS;
        notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS;
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;

        return mBuilder;
    }

    /**
     * Public and static so other classes can cancel an upload notification by passing
     * fileName.hashCode() as the id. A null NotificationManager is skipped.
     */
    public static void hideNotification(Context context, int id) {
        NotificationManager manager
                = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        if (manager != null) {
            manager.cancel(id);
        }
    }
}
