/*
 * Runs the OTP check step of onboarding. It takes the account passed in and waits for a
 * six-character code, typed by the user or filled in from an SMS caught through the SMS Retriever
 * API, then posts it to the server. A good reply is parsed into tokens, profiles, groups,
 * memberships and subscription states stored in shared preferences, and control then moves to
 * signup, interest selection or the main group screen. Two countdown timers run alongside: a
 * five-minute one shows the time left on the code, and a thirty-second one unlocks the resend and
 * call-me buttons. numberOfProfiles stays at -1 until verification succeeds, and this state blocks
 * repeat verification and stops both timers from acting.
 */
package com.jalvaro.activity.onboarding;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.jobs.RegisterGCMTokenAndAID;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.PaidGroupSubscriptionManager;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.model.onboarding.OnboardingAccount;
import com.jalvaro.model.onboarding.OnboardingAccountBase;
import com.jalvaro.model.onboarding.UserInterestBase;
import com.jalvaro.tokenSecurity.GCMAndAIDLinker;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.Helper;
import com.jalvaro.utility.SMSReceiver;
import com.jalvaro.utility.network.SimpleServerCallListener;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity to handle otp verification screen of the onboarding flow
 */
public class OnboardingVerifyActivity extends BaseActivity {

    /**
     * Key used both for the launching intent extra and for the saved-instance bundle, so the
     * account survives recreation under the same name.
     */
    public static final String ARG_ACCOUNT = "arg_account";

    /**
     * 5 × 60 × 1000 = 300000 ms; drives only the mm:ss display and the expired label, not any
     * server-side limit.
     */
    private final static int MAX_OTP_WAIT_TIME = 1000 * 60 * 5; // 5 mins
    /**
     * 30000 ms; the resend and call-me buttons stay disabled until this countdown finishes.
     */
    private final static int CALL_COUNTDOWN = 1000 * 30; // 30 seconds


    @BindView(R.id.onboarding_verify_otp_edit)
    EditText editTextOtp;

    @BindView(R.id.onboarding_otp_verify_progress)
    ProgressBar loader;

    @BindView(R.id.progressLoader)
    ProgressBar progressLoader;

    @BindView(R.id.error_text_top)
    TextView textViewError;

    @BindView(R.id.onboarding_eckovation_logo)
    ImageView logo;

    @BindView(R.id.onboarding_otp_verify_label)
    TextView label;

    @BindView(R.id.onboarding_verify_otp_edit_layout)
    TextInputLayout editTextOtpLayout;

    @BindView(R.id.onboarding_otp_verify_resend_otp)
    TextView buttonResendOtp;

    @BindView(R.id.onboarding_otp_verify_timer)
    TextView timerText;

    @BindView(R.id.onboarding_otp_verify_icon)
    ImageView notifyIcon;

    @BindView(R.id.goBackButton)
    ImageView backButton;

    @BindView(R.id.onboarding_otp_verify_error_text)
    TextView errorText;

    @BindView(R.id.onboarding_otp_verify_on_call)
    TextView buttonVerifyOnCall;

    /**
     * Set when the call countdown ends while a request's loader is still visible; from then on
     * showLoader and hideLoader also toggle the resend and call-me buttons, so they unlock only
     * once the request ends.
     */
    boolean shouldHandleOtp = false;

    OnboardingAccount account;

    private Drawable verifiedIcon, errorIcon;

    private Call<ResponseBody> verifyOtpCall;
    private Call<ResponseBody> callMeCall;
    private Call<OnboardingAccountBase> resendOtpCall;

    private CountDownTimer resendCountdown, callCountdown;

    private int screenHeight;

    /**
     * -1 means the OTP is not verified yet; parseResponseData sets it to the profile count (0 or
     * more). verifyOtpOnServer and both timers check it to stop acting after success.
     */
    private int numberOfProfiles = -1;

    DeepLinkData mDeepLinkData;

    /**
     * A new receiver is created and registered on every onResume and unregistered in onPause, so
     * this always holds the most recent one.
     */
    private SMSReceiver mSMSReceiver;

    /**
     * Packs the account and deep-link data under the same keys that onCreate reads back on a fresh
     * start.
     */
    public static Intent getIntent(Context context, OnboardingAccount account,
                                   DeepLinkData deepLinkData) {
        Intent intent = new Intent(context, OnboardingVerifyActivity.class);
        intent.putExtra(ARG_ACCOUNT, account);
        intent.putExtra("KEY_DEEP_LINK_DATA", deepLinkData);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_onboarding_otp_verify;
    }


    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    /**
     * Saves the current account, which onResendClick may have replaced with the server's copy, so
     * recreation restores that copy rather than the one from the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARG_ACCOUNT, account);
        outState.putParcelable("KEY_DEEP_LINK_DATA", mDeepLinkData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A fresh launch reads from the intent; a recreated activity reads from the saved bundle
        // written by onSaveInstanceState.
        if (savedInstanceState == null) {
            account = getIntent().getParcelableExtra(ARG_ACCOUNT);
            mDeepLinkData = (DeepLinkData) getIntent().getParcelableExtra("KEY_DEEP_LINK_DATA");
        } else {
            account = savedInstanceState.getParcelable(ARG_ACCOUNT);
            mDeepLinkData = savedInstanceState.getParcelable("KEY_DEEP_LINK_DATA");
        }
        // Without an account there is no id to verify against, so the screen closes before any
        // view or timer is set up.
        if (account == null) {
            finish();
            return;
        }

        // The full display height is the baseline for the logo-size thresholds in the layout
        // listener below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        // verifiedIcon is shown in notifyIcon once the server reply has been parsed and stored.
        verifiedIcon = ContextCompat.getDrawable(this, R.drawable.ic_tick_filled_green);
        errorIcon = ContextCompat.getDrawable(this, R.drawable.ic_error_red);

        // Both buttons start disabled; activateCalMe's countdown enables them after 30 s if
        // verification has not yet succeeded.
        buttonResendOtp.setEnabled(false);
        buttonVerifyOnCall.setEnabled(false);

        initializeCountdownTimer();
        activateCalMe();
        initEditText();

        // Shows the country code and number that the OTP was sent to, formatted into the success
        // label.
        label.setText(getString(R.string.otp_sent_success_label, account.getCountryCode(), account.getMobile()));

        // Runs on every logo relayout, for example when the keyboard shrinks the window. With
        // screenHeight 2000, a logo 100 px tall or less (5%) loses its image and hides the back
        // button; any taller logo gets the same image and a visible back button, whichever of the
        // three remaining branches matches.
        logo.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (logo.getHeight() <= screenHeight * 0.05) {
                    logo.setImageDrawable(null);
                    backButton.setVisibility(View.GONE);
                } else if (logo.getHeight() <= screenHeight * 0.1) {
                    logo.setImageResource(R.drawable.app_logo_hindi);
                    backButton.setVisibility(View.VISIBLE);
                } else if (logo.getHeight() <= screenHeight * 0.15) {
                    logo.setImageResource(R.drawable.app_logo_hindi);
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    logo.setImageResource(R.drawable.app_logo_hindi);
                    backButton.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Wires SMS auto-fill: the receiver catches SMS_RETRIEVED broadcasts, and the SMS Retriever
     * client is started to listen for a matching message. A received code is written into the OTP
     * field, which fires afterTextChanged and so starts verification when it is six characters
     * long.
     */
    private void setUpSMSListener() {

        mSMSReceiver = new SMSReceiver(new SMSReceiver.OtpListener() {
            @Override
            public void onOtpReceived(String messages) {
                Log.d("SMSListener", "onOtpReceived");
                // Setting the text here is the only route from the SMS to the server; the text
                // watcher does the rest.
                editTextOtp.setText(messages);
            }

            @Override
            public void onOtpTimeOut() {
                Eckovation.showErrorSnackBar(OnboardingVerifyActivity.this, "Otp Time out");
            }

            @Override
            public void onOTPReceivedError(String error) {
                Eckovation.showErrorSnackBar(OnboardingVerifyActivity.this, error);
            }
        });

        //Register SMSReceiver Here
        IntentFilter intentFilter = new IntentFilter();
        // The receiver must be registered before startSmsRetriever, so a message that arrives
        // quickly still reaches it.
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        registerReceiver(mSMSReceiver, intentFilter);

        // Get an instance of SmsRetrieverClient, used to start listening for a matching SMS message.
        SmsRetrieverClient client = SmsRetriever.getClient(this);

        // Start listening; a matching SMS message is delivered via the registered receiver.
        Task<Void> task = client.startSmsRetriever();

        // The success and failure listeners only log; a failed start leaves manual entry as the
        // only way to enter the code.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("SMSListener", "Client Startted");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("SMSListener", "Client Failed");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens here so it pairs with the unregistration in onPause on every
        // foreground cycle.
        setUpSMSListener();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The null check covers a pause that comes before any resume has created a receiver.
        if (mSMSReceiver != null)
            unregisterReceiver(mSMSReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops both timers so their ticks do not touch views after destruction.
        cancelCallCountdown();

        cancelResendCountdown();

        // Cancels any in-flight request and drops the reference, so no callback from these three
        // calls keeps working on a destroyed screen.
        if (verifyOtpCall != null) {
            verifyOtpCall.cancel();
            verifyOtpCall = null;
        }

        if (callMeCall != null) {
            callMeCall.cancel();
            callMeCall = null;
        }

        if (resendOtpCall != null) {
            resendOtpCall.cancel();
            resendOtpCall = null;
        }
    }

    @OnClick(R.id.goBackButton)
    void onBackIconClick() {
        onBackPressed();
    }

    /**
     * Back does not pop the stack; it opens the phone-number screen with the deep-link data and
     * closes this one, so the user can enter a different number.
     */
    @Override
    public void onBackPressed() {
        startActivity(OnboardingOtpActivity.getIntent(this, mDeepLinkData));
        finish();
    }

    /**
     * Entry point for verification, called from the text watcher, after a token refresh and when
     * the network returns. It runs only when no request is in flight, the OTP is not yet verified
     * and the field holds a valid code.
     */
    void verifyOtpOnServer() {
        // isExecuted is true once the call has been enqueued; every failure path nulls the field,
        // so this blocks only while a request is pending.
        if (verifyOtpCall != null && verifyOtpCall.isExecuted()) return;

        // After a successful parse the count is 0 or more, so later triggers such as
        // networkAvailable are ignored.
        if (numberOfProfiles >= 0) return;

        String URL = getString(R.string.VERIFY_OTP_PATH_V16);

        String aid = account.getId();
        // The device id is derived from the account id and sent as the gcm argument.
        String gcm = Eckovation.getInstance().getDeviceUniqueId(aid);
        String version = Eckovation.getVersionName();

        String otp = editTextOtp.getText().toString().trim();
        // An invalid code returns without touching the UI, so partial input shows no error.
        if ( ! validateOtpTextField(otp)) {
            // invalid otp, wait for user to enter the otp
            return;
        }

        // The field is locked and old errors cleared before the request; each failure callback
        // undoes the lock with enableEdittext.
        disableEdittext();
        setErrorMessage(null);
        showLoader();

        // Clears the tick from any earlier state while the new attempt is in progress.
        notifyIcon.setImageDrawable(null);

        // Besides the OTP and account id, it sends the fixed platform argument "A", the OS version
        // and the app version name.
        verifyOtpCall = Eckovation.getServer().verifyOtp(URL, otp, aid, gcm, "A", Eckovation.getAndroidVersion(), version);
        ServerInterface.doServerCall(this, verifyOtpCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {

                ResponseBody responseBody = (ResponseBody) response.body();
                // An empty body is treated as a failure: the call is released so the user can
                // retry and the field is unlocked.
                if (responseBody == null) {
                    verifyOtpCall = null;
                    hideLoader();
                    enableEdittext();
                    Eckovation.showToast(OnboardingVerifyActivity.this, getString(R.string.generic_failed_message));
                    return;
                }

                // parseResponseData throws on missing JSON keys or when a token cannot be saved;
                // all of these land here with a generic error.
                try {
                    parseResponseData(responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    verifyOtpCall = null;
                    hideLoader();
                    enableEdittext();
                    setErrorMessage(getString(R.string.generic_failed_message));
                    Eckovation.showToast(OnboardingVerifyActivity.this, getString(R.string.generic_failed_message));
                }
            }

            // Releases the finished call first, or the isExecuted guard would block the retry that
            // follows.
            @Override
            public void onTokenRefreshed() {
                verifyOtpCall = null;
                verifyOtpOnServer();
            }

            @Override
            public void onSpecialSuccess(String message) {

            }

            @Override
            public void onGenericFailure(GenericException exception) {
                verifyOtpCall = null;
                hideLoader();
                enableEdittext();

                String message = exception.getLocalizedMessage();

                setErrorMessage(message);

                Eckovation.showToast(OnboardingVerifyActivity.this, getString(R.string.generic_failed_message));
            }

            // The HTTP retry limit takes priority over the error code. An OTP_EXPIRED error code
            // under any other HTTP status shows the expired message, OTP_INVALID shows the
            // invalid-code message, and anything else keeps the generic text.
            @Override
            public void onFailedCustom(GeneralException e) {
                verifyOtpCall = null;
                hideLoader();
                enableEdittext();

                int httpCode = e.getError().getHttpCode();
                int errCode = e.getError().getCode();

                String message = getString(R.string.generic_failed_message);

                if (httpCode == HTTPStatusCodes.RETRIES_EXCEEDED) {
                    message = getString(R.string.limit_exceeded_body);
                } else if (errCode == ErrorConstants.OTP_EXPIRED) {
                    message = getString(R.string.otp_expired);
                } else if (errCode == ErrorConstants.OTP_INVALID) {
                    message = getString(R.string.invalid_otp_error);
                }

                setErrorMessage(message);

                Eckovation.showToast(OnboardingVerifyActivity.this, getString(R.string.generic_failed_message));
            }

            @Override
            public void onNoNetworkFound() {
                verifyOtpCall = null;
                hideLoader();
                enableEdittext();

                setErrorMessage(getString(R.string.no_internet_found_longer));

                Eckovation.showToast(OnboardingVerifyActivity.this, getString(R.string.generic_failed_message));
            }
        });
    }

    /**
     * Asks the server to deliver the OTP by phone call. The button stays disabled until a callback
     * re-enables it; a token refresh simply repeats the whole click.
     */
    @OnClick(R.id.onboarding_otp_verify_on_call)
    void onCallMeClick() {
        showLoader();
        buttonVerifyOnCall.setEnabled(false);
        setErrorMessage(null);

        String URL = getString(R.string.CALL_OTP_PATH);

        String aid = account.getId();
        String gcm = Eckovation.getInstance().getDeviceUniqueId(aid);
        String version = Eckovation.getVersionName();

        // Sends the account id, device id, version, the fixed platform tag "A" and the language
        // "en".
        callMeCall = Eckovation.getServer().requestOtpOnCall(URL, aid, gcm, version, "A", "en");
        ServerInterface.doServerCall(this, callMeCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                buttonVerifyOnCall.setEnabled(true);
                hideLoader();
                Toast.makeText(OnboardingVerifyActivity.this, getString(R.string.otp_sent_on_call),
                        Toast.LENGTH_LONG).show();
            }

            // Retries with a fresh token; the loader and disabled button carry over to the retry.
            @Override
            public void onTokenRefreshed() {
                onCallMeClick();
            }

            @Override
            public void onSpecialSuccess(String message) {

            }

            @Override
            public void onGenericFailure(GenericException exception) {
                buttonVerifyOnCall.setEnabled(true);
                hideLoader();

                String message = exception.getMessage();

                setErrorMessage(message);
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                buttonVerifyOnCall.setEnabled(true);
                hideLoader();

                int httpCode = e.getError().getHttpCode();

                String message = getString(R.string.generic_failed_message);

                if (httpCode == HTTPStatusCodes.RETRIES_EXCEEDED) {
                    message = getString(R.string.limit_exceeded_body);
                } else if (httpCode == HTTPStatusCodes.CALL_ME_REJECTED_RESPONSE) {
                    message = e.getError().getMessage();
                }

                setErrorMessage(message);
            }

            @Override
            public void onNoNetworkFound() {
                buttonVerifyOnCall.setEnabled(true);
                hideLoader();

                setErrorMessage(getString(R.string.no_internet_found_longer));
            }
        });
    }

    /**
     * Requests a fresh OTP. On success the server returns an updated account, which replaces the
     * local one and restarts the five-minute timer. Every failure path shows an error and then
     * closes the screen.
     */
    @OnClick(R.id.onboarding_otp_verify_resend_otp)
    void onResendClick() {
        showLoader();
        buttonResendOtp.setEnabled(false);
        setErrorMessage(null);

        String URL = getString(R.string.RESEND_OTP_PATH);

        String aid = account.getId();

        // The literal "5" is passed through to the server unchanged alongside the account id.
        resendOtpCall = Eckovation.getServer().resendOtp(URL, "5", aid);
        ServerInterface.doServerCall(this, resendOtpCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // A reply that is not 2xx closes the screen straight away, without hiding the
                // loader.
                if (!response.isSuccessful()) {
                    Eckovation.showToast(
                            OnboardingVerifyActivity.this,
                            getString(R.string.something_wrong)
                    );
                    finish();
                    return;
                }

                hideLoader();
                buttonResendOtp.setEnabled(true);

                // The loader and button are restored before this null check, so an empty body
                // leaves a usable screen with an error shown.
                OnboardingAccountBase onboardingAccountBase = (OnboardingAccountBase) response.body();
                if (onboardingAccountBase == null) {
                    setErrorMessage(getString(R.string.generic_failed_message));
                    return;
                }

                // The server's account becomes the local one; it is persisted as JSON and saved
                // again by onSaveInstanceState.
                account = onboardingAccountBase.getData().getAccount();
                SharedPref.setAccount(OnboardingVerifyActivity.this, account.toJson());
                // Only the five-minute display restarts; the thirty-second call countdown is not
                // run again.
                initializeCountdownTimer();
                Toast.makeText(OnboardingVerifyActivity.this, getString(R.string.otp_resent_success),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onTokenRefreshed() {
                onResendClick();
            }

            @Override
            public void onSpecialSuccess(String message) {

            }

            @Override
            public void onGenericFailure(GenericException exception) {
                hideLoader();
                buttonResendOtp.setEnabled(true);

                setErrorMessage(exception.getMessage());

                Eckovation.showToast(
                        OnboardingVerifyActivity.this,
                        getString(R.string.something_wrong)
                );
                finish();
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                hideLoader();
                buttonResendOtp.setEnabled(true);

                int httpCode = e.getError().getHttpCode();

                // The default text for a failed resend is the invalid-code string; only the
                // retry-limit status replaces it.
                String message = getString(R.string.invalid_otp_error);
                if (httpCode == HTTPStatusCodes.RETRIES_EXCEEDED) {
                    message = getString(R.string.limit_exceeded_body);
                }

                setErrorMessage(message);

                Eckovation.showToast(
                        OnboardingVerifyActivity.this,
                        getString(R.string.something_wrong)
                );
                finish();
            }

            @Override
            public void onNoNetworkFound() {
                hideLoader();
                buttonResendOtp.setEnabled(true);

                setErrorMessage(getString(R.string.no_internet_found_longer));

                Eckovation.showToast(
                        OnboardingVerifyActivity.this,
                        getString(R.string.something_wrong)
                );
                finish();
            }
        });
    }

    /**
     * Always hides both progress bars. The buttons are touched only after the call countdown ended
     * while loading (shouldHandleOtp), which is what finally unlocks them.
     */
    private void hideLoader() {
        if (shouldHandleOtp) {
            buttonVerifyOnCall.setEnabled(true);
            buttonResendOtp.setEnabled(true);
        }
        loader.setVisibility(View.GONE);
        progressLoader.setVisibility(View.GONE);
    }

    /**
     * Mirrors hideLoader: once shouldHandleOtp is set, starting a request disables both buttons
     * again.
     */
    private void showLoader() {
        if (shouldHandleOtp) {
            buttonVerifyOnCall.setEnabled(false);
            buttonResendOtp.setEnabled(false);
        }
        loader.setVisibility(View.VISIBLE);
        progressLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the whole verified session. Tokens come first, and a failed save aborts before any
     * profile data is written. Next it stores profiles, groups, memberships and paid-group
     * subscription states, then marks the screen verified and hands off to navigation.
     */
    private void parseResponseData(ResponseBody responseBody) throws Exception {
        String stringResponse = responseBody.string();
        JSONObject res = new JSONObject(stringResponse);
        // The profile list is keyed by the account id already held in shared preferences, not by
        // account.getId().
        String aid = SharedPref.getAccountId(this);
        JSONArray profileList = res.getJSONObject("data").getJSONArray("Profile");
        JSONArray groupMemberList = res.getJSONObject("data").getJSONArray("GroupMember");
        JSONArray groupList = res.getJSONObject("data").getJSONArray("Group");

        String refreshTokenString = res.getJSONObject("data").getString("rt");
        String accessTokenString = res.getJSONObject("data").getString("at");
        String secretKeyString = res.getJSONObject("data").getString("secret");
        int if_new_prof = res.getJSONObject("data").getInt("if_new_prof");
        Boolean success_refreshToken = TokenSecurityUtility.setRefreshToken(this, refreshTokenString);
        Boolean success_accessToken = TokenSecurityUtility.setAccessToken(this, accessTokenString);
        Boolean success_secretkey = TokenSecurityUtility.setSecret(this, secretKeyString);
        // All three saves must succeed; the thrown exception reaches the caller's catch, which
        // unlocks the field for a retry.
        if (!(success_refreshToken && success_accessToken && success_secretkey)) {
            throw new Exception("failed to save tokens into shared preferences!");
        }
        Log.d("if_new_prof", Integer.toString(if_new_prof));
        TokenSecurityUtility.setIfNewProf(this, Integer.toString(if_new_prof));

        String profileListJsonString = profileList.toString();
        Log.d("Profile List", profileListJsonString);
        SharedPref.setProfile(this, aid, profileListJsonString);

        Profile[] profiles = SharedPref.getParsedProfiles(this, aid);

        // The last profile in the returned list becomes the current one; an empty list leaves the
        // current profile unchanged.
        if (profiles != null && profiles.length > 0)
            SharedPref.setCurrentProfile(
                    this,
                    profiles[profiles.length - 1].getId()
            );

        // gc maps a group id to its raw JSON string for SharedPref.addGroup; groupObject maps it
        // to the parsed object so the subscription fields can be read.
        Map<String, String> gc = new HashMap<>();
        Map<String, JSONObject> groupObject = new HashMap<>();
        for (int i = 0; i < groupList.length(); i++) {
            String groupId = groupList.getJSONObject(i).getString("_id");
            groupObject.put(groupId, groupList.getJSONObject(i));
            gc.put(groupId, groupList.getJSONObject(i).toString());
            SharedPref.setGroupPictureUrl(this, groupId, groupList.getJSONObject(i).getString("gpic"));
            SharedPref.setIsGroupPluginEnabled(this, groupId, groupList.getJSONObject(i).optBoolean("plgn", false));
        }
        // Each membership links a profile to a group and records its member type. Each gid is
        // expected to appear in the Group array, because its group object is dereferenced below.
        for (int i = 0; i < groupMemberList.length(); i++) {
            String groupId = groupMemberList.getJSONObject(i).getString("gid");
            String profileId = groupMemberList.getJSONObject(i).getString("pid");
            Integer type = groupMemberList.getJSONObject(i).getInt("type");
            SharedPref.addGroup(this, profileId, gc.get(groupId), true);
            SharedPref.setGroupMemberType(this, profileId, groupId, type);
            //check if needs Subscription
            if (groupObject.get(groupMemberList.getJSONObject(i).getString("gid")).optBoolean("req_sub", false)) {
                String showcaseURL = groupObject.get(groupMemberList.getJSONObject(i).getString("gid")).optString("showcase_url", "");
                //get subscription Status
                long sub_endDate = groupMemberList.getJSONObject(i).optLong("sub_ed", -1);
                long currServerTime = res.getJSONObject("data").optLong("tim", 0);
                if (sub_endDate == -1) {
                    PaidGroupSubscriptionManager.setCurrentSubscription(this, profileId, groupId, showcaseURL, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
                } else if (sub_endDate <= currServerTime) {
                    PaidGroupSubscriptionManager.setCurrentSubscription(this, profileId, groupId, showcaseURL, PaidGroupSubscriptionManager.EXPIRED);
                } else if (sub_endDate > currServerTime) {
                    PaidGroupSubscriptionManager.setCurrentSubscription(this, profileId, groupId, showcaseURL, PaidGroupSubscriptionManager.SUBSCRIBED);
                }
            }
        }

        notifyIcon.setVisibility(View.VISIBLE);
        notifyIcon.setImageDrawable(verifiedIcon);
        // From here numberOfProfiles is 0 or more, which blocks further verification and stops
        // both timers from acting.
        numberOfProfiles = profileList.length();

        // Locks the field and both buttons so nothing can start another request while navigation
        // is pending.
        editTextOtp.setEnabled(false);
        editTextOtp.clearFocus();
        buttonResendOtp.setEnabled(false);
        buttonVerifyOnCall.setEnabled(false);

        // The token-and-account-link job is queued in the background only when GCMAndAIDLinker
        // allows it.
        if (GCMAndAIDLinker.canLinkGCMAndAID(this)) {
            Eckovation.getInstance().getJobManager().addJobInBackground(new RegisterGCMTokenAndAID());
        }

        // profileList.length() is never negative, so this check always passes once reached.
        if (numberOfProfiles != -1) {
            moveToProperActivity(numberOfProfiles);
        }
    }

    private void moveToProperActivity(int numberOfProfiles) {

        // Marks phone and account as verified and sets the token-expired trigger to "1" before
        // leaving the screen.
        SharedPref.setIsPhoneNumberVerified(this, true);
        TokenSecurityUtility.setTokenExpiredTrigger(this, "1");
        SharedPref.setIsAccountVerified(this, true);

        // Existing users go on to the interest check; an account with no profiles goes to signup.
        if (numberOfProfiles > 0) {
            //user already has a profile
            //fetchInterests if not already taken
            fetchInterests(0);
        } else {
            finish();
            startActivity(OnboardingSignupActivity.getIntent(this, mDeepLinkData));
        }

    }


    /**
     * Fetches the user's saved interests starting at offset start, 50 per page, with the timezone
     * offset and device language. The result decides between the main screen and interest
     * selection. With no stored account id it returns at once, so the loader stays visible.
     */
    private void fetchInterests(int start) {

        String accountId = SharedPref.getAccountId(getApplicationContext());
        if (accountId == null)
            return;
        String access_token = TokenSecurityUtility.getAccessToken(getApplicationContext());

        String url = getString(R.string.USER_INTEREST_FETCH);

        Call<UserInterestBase> call = Eckovation.getServer()
                .fetchUserInterests(
                        url, access_token, accountId,
                        start, 50, Helper.getTimeZoneOffset(), Locale.getDefault().getLanguage()
                );

        ServerInterface.doServerCall(this, call, new SimpleServerCallListener<UserInterestBase>(this) {

            @Override
            public void onTokenRefreshed() {
                // Repeats the same page after a token refresh.
                fetchInterests(start);
            }

            @Override
            public void onError(String errorString, String errorDetails) {
                Log.d(TAG, "onError: " + errorDetails);
                Eckovation.showToast(OnboardingVerifyActivity.this, errorString);
                hideLoader();
            }

            @Override
            public void onSuccess(UserInterestBase userInterestBase) {
                hideLoader();
                List<String> interests = userInterestBase.getData().getUserInterests();

                // A non-empty list means interests were chosen before, so the main screen opens.
                // The NEW_TASK, CLEAR_TOP and CLEAR_TASK flags wipe the onboarding stack so back
                // cannot return here.
                if (interests != null && interests.size() > 0) {
                    //user had selected some of the interests in past
                    SharedPref.setIsInterestTaken(OnboardingVerifyActivity.this, true);
                    OnboardingVerifyActivity.this.finish();
                    Intent intent = new Intent(OnboardingVerifyActivity.this, GroupActivityMain.class);
                    intent.putExtra("KEY_DEEP_LINK_DATA", mDeepLinkData);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    OnboardingVerifyActivity.this.startActivity(intent);
                } else {
                    // No interests recorded, so the interests screen opens with the deep-link
                    // data.
                    SharedPref.setIsInterestTaken(OnboardingVerifyActivity.this, false);
                    OnboardingVerifyActivity.this.finish();
                    Intent intent = OnboardingInterestsActivity.getIntent(OnboardingVerifyActivity.this, mDeepLinkData);
                    intent.putExtra("KEY_DEEP_LINK_DATA", mDeepLinkData);
                    OnboardingVerifyActivity.this.startActivity(intent);
                }
            }
        });

    }

    /**
     * Routes a message by its text. The no-internet string goes to the top banner and turns the
     * status bar red; any other non-null text becomes the field's inline error. Null clears both
     * and restores a white status bar. An inline error does not hide a banner that is already
     * showing.
     */
    private void setErrorMessage(String errorMessage) {
        if (errorMessage != null) {
            if (errorMessage.equals(getString(R.string.no_internet_found_longer))) {
                textViewError.setVisibility(View.VISIBLE);
                textViewError.setText(errorMessage);
                Helper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.md_red_600));
            } else {
                editTextOtpLayout.requestFocus();
                editTextOtpLayout.setError(errorMessage);
            }
        } else {
            textViewError.setVisibility(View.GONE);
            textViewError.setText(null);

            editTextOtpLayout.setError(null);

            Helper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorWhite));
        }
    }

    /**
     * Accepts exactly six characters with no digit check. The caller trims first, so " 123456 "
     * passes as "123456".
     */
    private boolean validateOtpTextField(String s) {
        if (s.isEmpty()) {
            return false;
        }
        if (s.length() != 6) {
            return false;
        }
        return true;
    }

    private void initEditText() {
        editTextOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Reaching six characters starts verification at once. Any other length clears a
            // visible banner or inline error, so deleting a digit after a failure removes the
            // stale message.
            @Override
            public void afterTextChanged(Editable s) {
                // The length here counts untrimmed text, while verifyOtpOnServer trims, so six
                // characters with spaces at either end are dropped there.
                if (s.length() == 6) {
                    verifyOtpOnServer();
                } else if (textViewError.getVisibility() == View.VISIBLE ||
                        editTextOtpLayout.getError() != null) {

                    setErrorMessage(null);
                }
            }
        });

        // Returning true swallows the keyboard action (Done/Enter) so it has no default effect.
        editTextOtp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // consume every editor action; verification starts on text change
                return true;
            }
        });
    }

    /**
     * Cancels any earlier countdown first, so a resend does not leave two timers writing to
     * timerText.
     */
    private void initializeCountdownTimer() {

        cancelResendCountdown();

        resendCountdown = new CountDownTimer(MAX_OTP_WAIT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (numberOfProfiles < 0) {
                    // Integer division already truncates. For 185000 ms left, 185000 / 60000 = 3
                    // minutes and 185000 / 1000 % 60 = 5 seconds, shown as "03:05".
                    long minutes = Math.round(Math.floor(millisUntilFinished / (1000 * 60)));
                    long seconds = Math.round(Math.floor(millisUntilFinished / 1000)) % 60;
                    timerText.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
                } else {
                    // Once verified, the display freezes at 00:00 and the timer stops itself on
                    // the next tick.
                    timerText.setText("00:00");
                    resendCountdown.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Shown only if the full five minutes pass without verification or a resend
                // restarting the timer.
                timerText.setText(R.string.otp_expired_small);
            }

        }.start();
    }

    private void cancelResendCountdown() {
        if (resendCountdown != null) {
            resendCountdown.cancel();
            resendCountdown = null;
        }
    }

    /**
     * After 30 s, if still unverified, both buttons unlock at once when no loader is showing. If a
     * request is in progress, shouldHandleOtp is set instead so hideLoader unlocks them when it
     * ends.
     */
    private void activateCalMe() {
        cancelCallCountdown();

        callCountdown = new CountDownTimer(CALL_COUNTDOWN, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (numberOfProfiles < 0) {
                    if (loader.getVisibility() == View.GONE) {
                        buttonVerifyOnCall.setEnabled(true);
                        buttonResendOtp.setEnabled(true);
                    } else {
                        shouldHandleOtp = true;
                    }
                }
            }
        }.start();
    }

    private void cancelCallCountdown() {
        if (callCountdown != null) {
            callCountdown.cancel();
            callCountdown = null;
        }
    }

    /**
     * setFocusableInTouchMode(true) also makes the view focusable again, undoing disableEdittext;
     * requestFocus puts the cursor back for a retry.
     */
    private void enableEdittext() {
        editTextOtp.setClickable(true);
        editTextOtp.setFocusableInTouchMode(true);
        editTextOtp.requestFocus();
    }

    private void disableEdittext() {
        editTextOtp.setClickable(false);
        editTextOtp.setFocusable(false);
    }

    /**
     * Shows the no-internet banner only if the banner is not already visible, so another message
     * there is not overwritten.
     */
    @Override
    public void networkUnavailable() {
        super.networkUnavailable();
        if (textViewError.getVisibility() != View.VISIBLE) {
            setErrorMessage(getString(R.string.no_internet_found_longer));
        }
    }

    /**
     * Clears the banner only when it shows exactly the no-internet text. It then retries
     * verification, which does nothing unless the field holds a valid code and no request is in
     * flight.
     */
    @Override
    public void networkAvailable() {
        super.networkAvailable();
        String noInternetMessage = getString(R.string.no_internet_found_longer);
        if (textViewError.getVisibility() == View.VISIBLE && textViewError.getText().equals(noInternetMessage)) {
            setErrorMessage(null);
        }
        verifyOtpOnServer();
    }
}
