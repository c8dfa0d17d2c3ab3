/*
 * Glide data fetcher that streams an image from a signed URL, asking the feed server for one when
 * the model has none. loadData runs synchronously. fetchStream(model) reuses the model's stored
 * signedUrl or gets one from fetchDownloadableUrl, stores it on the model, then opens it with
 * OkHttp. The model instance is shared through AmazonImageLoader's cache, so a stored signedUrl
 * serves later loads of an equal model. cancel sets a flag that is checked between steps and
 * cancels whichever call exists; cleanup closes the last stream.
 */
package com.jalvaro.helper.feed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.jalvaro.Eckovation;
import com.jalvaro.helper.OkHttpManager;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.feed.FeedMediaTokenBase;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;

import retrofit2.Response;

public class AmazonImageFetcher implements DataFetcher<InputStream> {

    private static final String TAG = AmazonImageFetcher.class.getName();
    private final FeedTokenGlideModel model;

    /**
     * callCount starts at 1 and stops at 4, so one URL lookup makes at most three token requests.
     */
    private static final int START_OF_REPEAT_CALL = 1;
    private static final int MAX_NUMBER_OF_REPEAT_CALL = 4;

    private Call fetchStreamCall;
    private retrofit2.Call<FeedMediaTokenBase> fetchUrlCall;

    /**
     * cancel writes this flag while loading reads it; volatile makes the write visible across
     * threads.
     */
    private volatile boolean mIsCanceled;

    private InputStream mInputStream;

    public AmazonImageFetcher(FeedTokenGlideModel model) {
        this.model = model;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        // The callback receives null when the load was canceled or every attempt failed.
        InputStream is = fetchStream(model);
        callback.onDataReady(is);
    }

    private InputStream fetchStream(FeedTokenGlideModel model) {
        if (mIsCanceled) {
            return null;
        }
        String url = null;
        boolean usedCachedUrl = model.getSignedUrl() != null;
        if (model.getSignedUrl() != null) {
            url = model.getSignedUrl();
        } else {
            url = fetchDownloadableUrl(model, START_OF_REPEAT_CALL);
        }

        if (url == null) {
            return null;
        }

        if (mIsCanceled) {
            return null;
        }
        // The URL is stored before the download so the shared cached model keeps it; it is cleared
        // again below if the download fails.
        this.model.setSignedUrl(url);
        mInputStream = fetchStream(url);
        if (mInputStream == null) {
            this.model.setSignedUrl(null);
            // A stored signed URL may no longer work, so one retry is made with a fresh URL. The
            // recursive call sees signedUrl as null, fetches a new URL, and because usedCachedUrl
            // is then false it does not retry again.
            if (usedCachedUrl && !mIsCanceled) {
                return fetchStream(model);
            }
        }
        return mInputStream;
    }


    private String fetchDownloadableUrl(FeedTokenGlideModel model, int callCount) {

        if (callCount >= MAX_NUMBER_OF_REPEAT_CALL) return null;
        String url = model.getUrl();
        String token = model.getAppToken();
        String profileId = model.getProfileId();
        String groupId = model.getGroupId();
        String maskUrl = model.getMaskUrl();
        fetchUrlCall = Eckovation.getFeedServer().getFeedMediaToken(url, token, profileId, groupId, maskUrl);
        try {
            Response<FeedMediaTokenBase> response = fetchUrlCall.execute();
            // Example: the first call (count 1) gets the expired-token code, refreshes the token,
            // stores it on the model and retries with count 2. If the token expires again at count
            // 3, the next call has count 4 and returns null without making a request.
            if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                boolean isTokenSuccessful = GenericGetTokenUtility.getAccessTokenForJob(Eckovation.getInstance());
                if (isTokenSuccessful) {
                    String newAccessToken = TokenSecurityUtility.getAccessToken(Eckovation.getInstance());
                    model.setAppToken(newAccessToken);
                    return fetchDownloadableUrl(model, callCount + 1);
                } else {
                    return null;
                }
            }
            if (response.code() != HTTPStatusCodes.SUCCESS) {
                return null;
            }
            String downloadableUrl = response.body().getData().getSignedUrl();
            if (downloadableUrl == null) {
                return null;
            }
            return downloadableUrl;
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, e.getLocalizedMessage());
            return null;
        }
    }

    @Override
    public void cleanup() {
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
            } finally {
                mInputStream = null;
            }
        }
    }

    @Override
    public void cancel() {
        mIsCanceled = true;
        if (fetchUrlCall != null) {
            fetchUrlCall.cancel();
        }
        if (fetchStreamCall != null) {
            fetchStreamCall.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    private InputStream fetchStream(String downloadableUrl) {
        try {
            fetchStreamCall = syncGet(downloadableUrl);
            okhttp3.Response response = fetchStreamCall.execute();
            // A failed response is closed here. A successful one stays open because its body
            // stream is returned, and cleanup closes that stream later.
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            return response.body().byteStream();

        } catch (Exception e) {
            return null;
        }
    }

    private Call syncGet(String downloadableUrl) {
        Request request = new Request.Builder()
                .url(downloadableUrl)
                .get()
                .build();
        return OkHttpManager.getInstance().getClient().newCall(request);
    }
}
