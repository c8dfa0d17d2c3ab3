/*
 * Queue job that downloads a chat message's document or video in two stages and records each stage
 * in a download table and on the event bus. onAdded writes state 1; onRun first requests a signed
 * URL for the message's masked media URL (state 2), then streams it to a local file, writing state
 * 3 with a percentage for each chunk. Afterwards the local path is stored in the message row and
 * its file JSON, state 4 at 100 is written and GroupMessageMediaUpdated is posted. Each running
 * Call is held in DownloadCallHolder under the message id. Cancellation clears the local path and
 * records state -1.
 */
package com.jalvaro.jobs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.contract.MediaDownloadContract;
import com.jalvaro.eventbus.GroupMessageMediaUpdated;
import com.jalvaro.eventbus.MediaDownloadProgressEvent;
import com.jalvaro.eventbus.MediaStatusUpdateEvent;
import com.jalvaro.helper.JobPriority;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.DownloadCallHolder;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.jalvaro.utility.SHA512Helper;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONObject;

public class DownloadSingleDocument extends Job {

    public static final String TAG = "DownloadSingleDocument";
    private static final int PRIORITY = JobPriority.MID;
    /**
     * Maximum bytes per read; each chunk read triggers one progress event and one database write.
     */
    public static final int DOWNLOAD_CHUNK_SIZE = 2048;
    /**
     * Application context captured once at class load, used for resources and string lookups.
     */
    private static Context mContext = Eckovation.getInstance().getApplicationContext();

    private GroupChat mGroupChat;
    private final String mProfileId;

    public DownloadSingleDocument(GroupChat groupChat, String profileId){
        // Network-gated, persisted and grouped by chat group id so one group's downloads run one
        // at a time, with a tag unique per message.
        super(new Params(PRIORITY)
                .requireNetwork()
                .persist()
                .groupBy(groupChat.getGroupId())
                .addTags(getJobId(groupChat)));
        mGroupChat = groupChat;
        mProfileId = profileId;
    }

    public static String getJobId(GroupChat groupChat) {
        return TAG + groupChat.getId();
    }

    @Override
    public void onAdded() {
        // Documents get a row with their own file type and videos get one with type 9; other file
        // types write no row, but the state-1 event below is still posted.
        if (mGroupChat.getGroupChatFileDetail().isDoc()) {
            MediaDownloadContract.updateOrInsert(
                    MessageDbHelper.getInstance().getMyWritableDataBase(),
                    mGroupChat.getId(),
                    mGroupChat.getGroupChatFileDetail().getFileType(),
                    1,
                    0,
                    mGroupChat.getGroupChatFileDetail().getFileSize(),
                    mGroupChat.getGroupId());
        }
        else {
            // file type 9 is a video
            if (mGroupChat.getGroupChatFileDetail().getFileType() == 9){
                MediaDownloadContract.updateOrInsert(
                        MessageDbHelper.getInstance().getMyWritableDataBase(),
                        mGroupChat.getId(),
                        9,
                        1,
                        0,
                        mGroupChat.getGroupChatFileDetail().getFileSize(),
                        mGroupChat.getGroupId());
            }
        }
        EventBus.getDefault().post(new MediaStatusUpdateEvent(mGroupChat, 1));

        Log.v(TAG, "Added");
    }

    @Override
    public void onRun() throws Throwable {
        Log.v(TAG, getTags().toString());
        // All the work happens in refreshMediaRemoteUrl, which ends by calling the download stage.
        refreshMediaRemoteUrl(mGroupChat);
    }

    @Override
    protected void onCancel() {
        // Clears the message's local URI to null and writes state -1 with progress 0 before
        // posting the matching status event.
        SQLiteDatabase readableDatabase = MessageDbHelper.getInstance().getMyWritableDataBase();
        GroupMessageContract.updateMessageLocalUri(readableDatabase, mGroupChat.getId(), null);
        MediaDownloadContract.updateOrInsert(
                readableDatabase,
                mGroupChat.getId(),
                mGroupChat.getGroupChatFileDetail().getFileType(),
                -1,
                0,
                mGroupChat.getGroupChatFileDetail().getFileSize(),
                mGroupChat.getGroupId());

        EventBus.getDefault().post(new MediaStatusUpdateEvent(mGroupChat, -1));
        Log.v(TAG, "onCancel");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.v(TAG, "shouldReRunOnThrowable");

        // Ordered checks: cancel when the runs are used up or on BAD REQUEST (thrown for HTTP
        // 400), retry at once on TOKEN EXPIRED (thrown when a token refresh fails), otherwise back
        // off exponentially from 100 ms.
        if(runCount > maxRunCount){
            return RetryConstraint.CANCEL;
        }

        if("BAD REQUEST".equals(throwable.getMessage())){
            return RetryConstraint.CANCEL;
        }
        if("TOKEN EXPIRED".equals(throwable.getMessage()) ){
            return RetryConstraint.RETRY;
        }
        return RetryConstraint.createExponentialBackoff(runCount, 100);
    }

    @Override
    public int getRetryLimit() {
        // Allows up to three runs before the queue cancels the job and onCancel resets its state.
        return 3;
    }

    private void refreshMediaRemoteUrl(GroupChat msg) throws Exception{

        // Fetch the content Type and use the correct String type for that

        int messageContentType = msg.getMessageContentType();

        // Client for the signed-URL request; the standard read timeout is also used as the write
        // timeout.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(mContext.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(mContext.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(mContext.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        String http_protocol = mContext.getString(R.string.API_SERVER_PROTOCOL);
        String http_host = mContext.getString(R.string.API_SERVER_HOST);
        String http_port = mContext.getString(R.string.API_HOST_PORT);
        String http_versionprefix = mContext.getString(R.string.API_VERSION);
        String TOKEN_URL;

        // content types 2 and 4 are image and audio
        if(messageContentType == 2 || messageContentType == 4) {
            // Image and audio use the media token endpoint; every other content type uses the
            // document endpoint.
            TOKEN_URL = mContext.getString(R.string.CHAT_MEDIA_VIEW_TOKEN_URL);
        }else{
            TOKEN_URL = mContext.getString(R.string.CHAT_DOCUMENT_VIEW_TOKEN_URL);
        }
        String mediaMaskUrlString = msg.getGroupChatFileDetail().getURL();

        // Each value is URL-encoded on its own, so a space or & inside a value becomes + or %26
        // and cannot break the query. The account id is sent only as its SHA-512 hash.
        String data = "";
        data+= "p_id=" + encodeParam(mProfileId);
        data+= "&g_id=" + encodeParam(msg.getGroupId());
        data+= "&m_url=" + encodeParam(mediaMaskUrlString);
        data+= "&tokn="+ encodeParam(TokenSecurityUtility.getAccessToken(getApplicationContext()));
        data+= "&ah=" + encodeParam(SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext())));

        String urlString = String.format("%s://%s:%s%s?%s", http_protocol, http_host, http_port,  TOKEN_URL, data);

        Request.Builder builder = new Request.Builder();
        Request request =
                builder.url(urlString)
                        .build();

        Call call = okHttpClient.newCall(request);
        // Registered before execute, so the pending call is held under the message id while it
        // runs.
        DownloadCallHolder.getInstance().addToDownloadMap(mGroupChat.getId(), call);

        Response response = call.execute();
        if(response.isSuccessful()){

            // string() reads the whole body; only data.signed_url is kept, and a missing key
            // throws a JSONException that fails the run.
            String body = response.body().string();
            response.body().close();

            body = new JSONObject(body).getJSONObject("data").getString("signed_url");

            // Documents are written to the first entry of the document path computation; for file
            // type 9, the call below passes the first entry of the video path computation instead.
            String path = Eckovation.computePathForDocumentFileForDownload(msg)[0];
            String fileExtension = "";

            if (msg.getGroupChatFileDetail().getFileType() == 9){
                fileExtension = Eckovation.computePathForVideoFileForDownload(msg)[0];
            }

            // State 2 and its event are written once the signed URL is known and before the file
            // transfer starts.
            MediaDownloadContract.updateOrInsert(
                    MessageDbHelper.getInstance().getMyWritableDataBase(),
                    msg.getId(),
                    mGroupChat.getGroupChatFileDetail().getFileType(),
                    2,
                    0,
                    mGroupChat.getGroupChatFileDetail().getFileSize(),
                    msg.getGroupId());

            DownloadCallHolder.getInstance().removeFromDownloadMap(mGroupChat.getId());
            EventBus.getDefault().post(new MediaStatusUpdateEvent(mGroupChat, 2));

            downloadSingleFileAndProceed(
                    msg,
                    body,
                    msg.getGroupChatFileDetail().getFileType() == 9?
                            fileExtension:path);

        }else{
            response.close();
            // HTTP 400 throws BAD REQUEST, which shouldReRunOnThrowable turns into a cancel with
            // no retry.
            if(response.code() == HTTPStatusCodes.BAD_REQUEST){
                DownloadCallHolder.getInstance().removeFromDownloadMap(mGroupChat.getId());
                Log.e(TAG, "BAD REQUEST");
                throw new Exception("BAD REQUEST");
            }

            // 498 means the access token has expired
            if(response.code() != HTTPStatusCodes.ACCESS_TOKEN_EXPIRED){
                DownloadCallHolder.getInstance().removeFromDownloadMap(mGroupChat.getId());
                Log.e(TAG, "The request to server for getcmedia from the media server, failed!");
                throw new Exception("The request to server for getcmedia from the media server, failed!");
            }else{

                // A successful token refresh repeats the whole signed-URL request with the new
                // token; a failed refresh throws TOKEN EXPIRED, which is retried at once.
                if(GenericGetTokenUtility.getAccessTokenForJob(mContext)){
                    refreshMediaRemoteUrl(msg);
                }else{
                    DownloadCallHolder.getInstance().removeFromDownloadMap(mGroupChat.getId());
                    throw new Exception("TOKEN EXPIRED");
                }

            }
        }
    }

    private void downloadSingleFileAndProceed(GroupChat msg, String urlString, String localURLPath) throws Exception{

        Request.Builder builder = new Request.Builder();
        Request request =
                builder.url(urlString)
                        .build();

        // The later connectTimeout call replaces the earlier one, so the download-job timeouts
        // govern the transfer.
        Call call = new OkHttpClient()
                .newBuilder()
                .connectTimeout(mContext.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .connectTimeout(mContext.getResources().getInteger(R.integer.http_timeout_connect_download_job), TimeUnit.SECONDS)
                .readTimeout(mContext.getResources().getInteger(R.integer.http_timeout_read_download_job), TimeUnit.SECONDS)
                .writeTimeout(mContext.getResources().getInteger(R.integer.http_timeout_write_download_job), TimeUnit.SECONDS)
                .build()
                .newCall(request);
        DownloadCallHolder.getInstance().addToDownloadMap(mGroupChat.getId(), call);

        Response response = call.execute();
        // On failure the call is removed from the holder and the error body is logged before
        // throwing, so the run backs off and retries.
        if(!response.isSuccessful()){
            DownloadCallHolder.getInstance().removeFromDownloadMap(mGroupChat.getId());
            Log.e(TAG, "exception : Response from media server was failure. body: " + response.body().string());
            throw new Exception("exception : Response from media server was failure");
        }
        // The state-3 event is posted once the server answers successfully, before any byte is
        // written.
        EventBus.getDefault().post(new MediaStatusUpdateEvent(msg, 3));

        File localURLFile = new File(localURLPath);
        // An earlier file at this path is replaced by an empty one.
        if(localURLFile.exists()){
            localURLFile.delete();
            localURLFile.createNewFile();
        }
        long progressState = 0;
        final BufferedSink sink = Okio.buffer(Okio.sink(localURLFile));
        try {
        final long bodyLength = response.body().contentLength();

        long bytesread = 0L;

        BufferedSource bufferedSource = response.body().source();
        long bytesReadCurrent;

        do {
            Log.v(TAG, "Bytesread : " + bytesread + ", Total : " + bodyLength);
            bytesReadCurrent = bufferedSource.read(sink.buffer(), (long) DOWNLOAD_CHUNK_SIZE);
            if(bytesReadCurrent == -1){
                break;
            }
            sink.emitCompleteSegments();
            bytesread = bytesread + bytesReadCurrent;
            // The percentage is clamped to 0..100 and stays 0 when the length is unknown (-1).
            // With a 5000-byte body, reads of 2048, 2048 and 904 bytes give 40, 81 and 100.
            progressState = bodyLength <= 0 ? 0 : (100 * bytesread) / bodyLength < 100 ? ((100 * bytesread) / bodyLength): 100;
            Log.d(TAG, "progressState = downloadSingleFileAndProceed: "+ progressState);
            EventBus.getDefault().post(new MediaDownloadProgressEvent(msg, (int)progressState));
            // Every chunk writes state 3 with the current percentage, so the stored progress
            // follows the posted events.
            MediaDownloadContract.updateOrInsert(
                    MessageDbHelper.getInstance().getMyWritableDataBase(),
                    msg.getId(),
                    msg.getMessageContentType(),
                    3,
                    (int)progressState,
                    response.body().contentLength(),
                    msg.getGroupId());
        }while (true);

        sink.writeAll(response.body().source());
        bufferedSource.close();
        } finally {
        // The sink and the body are closed even when a read or write throws.
        sink.close();
        response.body().close();
        }

        DownloadCallHolder.getInstance().removeFromDownloadMap(mGroupChat.getId());

        SQLiteDatabase database = MessageDbHelper.getInstance().getMyWritableDataBase();
        // This path must be written to exactly one message row; otherwise the run fails and a
        // retry downloads the file again.
        int rowsEffected = GroupMessageContract.updateMessageLocalUri(database, msg.getId(), localURLPath);
        if(rowsEffected == 1){
        }else{
            Log.e(TAG, "Was able to download the download, but was not able to update its path in db");
            throw new Exception("Was able to download the download, but was not able to update its path in db");
        }

        // The local URL is set on the in-memory file detail, and its JSON is written back, again
        // requiring exactly one updated row.
        msg.getGroupChatFileDetail().setURLLocal(localURLPath);
        rowsEffected = GroupMessageContract.updateMessageFileObjectText(MessageDbHelper.getInstance().getWritableDatabase(), msg.getId(), msg.getGroupChatFileDetail().getFileJson());
        if(rowsEffected == 1){
        }else{
            Log.e(TAG, "Critical! I was not able to update the put Mask URL in the body field");
            throw new Exception("Critical! I was not able to update the put Mask URL in the body field");
        }

        // Final state 4 at 100 percent is recorded only after both message updates succeeded.
        MediaDownloadContract.updateOrInsert(
                MessageDbHelper.getInstance().getMyWritableDataBase(),
                msg.getId(),
                msg.getMessageContentType(),
                4,
                100,
                response.body().contentLength(),
                msg.getGroupId());

        EventBus.getDefault().post(new GroupMessageMediaUpdated(msg));
        Eckovation.getInstance().refreshGallery(localURLFile);
    }

    /**
     * String.valueOf turns null into the text "null"; the result is form-encoded as UTF-8, with
     * spaces becoming +.
     */
    private static String encodeParam(Object value) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
