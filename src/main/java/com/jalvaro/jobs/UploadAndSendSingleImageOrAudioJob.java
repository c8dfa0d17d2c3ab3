/*
 * A persisted background job that uploads one chat image or audio file and then sends its message.
 * onAdded records upload stage 1 in MediaUploadContract. onRun checks connectivity and the local
 * file, then asks the API server for a signed upload URL and a mask URL (stage 2), PUTs the file
 * to the signed URL (stage 3), and finally posts an upload event and emits the group message. Each
 * HTTP call is registered in UploadCallHolder under the message id while it runs. Failures throw,
 * so the queue's retry policy applies, and onCancel marks the message as failed with -1.
 */
package com.jalvaro.jobs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.contract.MediaUploadContract;
import com.jalvaro.eventbus.MessageMediaUploadedEvent;
import com.jalvaro.eventbus.MessageSentStatusEvent;
import com.jalvaro.helper.JobPriority;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.SharedPref;
import com.jalvaro.sockethandlers.GroupMessageHandler;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.jalvaro.utility.SHA512Helper;
import com.jalvaro.utility.UploadCallHolder;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class UploadAndSendSingleImageOrAudioJob extends Job {
    public static final String TAG = UploadAndSendSingleImageOrAudioJob.class.getSimpleName();
    private static final int PRIORITY = JobPriority.MID;
    /**
     * Resolved once, when the class loads, from the application singleton, so every instance
     * shares the application context rather than an activity's.
     */
    private static Context mContext = Eckovation.getInstance().getApplicationContext();
    /**
     * The message being uploaded; getServerUploadToken replaces its text with the mask URL before
     * the message is sent.
     */
    private final GroupChat mGroupChat;

    public UploadAndSendSingleImageOrAudioJob(GroupChat singleChat) {
        // The job waits for a network, survives restarts because it is persisted, is grouped by
        // the chat's group id, and is tagged with getJobId so a single message's job can be found
        // by tag.
        super(new Params(PRIORITY)
                .requireNetwork()
                .persist()
                .groupBy(singleChat.getGroupId())
                .addTags(getJobId(singleChat))
        );
        mGroupChat = singleChat;
    }

    /**
     * The tag is the class name followed by the message id, e.g. message id 42 gives
     * "UploadAndSendSingleImageOrAudioJob42".
     */
    public static String getJobId(GroupChat groupChat) {
        return TAG + groupChat.getId();
    }

    @Override
    public void onAdded() {
        Log.v(TAG, "OnAdded " + getJobId(mGroupChat));
        SQLiteDatabase db = MessageDbHelper.getInstance().getWritableDatabase();
        // Stage 1 marks the upload as queued; onRun later moves it to 2 and 3, and onCancel moves
        // it to -1.
        MediaUploadContract.updateOrInsert(db,
                mGroupChat.getId(),
                mGroupChat.getMessageContentType(),
                1, mGroupChat.getGroupId()
        );
    }

    @Override
    public void onRun() throws Throwable {
        // Connectivity is checked again even though the job requires a network; throwing here lets
        // shouldReRunOnThrowable schedule a retry.
        ConnectivityManager mgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(mgr)) {
            throw new Exception("Connection offline!");
        }
        // A missing or empty file fails every run the same way, so such a job retries until the
        // queue cancels it.
        File file = new File(mGroupChat.getLocalMediaPath());
        if (!file.exists()) {
            throw new Exception("File doesn't exist");
        } else if (file.length() == 0) {
            throw new Exception("Invalid file length");
        }
        Log.v(TAG, "FirstLine : OnRun " + getJobId(mGroupChat));
        //get the upload token for the file that has to be uploaded
        String getToken = getServerUploadToken(mGroupChat);
        // getServerUploadToken returns a URL or throws, so this only catches a server reply whose
        // signed_url is an empty string.
        if (getToken.isEmpty())
            throw new Exception("Failed to get upload token!");
        // updateOrInsert must report exactly one affected row; any other count is treated as a
        // failure, and the run is retried.
        if (MediaUploadContract.updateOrInsert(MessageDbHelper.getInstance().getWritableDatabase(),
                mGroupChat.getId(),
                mGroupChat.getMessageContentType(),
                2, mGroupChat.getGroupId()) != 1
        )
            throw new Exception("Failed to update that I received token inside MediaUploadContract");
        //Now use the signed_url fetched above to upload the media file
        if (!uploadMediaToServer(mGroupChat, getToken))
            throw new Exception("Failed to upload file!");
        // Stage 3 is recorded only after the PUT succeeded, because uploadMediaToServer throws on
        // failure.
        if (MediaUploadContract.updateOrInsert(MessageDbHelper.getInstance().getWritableDatabase(),
                mGroupChat.getId(),
                mGroupChat.getMessageContentType(),
                3, mGroupChat.getGroupId()) != 1
        )
            throw new Exception("Failed to update that I uploaded the media inside MediaUploadContract");
        //finally emit the GroupMessage with the mask_url
        EventBus.getDefault().post(new MessageMediaUploadedEvent(mGroupChat));
        // By this point the message text holds the mask URL stored in getServerUploadToken, not
        // the local file path.
        GroupMessageHandler.sendGroupMessageEvent(mGroupChat);
        Log.v(TAG, "LastLine : OnRun " +  getJobId(mGroupChat));
    }

    /**
     * Sends a GET with the query built below and returns data.signed_url from a successful JSON
     * reply. When the access token has expired, it renews the token and calls itself again.
     */
    private String getServerUploadToken(GroupChat singleChat) throws Exception {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(mContext.getResources().getInteger(R.integer.http_timeout_connect_download_job), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(mContext.getResources().getInteger(R.integer.http_timeout_read_download_job), TimeUnit.SECONDS)
                .writeTimeout(mContext.getResources().getInteger(R.integer.http_timeout_write_download_job), TimeUnit.SECONDS)
                .build();
        String protocol = mContext.getString(R.string.API_SERVER_PROTOCOL);
        String host = mContext.getString(R.string.API_SERVER_HOST);
        String port = mContext.getString(R.string.API_HOST_PORT);
        String apiVersion = mContext.getString(R.string.API_VERSION);
        String api = mContext.getString(R.string.CHAT_MEDIA_TOKEN_URL);
        // The account id is sent only as a SHA-512 hash in the ah parameter.
        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(mContext));
        String token = TokenSecurityUtility.getAccessToken(mContext);
        String filepath[] = singleChat.getLocalMediaPath().split("/");
        String filename = filepath[filepath.length - 1];
        // The mode comes from the text after the last dot of the file name: "voice.3gp" gives
        // "audio", and "photo.jpg" gives "image". A name with no dot is compared as a whole, so it
        // maps to "image" unless the name is exactly "3gp".
        String fileMode = filename.split("\\.")[filename.split("\\.").length - 1].contentEquals("3gp") ? "audio" : "image";
        // Only the file name and the access token are URL-encoded; the profile id, group id, mode
        // and hash are inserted as they are.
        String data = String.format("p_id=%s&g_id=%s&mode=%s&file_name=%s&tokn=%s&ah=%s", singleChat.getProfileId(), singleChat.getGroupId(), fileMode, URLEncoder.encode(filename, "UTF-8"), URLEncoder.encode(String.valueOf(token), "UTF-8"), ah);
        // The api string is appended right after the port, so it must carry its own leading slash.
        String url = String.format("%s://%s:%s%s?%s", protocol, host, port, api, data);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call tokenCall = client.newCall(request);
        UploadCallHolder.getInstance().addToGetChatMediaTokenMap(mGroupChat.getId(), tokenCall);
        Response response = tokenCall.execute();
        // The body is read and parsed before the status is checked, so a non-JSON error body makes
        // JSONObject throw before either error branch is reached.
        String responseBody = response.body().string();
        response.body().close(); //close this to free resources

        JSONObject responseJson = new JSONObject(responseBody);
        String uploadUrl;
        if(response.isSuccessful()) {
            uploadUrl = responseJson.getJSONObject("data").getString("signed_url");
            singleChat.setTextMessage(responseJson.getJSONObject("data").getString("mask_url"));
            // The mask URL is written to the stored message row too, and exactly one row must
            // change; otherwise the run fails.
            if (GroupMessageContract.updateMessageText(MessageDbHelper.getInstance().getWritableDatabase(), singleChat.getId(), singleChat.getTextMessage()) != 1) {
                Log.e(TAG, "Critical! I was not able to update the put Mask URL in the body field");
                throw new Exception("Critical! I was not able to update the put Mask URL in the body field");
            }
            UploadCallHolder.getInstance().removeFromGetChatMediaTokenMap(mGroupChat.getId());
            return uploadUrl;
        } else {
            if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                // A successful renewal retries the request by recursion, which repeats for as long
                // as the server keeps answering with the expired-token code.
                if (GenericGetTokenUtility.getAccessTokenForJob(mContext)) {
                    return getServerUploadToken(singleChat);
                } else {
                    UploadCallHolder.getInstance().removeFromGetChatMediaTokenMap(mGroupChat.getId());
                    throw new Exception("Failed to renew access token!");
                }
            } else {
                UploadCallHolder.getInstance().removeFromGetChatMediaTokenMap(mGroupChat.getId());
                throw new Exception("Failed to get upload url from the server");
            }

        }

    }

    /**
     * PUTs the local file to the signed URL with a media type derived from that URL. It returns
     * true on success and throws on any failure, so it never returns false.
     */
    private Boolean uploadMediaToServer(GroupChat singleChat, String uploadToken) throws Exception{
        URL presignedUrl = new URL(uploadToken);
        // getPath leaves out the query string, so signature parameters do not affect the
        // extension: a path such as "/x/abc.jpg" yields "jpg".
        String filepath[] = presignedUrl.getPath().split("\\.");
        String fileType = filepath[filepath.length - 1];
        MediaType mediaType = Eckovation.getMediaType(fileType);
        String filePath = singleChat.getLocalMediaPath();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(mContext.getResources().getInteger(R.integer.http_timeout_connect_download_job), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(mContext.getResources().getInteger(R.integer.http_timeout_read_download_job), TimeUnit.SECONDS)
                .writeTimeout(mContext.getResources().getInteger(R.integer.http_timeout_write_download_job), TimeUnit.SECONDS)
                .build();
        RequestBody requestBody = RequestBody.create(mediaType, new File(filePath));
        Request request = new Request.Builder()
                .url(uploadToken)
                .put(requestBody)
                .build();
        Call uploadMediaCall = client.newCall(request);
        // This call is kept in a separate map from the token call, under the same message id.
        UploadCallHolder.getInstance().addToAmazonUploadMediaMap(mGroupChat.getId(), uploadMediaCall);
        Response response = uploadMediaCall.execute();
        if (!response.isSuccessful()){
            String errorMsg = response.body().string();
            response.body().close(); //close this to free resources
            UploadCallHolder.getInstance().removeFromAmazonUploadMediaMap(mGroupChat.getId());
            // The server's error body is appended to the exception message so it appears in the
            // retry log.
            throw new Exception("Failed to upload the media on media server"+errorMsg);
        } else {
            response.body().close(); //close this to free resources
            UploadCallHolder.getInstance().removeFromAmazonUploadMediaMap(mGroupChat.getId());
            return true;
        }
    }

    @Override
    protected void onCancel() {
        SQLiteDatabase db = MessageDbHelper.getInstance().getWritableDatabase();
        MediaUploadContract.updateOrInsert(db, mGroupChat.getId(), mGroupChat.getMessageContentType(), -1, mGroupChat.getGroupId());
        GroupMessageContract.updateMessageSentStatus(db, mGroupChat.getId(), -1);
        EventBus.getDefault().post(new MessageSentStatusEvent(mGroupChat, -1));
        Log.v(TAG, "Cancel " + getJobId(mGroupChat));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.v(TAG, "shouldReRunOnThrowable");
        if(runCount > maxRunCount) {
            return RetryConstraint.CANCEL;
        }
        return RetryConstraint.createExponentialBackoff(runCount, 100L);
    }

    @Override
    public int getRetryLimit() {
        // Caps the job at two runs, after which the queue cancels it and onCancel runs.
        return 2;
    }
}
