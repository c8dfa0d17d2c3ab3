/*
 * Handles phone-number verification for a user who arrived through a deep link. It shows the
 * number entered on the previous screen and a five-minute countdown, and accepts the code either
 * typed in or pulled from a received message. It then posts the code to the verify endpoint. On
 * success it unpacks the JSON reply into shared preferences (tokens, profiles, groups, member
 * types and paid-group subscription states), finishes, and opens either the group screen or the
 * sign-up screen, always forwarding the deep link data. Resend and call-me follow the same
 * pattern: check the network, show a blocking progress dialog, post a JSON body with a new OkHttp
 * client, then close the dialog from the UI thread inside the callback.
 */
package com.jalvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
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

import androidx.core.content.ContextCompat;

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
import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.tokenSecurity.GCMAndAIDLinker;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;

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

/**
 * All state lives in instance fields: values read from the launching intent, view references bound
 * in onCreate, and the last request body built by the resend or call-me request.
 */
public class DeepOtpVerificationActivity extends BaseActivity {

    final public static String TAG = DeepOtpVerificationActivity.class.getSimpleName();

    /**
     * Length of the on-screen countdown in milliseconds: 5 * 60 * 1000 = 300000, so the label
     * starts at 05:00.
     */
    private final static Integer MAX_OTP_WAIT_TIME = 5 * 60 * 1000; // 5 minutes
    /**
     * Delay before the call-me option becomes usable: 30 * 1000 = 30000 ms.
     */
    final Integer CALL_COUNTDOWN = 30 * 1000; // 30 Seconds
    /**
     * Copied from the deep link data in onCreate; stays null when the intent carried no deep link
     * data.
     */
    private String baseLink;
    /**
     * Display string built in onCreate from the country code, a space and the mobile number, e.g.
     * "+1" and "5550100" give "+1 5550100".
     */
    String contactNumber;
    String mobileNumber;
    String countryCode;
    TextView otpMessage;
    ImageView editPhoneImage;
    TextView timer;
    TextView contactnumber;
    TextView callMeTextView;
    TextView resend;
    EditText otp;
    TextView otpMessageLength;
    Button createProfileButton;
    /**
     * Holds the request body last built by resendOtpFromServer or callOtpFromServer, so their
     * fallback error branches can log it; verifyOtpWithServer formats its own local body instead.
     */
    String json = "";
    /**
     * Set only when the deep link data, its group base data and its group are all non-null;
     * otherwise it stays null.
     */
    private String deepGroupCode;
    /**
     * Forwarded unchanged to every screen this activity opens (edit number, sign-up and group
     * screens), so the deep link survives the verification step.
     */
    private DeepLinkData mDeepLinkData;

    /**
     * No work is done before inflation; all view binding happens in onCreate after super.onCreate
     * returns.
     */
    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        // Every view id looked up in onCreate must exist in this layout, otherwise the later calls
        // on those views throw.
        return R.layout.otp_verification;
    }

    int sdk;

    private CountDownTimer otpCountdownTimer;
    private CountDownTimer callMeCountdownTimer;

    @Override
    protected void onDestroy() {
        if (otpCountdownTimer != null) otpCountdownTimer.cancel();
        if (callMeCountdownTimer != null) callMeCountdownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = android.os.Build.VERSION.SDK_INT;
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar colour.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        setTitle("Verify Phone Number");
        // The Up arrow shown here is handled in onOptionsItemSelected, which maps it to the back
        // action.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.arrow_back);

        // The extras bundle is read without a null check, so the launcher must always pass extras
        // with countryCode and contactNumber; KEY_DEEP_LINK_DATA may be absent.
        Bundle bundle = getIntent().getExtras();
        countryCode = bundle.getString("countryCode");
        mobileNumber = bundle.getString("contactNumber");
        mDeepLinkData = bundle.getParcelable("KEY_DEEP_LINK_DATA");
        // Each link of the chain is checked, so a deep link without group data simply leaves
        // deepGroupCode null.
        if (mDeepLinkData != null &&
                mDeepLinkData.getGroupBaseData() != null &&
                mDeepLinkData.getGroupBaseData().getGroup() != null) {
            deepGroupCode = mDeepLinkData.getGroupBaseData().getGroup().getCode();
        }
        if (mDeepLinkData != null)
            baseLink = mDeepLinkData.getBaseLink();

        contactNumber = countryCode + " " + mobileNumber;

        otpMessage = (TextView) findViewById(R.id.otpMessageTextView);
        timer = (TextView) findViewById(R.id.otpTimerTextView);
        contactnumber = (TextView) findViewById(R.id.otpScreenMobileNumberTextView);
        callMeTextView = (TextView) findViewById(R.id.callMeTextView);
        resend = (TextView) findViewById(R.id.resendOtp);
        otp = (EditText) findViewById(R.id.otp);
        otpMessageLength = (TextView) findViewById(R.id.otpMessageLength);
        editPhoneImage = (ImageView) findViewById(R.id.editPhoneImage);
        createProfileButton = (Button) findViewById(R.id.createProfileButton);

        // Starts disabled; activateCalMe enables it and attaches its click listener only after the
        // 30-second timer finishes.
        callMeTextView.setEnabled(false);

        // Editing the number opens the sign-up screen again with the same deep link data; this
        // activity is not finished, so it stays on the back stack.
        editPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileSetup = new Intent(DeepOtpVerificationActivity.this, DeepSignUpActivity.class);
                profileSetup.putExtra("KEY_DEEP_LINK_DATA", mDeepLinkData);
                startActivity(profileSetup);
            }
        });
        resend.setTextColor(ContextCompat.getColor(this, R.color.conditions));
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored account's id identifies which account the new code is for; when no
                // account is stored, only an error line is logged and nothing is sent.
                final Account account = SharedPref.getParsedAccount(DeepOtpVerificationActivity.this);
                if (account == null) {
                    Log.e(TAG, "Account was found to be null!");
                }
                else {
                    resendOtpFromServer(account.getId());
                    // The snackbar appears as soon as the request is handed off, not after the
                    // server replies.
                    Eckovation.showErrorSnackBar(DeepOtpVerificationActivity.this, "Your OTP will be re-sent");
                }
            }
        });
        // Both timers start together when the screen is created: the visible five-minute countdown
        // and the hidden 30-second call-me delay.
        initializeCountdownTimer();
        activateCalMe();
        contactnumber.setText(contactNumber);
        contactnumber.setTextColor(ContextCompat.getColor(this, R.color.categoryfont));

        otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 6, e.g. three typed characters show
                // "3/6".
                otpMessageLength.setText(otp.getText().length() + "/6");
                // Any non-empty input switches the button to its active style; this changes only
                // its look, because the click listener does not check the field.
                if (otp.getText().length() > 0) {
                    createProfileButton.setBackgroundResource(R.drawable.mybutton1);
                    createProfileButton.setTextColor(ContextCompat.getColor(DeepOtpVerificationActivity.this, R.color.colorWhite));
                } else {
                    createProfileButton.setBackgroundResource(R.drawable.mybutton);
                    createProfileButton.setTextColor(ContextCompat.getColor(DeepOtpVerificationActivity.this, R.color.createProfileButtonNotSelectedTextColor));
                }
            }

        });

        createProfileButton.setText(R.string.createProfileText);
        // A null transformation method keeps the label's case as written instead of the button's
        // default all-caps.
        createProfileButton.setTransformationMethod(null);
        createProfileButton.setTextColor(ContextCompat.getColor(this, R.color.createProfileButtonNotSelectedTextColor));
        createProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before verifying so repeated taps do not queue duplicate
                // requests; verifyOtpWithServer re-enables it whenever verification fails.
                createProfileButton.setEnabled(false);
                openProfileCreateActivity();
            }
        });
    }

    private void initializeCountdownTimer() {
        // Ticks every second until the five minutes run out; onFinish does nothing, so the label
        // keeps whatever the last tick wrote.
        otpCountdownTimer = new CountDownTimer(MAX_OTP_WAIT_TIME, 1000) {
            public void onTick(long millisUntilFinished) {
                // Whole minutes and leftover seconds come from integer division, e.g. 125400 ms
                // gives 125400 / 60000 = 2 minutes and 125400 / 1000 = 125, 125 % 60 = 5 seconds,
                // shown as 02:05.
                long minutes = Math.round(Math.floor(millisUntilFinished / (1000 * 60)));
                long seconds = Math.round(Math.floor(millisUntilFinished / 1000)) % 60;
                timer.setText(String.format("%02d:%02d", minutes, seconds));
            }

            public void onFinish() {
            }
        }.start();
    }

    private void activateCalMe() {
        // Only the finish event matters here, so ticks are ignored.
        callMeCountdownTimer = new CountDownTimer(CALL_COUNTDOWN, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            // Runs on the main thread once 30 seconds have passed. It enables the text, darkens it
            // and only now attaches the listener, so earlier taps do nothing.
            public void onFinish() {
                callMeTextView.setEnabled(true);
                callMeTextView.setTextColor(ContextCompat.getColor(DeepOtpVerificationActivity.this, R.color.black));
                callMeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the stored account id directly, whereas the resend handler parses
                        // the whole stored account first.
                        callOtpFromServer(SharedPref.getAccountId(DeepOtpVerificationActivity.this));
                    }
                });

            }
        }.start();
    }

    /**
     * Boiler Plate code to enable manual back button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up arrow behaves like the system back button; the event is still passed
        // to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Extracts the OTP from the given message text, fills it in and verifies it.
     * @param message text that may contain the OTP
     */
    public void onOtpReceived(String message) {

        // Group 1 lazily captures whatever text sits between the fixed prefix and the rest of the
        // expected message sentence.
        final String OTP_MESSAGE_REGEX = "Your OTP is (.*?). Please enter it in your app. Thanks for downloading Eckovation.";
        Pattern pattern = Pattern.compile(OTP_MESSAGE_REGEX);
        Matcher matcher = pattern.matcher(message);
        // find searches anywhere in the message, so surrounding text is tolerated; a message that
        // does not match is ignored entirely.
        if(matcher.find()) {
            String otp = matcher.group(1);
            // Setting the text fires the text watcher, so the counter and button style update
            // before verification starts.
            this.otp.setText(otp);
            // Verification starts at once, without the user tapping the button.
            openProfileCreateActivity();
        }
    }

    /**
     * Verifies the entered OTP for the stored account, or finishes if there is no account.
     */
    public void openProfileCreateActivity(){
        // With no stored account there is no id to verify against, so the screen simply closes.
        Account mAccount = SharedPref.getParsedAccount(this);
        if (null == mAccount) {
            finish();
        }else{
            // Showing the progress dialog can throw BadTokenException when the activity's window
            // is no longer valid; that case is only logged.
            try {
                verifyOtpWithServer(mAccount.getId(), otp.getText().toString());
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the code with the account id to the verify endpoint. On a successful reply it stores
     * the whole session returned by the server. Response handling runs on OkHttp's background
     * thread, and every UI change goes through runOnUiThread.
     */
    private void verifyOtpWithServer(final String accountId, final String otp) {

        // A new client is built for each request, with timeouts read from integer resources in
        // seconds; the write timeout reuses the read-timeout value.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        final String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        final String API_SERVER_HOST = getString(R.string.API_SERVER_HOST);
        final String API_HOST_PORT = getString(R.string.API_HOST_PORT);
        final String VERSION = getString(R.string.API_VERSION);
        final String PATH = getString(R.string.VERIFY_OTP_PATH_V16);

        final String deviceId = Eckovation.getInstance().getDeviceUniqueId(accountId);
        final String URL = String.format("%s://%s:%s%s", PROTOCOL, API_SERVER_HOST, API_HOST_PORT, PATH);

        final MediaType postDataType = MediaType.parse("application/json; charset=utf-8");

        // The fields are the code as otp, the account id as aid, the device id as d_id, the fixed
        // value "A" as cl, and the values of getAndroidVersion and getVersionName as clv and vrsn.
        String json = String.format("{\"otp\" : \"%s\",\"aid\" : \"%s\",\"d_id\" : \"%s\",\"cl\" : \"%s\",\"clv\" : \"%s\",\"vrsn\" : \"%s\"}",
                otp, accountId, deviceId, "A", Eckovation.getAndroidVersion(), Eckovation.getVersionName());

        RequestBody postData = RequestBody.create(postDataType, json);

        // The progress dialog is made non-cancelable so the user cannot dismiss it while the
        // request is in flight; the error branches below dismiss it.
        final MaterialDialog dialog = showLoadingNotification();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Request request = new Request.Builder()
                .url(URL)
                .post(postData)
                .build();

        // enqueue runs the call asynchronously, and both callbacks arrive off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // Covers connection failures and timeouts; the dialog is dismissed and a generic
                // error shown on the UI thread.
                Log.e(TAG, "exception", e);

                DeepOtpVerificationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDefaultErrorDialog(dialog);
                        createProfileButton.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                try {
                    // A response body can be read only once, so it is kept as a string and reused
                    // by every branch, including the log in the fallback branch.
                    final String body = response.body().string();
                    response.body().close();
                    // The body is parsed before the status is checked, so a non-JSON body with any
                    // status goes to the JSONException handler and the generic error.
                    JSONObject json = new JSONObject(body);
                    if (response.isSuccessful()) {
                        if (json.getBoolean("success")) {
                            // The verified flag is written before the session data is parsed, so a
                            // later parse failure still leaves the account marked as verified.
                            SharedPref.setIsAccountVerified(DeepOtpVerificationActivity.this, true);
                            // This local shadows the method's accountId parameter; profiles below
                            // are stored under the id read from preferences.
                            String accountId = SharedPref.getAccountId(DeepOtpVerificationActivity.this);
                            //receiving data from the server
                            JSONArray mProfile = json.getJSONObject("data").getJSONArray("Profile");
                            JSONArray mGroupMember = json.getJSONObject("data").getJSONArray("GroupMember");
                            JSONArray mGroup = json.getJSONObject("data").getJSONArray("Group");
                            // Every key is read with a throwing getter, so a reply missing
                            // Profile, GroupMember, Group, rt, at, secret or if_new_prof ends in a
                            // JSONException and the generic error dialog.
                            String refreshToken = json.getJSONObject("data").getString("rt");
                            String accessToken = json.getJSONObject("data").getString("at");
                            String secret = json.getJSONObject("data").getString("secret");

                            int if_new_prof = json.getJSONObject("data").getInt("if_new_prof");


                            // Each setter reports whether its write succeeded. Any false throws
                            // the exception below, caught by the generic handler before any
                            // profile or group is stored.
                            Boolean refreshTokenSet = TokenSecurityUtility.setRefreshToken(DeepOtpVerificationActivity.this, refreshToken);
                            Boolean accessTokenSet = TokenSecurityUtility.setAccessToken(DeepOtpVerificationActivity.this, accessToken);
                            Boolean secretSet = TokenSecurityUtility.setSecret(DeepOtpVerificationActivity.this, secret);
                            Boolean isExpiredSet = TokenSecurityUtility.setTokenExpiredTrigger(DeepOtpVerificationActivity.this, "1");
                            if(!refreshTokenSet || !accessTokenSet || !secretSet || !isExpiredSet)
                                throw new Exception("failed to save tokens into shared preferences!");
                            Log.d("if_new_prof", Integer.toString(if_new_prof));
                            // Stored as text, e.g. the integer 1 is saved as "1".
                            TokenSecurityUtility.setIfNewProf(DeepOtpVerificationActivity.this, Integer.toString(if_new_prof));


                            String profile = mProfile.toString();
                            Log.d("Profile List", profile);
                            // The profile array is saved as JSON text and read straight back
                            // through getParsedProfiles, so the current profile is chosen from the
                            // parsed objects.
                            SharedPref.setProfile(DeepOtpVerificationActivity.this, accountId, profile);
                            Profile[] profileList = SharedPref.getParsedProfiles(DeepOtpVerificationActivity.this, accountId);
                            // The last parsed profile becomes the current one, e.g. with three
                            // profiles the one at index 2.
                            if (profileList.length > 0) {
                                SharedPref.setCurrentProfile(DeepOtpVerificationActivity.this, profileList[profileList.length - 1].getId());
                            }

                            // Two lookups keyed by group _id: one holds each group's JSON text for
                            // SharedPref.addGroup, the other holds the JSONObject itself for
                            // reading the subscription fields later.
                            HashMap<String, String> groupIdAndGroupMap = new HashMap<String, String>();
                            HashMap<String, JSONObject> tempMap2 = new HashMap<String, JSONObject>();
                            // Groups are indexed first because the membership entries below refer
                            // to them only by gid.
                            for (int i = 0; i < mGroup.length(); i++) {

                                //mapping groupId with group
                                String groupId = mGroup.getJSONObject(i).getString("_id");
                                tempMap2.put(groupId, mGroup.getJSONObject(i));
                                groupIdAndGroupMap.put(groupId, mGroup.getJSONObject(i).toString());
                                String gpic = mGroup.getJSONObject(i).getString("gpic");
                                // gpic is read with getString and must be present on every group,
                                // while plgn is optional and defaults to false.
                                SharedPref.setGroupPictureUrl(DeepOtpVerificationActivity.this, groupId, gpic);

                                //Setting plugin enabled value
                                SharedPref.setIsGroupPluginEnabled(DeepOtpVerificationActivity.this, groupId, mGroup.getJSONObject(i).optBoolean("plgn", false));

                            }

                            //inserting all groups of the particular profile into shared preferences
                            for (int i = 0; i < mGroupMember.length(); i++) {
                                //getting string gid field
                                String gId = mGroupMember.getJSONObject(i).getString("gid");
                                //getting string pid field
                                String pId = mGroupMember.getJSONObject(i).getString("pid");
                                //getting type
                                Integer type = mGroupMember.getJSONObject(i).getInt("type");

                                // Looks up the group's JSON text by the membership's gid; a gid
                                // absent from the Group array yields null here.
                                String group = groupIdAndGroupMap.get(gId);
                                // Groups are stored under the membership's profile id, so profiles
                                // of the same account keep separate group lists.
                                SharedPref.addGroup(DeepOtpVerificationActivity.this, pId, group, true);
                                SharedPref.setGroupMemberType(DeepOtpVerificationActivity.this, pId, gId, type);

                                // Only groups flagged req_sub get a subscription state; other
                                // groups leave PaidGroupSubscriptionManager untouched.
                                if(tempMap2.get(mGroupMember.getJSONObject(i).getString("gid")).optBoolean("req_sub", false)){
                                    String base_link = tempMap2.get(mGroupMember.getJSONObject(i).getString("gid")).optString("showcase_url", "");
                                    // A missing sub_ed defaults to -1 and a missing tim defaults
                                    // to 0; the end date is compared with the server's tim value,
                                    // not the device clock.
                                    long subEnd = mGroupMember.getJSONObject(i).optLong("sub_ed", -1);
                                    long serverTime = json.getJSONObject("data").optLong("tim", 0);
                                    // Example: sub_ed 1000 with tim 2000 is EXPIRED, sub_ed 3000
                                    // with tim 2000 is SUBSCRIBED, equal values count as EXPIRED,
                                    // and a missing sub_ed is NOT_YET_SUBSCRIBED.
                                    if(subEnd==-1){
                                        PaidGroupSubscriptionManager.setCurrentSubscription(
                                                DeepOtpVerificationActivity.this,
                                                pId,
                                                gId,
                                                base_link,
                                                PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
                                    }else if(subEnd<=serverTime){
                                        PaidGroupSubscriptionManager.setCurrentSubscription(
                                                DeepOtpVerificationActivity.this,
                                                pId,
                                                gId,
                                                base_link,
                                                PaidGroupSubscriptionManager.EXPIRED);
                                    }else if(subEnd>serverTime){
                                        PaidGroupSubscriptionManager.setCurrentSubscription(
                                                DeepOtpVerificationActivity.this,
                                                pId,
                                                gId,
                                                base_link,
                                                PaidGroupSubscriptionManager.SUBSCRIBED);
                                    }
                                }

                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                            // A non-empty profile list opens the group screen; otherwise the
                            // sign-up screen opens. Both carry the deep link data.
                            if(mProfile.length()>0) {
                                // finish only schedules the close, so starting the next activity
                                // from this context still works.
                                DeepOtpVerificationActivity.this.finish();
                                Intent i = new Intent(DeepOtpVerificationActivity.this, GroupActivityMain.class);
                                i.putExtra("KEY_DEEP_LINK_DATA", mDeepLinkData);
                                // CLEAR_TASK takes effect only together with NEW_TASK; the pair
                                // empties the task, so Back cannot return to this verification
                                // screen.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }else {
                                //no profile yet, so the sign up screen is opened
                                DeepOtpVerificationActivity.this.finish();
                                Intent i = new Intent(DeepOtpVerificationActivity.this, DeepSignUpActivity.class);
                                // The single extra is set to true for the sign-up screen to read.
                                i.putExtra("single", true);
                                i.putExtra("KEY_DEEP_LINK_DATA", mDeepLinkData);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                            // Runs after navigation has started and queues the
                            // RegisterGCMTokenAndAID job in the background only when
                            // canLinkGCMAndAID allows it.
                            if(GCMAndAIDLinker.canLinkGCMAndAID(DeepOtpVerificationActivity.this)){
                                Eckovation
                                        .getInstance()
                                        .getJobManager()
                                        .addJobInBackground(new RegisterGCMTokenAndAID());
                            }

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDefaultErrorDialog(dialog);
                                    createProfileButton.setEnabled(true);
                                }
                            });
                        }
                    } else if (response.code() == HTTPStatusCodes.RETRIES_EXCEEDED) {
                        // Too many attempts: the progress dialog closes and the limit-exceeded
                        // title and text are shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(dialog, getString(R.string.limit_exceeded), getString(R.string.limit_exceeded_body));
                                createProfileButton.setEnabled(true);
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.BAD_REQUEST
                            && json.getInt("code") == ErrorConstants.OTP_EXPIRED.intValue()) {
                        // A 400 with code OTP_EXPIRED clears the verified flag and re-enables the
                        // button so a new code can be entered. A 400 body without code makes
                        // getInt throw, which leads to the generic error instead.
                        SharedPref.setIsAccountVerified(DeepOtpVerificationActivity.this, false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                createProfileButton.setEnabled(true);
                                Eckovation.showErrorDialog(DeepOtpVerificationActivity.this, "Verification Error", "Uh ho...The OTP you entered has expired! Please request a new one.", "Ok", null, null);
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.BAD_REQUEST
                            && json.getInt("code") == ErrorConstants.OTP_INVALID.intValue()) {
                        // A 400 with code OTP_INVALID is handled like the expired case, differing
                        // only in the message shown.
                        SharedPref.setIsAccountVerified(DeepOtpVerificationActivity.this, false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                createProfileButton.setEnabled(true);
                                Eckovation.showErrorDialog(DeepOtpVerificationActivity.this, "Verification Error", "Uh ho...The OTP you entered isn't correct.", "Ok", null, null);
                            }
                        });
                    } else {
                        // Any other status, including a 400 with some other code, logs headers and
                        // body and shows the same message as an invalid code.
                        Log.e(TAG, "Header : " + response.headers().toString() + "Body : " + body);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                createProfileButton.setEnabled(true);
                                Eckovation.showErrorDialog(DeepOtpVerificationActivity.this, "Verification Error", "Uh ho...The OTP you entered isn't correct.", "Ok", null, null);
                            }
                        });
                    }
                } catch (IOException e) {
                    // Reached when reading the body fails partway.
                    Log.e(TAG, "exception", e);

                    DeepOtpVerificationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultErrorDialog(dialog);
                            createProfileButton.setEnabled(true);
                        }
                    });
                } catch (JSONException e) {
                    // Reached for malformed JSON or any missing required key in the reply.
                    Log.e(TAG, "exception", e);

                    DeepOtpVerificationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultErrorDialog(dialog);
                            createProfileButton.setEnabled(true);
                        }
                    });
                }catch (Exception e) {
                    // Catches the token-save failure thrown above and any other exception raised
                    // while storing the session.
                    Log.e(TAG, "exception", e);

                    DeepOtpVerificationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultErrorDialog(dialog);
                            createProfileButton.setEnabled(true);
                        }
                    });
                }
            }
        });
    }


    /**
     * Asks the server to send a fresh code. On success the Account object from the reply is passed
     * to SharedPref.setAccount, and openProfileCreateActivity later reads the stored account
     * through SharedPref.getParsedAccount.
     */
    private void resendOtpFromServer(final String accountId) {

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // Without a network the method returns before any dialog is created, so there is nothing
        // to dismiss.
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found));
            return;
        }
        final MaterialDialog dialog = showLoadingNotification();

        final OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        //Constants
        final String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        final String API_SERVER_HOST = getString(R.string.API_SERVER_HOST);
        final String API_HOST_PORT = getString(R.string.API_HOST_PORT);
        final String VERSION = getString(R.string.API_VERSION);
        final String PATH = getString(R.string.RESEND_OTP_PATH);

        String versionName = Eckovation.getVersionName();
        SharedPref.getSignupProfileRole(this);
        // The body carries tokn, always the literal "5", and the account id as aid; it is kept in
        // the json field so the fallback branch can log it.
        json = String.format("{\"tokn\":\"%s\",\"aid\":\"%s\"}", "5", accountId);

        final String URL = String.format("%s://%s:%s%s", PROTOCOL, API_SERVER_HOST, API_HOST_PORT, PATH);

        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(URL)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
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
                try {
                    final String body = response.body().string();
                    response.body().close();

                    if (response.isSuccessful()) {
                        // The dialog is closed before the reply is parsed; if parsing then fails,
                        // showDefaultErrorDialog dismisses it again and shows the generic error.
                        DeepOtpVerificationActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });

                        JSONObject object = new JSONObject(body);
                        // A successful reply must contain data.Account, or the JSONException
                        // handler shows the generic error; the object is stored as JSON text.
                        String accountString = object.getJSONObject("data").getJSONObject("Account").toString();
                        SharedPref.setAccount(DeepOtpVerificationActivity.this, accountString);
                    } else if (response.code() == HTTPStatusCodes.RETRIES_EXCEEDED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(dialog, getString(R.string.limit_exceeded), getString(R.string.limit_exceeded_body));
                            }
                        });
                    } else {
                        // Logs the request URL and body together with the response headers and
                        // body to help trace unexpected statuses.
                        Log.e(TAG, "Request : " + URL + " Body: " + json);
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


    /**
     * Posts to the call-OTP path. A success only closes the dialog, RETRIES_EXCEEDED shows the
     * limit message, and CALL_ME_REJECTED_RESPONSE shows the server's own message text.
     */
    private void callOtpFromServer(final String accountId) {

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found));
            return;
        }
        final MaterialDialog dialog = showLoadingNotification();

        final OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        //Constants
        final String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        final String API_SERVER_HOST = getString(R.string.API_SERVER_HOST);
        final String API_HOST_PORT = getString(R.string.API_HOST_PORT);
        final String VERSION = getString(R.string.API_VERSION);
        final String PATH = getString(R.string.CALL_OTP_PATH);

        String versionName = Eckovation.getVersionName();
        // The account id is sent as a_id here, unlike aid in the other two requests, along with
        // the device id, the client value "A", the app version and the fixed language value "en".
        json = String.format("{\"a_id\" : \"%s\",\"d_id\" : \"%s\",\"cl\" : \"%s\",\"vrsn\" : \"%s\",\"lng\" : \"%s\"}", accountId, Eckovation.getInstance().getDeviceUniqueId(accountId), "A", versionName, "en");



        final String URL = String.format("%s://%s:%s%s", PROTOCOL, API_SERVER_HOST, API_HOST_PORT, PATH);

        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(URL)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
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
                try {
                    final String body = response.body().string();
                    response.body().close();

                    if (response.isSuccessful()) {
                        DeepOtpVerificationActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.RETRIES_EXCEEDED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(dialog, getString(R.string.limit_exceeded), getString(R.string.limit_exceeded_body));
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.CALL_ME_REJECTED_RESPONSE) {
                        // This local json shadows the field only inside this branch; the fallback
                        // branch below still logs the field, which holds the request body.
                        JSONObject json = new JSONObject(body);
                        // A rejection reply must include a message field; if it is missing, the
                        // JSONException handler shows the generic error instead.
                        final String message = json.getString("message");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(dialog, "Error", message);
                            }
                        });
                    } else {
                        // Logs the request URL and body together with the response headers and
                        // body to help trace unexpected statuses.
                        Log.e(TAG, "Request : " + URL + " Body: " + json);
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

    private MaterialDialog showLoadingNotification() {

        // The keyboard is hidden first so it does not cover the dialog; the returned dialog is
        // dismissed later by the request callbacks.
        closeKeyboard();
        MaterialDialog dialog = Eckovation.showProgressDialog(
                this,
                getString(R.string.standard_loading_dialog_title),
                getString(R.string.standard_loading_dialog_text));
        return dialog;
    }

    private void closeKeyboard() {
        InputMethodManager keyboard = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the OTP field's window token, which belongs to this activity's window whichever
        // view currently has focus.
        keyboard.hideSoftInputFromWindow(otp.getWindowToken(), 0);
    }

    private void showDefaultErrorDialog(MaterialDialog dialog) {
        // It touches dialogs, so the callbacks call it only through runOnUiThread.
        dialog.dismiss();
        Eckovation.showErrorDialog(
                this,
                "Error",
                "Sorry! There was an unexpected error, please try again later.",
                getString(R.string.error_dialog_button_default_text),
                null,
                null);
    }

    private void showErrorDialog(MaterialDialog dialog, String title, String description) {
        // Same as the default error dialog but with a caller-supplied title and text, e.g. the
        // limit-exceeded strings or a server message.
        dialog.dismiss();
        Eckovation.showErrorDialog(
                this,
                title,
                description,
                getString(R.string.error_dialog_button_default_text),
                null,
                null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tapping outside the focused text field clears its focus and hides the keyboard; only the
        // down event is checked, so this runs once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                // The field's visible bounds are in screen coordinates, matching the raw touch
                // position they are compared with.
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

}
