/*
 * Fetches the Firebase messaging token and registers it with the API server over HTTP. The token
 * is saved locally only when the server accepts it or reports it as already registered. onCreate
 * takes a partial wake lock that times out after two minutes, and on API 26 and above it puts the
 * service in the foreground with a notification. onHandleIntent only asks for the token
 * asynchronously, and its success listener calls sendRegistrationToServer.
 * sendRegistrationToServer checks the network, builds an OkHttp client and posts a JSON body. The
 * response is then handled on an OkHttp callback thread.
 */
package com.jalvaro.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG,"onCreate");

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The timeout given to acquire releases the lock automatically after two minutes.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Eckovation:Wakelock");
        wakeLock.acquire(2*60*1000L /*2 minutes*/);
        // On API 26 and above the service posts foreground notification id 1 on the channel
        // "EckovationNotifications".
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "EckovationNotifications";
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("Sync in progress")
                    .setContentText("Running...")
                    .setSmallIcon(R.mipmap.ic_launcher);

            startForeground(1, notification.build());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // getToken is asynchronous, so onHandleIntent returns at once. Only the success path has a
        // listener, so a failed token fetch does nothing.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::sendRegistrationToServer);
    }

    private void sendRegistrationToServer(final String gcm_token) {
        // sending gcm token to server

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network the method returns before any request is made, and the stored token
        // stays unchanged.
        if(!Eckovation.isNetworkAvailable(cm)){
            return;
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // A new client is built for each registration. The connect timeout comes from
        // http_timeout_connect, and both the read and write timeouts come from http_timeout_read,
        // all in seconds.
        OkHttpClient mClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String API_Protocol = getString(R.string.API_SERVER_PROTOCOL);
        String API_Host = getString(R.string.API_SERVER_HOST);
        String API_PORT = getString(R.string.API_HOST_PORT);
        String API_Version = getString(R.string.API_VERSION);

        String urlOfApi = String.format("%s://%s:%s%s", API_Protocol, API_Host, API_PORT, getString(R.string.REGISTER_ORPHAN_TOKEN));

        // The JSON body has the keys dtkn (the token), dtyp (the Android device type), vrsn (the
        // app version name) and clv (the Android version).
        final RequestBody requestBody = RequestBody.create(JSON, String.format("{\"dtkn\":\"%s\",\"dtyp\":\"%s\",\"vrsn\":\"%s\",\"clv\":\"%s\"}", gcm_token, Eckovation.TOKEN_DEVICE_TYPE.ANDROID, Eckovation.getVersionName(), Eckovation.getAndroidVersion()));
        Request request = new Request.Builder()
                .url(urlOfApi)
                .post(requestBody)
                .build();

        Call call = mClient.newCall(request);
        // enqueue sends the request in the background, and the callbacks below run on an OkHttp
        // thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException error) {
                Log.e(TAG, "Failed to store the token on the server", error);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is read fully into a string before it is
                // closed.
                String jsonResponse = response.body().string();

                response.body().close();

                // Any 2xx response stores the token.
                if (response.isSuccessful()) {
                    SharedPref.setGcmToken(getApplicationContext(), gcm_token);
                } else {
                    try {
                        Log.e(TAG, "gcm response"+jsonResponse);
                        // A non-2xx body is parsed for its integer "code". A body that is not
                        // JSON, or has no "code", throws JSONException, which is logged, and the
                        // token is not stored.
                        JSONObject myObject = new JSONObject(jsonResponse);
                        int return_code = myObject.getInt("code");
                        if (return_code == ErrorConstants.TOKEN_IS_ALREADY_REGISTERED) {
                            SharedPref.setGcmToken(getApplicationContext(), gcm_token);
                        }
                    } catch (JSONException e){
                            Log.e(TAG, "JSON Parsing exception",e);
                    }
                    // This failure line is logged for every non-2xx response, including one where
                    // the token was just stored as already registered.
                    Log.e(TAG, "Failed to register token on the server"+jsonResponse);

                }
            }
        });

    }
}
