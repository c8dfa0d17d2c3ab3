/*
 * A queued job that uploads one document attached to a group chat message and then sends that
 * message. onAdded records upload state 1 in MediaUploadContract. onRun checks the network and the
 * local file, then fetches a presigned upload URL and a mask URL from the API server. The mask URL
 * is stored in the message's file JSON, and state 2 is recorded. Next the file is PUT to the
 * presigned URL and state 3 is recorded. Finally a MessageMediaUploadedEvent is posted and the
 * message is handed to GroupMessageHandler. Each HTTP call is registered in UploadCallHolder while
 * it runs. Cancellation marks both upload and sent status as -1 and posts an event.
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
import com.jalvaro.model.GroupChatFileDetail;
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
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class UploadAndSendSingleDocumentJob extends Job {

    public static final String TAG = "UploadAndSendSingleDocumentJob";
    private static final int PRIORITY = JobPriority.MID;

    /**
     * The message being sent; its file detail supplies the local path, file name and type, and is
     * updated with the mask URL during the run.
     */
    private final GroupChat mGroupChat;
    private static Context mContext = Eckovation.getInstance().getApplicationContext();

    public UploadAndSendSingleDocumentJob(GroupChat mGroupChat) {
        // Grouping by group id makes the queue run jobs of the same group one at a time. The tag
        // comes from the image/audio job's getJobId, matching the id this class's getJobId builds
        // from that class's TAG.
        super(new Params(PRIORITY)
                .requireNetwork()
                .persist()
                .groupBy(mGroupChat.getGroupId())
                .addTags(UploadAndSendSingleImageOrAudioJob.getJobId(mGroupChat))
        );

        this.mGroupChat = mGroupChat;
    }

    public static String getJobId(GroupChat mGroupChat) {
        // Produces that TAG followed by the message id, e.g. the TAG with 42 appended for message
        // 42; used for tagging and log lines.
        return UploadAndSendSingleImageOrAudioJob.TAG + mGroupChat.getId();
    }

    @Override
    public void onAdded() {
        Log.v(TAG, "OnAdded " + getJobId(mGroupChat));
        MessageDbHelper mMessageDbHelper = MessageDbHelper.getInstance();
        final SQLiteDatabase db = mMessageDbHelper.getWritableDatabase();
        // Upload state 1: started
        MediaUploadContract.updateOrInsert(db, mGroupChat.getId(), mGroupChat.getMessageContentType(), 1, mGroupChat.getGroupId());

    }

    @Override
    public void onRun() throws Throwable {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, missing-file and empty-file checks throw rather than return, so each leads to a
        // backoff retry and, after the limit, to onCancel.
        if (!Eckovation.isNetworkAvailable(cm)) {
            throw new Exception("Connection offline!");
        }
        GroupChatFileDetail groupChatFileDetail = mGroupChat.getGroupChatFileDetail();
        File file = new File(groupChatFileDetail.getURLLocal());
        if (!file.exists()) {
            throw new Exception("File doesn't exist");
        }
        if (file.length() == 0) {
            throw new Exception("Invalid file length");
        }
        Log.v(TAG, "FirstLine : OnRun " + getJobId(mGroupChat));

        // Step 1: Get token from server for upload;
        String token = getServerUploadToken(mGroupChat);
        // getServerUploadToken returns the presigned URL or throws; an empty URL is also treated
        // as a failure here.
        if (token.isEmpty()) {
            throw new Exception("Failed to get upload token!");
        }

        MessageDbHelper mMessageDbHelper = MessageDbHelper.getInstance();
        final SQLiteDatabase db = mMessageDbHelper.getWritableDatabase();
        // Upload state 2: token received
        long id = MediaUploadContract.updateOrInsert(db, mGroupChat.getId(),
                mGroupChat.getMessageContentType(), 2,
                mGroupChat.getGroupId());
        // The run continues only when updateOrInsert returns exactly 1; any other value aborts
        // this run and triggers a retry.
        if (id != 1) {
            throw new Exception("Failed to update that I received token inside MediaUploadContract");
        }
        // Step 2: Upload file to amazon
        Boolean check = uploadMediaToServer(mGroupChat, token);
        if (!check) {
            throw new Exception("Failed to upload file!");
        }
        // Upload state 3: media uploaded
        id = MediaUploadContract.updateOrInsert(db, mGroupChat.getId(),
                mGroupChat.getMessageContentType(), 3,
                mGroupChat.getGroupId());
        if (id != 1) {
            throw new Exception("Failed to update that I uploaded the media inside MediaUploadContract");
        }

        /**************** Tell the world that we have uploaded media to server ************/
        EventBus.getDefault().post(new MessageMediaUploadedEvent(mGroupChat));
        /**************** Now send message part ************/
        GroupMessageHandler.sendGroupMessageEvent(mGroupChat);
        Log.v(TAG, "LastLine : OnRun " + getJobId(mGroupChat));
    }


    /***
     * This method is to get upload url from central server.
     *
     * @return the upload url.
     */
    private String getServerUploadToken(GroupChat mGroupChat) throws Exception {
        // Create a new HTTP Okay Object
        OkHttpClient mClient = new OkHttpClient().newBuilder()
                .connectTimeout(mContext.getResources().getInteger(R.integer.http_timeout_connect_download_job), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(mContext.getResources().getInteger(R.integer.http_timeout_read_download_job), TimeUnit.SECONDS)
                .writeTimeout(mContext.getResources().getInteger(R.integer.http_timeout_write_download_job), TimeUnit.SECONDS)
                .build();
        //Get needed HTTP options from string resources
        String serverProtocol = mContext.getString(R.string.API_SERVER_PROTOCOL);
        // Timeouts above come from integer resources, read in seconds. The request path is
        // appended straight after the port.
        String mBaseURL = mContext.getString(R.string.API_SERVER_HOST);
        String mHost = mContext.getString(R.string.API_HOST_PORT);
        String mBasePath = mContext.getString(R.string.API_VERSION);
        String chatMediaTokenPathV2 = mContext.getString(R.string.CHAT_MEDIA_TOKEN_V2_URL);
        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(mContext));
        String token = TokenSecurityUtility.getAccessToken(mContext);
        String fileType = GroupChatFileDetail.getFileExtensionByFileType(mGroupChat.getGroupChatFileDetail().getFileType());
        // Every ".ext" occurrence is removed from the name, then a millisecond timestamp and the
        // extension are appended; with extension pdf, report.pdf becomes report-<millis>.pdf,
        // giving each upload a distinct name.
        String file_name = mGroupChat.getGroupChatFileDetail().getFileName().
                replace("." + fileType, "") +
                "-" + System.currentTimeMillis()
                + "." + fileType;
        // The MIME string sent as the mime parameter comes from the same extension the upload body
        // will use.
        String fileTypeVal = Eckovation.getMediaType(fileType).toString();
        Boolean isDocFile = false;
        if (mGroupChat.doesMessageContainAFile()) {
            isDocFile = mGroupChat.getGroupChatFileDetail().isDoc();
        }
        // The module parameter is always "doc" for this job. The file name and access token are
        // URL-encoded; the other values go into the query as-is.
        String modulus = "doc";
        String url = String.format("%s://%s:%s%s?%s",
                serverProtocol, mBaseURL, mHost, chatMediaTokenPathV2,
                String.format("p_id=%s&g_id=%s&m_od=%s&f_nm=%s&f_tp=%s&tokn=%s&ah=%s&mime=%s",
                        mGroupChat.getProfileId(), mGroupChat.getGroupId(), modulus, URLEncoder.encode(file_name, "UTF-8"), fileType,
                        URLEncoder.encode(String.valueOf(token), "UTF-8"), ah, fileTypeVal));

        // create request.
        Call call = mClient.newCall(
                new Request.Builder().url(url).build()
        );
        // The call is registered before execute, so it is listed in UploadCallHolder for the whole
        // time the request is in flight.
        UploadCallHolder.getInstance().addToGetChatMediaTokenMap(mGroupChat.getId(), call);
        Response responses = call.execute();
        // job logic.
        String responseString = responses.body().string();
        // The body is read before the status check, so it is available on both paths, and then
        // closed.
        responses.body().close();
        if (responses.isSuccessful()) {
            JSONObject responseJson = new JSONObject(responseString);
            // signed_url is the target of the later PUT. mask_url replaces the file's URL and is
            // written into the stored message, so the sent message carries the mask URL.
            String presigned_url = responseJson.getJSONObject("data").getString("signed_url");
            String mask_url = responseJson.getJSONObject("data").getString("mask_url");
            mGroupChat.getGroupChatFileDetail().setURL(mask_url);
            int updateValue = GroupMessageContract.updateMessageFileObjectText(MessageDbHelper.getInstance().getWritableDatabase(), mGroupChat.getId(), mGroupChat.getGroupChatFileDetail().getFileJson());
            // Exactly one updated row is required; otherwise the run fails, and the call stays
            // registered in the holder.
            if (updateValue != 1) {
                Log.e(TAG, "Critical! I was not able to update the put Mask URL in the body field");
                throw new Exception("Critical! I was not able to update the put Mask URL in the body field");
            }
            UploadCallHolder.getInstance().removeFromGetChatMediaTokenMap(mGroupChat.getId());
            return presigned_url;
        } else {
            // 498: access token expired, renew it and try again
            if (responses.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                if (GenericGetTokenUtility.getAccessTokenForJob(mContext)) {
                    // After a successful renewal the whole request is rebuilt with the new access
                    // token by calling this method again. This repeats as long as the server keeps
                    // answering expired and renewal keeps succeeding.
                    return getServerUploadToken(mGroupChat);
                } else {
                    UploadCallHolder.getInstance().removeFromGetChatMediaTokenMap(mGroupChat.getId());
                    throw new Exception("Failed to renew access token!");
                }
            }
            // The call entry is removed before throwing, so a failed request does not stay listed
            // as in flight.
            UploadCallHolder.getInstance().removeFromGetChatMediaTokenMap(mGroupChat.getId());
            throw new Exception("Failed to get upload url from the server");
        }
    }

    /**
     * PUTs the local file to the presigned URL with a media type derived from its extension. It
     * returns true on success and throws on any failure, after unregistering the call in both
     * cases.
     */
    private Boolean uploadMediaToServer(GroupChat mGroupChat, String url) throws Exception {
        String fileType = GroupChatFileDetail.getFileExtensionByFileType(mGroupChat
                .getGroupChatFileDetail().getFileType());
        MediaType mediaType = Eckovation.getMediaType(fileType);
        String filePath = mGroupChat.getGroupChatFileDetail().getURLLocal();
        //Create a new HTTP Okay Object
        OkHttpClient mClient = new OkHttpClient().newBuilder()
                .connectTimeout(mContext.getResources().getInteger(R.integer.http_timeout_connect_download_job), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(mContext.getResources().getInteger(R.integer.http_timeout_read_download_job), TimeUnit.SECONDS)
                .writeTimeout(mContext.getResources().getInteger(R.integer.http_timeout_write_download_job), TimeUnit.SECONDS)
                .build();
        // The body is built from the File itself, so the file content is read when the request is
        // written rather than loaded up front.
        RequestBody body = RequestBody.create(mediaType, new File(filePath));
        Call call = mClient.newCall(new Request.Builder()
                .url(url)
                .put(body)
                .build());
        UploadCallHolder.getInstance().addToAmazonUploadMediaMap(mGroupChat.getId(), call);
        Response response = call.execute();
        if (!response.isSuccessful()) {
            // The server's error body is appended to the exception message so the failure reason
            // appears in the thrown error.
            String responseString = response.body().string();
            response.body().close();
            UploadCallHolder.getInstance().removeFromAmazonUploadMediaMap(mGroupChat.getId());
            throw new Exception("Failed to upload the media on media server" + responseString);
        }
        response.body().close();
        UploadCallHolder.getInstance().removeFromAmazonUploadMediaMap(mGroupChat.getId());
        return true;
    }

    @Override
    protected void onCancel() {
        SQLiteDatabase database = MessageDbHelper.getInstance().getWritableDatabase();
        // Runs when the queue gives up. Upload state -1 and sent status -1 mark the message as
        // failed both in the upload table and in the message row.
        MediaUploadContract.updateOrInsert(database, mGroupChat.getId(), mGroupChat.getMessageContentType(), -1, mGroupChat.getGroupId());
        GroupMessageContract.updateMessageSentStatus(database, mGroupChat.getId(), -1);
        /**************** Tell the world that we have cancelled the upload ************/
        EventBus.getDefault().post(new MessageSentStatusEvent(mGroupChat, -1));
        Log.v(TAG, "Cancel " + getJobId(mGroupChat));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.v(TAG, "shouldReRunOnThrowable");
        if (runCount > maxRunCount) return RetryConstraint.CANCEL;
        // Retries start from a 100 ms base that grows with runCount; once the count passes
        // maxRunCount the job is cancelled.
        return RetryConstraint.createExponentialBackoff(runCount, 100);
    }

    @Override
    public int getRetryLimit() {
        // At most two runs, so an upload that fails twice is marked failed through onCancel.
        return 2;
    }
}
