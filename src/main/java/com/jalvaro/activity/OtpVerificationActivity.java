/*
 * Runs the phone-number verification screen. It shows the number being verified, counts down the
 * OTP wait, and sends the code the user typed or the SMS listener captured to the server. Both the
 * create-profile button and onOtpReceived go through openProfileCreateActivity into
 * verifyOtpWithServer. That method's success path stores tokens, profiles, groups, member types
 * and paid-group subscription states in shared preferences, then opens either the group screen or
 * sign-up. A resend link and a delayed call-me link post separate requests for a new code. Every
 * request runs on an OkHttp background thread, and each UI change from its callback is posted back
 * through runOnUiThread.
 */
package com.jalvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.jobs.RegisterGCMTokenAndAID;
import com.jalvaro.model.Account;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.PaidGroupSubscriptionManager;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.GCMAndAIDLinker;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.jalvaro.utility.SMSReceiver;

import java.io.IOException;
import java.util.HashMap;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerificationActivity extends BaseActivity implements SMSReceiver.OtpListener {

    /**
     * Platform API level, parsed in onCreate and used only to decide whether the status bar colour
     * can be set.
     */
    int sdk;
    public static final String TAG = OtpVerificationActivity.class.getSimpleName();
    /**
     * Length of the on-screen OTP countdown: 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    private static final Integer MAX_OTP_WAIT_TIME = 5 * 60 * 1000;
    EditText otp;
    TextView otpMessage;
    TextView contactnumber;
    TextView callMeTextView;
    TextView timer;
    TextView resend;
    /**
     * countryCode and mobileNumber come from the launching intent; contactNumber joins them with
     * one space for display, so "+44" and "7000000000" become "+44 7000000000".
     */
    String countryCode, mobileNumber, contactNumber;
    TextView otpMessageLength;
    ImageView editPhoneImage;
    Button createProfileButton;
    SMSReceiver smsReceiver;
    /**
     * Holds the body of the most recent resend or call request. The error logging in those
     * callbacks reads this field when the response arrives, so it shows whichever request assigned
     * it last.
     */
    String json = "";
    /**
     * The call-me link stays disabled for this many milliseconds (30 seconds) after the screen
     * opens.
     */
    final Integer CALL_COUNTDOWN = 30000; // Milliseconds
    /**
     * Both timers are kept in fields so onDestroy can cancel them before they touch views of a
     * destroyed activity.
     */
    private CountDownTimer otpCountdownTimer;
    private CountDownTimer callMeCountdownTimer;

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
    }

    @Override
    public int getLayout() {
        return R.layout.otp_verification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Build.VERSION.SDK is the API level as a string; it is converted to an int here so it can
        // be compared numerically.
        sdk = new Integer(android.os.Build.VERSION.SDK);
        if (sdk >= 21) {     // status bar colour can only be set from API level 21
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorblack));
        }
        setTitle("Verify Phone Number");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.arrow_back);
        // The launching intent must carry extras with "countryCode" and "contactNumber". Without
        // any extras, getExtras returns null and the next line throws.
        Bundle extras = getIntent().getExtras();
        countryCode = extras.getString("countryCode");
        mobileNumber = extras.getString("contactNumber");
        contactNumber = countryCode + " " + mobileNumber;
        otpMessage = findViewById(R.id.otpMessageTextView);
        timer = findViewById(R.id.otpTimerTextView);
        contactnumber = findViewById(R.id.otpScreenMobileNumberTextView);
        callMeTextView = findViewById(R.id.callMeTextView);
        resend = findViewById(R.id.resendOtp);
        otp = findViewById(R.id.otp);
        otpMessageLength = findViewById(R.id.otpMessageLength);
        editPhoneImage = findViewById(R.id.editPhoneImage);
        createProfileButton = findViewById(R.id.createProfileButton);

        // Starts disabled; activateCalMe enables it and attaches its click handler only after
        // CALL_COUNTDOWN has elapsed.
        callMeTextView.setEnabled(false);

        editPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit icon leaves this screen the same way the back key does, so the user can
                // correct the number on the previous screen.
                onBackPressed();
            }
        });

        resend.setTextColor(getResources().getColor(R.color.conditions));

        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resend request needs the stored account id. If no account is stored, only an
                // error is logged and nothing is sent.
                Account account = SharedPref.getParsedAccount(OtpVerificationActivity.this);
                if (account == null) {
                    Log.e(TAG, "Account was found to be null!");
                } else {
                    resendOtpFromServer(account.getId());
                    // Shown right after the asynchronous request is queued, so it appears whatever
                    // the server later answers. When resendOtpFromServer returns early because
                    // there is no network, the user gets its no-internet snackbar as well.
                    Eckovation.showErrorSnackBar(OtpVerificationActivity.this,"Your OTP will be re-sent");
                }
            }
        });


        // Both timers start as soon as the screen is created. The OTP timer only updates the clock
        // text, while the call-me timer unlocks the call link when it finishes.
        initializeCountdownTimer();
        activateCalMe();

        contactnumber.setText(contactNumber);
        contactnumber.setTextColor(getResources().getColor(R.color.categoryfont));

        otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters have been typed against six, for example "4/6" after
                // four digits. Only the counter and the button style react to length; the button
                // stays clickable at any length.
                otpMessageLength.setText(otp.getText().length() + "/6");
                // A non-empty field switches the button to its highlighted background and white
                // text. Clearing the field restores the unselected look set below.
                if (otp.getText().length() > 0) {
                    createProfileButton.setBackgroundResource(R.drawable.mybutton1);
                    createProfileButton.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    createProfileButton.setBackgroundResource(R.drawable.mybutton);
                    createProfileButton.setTextColor(getResources().getColor(R.color.createProfileButtonNotSelectedTextColor));
                }
            }
        });

        createProfileButton.setText(R.string.createProfileText);
        // Clearing the transformation method shows the button label exactly as written, instead of
        // the button's default text transformation.
        createProfileButton.setTransformationMethod(null);
        // Initial colour matches the empty field, the same colour afterTextChanged applies when
        // the length is zero.
        createProfileButton.setTextColor(getResources().getColor(R.color.createProfileButtonNotSelectedTextColor));

        createProfileButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Disabled before the request is sent so a second tap cannot start a parallel
                // verification. The failure paths of verifyOtpWithServer enable it again.
                createProfileButton.setEnabled(false);
                openProfileCreateActivity();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is unregistered only when the field holds one.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        if (otpCountdownTimer != null) {
            otpCountdownTimer.cancel();
        }
        if (callMeCountdownTimer != null) {
            callMeCountdownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Creates and starts the five-minute display countdown, ticking once per second. onFinish is
     * empty, so reaching zero changes nothing but the last shown value.
     */
    private void initializeCountdownTimer() {
        otpCountdownTimer = new CountDownTimer(MAX_OTP_WAIT_TIME, 1000) {
            public void onTick(long millisUntilFinished) {
                long millis = millisUntilFinished;
                // millis is a long, so millis / 60000 is already integer division and floor/round
                // leave it unchanged. For 125000 ms, minutes = 2 and seconds = 125 % 60 = 5, shown
                // as "02:05".
                long minutes = Math.round(Math.floor(millis / (1000 * 60)));
                long seconds = Math.round(Math.floor(millis / 1000)) % 60;
                timer.setText(String.format("%02d:%02d", minutes, seconds));
            }
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Starts a 30 second countdown with no per-tick work. When it ends, the call-me text is
     * enabled and recoloured, and only then does it get a click listener that asks the server to
     * deliver the OTP by phone call.
     */
    private void activateCalMe() {
        callMeCountdownTimer = new CountDownTimer(CALL_COUNTDOWN, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                callMeTextView.setEnabled(true);
                callMeTextView.setTextColor(getResources().getColor(R.color.black));

                callMeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The account id is read from preferences at click time rather than
                        // captured when the timer was created.
                        callOtpFromServer(SharedPref.getAccountId(OtpVerificationActivity.this));
                    }
                });
            }
        }.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like the back key; the item is then still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) { // Respond to the action bar's Up/Home button
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * SMS errors and timeouts are ignored, so the user can still type the code by hand.
     */
    @Override
    public void onOTPReceivedError(String error) {}

    @Override
    public void onOtpTimeOut() {}

    @Override
    public void onOtpReceived(String otpString) {

        // Only a message matching this whole sentence is accepted. The lazy group captures the
        // text between "Your OTP is " and the sentence that follows it, so "Your OTP is 123456.
        // Please enter…" yields "123456". The unescaped dots match any character.
        String OTPPattern = "Your OTP is (.*?). Please enter it in your app. Thanks for downloading Eckovation.";
        Pattern p = Pattern.compile(OTPPattern);
        Matcher m = p.matcher(otpString);

        if (m.find()) {
            // Setting the text fires the TextWatcher, which updates the counter and button style
            // before verification starts immediately below.
            otp.setText(m.group(1));
            openProfileCreateActivity();
        }
    }


    /**
     * Shared entry point for the button and SMS auto-fill. With no stored account the screen
     * simply closes; otherwise the current field text is sent for verification.
     */
    public void openProfileCreateActivity() {
        Account account = SharedPref.getParsedAccount(this);
        if (account == null) {
            finish();
        } else {
            try {
                verifyOtpWithServer(account.getId(), otp.getText().toString());
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                createProfileButton.setEnabled(false);
            }
        }

    }

    /**
     * Sends the code together with the account id, the device id and client and version fields. On
     * success it replaces the stored session state with what the server returns, then navigates
     * away. All other outcomes show an error dialog and, in most branches, enable the button
     * again.
     */
    private void verifyOtpWithServer(String aid, String otp) {

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // A new client is built for each call, with connect and read timeouts from integer
        // resources; the write timeout also uses the read value.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        final String VERIFY_OTP_PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        final String VERIFY_OTP_HOST = getString(R.string.API_SERVER_HOST);
        final String VERIFY_OTP_PORT = getString(R.string.API_HOST_PORT);
        final String API_VERSION = getString(R.string.API_VERSION);
        final String VERIFY_OTP_PATH = getString(R.string.VERIFY_OTP_PATH_V16);
        final String DEVICE_UNIQUE_ID = Eckovation.getInstance().getDeviceUniqueId(aid);

        // Joins protocol, "://", host, ":", port and path. No slash is inserted before the path,
        // so the path resource must begin with one.
        String url = String.format("%s://%s:%s%s", VERIFY_OTP_PROTOCOL, VERIFY_OTP_HOST, VERIFY_OTP_PORT, VERIFY_OTP_PATH);
        // Each value is placed between quotes as given, so every field, including the fixed "A",
        // goes out as a JSON string.
        RequestBody body = RequestBody.create(JSON, String.format("{" +
                "\"otp\" : \"%s\"," +
                "\"aid\" : \"%s\"," +
                "\"d_id\" : \"%s\"," +
                "\"cl\" : \"%s\"," +
                "\"clv\" : \"%s\"," +
                "\"vrsn\" : \"%s\"" +
                "}", otp, aid,
                DEVICE_UNIQUE_ID,
                "A",
                Eckovation.getAndroidVersion(),
                Eckovation.getVersionName()
        ));

        final MaterialDialog dialog = showLoadingNotification();
        // The progress dialog cannot be dismissed by back or outside taps, so it stays up until a
        // callback dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // OkHttp runs both callbacks off the main thread, which is why each view or dialog change
        // below goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createProfileButton.setEnabled(true);
                        showDefaultErrorDialog(dialog);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read fully and closed first. It is parsed as JSON before the
                    // status is checked, so a non-JSON body with any status lands in the
                    // JSONException handler and shows the default error.
                    String bodyText = response.body().string();
                    response.body().close();
                    JSONObject jsonBody = new JSONObject(bodyText);
                    if (response.isSuccessful()) {
                        // HTTP success alone is not enough; the body's "success" flag must also be
                        // true, or the default error dialog is shown.
                        if (jsonBody.getBoolean("success")) {

                            SharedPref.setIsAccountVerified(OtpVerificationActivity.this, true);

                            // Profiles and groups are stored under the account id read from
                            // preferences; this local hides the aid argument that was sent in the
                            // request.
                            String aid = SharedPref.getAccountId(OtpVerificationActivity.this);

                            JSONArray profiles = jsonBody.getJSONObject("data").getJSONArray("Profile");

                            JSONArray groupMembers = jsonBody.getJSONObject("data").getJSONArray("GroupMember");
                            JSONArray groups = jsonBody.getJSONObject("data").getJSONArray("Group");

                            // getString and getInt throw JSONException when a key is missing, so a
                            // success response must contain rt, at, secret and if_new_prof inside
                            // "data".
                            final String refreshToken = jsonBody.getJSONObject("data").getString("rt");
                            final String accessToken = jsonBody.getJSONObject("data").getString("at");
                            final String secret = jsonBody.getJSONObject("data").getString("secret");

                            final int if_new_prof = jsonBody.getJSONObject("data").getInt("if_new_prof");

                            Boolean tokenSaved1 = TokenSecurityUtility.setRefreshToken(OtpVerificationActivity.this, refreshToken);
                            Boolean tokenSaved2 = TokenSecurityUtility.setAccessToken(OtpVerificationActivity.this, accessToken);
                            Boolean tokenSaved3 = TokenSecurityUtility.setSecret(OtpVerificationActivity.this, secret);
                            Boolean tokenSaved4 = TokenSecurityUtility.setTokenExpiredTrigger(OtpVerificationActivity.this, "1");

                            // A failed save for any of the four values is turned into an exception
                            // so it ends in the generic catch and the default error dialog, and
                            // the screen does not navigate away.
                            if (!(tokenSaved1 && tokenSaved2 && tokenSaved3 && tokenSaved4)) {
                                throw new Exception("failed to save tokens into shared preferences!");
                            }

                            Log.d("if_new_prof", Integer.toString(if_new_prof));

                            TokenSecurityUtility.setIfNewProf(OtpVerificationActivity.this, Integer.toString(if_new_prof));

                            String profileList = profiles.toString();
                            Log.d("Profile List", profileList);
                            // The profile array is stored as raw JSON, then read back in parsed
                            // form so the chosen current profile uses the same parsing as the rest
                            // of the app.
                            SharedPref.setProfile(OtpVerificationActivity.this, aid, profileList);
                            Profile[] profilesParsed = SharedPref.getParsedProfiles(OtpVerificationActivity.this, aid);

                            // The last profile in the list becomes the current profile.
                            if (profilesParsed.length > 0) {
                                // With profiles A, B and C, C becomes current; with none, no
                                // current profile is set.
                                SharedPref.setCurrentProfile(OtpVerificationActivity.this, profilesParsed[profilesParsed.length - 1].getId());
                            }

                            HashMap<String, String> groupIdJsonMap = new HashMap<String, String>();
                            HashMap<String, JSONObject> groupIdJsonObjectMap = new HashMap<>();

                            // First pass indexes every group by its "_id", both as a JSONObject
                            // and as its JSON text, and stores its picture URL and plugin flag
                            // ("plgn", default false) per group.
                            for (int i = 0; i < groups.length(); i++) {
                                String groupId = groups.getJSONObject(i).getString("_id");
                                groupIdJsonObjectMap.put(groupId, groups.getJSONObject(i));
                                groupIdJsonMap.put(groupId, groups.getJSONObject(i).toString());
                                String groupPicUrl = groups.getJSONObject(i).getString("gpic");
                                SharedPref.setGroupPictureUrl(OtpVerificationActivity.this, groupId, groupPicUrl);
                                boolean isGroupPluginEnabled = groups.getJSONObject(i).optBoolean("plgn", false);
                                SharedPref.setIsGroupPluginEnabled(OtpVerificationActivity.this, groupId, isGroupPluginEnabled);
                            }

                            // Second pass links each membership's profile ("pid") to its group
                            // ("gid") and stores the member type. Each gid is expected among the
                            // groups indexed above; otherwise the lookups return null and the
                            // req_sub check throws, ending in the generic catch.
                            for (int i = 0; i < groupMembers.length(); i++) {
                                String groupId = groupMembers.getJSONObject(i).getString("gid");
                                String profileId = groupMembers.getJSONObject(i).getString("pid");
                                Integer type = groupMembers.getJSONObject(i).getInt("type");
                                String groupJson = groupIdJsonMap.get(groupId);
                                SharedPref.addGroup(OtpVerificationActivity.this, profileId, groupJson, true);
                                SharedPref.setGroupMemberType(OtpVerificationActivity.this, profileId, groupId, type);


                                // Subscription state is recorded only for groups whose "req_sub"
                                // is true; other groups get no subscription entry.
                                boolean requiresSub = groupIdJsonObjectMap.get(groupMembers.getJSONObject(i).getString("gid")).optBoolean("req_sub", false);
                                if (requiresSub) {
                                    String pgLink = groupIdJsonObjectMap.get(groupMembers.getJSONObject(i).getString("gid")).optString("showcase_url", "");
                                    // A missing "sub_ed" reads as -1 and a missing "tim" reads as
                                    // 0. With expiry 1000 and server time 2000 the member is
                                    // EXPIRED; with expiry 3000 the member is SUBSCRIBED; with no
                                    // tim at all, any positive expiry counts as subscribed.
                                    long expiryDate = groupMembers.getJSONObject(i).optLong("sub_ed", -1);
                                    long serverCurrTime = jsonBody.getJSONObject("data").optLong("tim", 0);

                                    if (expiryDate == -1) {
                                        // No subscription end date yet.
                                        PaidGroupSubscriptionManager.setCurrentSubscription(OtpVerificationActivity.this, profileId, groupId, pgLink, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
                                    } else if (expiryDate <= serverCurrTime) {
                                        // Expired User

                                        PaidGroupSubscriptionManager.setCurrentSubscription(OtpVerificationActivity.this, profileId, groupId, pgLink, PaidGroupSubscriptionManager.EXPIRED);
                                    } else if (expiryDate > serverCurrTime) {
                                        // Subscribed User
                                        PaidGroupSubscriptionManager.setCurrentSubscription(OtpVerificationActivity.this, profileId, groupId, pgLink, PaidGroupSubscriptionManager.SUBSCRIBED);
                                    }
                                }
                            }

                            // Dismissal is posted to the main thread before navigation. The
                            // activity finishes and the next screen starts with flags that clear
                            // the existing task, so back does not return here.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });

                            // If number of profiles > 0 then open group
                            // activity else open sign up activity.
                            if (profiles.length() > 0) {
                                finish();
                                Intent intent = new Intent(OtpVerificationActivity.this, GroupActivityMain.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                finish();
                                Intent intent = new Intent(OtpVerificationActivity.this, SignUpActivity.class);
                                // The "single" extra is passed to sign-up when the account has no
                                // profiles yet.
                                intent.putExtra("single", true);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }

                            // Register GCM and AID tagged device for notifications.
                            if (GCMAndAIDLinker.canLinkGCMAndAID(OtpVerificationActivity.this)) {
                                Eckovation.getInstance().getJobManager().addJobInBackground(new RegisterGCMTokenAndAID());
                            }

                        } else {
                            // Server replied OK but with success false: the button is enabled
                            // again and the generic error is shown.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    createProfileButton.setEnabled(true);
                                    showDefaultErrorDialog(dialog);
                                }
                            });
                        }
                    } else if (response.code() == HTTPStatusCodes.RETRIES_EXCEEDED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Limit reached: the user sees the limit message. This branch does
                                // not enable the button again.
                                showErrorDialog(dialog,
                                        getString(R.string.limit_exceeded),
                                        getString(R.string.limit_exceeded_body));
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.BAD_REQUEST && jsonBody.getInt("code") == ErrorConstants.OTP_EXPIRED) {
                        // An expired or invalid code clears the verified flag, so the account is
                        // not treated as verified after a failed attempt.
                        SharedPref.setIsAccountVerified(OtpVerificationActivity.this, false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                createProfileButton.setEnabled(true);
                                Eckovation.showErrorDialog(OtpVerificationActivity.this,
                                        "Verification Error",
                                        "Uh ho...The OTP you entered has expired! Please request a new one.",
                                        "Ok", null, null);
                            }
                        });

                    } else if (response.code() == HTTPStatusCodes.BAD_REQUEST && jsonBody.getInt("code") == ErrorConstants.OTP_INVALID) {
                        SharedPref.setIsAccountVerified(OtpVerificationActivity.this, false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                createProfileButton.setEnabled(true);
                                Eckovation.showErrorDialog(OtpVerificationActivity.this,
                                        "Verification Error",
                                        "Uh ho...The OTP you entered isn't correct.",
                                        "Ok", null, null);
                            }
                        });

                    } else {
                        // Any other status is logged with headers and body, and the user sees the
                        // same wrong-code message as for OTP_INVALID.
                        Log.e(TAG, "Header : " + response.headers().toString() + "Body : " + bodyText);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                createProfileButton.setEnabled(true);
                                Eckovation.showErrorDialog(OtpVerificationActivity.this,
                                        "Verification Error",
                                        "Uh ho...The OTP you entered isn't correct.",
                                        "Ok", null, null);
                            }
                        });
                    }

                } catch (IOException ex) {
                    // The three catch blocks do the same thing: log, enable the button, and
                    // replace the progress dialog with the generic error. The final one also
                    // catches the token-save exception and null lookups.
                    Log.e(TAG, "exception", ex);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createProfileButton.setEnabled(true);
                            showDefaultErrorDialog(dialog);
                        }
                    });
                } catch (JSONException exrr) {
                    Log.e(TAG, "exception", exrr);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createProfileButton.setEnabled(true);
                            showDefaultErrorDialog(dialog);
                        }
                    });
                } catch (Exception exrr) {
                    Log.e(TAG, "exception", exrr);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createProfileButton.setEnabled(true);
                            showDefaultErrorDialog(dialog);
                        }
                    });
                }

            }
        });
    }


    /**
     * Asks the server to send a new code for the account. It checks connectivity first and returns
     * before showing any dialog when offline.
     */
    private void resendOtpFromServer(String aid) {

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(cm)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found));
            return;
        }

        // Opened before the request is queued and dismissed by whichever callback branch runs.
        final MaterialDialog dialog = showLoadingNotification();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        final String RESEND_OTP_PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        final String RESEND_OTP_HOST = getString(R.string.API_SERVER_HOST);
        final String RESEND_OTP_PORT = getString(R.string.API_HOST_PORT);
        final String API_VERSION = getString(R.string.API_VERSION);
        final String RESEND_OTP_PATH = getString(R.string.RESEND_OTP_PATH);
        final String VERSION_NAME = Eckovation.getVersionName();

        Integer tok;
        // The signup role is read, but both branches choose the same value, so tok does not depend
        // on it.
        String signup_role = SharedPref.getSignupProfileRole(this);
        if (signup_role == null) {
            tok = 5; // The same token is sent whatever the sign-up role.
        } else {
            tok = 5;
        }

        // tok is formatted with %s inside quotes, so the body carries "tokn":"5" as a string.
        json = String.format("{" +
                "\"tokn\":\"%s\"," +
                "\"aid\":\"%s\"" +
                "}", tok, aid);

        String url = String.format("%s://%s:%s%s", RESEND_OTP_PROTOCOL, RESEND_OTP_HOST, RESEND_OTP_PORT, RESEND_OTP_PATH);
        RequestBody body = RequestBody.create(JSON, json);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String bodyText = response.body().string();
                    response.body().close();
                    // On success the progress dialog is closed and the "Account" object from
                    // "data" replaces the stored account. A body without data.Account lands in the
                    // JSONException handler.
                    if (response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        JSONObject jsonBody = new JSONObject(bodyText);
                        String accountJson = jsonBody.getJSONObject("data").getJSONObject("Account").toString();
                        SharedPref.setAccount(OtpVerificationActivity.this, accountJson);

                    } else if (response.code() == HTTPStatusCodes.RETRIES_EXCEEDED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(dialog,
                                        getString(R.string.limit_exceeded),
                                        getString(R.string.limit_exceeded_body));
                            }
                        });
                    } else {
                        // These logs read the url and json captured from the enclosing method.
                        // json is a field, so it holds whatever body was assigned last.
                        Log.e(TAG, "Request : " + url + " Body: " + json);
                        Log.e(TAG, "Response : " + response.headers().toString() + bodyText);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDefaultErrorDialog(dialog);
                            }
                        });
                    }

                } catch (IOException ex) {
                    Log.e(TAG, "exception", ex);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultErrorDialog(dialog);
                        }
                    });
                } catch (JSONException exrr) {
                    Log.e(TAG, "exception", exrr);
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
     * Asks the server to deliver the code by phone call. Its structure matches
     * resendOtpFromServer, but it sends device, client, version and a fixed language "en", and it
     * has its own handling for a rejected call.
     */
    private void callOtpFromServer(String aid) {

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(cm)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found));
            return;
        }

        final MaterialDialog dialog = showLoadingNotification();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        final String CALL_OTP_PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        final String CALL_OTP_HOST = getString(R.string.API_SERVER_HOST);
        final String CALL_OTP_PORT = getString(R.string.API_HOST_PORT);
        final String API_VERSION = getString(R.string.API_VERSION);
        final String CALL_OTP_PATH = getString(R.string.CALL_OTP_PATH);
        final String VERSION_NAME = Eckovation.getVersionName();

        // This overwrites the shared json field that the resend error logging also reads.
        json = String.format("{" +
                        "\"a_id\" : \"%s\"," +
                        "\"d_id\" : \"%s\"," +
                        "\"cl\" : \"%s\"," +
                        "\"vrsn\" : \"%s\"," +
                        "\"lng\" : \"%s\"" +
                        "}", aid,
                Eckovation.getInstance().getDeviceUniqueId(aid),
                "A",
                VERSION_NAME,
                "en"
        );

        String url = String.format("%s://%s:%s%s", CALL_OTP_PROTOCOL, CALL_OTP_HOST, CALL_OTP_PORT, CALL_OTP_PATH);

        RequestBody body = RequestBody.create(JSON, json);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String bodyText = response.body().string();
                    response.body().close();
                    // A successful call request only closes the progress dialog; nothing is
                    // stored.
                    if (response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.RETRIES_EXCEEDED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(dialog,
                                        getString(R.string.limit_exceeded),
                                        getString(R.string.limit_exceeded_body));
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.CALL_ME_REJECTED_RESPONSE) {

                        // Only for the rejected-call status is the body parsed, and its "message"
                        // is shown as the dialog text. A missing message throws JSONException,
                        // which leads to the default error.
                        JSONObject jsonBody = new JSONObject(bodyText);
                        final String message = jsonBody.getString("message");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(dialog,
                                        "Error",
                                        message);
                            }
                        });

                    } else {
                        Log.e(TAG, "Request : " + url + " Body: " + json);
                        Log.e(TAG, "Response : " + response.headers().toString() + bodyText);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDefaultErrorDialog(dialog);
                            }
                        });
                    }

                } catch (IOException ex) {
                    Log.e(TAG, "exception", ex);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultErrorDialog(dialog);
                        }
                    });
                } catch (JSONException exrr) {
                    Log.e(TAG, "exception", exrr);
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
     * Hides the keyboard first so it does not sit over the dialog, then returns the progress
     * dialog so the caller can dismiss it when its request finishes.
     */
    private MaterialDialog showLoadingNotification() {
        closeKeyboard();
        return Eckovation.showProgressDialog(this,
                getString(R.string.standard_loading_dialog_title),
                getString(R.string.standard_loading_dialog_text));
    }


    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // Uses the OTP field's window token; this is the only field this screen hides the keyboard
        // for.
        imm.hideSoftInputFromWindow(otp.getWindowToken(), 0);
    }


    /**
     * Every request error path comes here or to showErrorDialog, which both dismiss the progress
     * dialog before showing the message, so no loading dialog is left on screen.
     */
    private void showDefaultErrorDialog(MaterialDialog dialog) {
        dialog.dismiss();
        Eckovation.showErrorDialog(OtpVerificationActivity.this,
                "Error",
                "Sorry! There was an unexpected error, please try again later.",
                getString(R.string.error_dialog_button_default_text),
                null, null);
    }


    private void showErrorDialog(MaterialDialog dialog, String title, String message) {
        dialog.dismiss();
        Eckovation.showErrorDialog(OtpVerificationActivity.this,
                title,
                message,
                getString(R.string.error_dialog_button_default_text),
                null, null);
    }

    // When user presses outside the edit text of OTP close keyboard and
    // remove focus from edit text.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final View currentFocus = getCurrentFocus();
            if (currentFocus instanceof EditText) {
                Rect outRect = new Rect();
                currentFocus.getGlobalVisibleRect(outRect);
                // The focused view's visible rectangle and the raw touch point are both in screen
                // coordinates, so a touch outside the field is detected even in nested layouts.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    currentFocus.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touch still reaches its target after focus is
        // cleared.
        return super.dispatchTouchEvent(event);
    }
}
