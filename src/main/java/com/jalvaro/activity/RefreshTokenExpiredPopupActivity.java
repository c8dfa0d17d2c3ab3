/*
 * Forces the user to re-verify by one-time code when a stored token-expired trigger equals "0",
 * and otherwise sends them straight on to GroupActivityMain and finishes. onCreate builds a
 * non-cancelable popup dialog that holds all the visible UI, starts a five-minute countdown, binds
 * the listeners and asks the server to issue a code before it checks the trigger. The code can be
 * sent for verification by button, or filled in and verified by onOtpReceived; it can also be
 * resent or delivered by call. Each server call builds its own OkHttp client and posts JSON, and
 * handles the reply on a background callback that hands UI work to the main thread. A successful
 * verification stores the new refresh token, access token and secret, sets both trigger stores to
 * "1" and opens GroupActivityMain, so the next onResume redirects and finishes this screen.
 */
package com.jalvaro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.model.Account;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * Activity for verifying OTP.
 */
public class RefreshTokenExpiredPopupActivity extends BaseActivity {

    public static final String TAG = RefreshTokenExpiredPopupActivity.class.getSimpleName();
    /**
     * Countdown length in milliseconds: 300000 / 60000 = 5 minutes. The Integer is unboxed when it
     * is passed to CountDownTimer's long parameter.
     */
    private static final Integer MAX_OTP_WAIT_TIME = 300000;  //5minutes
    String contactNumber;
    String countryCode;
    EditText otp;
    TextView otpMessageLength;
    int sdk;
    TextView contactnumber;
    TextView resend;
    Button createProfileButton;
    /**
     * Holds the entire visible UI; the activity layout itself shows none of it. It is created in
     * onCreate and shown by onCreate and onResume while the trigger is "0". The cancel button or a
     * successful verification dismisses it.
     */
    Dialog popupDialog = null;
    Button cancelPopupButton;
    /**
     * Shared by callOtpFromServer, requestOtpFromServer and resendOtpFromServer, each of which
     * overwrites it with the body it is about to post. callOtpFromServer's error log reads this
     * field when the response arrives, not when the request was built.
     */
    String json = "";
    TextView timer;
    TextView otpCallme;
    ImageView editPhoneImage;
    String mobileNumber;
    /**
     * Trigger value meaning the token has expired and the popup must be shown. onCreate and
     * onResume compare the stored trigger against it with contentEquals.
     */
    public static final String SET_EXPIRED_TRIGGER = "0";
    /**
     * Written to both TokenSecurityUtility and SharedPref after a successful verification. From
     * then on, onResume redirects instead of showing the popup.
     */
    public static final String UNSET_EXPIRED_TRIGGER = "1";
    /**
     * Created and started in onCreate and cancelled in onDestroy, so ticks stop updating the label
     * once the activity is gone.
     */
    private CountDownTimer otpCountdownTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The timer starts before the timer label is looked up below. This works because
        // CountDownTimer delivers ticks through the main thread's message queue, so the first tick
        // runs after onCreate returns, by which time the label is bound.
        initializeCountdownTimer();

        popupDialog = new Dialog(this);
        // Back presses and outside touches cannot close the popup. Only the cancel button or a
        // successful verification dismisses it.
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.token_popup);
        contactnumber = popupDialog.findViewById(R.id.otpScreenMobileNumberTextView);
        otp = popupDialog.findViewById(R.id.otp);
        otpCallme = popupDialog.findViewById(R.id.callMeTextView);
        resend = popupDialog.findViewById(R.id.resendOtp);
        createProfileButton = popupDialog.findViewById(R.id.createProfileButton);

        cancelPopupButton = popupDialog.findViewById(R.id.cancelPopupButton);
        cancelPopupButton.setTextColor(getResources().getColor(R.color.colorWhite));
        cancelPopupButton.setText(R.string.cancelPopupText);
        // A null transformation removes the button's default all-caps rendering, so the label
        // shows exactly as written in the string resource.
        cancelPopupButton.setTransformationMethod(null);
        timer = popupDialog.findViewById(R.id.otpTimerTextView);
        otpMessageLength = popupDialog.findViewById(R.id.otpMessageLength);
        // Read once and captured by the listeners. The verify button uses account.getId(), while
        // call-me and onOtpReceived read SharedPref.getAccountId instead.
        final Account account = SharedPref.getParsedAccount(this);
        createProfileButton.setText(R.string.verifyAccountText);
        createProfileButton.setTransformationMethod(null);
        createProfileButton.setTextColor(getResources().getColor(R.color.createProfileButtonNotSelectedTextColor));
        String accountJson = SharedPref.getAccount(getApplicationContext());
        if (accountJson != null) {
            try {
                JSONObject account_obj = new JSONObject(accountJson);
                // The stored account JSON keeps the phone number under "m" and the country code
                // under "ccod". The label reads "+<code>-<number>", e.g. code "44" and number
                // "7000000000" give "+44-7000000000".
                contactNumber = account_obj.getString("m");
                countryCode = account_obj.getString("ccod");
            } catch (JSONException e) {
                //ignored
            }
            // Runs even if getString threw above. A key that was not read leaves its field at its
            // earlier value, which is null on first creation and is printed as "null".
            contactnumber.setText("+" + countryCode + "-" + contactNumber);


        }
        contactnumber.setTextColor(getResources().getColor(R.color.categoryfont));
        otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a display counter; this code sets no length limit. Typing three digits
                // shows "3/6".
                otpMessageLength.setText(otp.getText().length() + "/6");
                // The button only changes style, from mybutton to mybutton1 with white text. It
                // stays clickable while the field is empty.
                if (otp.getText().length() > 0) {
                    createProfileButton.setBackgroundResource(R.drawable.mybutton1);
                    createProfileButton.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    createProfileButton.setBackgroundResource(R.drawable.mybutton);
                    createProfileButton.setTextColor(getResources().getColor(R.color.createProfileButtonNotSelectedTextColor));
                }
            }
        });

        createProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever the field holds, including an empty string, and leaves the server
                // to reject it. The captured account is dereferenced here without the null check
                // the resend listener makes.
                verifyOtpWithServer(account.getId(), otp.getText().toString());
            }
        });

        cancelPopupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed and GroupActivityMain started, but this activity is not
                // finished. When the user comes back, onResume re-reads the trigger and shows the
                // popup again if it is still "0".
                popupDialog.dismiss();
                Intent i = new Intent(RefreshTokenExpiredPopupActivity.this, GroupActivityMain.class);
                startActivity(i);

            }
        });

        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null account only logs; no request is sent and the user sees nothing.
                if (account == null) {
                    Log.e(TAG, "Account was found to be null!");
                } else {
                    resendOtpFromServer(account.getId());
                }
            }
        });

        otpCallme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the server to deliver the code by a call rather than a message. The account
                // id is read fresh from SharedPref at click time.
                callOtpFromServer(SharedPref.getAccountId(RefreshTokenExpiredPopupActivity.this));
            }
        });
        final String AID_FOR_SMS = SharedPref.getAccountId(RefreshTokenExpiredPopupActivity.this);
        // A code is requested on every creation, before the trigger check below decides whether
        // the popup is shown or the activity redirects.
        requestOtpFromServer(AID_FOR_SMS);

        Log.d("Token check value",TokenSecurityUtility.getTokenExpireTriggerUtility(getApplicationContext())+" ");
        // The trigger comes from TokenSecurityUtility. SharedPref holds a second copy that
        // verifyOtpWithServer also updates, but only this copy decides here.
        if(TokenSecurityUtility.getTokenExpireTriggerUtility(getApplicationContext()).contentEquals(SET_EXPIRED_TRIGGER)) {
            Log.d("Hey RTK", " If Here");
            popupDialog.show();
        }
        else {
            Log.d("Hey RTK", " Esle Here");
            Intent intent=new Intent(RefreshTokenExpiredPopupActivity.this, GroupActivityMain.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate too and on every return to the foreground. A trigger set to "1" by
        // verifyOtpWithServer makes this branch redirect and finish.
        if(TokenSecurityUtility.getTokenExpireTriggerUtility(getApplicationContext()).contentEquals(SET_EXPIRED_TRIGGER)) {
            popupDialog.show();
        }
        else {
            Intent intent=new Intent(RefreshTokenExpiredPopupActivity.this, GroupActivityMain.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        if (otpCountdownTimer != null) {
            otpCountdownTimer.cancel();
        }
        super.onDestroy();
    }


    /**
     * The same network check, loading dialog and callback shape are used by resendOtpFromServer.
     * The loading dialog returned here must be dismissed on every outcome, which each branch below
     * does directly or through the dialog helpers.
     */
    private void callOtpFromServer(String accountId) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(cm)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found));
        } else {
            final MaterialDialog dialog = showLoadingNotification();
            // A new client is built per call. Timeouts are in seconds from integer resources, and
            // the write timeout reuses the read-timeout resource.
            OkHttpClient httpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(
                            getResources().getInteger(R.integer.http_timeout_connect),
                            TimeUnit.SECONDS)
                    .readTimeout(
                            getResources().getInteger(R.integer.http_timeout_read),
                            TimeUnit.SECONDS)
                    .writeTimeout(
                            getResources().getInteger(R.integer.http_timeout_read),
                            TimeUnit.SECONDS)
                    .build();
            // Create our POST parameters
            String protocol = getString(R.string.API_SERVER_PROTOCOL);
            String serverHost = getString(R.string.API_SERVER_HOST);
            String serverPort = getString(R.string.API_HOST_PORT);
            String apiVersion = getString(R.string.API_VERSION);
            String api = getString(R.string.CALL_OTP_PATH);

            String version_name = Eckovation.getVersionName();
            String deviceUniqueId = Eckovation.getInstance().getDeviceUniqueId(accountId);
            String lang = "en";

            // Values are inserted into the JSON text by String.format: account id, device id,
            // client "A", app version name and language "en".
            json = String.format("{\"a_id\" : \"%s\",\"d_id\" : \"%s\",\"cl\" : \"%s\",\"vrsn\" : \"%s\",\"lng\" : \"%s\"}", accountId, deviceUniqueId, "A", version_name, lang);

            // The path is appended straight after the port with no separator, so the CALL_OTP_PATH
            // resource must carry its own leading slash.
            String urlString = String.format("%s://%s:%s%s", protocol, serverHost, serverPort, api);
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(urlString)
                    .post(body)
                    .build();
            // OkHttp runs these callbacks on a worker thread, so every dialog change is posted
            // with runOnUiThread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.e(TAG, "exception", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultErrorDialog(dialog);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String body;
                    try {
                        // The body can be read only once, so it is kept as a string before the
                        // body is closed and the status is inspected.
                        body = response.body().string();
                        response.body().close();
                        if (response.isSuccessful()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                        } else if (response.code() == HTTPStatusCodes.CALL_ME_REJECTED_RESPONSE) {
                            final JSONObject jsonObject = new JSONObject(body);
                            final String message = jsonObject.getString("message");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorDialog(dialog, "Error", message);
                                }
                            });
                        } else {
                            Log.e(TAG, "Request : " + urlString + " Body: " + json);
                            Log.e(TAG, "Response : " + response.headers().toString() + body);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDefaultErrorDialog(dialog);
                                }
                            });
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "exception", e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDefaultErrorDialog(dialog);
                            }
                        });
                    } catch (JSONException e) {
                        // Unlike the IOException branch, this one shows the default error without
                        // logging the exception.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDefaultErrorDialog(dialog);
                            }
                        });
                    }
                }
            });
        }
    }


    private void initializeCountdownTimer() {
        otpCountdownTimer = new CountDownTimer(MAX_OTP_WAIT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division already floors, so Math.floor and Math.round leave the value
                // unchanged. For 125500 ms left, minutes = 125500 / 60000 = 2 and seconds = 125 %
                // 60 = 5, shown as "02:05".
                long minutes = Math.round(Math.floor(millisUntilFinished / (1000 * 60)));

                //divide the millisecond by 1000 to convert them to seconds
                long seconds = Math.round(Math.floor(millisUntilFinished / 1000)) % 60;

                timer.setText(String.format("%02d:%02d", minutes, seconds));
            }

            @Override
            public void onFinish() {
                //ignored
            }
        }.start();
    }

    /**
     * Pulls the code out of an incoming message text and verifies it at once. find() lets the
     * template appear anywhere inside a longer message, and a text that does not match is ignored.
     */
    public void onOtpReceived(String messageText) {
        // The lazy group stops at the first point where the rest of the template matches. The
        // unescaped dots each match any single character, so for a template message carrying
        // "123456" the group yields "123456".
        Pattern p = Pattern.compile("Your OTP is (.*?). Please enter it in your app. Thanks for downloading Eckovation.");
        Matcher m = p.matcher(messageText);
        boolean b = m.find();
        if (b) {
            String code = m.group(1);
            // Setting the text fires the TextWatcher, so the counter and button style update as if
            // the user had typed the code.
            otp.setText(code);
            verifyOtpWithServer(SharedPref.getAccountId(RefreshTokenExpiredPopupActivity.this), otp.getText().toString());
        }
    }


    @Override
    public int getLayout() {
        return R.layout.test_layout;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
    }

    /**
     * Called only from onCreate. It shows no loading dialog and no error UI: a missing network
     * gives a snackbar, and a failed request or error status is only logged.
     */
    private void requestOtpFromServer(String accountId) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        if (!Eckovation.isNetworkAvailable(cm)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found));
        } else {
            OkHttpClient httpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(
                            getResources().getInteger(R.integer.http_timeout_connect),
                            TimeUnit.SECONDS)
                    .readTimeout(
                            getResources().getInteger(R.integer.http_timeout_read),
                            TimeUnit.SECONDS)
                    .writeTimeout(
                            getResources().getInteger(R.integer.http_timeout_read),
                            TimeUnit.SECONDS)
                    .build();

            String protocol = getString(R.string.API_SERVER_PROTOCOL);
            String serverHost = getString(R.string.API_SERVER_HOST);
            String serverPort = getString(R.string.API_HOST_PORT);
            String api = getString(R.string.REFRESH_TOKEN_REQUEST_OTP);

            // Unlike the call-me body, this one carries the stored refresh token, access token and
            // secret along with the account and device ids.
            json = String.format("{\"a_id\":\"%s\",\"d_id\":\"%s\",\"cl\":\"%s\",\"rt\":\"%s\",\"at\":\"%s\",\"k_ey\":\"%s\"}", accountId, Eckovation.getInstance().getDeviceUniqueId(accountId), "A", TokenSecurityUtility.getRefreshToken(this), TokenSecurityUtility.getAccessToken(this), TokenSecurityUtility.getSecret(this));
            String urlString = String.format("%s://%s:%s%s", protocol, serverHost, serverPort, api);
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(urlString)
                    .post(body)
                    .build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.e(TAG, "exception", e);
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String body;
                    try {
                        body = response.body().string();
                        response.body().close();
                        // A successful response needs no handling here; the user completes the
                        // flow by entering the code.
                        if (!response.isSuccessful()) {
                            // The request body carries tokens and the secret, so only the URL is logged
                            Log.e(TAG, "Request : " + urlString);
                            Log.e(TAG, "Response : " + response.headers().toString() + body);
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "exception", e);
                    }
                }
            });
        }
    }


    /**
     * Re-requests the code using the same token-bearing body as requestOtpFromServer. On success
     * it also replaces the stored account with the one the server returns.
     */
    private void resendOtpFromServer(String accountId) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        if (!Eckovation.isNetworkAvailable(cm)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found));
        } else {
            final MaterialDialog dialog = showLoadingNotification();
            OkHttpClient httpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(
                            getResources().getInteger(R.integer.http_timeout_connect),
                            TimeUnit.SECONDS)
                    .readTimeout(
                            getResources().getInteger(R.integer.http_timeout_read),
                            TimeUnit.SECONDS)
                    .writeTimeout(
                            getResources().getInteger(R.integer.http_timeout_read),
                            TimeUnit.SECONDS)
                    .build();

            String protocol = getString(R.string.API_SERVER_PROTOCOL);
            String serverHost = getString(R.string.API_SERVER_HOST);
            String serverPort = getString(R.string.API_HOST_PORT);
            String api = getString(R.string.REFRESH_TOKEN_RESEND_OTP);
            json = String.format("{\"a_id\":\"%s\",\"d_id\":\"%s\",\"cl\":\"%s\",\"rt\":\"%s\",\"at\":\"%s\",\"k_ey\":\"%s\"}", accountId, Eckovation.getInstance().getDeviceUniqueId(accountId), "A", TokenSecurityUtility.getRefreshToken(this), TokenSecurityUtility.getAccessToken(this), TokenSecurityUtility.getSecret(this));

            String urlString = String.format("%s://%s:%s%s", protocol, serverHost, serverPort, api);
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(urlString)
                    .post(body)
                    .build();
            // onFailure covers connection and timeout errors; HTTP error statuses arrive in
            // onResponse and are handled by the else branch there.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "exception", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultErrorDialog(dialog);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String body;
                    try {
                        body = response.body().string();
                        response.body().close();
                        if (response.isSuccessful()) {
                            // Dismissal is posted before the body is parsed. If "data" or
                            // "Account" is missing, the JSONException branch still shows the
                            // default error dialog after the loading dialog has already been
                            // dismissed.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                            JSONObject jsonObject = new JSONObject(body);
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            JSONObject accountObj = dataObject.getJSONObject("Account");
                            // The nested "data"."Account" object is stored as the whole account
                            // JSON, which onCreate later reads for "m" and "ccod".
                            SharedPref.setAccount(RefreshTokenExpiredPopupActivity.this, accountObj.toString());
                        } else {
                            // The request body carries tokens and the secret, so only the URL is logged
                            Log.e(TAG, "Request : " + urlString);
                            Log.e(TAG, "Response : " + response.headers().toString() + body);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDefaultErrorDialog(dialog);
                                }
                            });
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "exception", e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDefaultErrorDialog(dialog);
                            }
                        });
                    } catch (JSONException e) {
                        Log.e(TAG, "exception", e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDefaultErrorDialog(dialog);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Posts the entered code and, on success, swaps in fresh tokens, clears both expired triggers
     * and opens GroupActivityMain. Every path through the callback dismisses the loading dialog,
     * either directly or through the error helpers.
     */
    private void verifyOtpWithServer(final String accountId, String otp) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(
                        getResources().getInteger(R.integer.http_timeout_connect),
                        TimeUnit.SECONDS)
                .readTimeout(
                        getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .writeTimeout(
                        getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .addInterceptor(new ChuckInterceptor (this))
                .build();

        // Create our POST parameters
        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String serverHost = getString(R.string.API_SERVER_HOST);
        String serverPort = getString(R.string.API_HOST_PORT);
        String apiVersion = getString(R.string.API_VERSION);
        String api = getString(R.string.REFRESH_TOKEN_VERIFY_OTP);
        String deviceUniqueId = Eckovation.getInstance().getDeviceUniqueId(accountId);
        String urlString = String.format("%s://%s:%s%s", protocol, serverHost, serverPort, api);

        String body;
        try {
            // This body is built with JSONObject, which escapes the values. If building fails, the
            // method logs and returns before any loading dialog appears.
            JSONObject bodyObject = new JSONObject();
            bodyObject.put("otp", otp);
            bodyObject.put("aid", accountId);
            bodyObject.put("d_id", deviceUniqueId);
            bodyObject.put("cl", "A");
            bodyObject.put("clv", String.valueOf(Eckovation.getAndroidVersion()));
            bodyObject.put("vrsn", Eckovation.getVersionName());
            body = bodyObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "exception", e);
            return;
        }
        RequestBody requestBody = RequestBody.create(JSON, body);
        Request request = new Request.Builder()
                .url(urlString)
                .post(requestBody)
                .build();
        // The loading dialog appears only after the request is built, and cannot be cancelled, so
        // the user cannot act again until a callback dismisses it.
        final MaterialDialog dialog = showLoadingNotification();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDefaultErrorDialog(dialog);
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                    response.body().close();
                    // The body is parsed before the status is checked, so any non-JSON response,
                    // error or not, ends in the JSONException branch with the default error
                    // dialog.
                    JSONObject jsonObject = new JSONObject(body);
                    if (response.isSuccessful()) {
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            // Tokens are saved and both triggers set to "1" on the callback thread
                            // before the UI is touched. By the time this activity resumes again,
                            // onResume sees "1" and finishes.
                            SharedPref.setIsAccountVerified(RefreshTokenExpiredPopupActivity.this, true);
                            String rt = jsonObject.getJSONObject("data").getString("rt");
                            String at = jsonObject.getJSONObject("data").getString("at");
                            String secret = jsonObject.getJSONObject("data").getString("secret");
                            TokenSecurityUtility.setRefreshToken(RefreshTokenExpiredPopupActivity.this, rt);
                            TokenSecurityUtility.setAccessToken(RefreshTokenExpiredPopupActivity.this, at);
                            TokenSecurityUtility.setSecret(RefreshTokenExpiredPopupActivity.this, secret);
                            TokenSecurityUtility.setTokenExpiredTrigger(RefreshTokenExpiredPopupActivity.this, UNSET_EXPIRED_TRIGGER);
                            SharedPref.setTokenExpiredTrigger(getApplicationContext(), UNSET_EXPIRED_TRIGGER);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    popupDialog.dismiss();
                                    final Intent i = new Intent(RefreshTokenExpiredPopupActivity.this, GroupActivityMain.class);
                                    startActivity(i);
                                }
                            });
                        } else {
                            // HTTP success with "success": false marks the account unverified and
                            // shows the generic error, re-enabling the verify button.
                            SharedPref.setIsAccountVerified(RefreshTokenExpiredPopupActivity.this, false);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    createProfileButton.setEnabled(true);
                                    showDefaultErrorDialog(dialog);
                                }
                            });
                        }
                    } else if (response.code() == HTTPStatusCodes.RETRIES_EXCEEDED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(dialog,getString(R.string.limit_exceeded),getString(R.string.limit_exceeded_body));
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.BAD_REQUEST && jsonObject.getInt("code") == ErrorConstants.OTP_INVALID) {
                        SharedPref.setIsAccountVerified(RefreshTokenExpiredPopupActivity.this, false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                createProfileButton.setEnabled(true);
                                Eckovation.showErrorDialog(RefreshTokenExpiredPopupActivity.this, "Verification Error", "Uh ho...The OTP you entered isn't correct.", "Ok", null, null);
                            }
                        });
                    } else {
                        Log.e(TAG, "Header : " + response.headers().toString() + "Body : " + body);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                createProfileButton.setEnabled(true);
                                Toast.makeText(getApplicationContext(), "Failed to complete your request!", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        });
                    }
                } catch (IOException e) {
                    Log.e(TAG, "exception", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultErrorDialog(dialog);
                        }
                    });
                } catch (JSONException e) {
                    Log.e(TAG, "exception", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultErrorDialog(dialog);
                        }
                    });
                }
            }
        });
    }

    /**
     * Closes the loading dialog first so the error dialog is not shown on top of the spinner. The
     * caller supplies the title and message; the button text is the default.
     */
    private void showErrorDialog(MaterialDialog dialog, String title, String message) {
        dialog.dismiss();
        Eckovation.showErrorDialog(this, title, message, getString(R.string.error_dialog_button_default_text), null, null);
    }


    /**
     * Same as the three-argument overload but with the default title; only the message varies.
     */
    private void showErrorDialog(MaterialDialog dialog, String body) {
        dialog.dismiss();
        Eckovation.showErrorDialog(this, getString(R.string.error_dialog_default_title), body, getString(R.string.error_dialog_button_default_text), null, null);
    }

    /**
     * Hides the keyboard first so it does not cover the dialog. The returned dialog belongs to the
     * caller, which must dismiss it on every outcome.
     */
    private MaterialDialog showLoadingNotification() {
        closeKeyboard();
        return Eckovation.showProgressDialog(this, getString(R.string.standard_loading_dialog_title), getString(R.string.standard_loading_dialog_text));
    }

    private void closeKeyboard() {
        // Uses the OTP field's window token, so this relies on otp having been bound in onCreate.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(otp.getWindowToken(), 0);
    }

    /**
     * Dismisses the given loading dialog, then shows the generic title, body and button from
     * string resources. It is the fallback for network failures, parse errors and unexpected
     * statuses.
     */
    private void showDefaultErrorDialog(MaterialDialog dialog) {
        dialog.dismiss();
        Eckovation.showErrorDialog(this, getString(R.string.error_dialog_default_title), getString(R.string.error_dialog_default_body), getString(R.string.error_dialog_button_default_text), null, null);
    }

}
