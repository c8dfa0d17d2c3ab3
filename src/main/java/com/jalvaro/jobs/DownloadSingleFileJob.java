/*
 * Runs as a persisted, network-requiring queue job that downloads the media of one chat message to
 * local storage. When the job is added, it writes a download row and posts a status event. When it
 * runs, it first asks the API server for a signed URL for the message's media. It then streams the
 * file from that URL to a computed local path, posting progress events and updating the download
 * row as chunks arrive. Each in-flight HTTP call is registered in DownloadCallHolder under the
 * message id and removed again on the explicit success and failure paths. The messages of thrown
 * exceptions decide the retry behaviour in shouldReRunOnThrowable, and cancellation clears the
 * stored local path and writes status -1.
 */
package com.jalvaro.jobs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.annotation.NonNull;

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

public class DownloadSingleFileJob extends Job {

    public static final String TAG = DownloadSingleFileJob.class.getSimpleName();
    /**
     * Upper bound on the bytes requested per read from the response. Every read triggers one
     * progress event and one database write, so a smaller value means more frequent updates.
     */
    public static final int DOWNLOAD_CHUNK_SIZE = 2048;

    private static final int PRIORITY = JobPriority.MID;
    /**
     * The application context is captured once, when the class is initialised, so the Eckovation
     * instance must already exist by the time this class is first loaded.
     */
    private static Context mContext = Eckovation.getInstance()
            .getApplicationContext();
    private final String mProfileId;
    /**
     * The message being downloaded. Its id keys the download row, the DownloadCallHolder entry and
     * the job tag.
     */
    private GroupChat mGroupChat;

    public DownloadSingleFileJob(@NonNull final GroupChat groupChat, final String profileId) {
        // groupBy makes the queue run downloads for the same group one after another. The tag from
        // getJobId lets one message's download be found among queued jobs.
        super(new Params(PRIORITY)
                .requireNetwork()
                .persist()
                .groupBy(groupChat.getGroupId())
                .addTags(getJobId(groupChat)));
        mGroupChat = groupChat;
        mProfileId = profileId;
    }

    /**
     * The tag is TAG followed by the message id, so the same message always yields the same tag.
     * For example, id "abc" gives "DownloadSingleFileJobabc".
     */
    public static String getJobId(@NonNull final GroupChat groupChat) {
        return DownloadSingleFileJob.TAG + groupChat.getId();
    }

    /**
     * Returns the row count reported by updateMessageLocalUri. downloadSingleFileAndProceed treats
     * any value other than 1 as a failure.
     */
    private static Integer updateMessageLocalUrl(String mess_id, String local_urL) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getMyWritableDataBase();
        return GroupMessageContract.updateMessageLocalUri(db, mess_id, local_urL);
    }

    @Override
    public void onAdded() {
        // Only content types 2 and 4 get a row here, with status 1, progress 0 and size 0. Other
        // types skip the write, but the event below is still posted.
        if(mGroupChat.getMessageContentType()== 2) {
            MediaDownloadContract.updateOrInsert(
                    MessageDbHelper.getInstance().getMyWritableDataBase(),
                    mGroupChat.getId(), 2,
                    1,
                    0, 0, mGroupChat.getGroupId());
        }else if(mGroupChat.getMessageContentType()== 4) {
            MediaDownloadContract.updateOrInsert(
                    MessageDbHelper.getInstance().getMyWritableDataBase(),
                    mGroupChat.getId(), 4,
                    1,
                    0, 0, mGroupChat.getGroupId());
        }
        EventBus.getDefault().post(new MediaStatusUpdateEvent(mGroupChat, 1));
        Log.v(TAG,"Added");
    }



    @Override
    public void onRun() throws Throwable {
        Log.v(TAG,getTags().toString());
        // All the work happens in refreshMediaRemoteUrl. Any exception it throws reaches
        // shouldReRunOnThrowable.
        refreshMediaRemoteUrl(mGroupChat);
    }

    @Override
    protected void onCancel() {
        SQLiteDatabase db = MessageDbHelper.getInstance()
                .getMyWritableDataBase();
        // Writing null drops the stored local path, so the message no longer points at a file this
        // job may have partly written.
        GroupMessageContract.updateMessageLocalUri(db,
                mGroupChat.getId(), null);
        if(mGroupChat.getMessageContentType()== 2) {
            MediaDownloadContract.updateOrInsert(db, mGroupChat.getId(),
                    2, -1,
                    0, 0, mGroupChat.getGroupId());
        }else if(mGroupChat.getMessageContentType()== 4) {
            MediaDownloadContract.updateOrInsert(db, mGroupChat.getId(),
                    4, -1,
                    0, 0, mGroupChat.getGroupId());
        }
        EventBus.getDefault().post(new MediaStatusUpdateEvent(mGroupChat, -1));
        Log.v(TAG,"onCancel");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount,
                                                     int maxRunCount) {
        Log.v(TAG,"shouldReRunOnThrowable");
        // maxRunCount comes from getRetryLimit, which is 3. A runCount above it cancels the job,
        // which in turn triggers onCancel.
        if(runCount>maxRunCount){
            // A constraint which causes the Job to be cancelled.
            return RetryConstraint.CANCEL;
        }

        // These strings match the exceptions thrown in refreshMediaRemoteUrl. A bad request
        // cancels at once, and an expired token retries without delay. Anything else backs off
        // exponentially from a 100 ms base that grows with runCount.
        if ("BAD REQUEST".equals(throwable.getMessage())) {
            return RetryConstraint.CANCEL;
        } else if("TOKEN EXPIRED".equals(throwable.getMessage())) {
            return RetryConstraint.RETRY;
        }

        return RetryConstraint.createExponentialBackoff(runCount, 100); // 100 ms for millis
    }

    private void refreshMediaRemoteUrl(final GroupChat groupChat) throws Exception {
        // The plain client is only used to obtain a builder. The array slot is then replaced by
        // the configured client.
        final OkHttpClient[] client = new OkHttpClient[1];
        client[0] = new OkHttpClient();
        // Timeouts come from integer resources in seconds. The write timeout reuses the
        // read-timeout value.
        client[0] = client[0].newBuilder().connectTimeout(mContext
                .getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(mContext
                        .getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(mContext
                        .getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        final String API_SERVER_PROTOCOL = mContext.getString(R.string.API_SERVER_PROTOCOL);
        final String API_SERVER_HOST = mContext.getString(R.string.API_SERVER_HOST);
        final String API_HOST_PORT = mContext.getString(R.string.API_HOST_PORT);
        final String API_VERSION = mContext.getString(R.string.API_VERSION);

        final String CHAT_MEDIA_VIEW_TOKEN_URL = mContext.getString(R.string.CHAT_MEDIA_VIEW_TOKEN_URL);
        // The five placeholders are filled in order with the profile id, the group id, the message
        // text as m_url, the access token and the SHA-512 of the account id. m_url and tokn are
        // URL-encoded, and String.valueOf turns a null into "null" before encoding.
        String parameters = "p_id=%s" + "&g_id=%s" + "&m_url=%s" + "&tokn=%s" + "&ah=%s";
        String URLEncodedGroupId = groupChat.getTextMessage();
        String accountIDSHA512 = SHA512Helper.sha512Generator(SharedPref
                .getAccountId(getApplicationContext()));
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        parameters = String.format(parameters, mProfileId, groupChat.getGroupId() ,
                URLEncoder.encode(String.valueOf(URLEncodedGroupId), "UTF-8"), URLEncoder.encode(String.valueOf(token), "UTF-8"), accountIDSHA512);
        // No slash is inserted between the port and CHAT_MEDIA_VIEW_TOKEN_URL, so that string must
        // supply its own leading path separator.
        String URL = String.format("%s://%s:%s%s?%s",
                API_SERVER_PROTOCOL, API_SERVER_HOST, API_HOST_PORT,
                CHAT_MEDIA_VIEW_TOKEN_URL, parameters);
        Call call = client[0].newCall(new Request.Builder().url(URL).build());

        // The call is registered before the blocking execute, so the holder can reach it while
        // this thread waits.
        DownloadCallHolder.getInstance().addToDownloadMap(mGroupChat.getId(), call);
        Response response = call.execute();

        if (response.isSuccessful()) {
            String responseString = response.body().string();
            // contentLength is read from the token response itself, not the media, and may be -1
            // when no length header is sent. This value is stored as the size with status 2.
            long contentLength = response.body().contentLength();
            response.body().close();
            JSONObject responseJSONObject = new JSONObject(responseString);
            String signed_url = responseJSONObject
                    .getJSONObject("data").getString("signed_url");
            final String localUrl = Eckovation
                    .computePathForCompressedImageFileForDownload(groupChat)[0];

            if(mGroupChat.getMessageContentType()== 2) {
                MediaDownloadContract.updateOrInsert(
                        MessageDbHelper.getInstance().getMyWritableDataBase(),
                        groupChat.getId(), 2,
                        2,
                        0, contentLength, groupChat.getGroupId());
            }else if(mGroupChat.getMessageContentType()== 4) {
                MediaDownloadContract.updateOrInsert(
                        MessageDbHelper.getInstance().getMyWritableDataBase(),
                        groupChat.getId(), 4,
                        2,
                        0, contentLength, groupChat.getGroupId());
            }
            // The token call's entry is removed before the download registers its own call under
            // the same message id.
            DownloadCallHolder.getInstance().removeFromDownloadMap(mGroupChat.getId());
            EventBus.getDefault()
                    .post(new MediaStatusUpdateEvent(mGroupChat, 2));
            // The media download runs synchronously inside this same job run, so its exceptions
            // also reach shouldReRunOnThrowable.
            downloadSingleFileAndProceed(groupChat, signed_url, localUrl);
        }  else {
            response.body().close();
            if (response.code() == HTTPStatusCodes.BAD_REQUEST) {
                DownloadCallHolder.getInstance().removeFromDownloadMap(mGroupChat.getId());
                Log.e(TAG, "BAD REQUEST");
                throw new Exception("BAD REQUEST");

            } else if(response.code()==HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                // The token is refreshed synchronously. On success the whole request is rebuilt by
                // recursion, and getAccessToken picks up the new token. The recursion repeats as
                // long as the server answers with an expired token and the refresh succeeds. If
                // the refresh fails, "TOKEN EXPIRED" is thrown, which maps to an immediate retry.
                if(GenericGetTokenUtility.getAccessTokenForJob(mContext)) {
                    refreshMediaRemoteUrl(groupChat);
                } else {
                    DownloadCallHolder.getInstance().removeFromDownloadMap(mGroupChat.getId());
                    throw new Exception("TOKEN EXPIRED");
                }
            }  else {
                // Every other status throws a generic message, which falls through to exponential
                // backoff.
                DownloadCallHolder.getInstance().removeFromDownloadMap(mGroupChat.getId());
                final String message = "The request to server for getcmedia from the media server, failed!";
                Log.e(TAG, message);
                throw new Exception(message);
            }
        }

    }

    private void downloadSingleFileAndProceed(final GroupChat chat, final String remoteUrl,
                                              final String localUrl)
            throws Exception {
        // The signed URL is requested as is, with no extra query parameters added.
        final Request picDownloadRequest = new Request.Builder()
                .url(remoteUrl).build();

        // connectTimeout is set twice. The builder keeps the second, download-specific value.
        Call call = new OkHttpClient().newBuilder()
                .connectTimeout(mContext.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .connectTimeout(mContext.getResources().getInteger(R.integer.http_timeout_connect_download_job), TimeUnit.SECONDS)
                .readTimeout(mContext.getResources().getInteger(R.integer.http_timeout_read_download_job), TimeUnit.SECONDS)
                .writeTimeout(mContext.getResources().getInteger(R.integer.http_timeout_write_download_job), TimeUnit.SECONDS).build().newCall(picDownloadRequest);

        DownloadCallHolder.getInstance().addToDownloadMap(mGroupChat.getId(), call);
        Response imageDownloadResponse = call.execute();
        // On a non-success status the body is logged and a generic exception is thrown, which
        // leads to backoff.
        if (!imageDownloadResponse.isSuccessful()) {
            DownloadCallHolder.getInstance().removeFromDownloadMap(mGroupChat.getId());
            final String message = "exception : Response from media server was failure";
            Log.e(TAG, message + ". body: " + imageDownloadResponse.body()
                    .string());
            throw new Exception(message);
        }
        // Status 3 is announced before any byte is written. The database row only moves to status
        // 3 on the first chunk.
        EventBus.getDefault().post(new MediaStatusUpdateEvent(chat, 3));
        //If the file exists delete it
        File destination = new File(localUrl);
        // An existing file is deleted and recreated so the sink starts from an empty file.
        if (destination.exists()) {
            destination.delete();
            destination.createNewFile();
        }
        BufferedSink bufferedSink = Okio.buffer(Okio.sink(destination));

        // totalBytes is -1 when the server sends no length. The percentage then stays 0
        // throughout.
        long totalBytes = imageDownloadResponse.body().contentLength();
        BufferedSource source = imageDownloadResponse.body().source();
        long bytesRead = 0;
        long readCount;

        try {
        while(true) {
            Log.v(TAG,"Bytesread : "+bytesRead+", Total : "+totalBytes );
            // Reads up to DOWNLOAD_CHUNK_SIZE bytes straight into the sink's buffer and returns -1
            // at end of stream, which ends the loop.
            readCount = source.read(bufferedSink.buffer(), DOWNLOAD_CHUNK_SIZE);
            if (readCount == -1) {
                bufferedSink.writeAll(imageDownloadResponse.body().source());
                break;
            }
            // Only full segments are pushed to the file here. The partial tail stays buffered
            // until close.
            bufferedSink.emitCompleteSegments();
            bytesRead += readCount;
            // For example, 1024 of 4096 bytes gives (100*1024)/4096 = 25. The product is computed
            // in long, and the result is capped at 100 in case the server's length was too small.
            int percentage = totalBytes > 0 ? (int) ((100 * bytesRead) / totalBytes) : 0;
            if(percentage > 100)
                percentage = 100;

            EventBus.getDefault().post(new MediaDownloadProgressEvent(chat, percentage));

            // Unlike onAdded, this write uses the chat's own content type and is not limited to
            // types 2 and 4. It repeats for every chunk.
            MediaDownloadContract.updateOrInsert(
                    MessageDbHelper.getInstance().getMyWritableDataBase(),
                    chat.getId(), chat.getMessageContentType(),
                    3,
                    percentage, imageDownloadResponse.body().contentLength(), chat.getGroupId());
        }
        } finally {
            // Closing the sink flushes the buffered tail to the file. The finally block closes
            // both streams even when a read throws.
            bufferedSink.close();
            source.close();
            imageDownloadResponse.body().close();
        }

        DownloadCallHolder.getInstance().removeFromDownloadMap(mGroupChat.getId());

        // Exactly one updated row is required. Zero or several rows throw, and the retry that
        // follows downloads the file again.
        if (updateMessageLocalUrl(chat.getId(), localUrl) != 1) {
            final String message = "Was able to download the picture, but was not able to update its path in db";
            Log.e(TAG, message);
            throw new Exception(message);
        }

        // The in-memory chat is updated to match before the row is set to status 4 with 100
        // percent. The row's size is taken from the body's length header.
        chat.setLocalMediaPath(localUrl);
        chat.setDownloadStatus(4);
        MediaDownloadContract.updateOrInsert(
                MessageDbHelper.getInstance().getMyWritableDataBase(),
                chat.getId(), chat.getMessageContentType(),
                4,
                100, imageDownloadResponse.body().contentLength(), chat.getGroupId());
        EventBus.getDefault().post(new GroupMessageMediaUpdated(chat));
        // The finished file is passed to refreshGallery after listeners have received
        // GroupMessageMediaUpdated.
        Eckovation.getInstance().refreshGallery(destination);
    }

    @Override
    public int getRetryLimit() {
        // Used by the queue as maxRunCount in shouldReRunOnThrowable.
        return 3;
    }
}
