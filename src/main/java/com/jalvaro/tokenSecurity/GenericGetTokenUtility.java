/*
 * Asks the API server for a fresh access token by POSTing the account id, device id, refresh
 * token, current access token and secret as JSON, then stores the "at" value from the reply's
 * "data" object. getAccessToken and getAccessTokenForService run the call asynchronously and
 * invoke the listener after storing the token. getAccessTokenForJob blocks and returns whether the
 * token was stored. All three, on a qualifying error status whose body code is not
 * USER_IS_BANNED_IN_THE_GROUP, write the OLD_PROFILE expiry trigger and start
 * RefreshTokenExpiredPopupActivity. The methods are static synchronized, so they share one class
 * lock. For the async variants that lock covers only building and enqueuing the request, not
 * handling the response.
 */
package com.jalvaro.tokenSecurity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.RefreshTokenExpiredPopupActivity;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.HTTPStatusCodes;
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

public class GenericGetTokenUtility {

    public static final String TAG = "GenericUtilityToken";

    /**
     * Asynchronous variant: returns once the request is queued, and the listener runs only after a
     * 2xx reply containing a token.
     */
    public static synchronized void getAccessToken(final OnSuccessfulMethodListener onSuccessfulMethodListener, final Context context) {
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

        // A new client is built on every call; its timeouts come from integer resources in
        // seconds, and the write timeout reuses the read-timeout resource.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        // References to global resources
        final String protocol = context.getString(R.string.API_SERVER_PROTOCOL);
        final String hostname = context.getString(R.string.API_SERVER_HOST);
        final String port = context.getString(R.string.API_HOST_PORT);
        context.getString(R.string.API_VERSION);
        final String reqType = context.getString(R.string.GET_ACCESS_TOKEN);
        // The device id is obtained from the application singleton for the stored account id.
        final String deviceId = Eckovation.getInstance().getDeviceUniqueId(SharedPref.getAccountId(context));

        final String url = String.format("%s://%s:%s%s", protocol, hostname, port, reqType);

        // The fields are, in order: account id, device id, the fixed "A", refresh token, current
        // access token and secret; a null value is formatted as the text null inside the quotes.
        final String json = String.format("{\"a_id\" : \"%s\",\"d_id\" : \"%s\",\"cl\" : \"%s\",\"rt\" : \"%s\",\"at\" : \"%s\",\"k_ey\" : \"%s\"}",
                SharedPref.getAccountId(context), deviceId, "A", TokenSecurityUtility.getRefreshToken(context),
                TokenSecurityUtility.getAccessToken(context), TokenSecurityUtility.getSecret(context));
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // enqueue runs the callbacks on an OkHttp worker thread, not on the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the error is only logged; the listener is never called and
                // no popup is shown.
                Log.e(TAG, "exception", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() reads the whole body once, so both branches below parse this saved
                // copy.
                String responseUdValue = response.body().string();               //To store the reponse of the server
                response.body().close();
                if (response.isSuccessful()) {

                    try {
                        JSONObject obj = new JSONObject(responseUdValue);
                        // Expects a body shaped like {"data":{"at":...}}; a missing key throws
                        // JSONException, which is logged, and the listener is skipped.
                        obj = obj.getJSONObject("data");
                        final String accessTokenValue = obj.getString("at");
                        // The token is stored before the listener runs, so the listener reads the
                        // new token.
                        TokenSecurityUtility.setAccessToken(context, accessTokenValue);

                        // An Activity context moves the listener to the UI thread; any other
                        // context runs it on the OkHttp thread.
                        if (context instanceof Activity) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    onSuccessfulMethodListener.run();
                                }
                            });
                        } else {
                            onSuccessfulMethodListener.run();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "exception", e);
                    }
                } else {
                    try {
                        JSONObject obj = new JSONObject(responseUdValue);

                        // A popup is shown only when the body's code (0 if absent) is not the
                        // banned code and the status is BAD_REQUEST, 600 or 498, e.g. 498 with no
                        // code shows the popup, while any other status does nothing.
                        if(obj.optInt("code", 0) != ErrorConstants.USER_IS_BANNED_IN_THE_GROUP
                                && (response.code()==HTTPStatusCodes.BAD_REQUEST || response.code()==600
                                || response.code()== ConstantManager.ACCESS_TOKEN_EXPIRED)) {

                            // The trigger is written before the Activity starts, so the popup can
                            // read it.
                            TokenSecurityUtility.setTokenExpiredTrigger(context, ConstantManager.OLD_PROFILE);

                            // FLAG_ACTIVITY_NEW_TASK is needed because Android rejects
                            // startActivity from a non-Activity context without it.
                            Intent intent = new Intent(context, RefreshTokenExpiredPopupActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        // An error body that is not JSON is only logged, and no popup is shown.
                        Log.e(TAG,"Query to the server wasn't successful"+responseUdValue);
                    }
                }
            }
        });
    }


    /**
     * Service variant: it adds HTTPInterceptor as a network interceptor and always delivers the
     * listener through the main looper, whatever kind of context is passed.
     */
    public static synchronized void getAccessTokenForService(final OnSuccessfulMethodListener onSuccessfulMethodListener, final Context context) {
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        // References to global resources
        final String protocol = context.getString(R.string.API_SERVER_PROTOCOL);
        final String hostname = context.getString(R.string.API_SERVER_HOST);
        final String port = context.getString(R.string.API_HOST_PORT);
        context.getString(R.string.API_VERSION);
        final String reqType = context.getString(R.string.GET_ACCESS_TOKEN);
        final String deviceId = Eckovation.getInstance().getDeviceUniqueId(SharedPref.getAccountId(context));

        final String url = String.format("%s://%s:%s%s", protocol, hostname, port, reqType);

        final String json = String.format("{\"a_id\" : \"%s\",\"d_id\" : \"%s\",\"cl\" : \"%s\",\"rt\" : \"%s\",\"at\" : \"%s\",\"k_ey\" : \"%s\"}",
                SharedPref.getAccountId(context), deviceId, "A", TokenSecurityUtility.getRefreshToken(context),
                TokenSecurityUtility.getAccessToken(context), TokenSecurityUtility.getSecret(context));
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseUdValue = response.body().string();               //To store the reponse of the server
                response.body().close();
                if (response.isSuccessful()) {

                    try {
                        JSONObject obj = new JSONObject(responseUdValue);
                        obj = obj.getJSONObject("data");
                        final String accessTokenValue = obj.getString("at");
                        TokenSecurityUtility.setAccessToken(context, accessTokenValue);
                        // Posting through a Handler on the main looper puts the listener on the
                        // main thread even when the context is a Service.
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onSuccessfulMethodListener.run();
                            }
                        });

                    } catch (JSONException e) {
                        Log.e(TAG, "exception", e);
                    }
                } else {
                    try {
                        JSONObject obj = new JSONObject(responseUdValue);

                        if(obj.optInt("code", 0) != ErrorConstants.USER_IS_BANNED_IN_THE_GROUP
                                && (response.code()==HTTPStatusCodes.BAD_REQUEST || response.code()==600
                                || response.code()== ConstantManager.ACCESS_TOKEN_EXPIRED)) {
                            Log.d("Hey RTK", "Here");
                            TokenSecurityUtility.setTokenExpiredTrigger(context, ConstantManager.OLD_PROFILE);
                            Intent intent = new Intent(context, RefreshTokenExpiredPopupActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        }
                    } catch (JSONException e) {
                        Log.e(TAG,"Query to the server wasn't successful"+responseUdValue);
                    }
                }
            }
        });
    }


    /**
     * Blocking variant that must run off the main thread, since Android forbids network calls
     * there. It returns true once the token is stored and false on any non-2xx status. IOException
     * and JSONException are thrown to the caller.
     */
    public static synchronized Boolean getAccessTokenForJob(Context context) throws Exception {
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        // References to global resources
        final String protocol = context.getString(R.string.API_SERVER_PROTOCOL);
        final String hostname = context.getString(R.string.API_SERVER_HOST);
        final String port = context.getString(R.string.API_HOST_PORT);
        context.getString(R.string.API_VERSION);
        final String reqType = context.getString(R.string.GET_ACCESS_TOKEN);
        final String deviceId = Eckovation.getInstance().getDeviceUniqueId(SharedPref.getAccountId(context));

        final String url = String.format("%s://%s:%s%s", protocol, hostname, port, reqType);

        final String json = String.format("{\"a_id\" : \"%s\",\"d_id\" : \"%s\",\"cl\" : \"%s\",\"rt\" : \"%s\",\"at\" : \"%s\",\"k_ey\" : \"%s\"}",
                SharedPref.getAccountId(context), deviceId, "A", TokenSecurityUtility.getRefreshToken(context),
                TokenSecurityUtility.getAccessToken(context), TokenSecurityUtility.getSecret(context));
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // execute blocks this thread while the class lock is held, so any other synchronized token
        // call waits until it finishes.
        Response response = client.newCall(request).execute();

        String responseUdValue = response.body().string();               //To store the reponse of the server
        response.body().close();
        if (response.isSuccessful()) {

            // Unlike the async variants, a malformed success body throws here instead of being
            // logged.
            JSONObject obj = new JSONObject(responseUdValue);
            obj = obj.getJSONObject("data");
            final String accessTokenValue = obj.getString("at");
            TokenSecurityUtility.setAccessToken(context, accessTokenValue);
            return true;
        } else {
            // An error body that is not JSON throws JSONException before the popup check is
            // reached.
            JSONObject obj = new JSONObject(responseUdValue);

            if(obj.optInt("code", 0) != ErrorConstants.USER_IS_BANNED_IN_THE_GROUP
                    && (response.code()==HTTPStatusCodes.BAD_REQUEST || response.code()==600
                    || response.code()== ConstantManager.ACCESS_TOKEN_EXPIRED)) {
                Log.d("Hey RTK", "Here");
                TokenSecurityUtility.setTokenExpiredTrigger(context, ConstantManager.OLD_PROFILE);
                Intent intent = new Intent(context, RefreshTokenExpiredPopupActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
            // Returns false for every non-2xx response, whether or not the popup was started.
            return false;
        }

    }
}
