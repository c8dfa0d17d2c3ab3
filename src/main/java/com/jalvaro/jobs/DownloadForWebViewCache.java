/*
 * Low-priority network job that downloads one URL into a web-view cache file, plus static helpers
 * that map a URL to its cache file and prune old cache files. onRun fetches the URL with OkHttp
 * and streams the body in chunks into the file from getCacheFileLocationFromUrl, replacing any
 * earlier copy. A non-2xx response throws, and shouldReRunOnThrowable decides whether the queue
 * runs the job again. clearCache works apart from any job and deletes files older than the
 * configured expiry.
 */
package com.jalvaro.jobs;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.helper.JobPriority;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;

import java.io.File;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class DownloadForWebViewCache extends Job {

    public static final String TAG = "DownloadForWebViewCache";
    private static final int PRIORITY = JobPriority.LOW;
    /**
     * Upper bound on the bytes pulled from the response in one read call.
     */
    public static final int DOWNLOAD_CHUNK_SIZE = 2048;
    private static Context mContext = Eckovation.getInstance().getApplicationContext();

    private String mUrl;

    public DownloadForWebViewCache(String url){
        // Runs only while a network is available and is persisted in the queue; with no group set,
        // it is not serialized with other jobs.
        super(new Params(PRIORITY).requireNetwork().persist());
        mUrl = url;
    }

    @Override
    public void onAdded() {
        Log.v(TAG, "Added");
    }

    @Override
    public void onRun() throws Throwable {
        downloadSingleFileAndProceed(mUrl);
    }

    @Override
    protected void onCancel() {
        Log.v(TAG, "onCancel");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.v(TAG, "shouldReRunOnThrowable");

        // Checks run in order: exhausted run count or a BAD REQUEST message cancels, TOKEN EXPIRED
        // retries at once, and anything else retries with exponential backoff from a 100 ms base.
        if(runCount > maxRunCount){
            return RetryConstraint.CANCEL;
        }

        else if("BAD REQUEST".equals(throwable.getMessage())){
            return RetryConstraint.CANCEL;
        }
        else if("TOKEN EXPIRED".equals(throwable.getMessage()) ){
            return RetryConstraint.RETRY;
        }
        return RetryConstraint.createExponentialBackoff(runCount, 100);
    }

    @Override
    public int getRetryLimit() {
        return 2;
    }

    private void downloadSingleFileAndProceed(String urlString) throws Exception{
        Request.Builder builder = new Request.Builder();
        Request request =
                builder.url(urlString)
                        .build();

        // A new client is built for each download; the later connectTimeout call replaces the
        // earlier one, so the download-job connect timeout applies.
        Call call =
                new OkHttpClient().newBuilder()
                        .connectTimeout(mContext.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                        .addNetworkInterceptor(new HTTPInterceptor())
                        .connectTimeout(mContext.getResources().getInteger(R.integer.http_timeout_connect_download_job), TimeUnit.SECONDS)
                        .readTimeout(mContext.getResources().getInteger(R.integer.http_timeout_read_download_job), TimeUnit.SECONDS)
                        .writeTimeout(mContext.getResources().getInteger(R.integer.http_timeout_write_download_job), TimeUnit.SECONDS)
                        .build()
                        .newCall(request);

        Response response = call.execute();

        try {
            // isSuccessful covers status codes 200 to 299; any other code throws below.
            if(response.isSuccessful()){

                File localURLFile = getCacheFileLocationFromUrl(mUrl).first;

                // An earlier cached copy is deleted and recreated empty before writing.
                if(localURLFile.exists()){
                    localURLFile.delete();
                    localURLFile.createNewFile();
                }

                final BufferedSink sink = Okio.buffer(Okio.sink(localURLFile));
                try {
                    final long bodyLength = response.body().contentLength();

                    long bytesread = 0L;

                    BufferedSource bufferedSource = response.body().source();
                    long bytesReadCurrent;

                    do {
                        Log.v(TAG, "Bytesread : " + bytesread + ", Total : " + bodyLength);
                        // read moves at most 2048 bytes into the sink's buffer and returns -1 at
                        // end of stream; emitCompleteSegments then writes full buffered segments
                        // to the file.
                        bytesReadCurrent = bufferedSource.read(sink.buffer(), (long) DOWNLOAD_CHUNK_SIZE);
                        if(bytesReadCurrent == -1){
                            break;
                        }
                        sink.emitCompleteSegments();
                        bytesread = bytesread + bytesReadCurrent;
                        final long progressState = ((100 * bytesread) / bodyLength);
                    }while (true);

                    sink.writeAll(response.body().source());
                    bufferedSource.close();
                } finally {
                    sink.close();
                }
            }
            else{
                throw new Exception("exception : Response from media server was failure");
            }
        } finally {
            // Closing the body here releases the response even when the success branch threw or
            // the status was a failure.
            response.body().close();
        }

    }

    public static Pair<File, String> getCacheFileLocationFromUrl(String downloadUrl) throws Exception{

        // Example: the path /media/files/report.pdf gives fileName report.pdf and extension pdf,
        // so the cache file is the hashed URL plus .pdf in the web-view cache directory, and one
        // URL always maps to one file. A name without a dot yields the whole name as its
        // extension. A malformed URL throws here.
        URL url = new URL(downloadUrl);
        String fileName = url.getPath();
        fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
        // URL-safe Base64 uses - and _ instead of + and /, so no path separator appears; trim
        // drops the line break the encoder appends.
        String hashString = Base64.encodeToString(Eckovation.sha256(downloadUrl).getBytes(), Base64.URL_SAFE | Base64.CRLF).trim();
        String extension = fileName.split("\\.")[fileName.split("\\.").length - 1];

        File directory = Eckovation.getWebViewCacheDirectory();

        File cacheFile = new File(directory.getAbsolutePath()+"/"+hashString+"."+extension);
        return new Pair<>(cacheFile, extension);
    }

    public static void clearCache(){

        File webViewDirectory = Eckovation.getWebViewCacheDirectory();

        // A directory that cannot be written is left alone, and no file is checked.
        if(!webViewDirectory.canWrite()){
            return;
        }

        File[] files = webViewDirectory.listFiles();
        for(int i=0; i<files.length; i++){
            // web_cache_expiry is taken in seconds, hence the factor 1000; an expiry of 3600
            // deletes files last modified more than 3,600,000 ms ago.
            if (System.currentTimeMillis() - files[i].lastModified() >
                    (mContext.getResources().getInteger(R.integer.web_cache_expiry) * 1000)) {
                files[i].delete();
            }
        }

    }
}
