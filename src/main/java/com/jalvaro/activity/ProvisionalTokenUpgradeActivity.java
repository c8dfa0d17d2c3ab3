/*
 * Runs a two-step token upgrade behind a rotating splash logo. It posts the account id and device
 * details to the provisional-token endpoint, stores the returned refresh token, access token and
 * secret, then posts the same body to the acknowledgement endpoint and opens GroupActivityMain
 * once the server accepts. A persisted fetched flag decides, both in onCreate and on each dialog
 * retry, whether to begin with the fetch or go straight to the acknowledgement. Both requests run
 * asynchronously on OkHttp's threads, and work that touches the UI is posted back with
 * runOnUiThread. Failures show an error dialog whose positive button retries from whichever step
 * the flag points to.
 */
package com.jalvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CrashReporterHelper;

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
 * Has no UI of its own beyond the splash layout; it moves forward only through the two request
 * callbacks and the retry button.
 */
public class ProvisionalTokenUpgradeActivity extends Activity {

    public static final String TAG = "ProvisionalTokenUpgradeActivity";
    ImageView logo;
    /**
     * Loaded only when the API level check in onCreate passes; the same check guards its
     * cancellation after acknowledgement.
     */
    Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporterHelper.setUp(this);
        setContentView(R.layout.dummysplash);
        logo = (ImageView) findViewById(R.id.eckovationLogoImageView);
        // The logo rotation starts only on Jelly Bean (API 16) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startAnimationSplash();
        }

        // The flag survives restarts, so after a fetch whose tokens were stored, a relaunch goes
        // straight to the acknowledgement step.
        if (!TokenSecurityUtility.getProvisionalTokenFetched(this)) {
            fetchProvisionalTokenServer(SharedPref.getAccountId(this));
        } else {
            acknowledgeProvisionalTokenServer(SharedPref.getAccountId(this));
        }
    }


    private void startAnimationSplash() {
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_icon);
        animation.reset();
        animation.setFillAfter(true);
        logo.startAnimation(animation);
    }

    private void fetchProvisionalTokenServer(final String account_id) {

        // The offline check comes before any request is built; the dialog's retry button runs the
        // step selection again.
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))) {
            showDefaultErrorDialog(getString(R.string.app_upgrade_offline));
            return;
        }
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // A new client is built on each call, with a connect timeout from resources and the read
        // timeout value reused for writes, all in seconds.
        final OkHttpClient httpClient = new OkHttpClient();
        OkHttpClient client = httpClient.newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        final String API_SERVER_PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        final String API_SERVER_HOST = getString(R.string.API_SERVER_HOST);
        final String API_HOST_PORT = getString(R.string.API_HOST_PORT);
        final String API_VERSION = getString(R.string.API_VERSION);
        final String PROVISIONAL_TOKEN = getString(R.string.PROVISIONAL_TOKEN);
        final String deviceUniqueId = Eckovation.getInstance().getDeviceUniqueId(account_id);
        final String url = String.format("%s://%s:%s%s", API_SERVER_PROTOCOL, API_SERVER_HOST, API_HOST_PORT, PROVISIONAL_TOKEN);
        final String device_type = "A";

        //body parameters for the post request
        String formatString = "{\"a_id\" : \"%s\",\"d_id\" : \"%s\",\"cl\" : \"%s\",\"clv\" : \"%s\",\"vrsn\" : \"%s\"}";
        // Fills a_id with the account id, d_id with the per-account device id, cl with "A", clv
        // with the Android version and vrsn with the app version name.
        String jsonString = String.format(formatString, account_id, deviceUniqueId, device_type, Eckovation.getAndroidVersion(), Eckovation.getVersionName());
        RequestBody body = RequestBody.create(JSON, jsonString);

        //building the request
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        //call the call back implementation after the request is retrieved
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The request never got a response, so the fetched flag is cleared and a retry
                // repeats this step.
                Log.e(TAG, "prov_tk - exception", e);
                TokenSecurityUtility.setProvisionalTokenFetched(ProvisionalTokenUpgradeActivity.this, false);
                // The error dialog is shown from the main thread, since this callback runs on an
                // OkHttp worker thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDefaultErrorDialog(getString(R.string.app_upgrade_error));
                            }
                        });
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The whole body is read before the status check so that the error branch can
                    // log it.
                    String jsonData = response.body().string();
                    response.body().close();
                    if (response.isSuccessful()) {
                        // The flag is set before parsing; every catch below resets it to false, so
                        // it stays true only if parsing and storing finish without throwing.
                        TokenSecurityUtility.setProvisionalTokenFetched(ProvisionalTokenUpgradeActivity.this, true);
                        //parse the json data
                        JSONObject jObject = new JSONObject(jsonData);
                        // All three values sit under a "data" object; a missing key throws
                        // JSONException, which is handled below.
                        String refresh_token = jObject.getJSONObject("data").getString("rt");
                        String access_token = jObject.getJSONObject("data").getString("at");
                        String secret = jObject.getJSONObject("data").getString("secret");

                        //storing the information in shared preferences
                        Boolean status = TokenSecurityUtility.setRefreshToken(ProvisionalTokenUpgradeActivity.this, refresh_token) & TokenSecurityUtility.setAccessToken(ProvisionalTokenUpgradeActivity.this, access_token) &
                                TokenSecurityUtility.setSecret(ProvisionalTokenUpgradeActivity.this, secret) & TokenSecurityUtility.setTokenExpiredTrigger(ProvisionalTokenUpgradeActivity.this, "1");
                        // The non-short-circuit & runs all four setters even after one returns
                        // false, and status is false if any did. For example, true & false & true
                        // & true gives false, which throws into the generic catch.
                        if (!status) {
                            throw new Exception("Failed to store the information in shared preferences!");
                        }

                        // On success it chains straight into the acknowledgement request from this
                        // background callback.
                        acknowledgeProvisionalTokenServer(account_id);
                    } else {
                        // A non-2xx response clears the flag, and the headers and body are logged
                        // for diagnosis.
                        TokenSecurityUtility.setProvisionalTokenFetched(ProvisionalTokenUpgradeActivity.this, false);
                        Log.e(TAG, "prov_tk - Header : " + response.headers().toString() + "Body : " + jsonData);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showDefaultErrorDialog(getString(R.string.app_upgrade_error));
                            }
                        });
                    }
                } catch (IOException e) {
                    // An IOException here comes from reading the response body.
                    TokenSecurityUtility.setProvisionalTokenFetched(ProvisionalTokenUpgradeActivity.this, false);
                    Log.e(TAG, "prov_tk - exception", e);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showDefaultErrorDialog(getString(R.string.app_upgrade_error));
                        }
                    });
                } catch (JSONException e) {
                    TokenSecurityUtility.setProvisionalTokenFetched(ProvisionalTokenUpgradeActivity.this, false);
                    Log.e(TAG, "prov_tk - exception", e);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showDefaultErrorDialog(getString(R.string.app_upgrade_error));
                        }
                    });
                } catch (Exception e) {
                    // Catches the storage failure thrown above as well as any other unexpected
                    // error.
                    TokenSecurityUtility.setProvisionalTokenFetched(ProvisionalTokenUpgradeActivity.this, false);
                    Log.e(TAG, "prov_tk - exception", e);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showDefaultErrorDialog(getString(R.string.app_upgrade_error));
                        }
                    });
                }
            }
        });
    }

    //acknowledge the fetched provisional token with the server
    private void acknowledgeProvisionalTokenServer(final String account_id) {

        // Same offline handling as the fetch step; the retry button re-enters through the flag
        // check.
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))) {
            showDefaultErrorDialog(getString(R.string.app_upgrade_offline));
            return;
        }
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        final OkHttpClient httpClient = new OkHttpClient();
        OkHttpClient client = httpClient.newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();
        final String API_SERVER_PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        final String API_SERVER_HOST = getString(R.string.API_SERVER_HOST);
        final String API_HOST_PORT = getString(R.string.API_HOST_PORT);
        final String API_VERSION = getString(R.string.API_VERSION);
        // The only difference from the fetch request is this endpoint; the JSON body carries the
        // same five fields.
        final String PROVISIONAL_TOKEN_ACK = getString(R.string.PROVISIONAL_TOKEN_ACK);
        final String deviceUniqueId = Eckovation.getInstance().getDeviceUniqueId(account_id);
        final String url = String.format("%s://%s:%s%s", API_SERVER_PROTOCOL, API_SERVER_HOST, API_HOST_PORT, PROVISIONAL_TOKEN_ACK);
        final String device_type = "A";
        String formatString = "{\"a_id\" : \"%s\",\"d_id\" : \"%s\",\"cl\" : \"%s\",\"clv\" : \"%s\",\"vrsn\" : \"%s\"}";
        String jsonString = String.format(formatString, account_id, deviceUniqueId, device_type, Eckovation.getAndroidVersion(), Eckovation.getVersionName());
        RequestBody body = RequestBody.create(JSON, jsonString);

        //building the request
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        //call the call back implementation after the request is retrieved
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike the fetch step, a transport failure here leaves both flags unchanged;
                // fetched is still true, so a retry repeats only the acknowledgement.
                Log.e(TAG, "prov_tk - exception", e);
                runOnUiThread(new Runnable() {
                    public void run() {
                        showDefaultErrorDialog(getString(R.string.app_upgrade_error));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String jsonData = response.body().string();
                    response.body().close();
                    //parse the json data
                    JSONObject jObject = new JSONObject(jsonData);
                    // The body is parsed before this check, so a body that is not JSON reaches the
                    // JSONException catch even on a 2xx. The server's already-acknowledged code
                    // counts as success, so repeating the step after an earlier acknowledgement
                    // still moves on.
                    if (response.isSuccessful() || response.code() == HTTPStatusCodes.PROVISIONAL_TOKEN_ALREADY_ACKNOWLEDGED) {
                        //storing the information in shared preferences
                        Boolean status = TokenSecurityUtility.setProvisionalTokenAcknowledged(ProvisionalTokenUpgradeActivity.this, true);
                        // The thrown Exception lands in the generic catch below, which records the
                        // step as not acknowledged.
                        if (!status) {
                            throw new Exception("failed to save in shared preferences");
                        }
                        // Navigation happens on the main thread; this code only starts
                        // GroupActivityMain and does not finish this activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This is the same check that loaded the animation in onCreate, so
                                // the field is non-null whenever this branch runs.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    animation.cancel();
                                    animation.reset();
                                }
                                Intent in = new Intent(ProvisionalTokenUpgradeActivity.this, GroupActivityMain.class);
                                startActivity(in);
                            }
                        });
                    } else {
                        // A rejected response records the step as not acknowledged and logs the
                        // body.
                        TokenSecurityUtility.setProvisionalTokenAcknowledged(ProvisionalTokenUpgradeActivity.this, false);
                        Log.e(TAG, "prov_tk - exception" + jsonData);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showDefaultErrorDialog(getString(R.string.app_upgrade_error));
                            }
                        });
                    }
                } catch (IOException e) {
                    // An IOException here comes from reading the response body.
                    TokenSecurityUtility.setProvisionalTokenAcknowledged(ProvisionalTokenUpgradeActivity.this, false);
                    Log.e(TAG, "prov_tk - exception", e);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showDefaultErrorDialog(getString(R.string.app_upgrade_error));
                        }
                    });
                } catch (JSONException e) {
                    TokenSecurityUtility.setProvisionalTokenAcknowledged(ProvisionalTokenUpgradeActivity.this, false);
                    Log.e(TAG, "prov_tk - exception", e);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showDefaultErrorDialog(getString(R.string.app_upgrade_error));
                        }
                    });
                } catch (Exception e) {
                    TokenSecurityUtility.setProvisionalTokenAcknowledged(ProvisionalTokenUpgradeActivity.this, false);
                    Log.e(TAG, "prov_tk - exception", e);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showDefaultErrorDialog(getString(R.string.app_upgrade_error));
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the shared error dialog with the token-upgrade title, the given message and the
     * default button text, passing null in the next slot. Only the positive button does real work.
     */
    private void showDefaultErrorDialog(String message) {
        Eckovation.showErrorDialog(this,
                getString(R.string.token_upgrade_loading_dialog_title), message, getString(R.string.error_dialog_button_default_text),
                null, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onAny(MaterialDialog dialog) {
                        // Defers to the default handling; no extra action is taken for any button.
                        super.onAny(dialog);
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The fetched flag is read again at click time, so the retry starts at
                        // whichever step is still pending.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TokenSecurityUtility.getProvisionalTokenFetched(ProvisionalTokenUpgradeActivity.this)) {
                                    fetchProvisionalTokenServer(SharedPref.getAccountId(ProvisionalTokenUpgradeActivity.this));
                                } else {
                                    acknowledgeProvisionalTokenServer(SharedPref.getAccountId(ProvisionalTokenUpgradeActivity.this));
                                }
                            }
                        });
                    }
                });
    }
}
