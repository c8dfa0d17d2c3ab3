/*
 * Uploads one image chosen for a feed post. It checks connectivity and the file, decodes a
 * downscaled bitmap, re-encodes it as JPEG into a per-group temporary file, asks the API server
 * for a signed URL and a mask URL, then PUTs the temporary file to the signed URL. Results reach
 * callers only as UploadEvent posts tagged with callingType; a success carries the mask URL, plus
 * local and mask URLs in its extras. onRun returns once both requests are enqueued asynchronously,
 * so later network failures become failure events, not job retries. Token expiry on either request
 * triggers an asynchronous refresh that repeats that request.
 */
package com.jalvaro.jobs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.PictureUtils;
import com.jalvaro.eventbus.UploadEvent;
import com.jalvaro.helper.JobPriority;
import com.jalvaro.helper.OkHttpManager;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedImageUploadJob extends Job {
    public static final String TAG = "FeedImageUploadJob";

    private static final int PRIORITY = JobPriority.HIGH;
    public static final String KEY_LOCAL_URL = "localUrl";
    public static final String KEY_MASK_URL = "maskUrl";
    private String filePath;
    /**
     * Echoed into every UploadEvent so listeners can tell which caller the result belongs to.
     */
    private int callingType;
    private String profileId;
    /**
     * Selects the temporary file and is sent as g_id.
     */
    private String groupId;
    private Context mContext = Eckovation.getInstance().getApplicationContext();


    public FeedImageUploadJob(int callingType, String profileId, String groupId, String filePath) {
        // Not persisted. Every instance shares the "feedUpload" group, so the queue runs these
        // uploads one at a time.
        super(new Params(PRIORITY)
                .requireNetwork()
                .groupBy("feedUpload")
                .addTags("feedUpload"));
        this.callingType = callingType;
        this.profileId = profileId;
        this.groupId = groupId;
        this.filePath = filePath;

    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // With no connection the job posts "No connection" and returns normally, so it completes
        // without a retry. Each validation failure below does the same.
        if (checkInternetNotAvailable()) return;
        Bitmap selectedPic = null;
        if (filePath == null) {
            EventBus.getDefault().post(new UploadEvent(callingType, false, "No file is selected"));
            return;
        } else if (new File(filePath).length() == 0) {
            EventBus.getDefault().post(new UploadEvent(callingType, false, mContext.getString(R.string.empty_file_message)));
            return;
        } else if (filePath.endsWith("gif")) {
            EventBus.getDefault().post(new UploadEvent(callingType, false,
                    mContext.getString(R.string.gif_format_error)));
            return;
        } else {
            // The first decode reads only the bounds. calculateInSampleSize then picks a
            // subsampling factor for a 1200x1200 target, and the second decode produces the
            // reduced bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = PictureUtils.calculateInSampleSize(options, 1200, 1200);
            options.inJustDecodeBounds = false;
            selectedPic = BitmapFactory.decodeFile(filePath, options);
            // decodeFile yields null when the file cannot be decoded as an image.
            if (selectedPic == null) {
                postGenericFailed();
                return;
            }

        }

        try {
            File temppicfile = Eckovation.getTemporaryQuestionPicFile(mContext, groupId);
            // Deleting and recreating the file makes compress write into an empty file.
            temppicfile.delete();
            temppicfile.createNewFile();

            FileOutputStream fos = new FileOutputStream(temppicfile);
            boolean compressed;
            try {
                compressed = selectedPic.compress(Bitmap.CompressFormat.JPEG,
                        mContext.getResources().getInteger(R.integer.jpeg_quality), fos);
            } finally {
                // The stream is closed in finally so the file handle is released even if compress
                // throws.
                fos.close();
            }
            // Rejects the result when compress reports failure or the bitmap reports zero bytes
            // per row.
            if (!compressed || selectedPic.getRowBytes() == 0) {
                EventBus.getDefault()
                        .post(new UploadEvent(callingType, false,
                                mContext.getString(R.string.compressed_size_error)));
                return;
            }
            // Both HTTP steps run in OkHttp callbacks, so onRun ends here before the upload
            // completes.
            getPicUploadTokenAndProceedFurther(temppicfile.getAbsolutePath());

        } catch (IOException ioe) {
            postGenericFailed();
        }
    }

    /**
     * Returns true after posting the failure event, so callers only need to return.
     */
    private boolean checkInternetNotAvailable() {
        if (!Eckovation
                .isNetworkAvailable(((ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE)))) {
            EventBus.getDefault().post(new UploadEvent(callingType, false, "No connection"));
            return true;
        }
        return false;
    }

    @Override
    protected void onCancel() {
        // Posts the generic failure and removes the temporary file.
        postGenericFailed();
    }

    private void getPicUploadTokenAndProceedFurther(final String tempPath) {
        // Checked again because this method is also re-entered from the token-refresh callback.
        if (checkInternetNotAvailable()) return;

        OkHttpClient client = OkHttpManager.getInstance()
                .getClient();


        final String API_SERVER_PROTOCOL = mContext.getString(R.string.API_SERVER_PROTOCOL);
        final String API_SERVER_HOST = mContext.getString(R.string.API_SERVER_HOST);
        final String API_HOST_PORT = mContext.getString(R.string.API_HOST_PORT);
        final String FEEDMEDIA_UPLOAD = mContext.getString(R.string.FEEDMEDIA_UPLOAD);

        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());

        // The extension is the text after the last dot in the last path segment. For example,
        // "/cache/q.jpg" gives "q.jpg" and then "jpg". A name without a dot is used whole.
        String[] tempPathSplitted = tempPath.split("/");
        String IMAGE_EXTENSION = tempPathSplitted[tempPathSplitted.length - 1];
        String[] tempPathSplitted2 = IMAGE_EXTENSION.split("\\.");
        IMAGE_EXTENSION = tempPathSplitted2[tempPathSplitted2.length - 1];
        // The parameters are profile id, group id, token, a fixed image mode and the file
        // extension as file_type.
        String parameters = "p_id" + "=" + "%s" + "&" + "g_id" + "=" + "%s" + "&tokn=%s&mode=image&file_type=%s";
        parameters = String.format(parameters, profileId, groupId,
                token, IMAGE_EXTENSION);

        final String URL = String.format("%s://%s:%s%s?%s",
                API_SERVER_PROTOCOL, API_SERVER_HOST, API_HOST_PORT,
                FEEDMEDIA_UPLOAD, parameters);

        // enqueue returns immediately, and the callbacks below run on an OkHttp thread.
        client.newCall(new Request.Builder().url(URL)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CustomLog.getInstance().e(TAG, "exception", e);
                EventBus.getDefault()
                        .post(new UploadEvent(callingType, false,
                                mContext.getString(R.string.failed_group_image_processing)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read and closed before the status is checked, so every branch
                    // below has already released it.
                    String responseString = response.body().string();
                    response.body().close();
                    if (response.isSuccessful()) {
                        JSONObject responseJSONObject = new JSONObject(responseString);
                        // Both signed_url and mask_url must be present under data. A missing key
                        // throws JSONException and ends in the generic failure.
                        final String signed_url = responseJSONObject
                                .getJSONObject("data").getString("signed_url");
                        String mask_url = responseJSONObject
                                .getJSONObject("data").getString("mask_url");
                        String[] tempPathSplitted = tempPath.split("\\.");
                        String IMAGE_EXTENSION = tempPathSplitted[tempPathSplitted.length - 1];
                        CustomLog.getInstance().d(TAG, "onResponse: Mask Url:  " + mask_url);
                        // The media type comes from getMediaType for the extension and becomes the
                        // content type of the PUT.
                        uploadPicToServerAndProceed(signed_url, tempPath, mask_url,
                                Eckovation.getMediaType(IMAGE_EXTENSION));
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        // The token is refreshed asynchronously. On success the whole token
                        // request is repeated, and it reads the new access token.
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                getPicUploadTokenAndProceedFurther(tempPath);
                            }
                        }, mContext);
                    } else {
                        CustomLog.getInstance().d(TAG, "onResponse: Failed no mask url");
                        postGenericFailed();
                    }

                } catch (IOException e) {
                    CustomLog.getInstance().e(TAG, "exception", e);
                    postGenericFailed();
                } catch (JSONException e) {
                    CustomLog.getInstance().e(TAG, "exception", e);
                    postGenericFailed();
                }

            }
        });
    }

    private void uploadPicToServerAndProceed(final String upload_url, final String local_file_url,
                                             final String mask_url, final MediaType type) {
        OkHttpClient client = OkHttpManager.getInstance()
                .getClient();

        // The request body streams the temporary file's contents.
        RequestBody body = RequestBody.create(type,
                new File(local_file_url));
        client.newCall(new Request.Builder().url(upload_url)
                .put(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Failed to upload the media on media server", e);
                postGenericFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseString = response.body().string();
                response.body().close();
                // On success the event's message is the mask URL. The extras carry both the local
                // file path and the mask URL under the public keys.
                if (response.isSuccessful()) {

                    UploadEvent event = new UploadEvent(callingType, true,
                            mask_url);
                    Bundle extras = new Bundle();
                    extras.putString(KEY_LOCAL_URL, local_file_url);
                    extras.putString(KEY_MASK_URL, mask_url);
                    event.setExtras(extras);
                    EventBus.getDefault().post(event);
                }
                else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // After a token refresh the same upload is repeated with unchanged arguments.
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            uploadPicToServerAndProceed(upload_url,local_file_url,mask_url,type);
                        }
                    }, mContext);
                } else {
                    final String message = "Failed to upload the media on media server";
                    Log.e("mediaUpload", message + responseString);
                    postGenericFailed();
                }

            }
        });
    }

    private void postGenericFailed() {
        // The temporary file is deleted before the failure event is posted.
        deleteIfExists();
        EventBus.getDefault()
                .post(new UploadEvent(callingType, false,
                        mContext.getString(R.string.failed_group_image_processing)));
    }

    private boolean deleteIfExists() {
        File destination = Eckovation.getTemporaryQuestionPicFile(mContext, groupId);
        // Returns true when the file is absent, and otherwise the result of delete.
        return destination.exists() ? destination.delete() : true;
    }

    @Override
    public int getRetryLimit() {
        // Applies only to throwables escaping onRun, not to failures inside the asynchronous
        // callbacks.
        return 3;
    }
}
