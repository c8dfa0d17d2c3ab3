/*
 * Lazily created singleton that builds OkHttp clients with connect, read and write timeouts in
 * seconds taken from integer resources. A body-level logging interceptor is added only when the
 * stored account id counts as a debugging one, and a Chuck interceptor is always added. getClient
 * returns a fresh built client on each call, while getClientBuilder returns the configured builder
 * for further changes.
 */
package com.jalvaro.helper;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.model.SharedPref;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpManager {

    private static OkHttpManager instance = null;

    public static OkHttpManager getInstance() {
        if (null == instance) instance = new OkHttpManager();

        return instance;
    }

    public OkHttpClient getClient() {

        OkHttpClient.Builder client = new OkHttpClient.Builder();

        // The write timeout reuses http_timeout_read, since no separate write value is read.
        client.connectTimeout(Eckovation.getInstance().getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
              .readTimeout(Eckovation.getInstance().getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
              .writeTimeout(Eckovation.getInstance().getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS);

        if (Eckovation.isDebuggingAccountID(SharedPref.getAccountId(Eckovation.getInstance().getApplicationContext()))) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.addInterceptor(loggingInterceptor);
        }
        // Interceptors run in the order added, so the logging one, when present, sees each call
        // before Chuck does.
        client.addInterceptor(new ChuckInterceptor(Eckovation.getInstance()));

        return client.build();
    }

    public OkHttpClient.Builder getClientBuilder() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(Eckovation.getInstance().getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(Eckovation.getInstance().getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(Eckovation.getInstance().getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS);

        if (Eckovation.isDebuggingAccountID(SharedPref.getAccountId(Eckovation.getInstance().getApplicationContext()))) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.addInterceptor(loggingInterceptor);
        }
        client.addInterceptor(new ChuckInterceptor(Eckovation.getInstance()));
        return client;
    }

}
