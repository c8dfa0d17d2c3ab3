package com.jalvaro.helper.vimeo;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.vimeo.networking.Configuration;
import com.vimeo.networking.GsonDeserializer;
import com.vimeo.networking.VimeoService;
import com.vimeo.networking.callbacks.ModelCallback;
import com.vimeo.networking.callbacks.VimeoCallback;
import com.vimeo.networking.model.VimeoAccount;
import com.vimeo.networking.model.error.VimeoError;
import com.vimeo.networking.utils.VimeoNetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A small client of the Vimeo API on the models and service of vimeo-networking: it reads
 * content (a video and its files) with the account's bearer token from the base URL of the
 * configuration, which points it at Vimeo or at a stand-in.
 */
public final class VimeoClientUpdated {

    private static final String NO_CACHE = "no-cache";

    private static VimeoClientUpdated sharedInstance;

    private final Configuration configuration;
    private final VimeoService vimeoService;
    private final Gson gson;
    private VimeoAccount vimeoAccount;

    private VimeoClientUpdated(Configuration configuration) {
        this.configuration = configuration;
        this.gson = VimeoNetworkUtil.getGson();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(configuration.timeout, TimeUnit.SECONDS)
                .readTimeout(configuration.timeout, TimeUnit.SECONDS)
                .addInterceptor(logging);
        for (okhttp3.Interceptor interceptor : configuration.interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }
        for (okhttp3.Interceptor interceptor : configuration.networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }

        // answers reach the screens on the main thread, as retrofit does on Android (also off Dalvik)
        Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(configuration.baseURLString)
                .callbackExecutor(mainThread::post)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        this.vimeoService = retrofit.create(VimeoService.class);
        setVimeoAccount(configuration.loadAccount());
    }

    public static void initialize(Configuration configuration) {
        sharedInstance = new VimeoClientUpdated(configuration);
    }

    public static VimeoClientUpdated getInstance() {
        if (sharedInstance == null) {
            throw new AssertionError("Instance must be configured before use");
        }
        return sharedInstance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public VimeoAccount getVimeoAccount() {
        return vimeoAccount;
    }

    public void setVimeoAccount(VimeoAccount vimeoAccount) {
        if (vimeoAccount == null) {
            vimeoAccount = new VimeoAccount(configuration.accessToken);
        }
        this.vimeoAccount = vimeoAccount;
    }

    private String getAuthHeader() {
        return "Bearer " + vimeoAccount.getAccessToken();
    }

    /**
     * Reads the content at uri from the network (never from a cache) and hands it, as the
     * callback's model type, to the callback.
     */
    public Call<Object> fetchNetworkContent(String uri, final ModelCallback callback) {
        if (uri == null || uri.isEmpty()) {
            callback.failure(new VimeoError("Uri cannot be empty!"));
            return null;
        }
        Map<String, String> queryMap = new HashMap<>();
        Call<Object> call = vimeoService.GET(getAuthHeader(), uri, queryMap, NO_CACHE);
        call.enqueue(new VimeoCallback<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void success(Object o) {
                GsonDeserializer deserializer = configuration.deserializer != null ? configuration.deserializer : new GsonDeserializer();
                deserializer.deserialize(gson, o, callback);
            }

            @Override
            public void failure(VimeoError error) {
                callback.failure(error);
            }
        });
        return call;
    }
}
