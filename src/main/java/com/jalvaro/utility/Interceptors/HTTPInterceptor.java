package com.jalvaro.utility.Interceptors;

import com.jalvaro.utility.CustomLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor of the app's raw OkHttp calls: like {@link SocketInterceptor} does for the
 * socket, it logs each request that goes out and the answer that comes back (status and time),
 * and hands both on unchanged.
 */
public class HTTPInterceptor implements Interceptor {
    private static final String TAG = "HTTPInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startNs = System.nanoTime();
        CustomLog.getInstance().d(TAG, "Sent : " + request.method() + " " + request.url());

        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            CustomLog.getInstance().d(TAG, "Failed : " + request.method() + " " + request.url() + " : " + e);
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        CustomLog.getInstance().d(TAG, "Received : " + response.code() + " " + request.method() + " "
                + response.request().url() + " (" + tookMs + "ms)");
        return response;
    }
}
