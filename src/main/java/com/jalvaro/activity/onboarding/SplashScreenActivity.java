/*
 * Decides at launch which screen the user should land on, then finishes itself. onCreate first
 * parses any ACTION_VIEW deep link into mDeepLinkData. It starts push token registration when Play
 * Services are usable and no token is stored, and queues background jobs for verified accounts. It
 * then branches on stored account state: verified users with tokens and profiles go to the
 * deep-link join screen, the interests screen or the group list. Verified users with no token go
 * to the provisional token upgrade, and unverified users see a splash layout for one second before
 * goWhenNotSignedIn. Each goTo and goFor helper starts one activity and calls finish.
 */
package com.jalvaro.activity.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.DeepSignUpActivity;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.MainActivity;
import com.jalvaro.activity.ProvisionalTokenUpgradeActivity;
import com.jalvaro.jobs.RegisterGCMTokenAndAID;
import com.jalvaro.jobs.UpgradePluginCallJob;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.service.RegistrationIntentService;
import com.jalvaro.tokenSecurity.GCMAndAIDLinker;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {

    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    /**
     * int to represent google play services request
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public static final String KEY_GROUP_CODE = "KEY_GROUP_CODE";
    /**
     * Intent extra key under which mDeepLinkData is handed to the next screen.
     */
    public static final String KEY_DEEP_LINK_DATA = "KEY_DEEP_LINK_DATA";
    /**
     * Null unless the launching or a later intent was a recognised ACTION_VIEW link; when set, it
     * changes routing both for signed-in users and in the legacy not-signed-in path.
     */
    private DeepLinkData mDeepLinkData;
    int sdk;
    /**
     * Read once in onCreate; chooses between the new flow (intro, sign-up, interests) and the
     * legacy MainActivity or DeepSignUpActivity flow.
     */
    private boolean isNewOnboardingEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNewOnboardingEnabled = SharedPref.isNewOnboardingEnabled(this);
        // Parsed before any routing, so every branch below sees the deep link.
        handleDeepLinkIntent(getIntent());
        // checkPlayServices runs first on every launch, even when a token already exists, so its
        // availability flag is always stored and its dialog can appear; the service starts only
        // with no stored token and the app in the foreground.
        if (checkPlayServices(this) && SharedPref.getGcmToken(this) == null) {
            if (Eckovation.isAppOnForeground(this)) {
                final Intent intent = new Intent(this, RegistrationIntentService.class);
                ContextCompat.startForegroundService(this, intent);
            }
        }

        // The token-linking job is queued only for an account that has an id, is verified, and
        // holds an access token.
        if (GCMAndAIDLinker.canLinkGCMAndAID(this)) {
            if (SharedPref.getAccountId(Eckovation.getInstance().getApplicationContext()) != null) {
                if(SharedPref.getIsAccountVerified(Eckovation.getInstance().getApplicationContext())) {
                    if(TokenSecurityUtility.getAccessToken(this) != null) {
                        Eckovation.getInstance().getJobManager().addJobInBackground(new RegisterGCMTokenAndAID());
                    }
                }
            }
        }

        if (GCMAndAIDLinker.canLinkGCMAndAIDForAmazon(this)) {
            SharedPref.getGcmToken(this);
        }

        if (GCMAndAIDLinker.canLinkGCMAndAID(this)) {
            if (SharedPref.getAccountId(Eckovation.getInstance().getApplicationContext()) != null) {
                if (SharedPref.getIsAccountVerified(Eckovation.getInstance().getApplicationContext())) {
                    if(TokenSecurityUtility.getAccessToken(this) != null) {
                        Eckovation.getInstance().getJobManager().addJobInBackground(new RegisterGCMTokenAndAID());
                    }
                }
            }
        }

        // The plugin upgrade job is queued on each launch of a verified account until the stored
        // flag reports it done.
        if(!SharedPref.getIsPluginUpgradeDone(this)
                && SharedPref.getAccountId(Eckovation.getInstance().getApplicationContext()) != null
                && SharedPref.getIsAccountVerified(Eckovation.getInstance().getApplicationContext())) {
            Eckovation.getInstance().getJobManager().addJobInBackground(new UpgradePluginCallJob());
        }

        // The stored push token is logged only for accounts the application treats as debugging
        // accounts.
        if(Eckovation.isDebuggingAccountID(SharedPref.getAccountId(this))) {
            if(SharedPref.getGcmToken(this) != null) {
                Log.d(TAG, SharedPref.getGcmToken(this));
            }
        }

        if (SharedPref.getIsAccountVerified(this)) {
            // Any one of an access token, a refresh token or an acknowledged provisional token is
            // enough; with none, the user is sent to ProvisionalTokenUpgradeActivity.
            if(TokenSecurityUtility.getAccessToken(this) != null
                    || TokenSecurityUtility.getRefreshToken(this) != null
                    || TokenSecurityUtility.getProvisionalTokenAcknowledged(this)) {
                final String accountID = SharedPref.getAccountId(this);
                // A verified account with no initialized profile, or with zero parsed profiles, is
                // routed as if not signed in.
                if (SharedPref.isProfileInitialized(SplashScreenActivity.this, accountID)) {
                    if (SharedPref.getParsedProfiles(SplashScreenActivity.this, accountID).length > 0) {
                        // A pending deep link takes precedence over both the interests check and
                        // the group list.
                        if (mDeepLinkData != null) {
                            goToDeepJoinGroup();
                        } else {
                            if (isNewOnboardingEnabled) {
                                if (SharedPref.getIsInterestTaken(this)) {
                                    startActivity(new Intent(this, GroupActivityMain.class));
                                    finish();
                                } else {
                                    goToInterestsActivity();
                                }
                            } else {
                                startActivity(new Intent(this, GroupActivityMain.class));
                                finish();
                            }
                        }
                    } else {
                        goWhenNotSignedIn();
                    }
                } else {
                    goWhenNotSignedIn();
                }
            } else {
                startActivity(new Intent(this, ProvisionalTokenUpgradeActivity.class));
                finish();
            }
        } else {
            // Only the unverified path shows a layout; every other branch leaves without calling
            // setContentView.
            setContentView(R.layout.first_screen);
            sdk = Build.VERSION.SDK_INT;
            // Window.setStatusBarColor exists only from API 21, hence the version check.
            if (sdk >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorblack));
            }

            // The Handler is created on the main thread in onCreate, so goWhenNotSignedIn runs
            // there after the 1000 ms splash delay.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    goWhenNotSignedIn();
                }
            }, 1000);
        }
    }

    private void goWhenNotSignedIn(){
        // New flow: marks a first login, then goes to sign-up if the phone number is already
        // verified, otherwise to the intro. Legacy flow: MainActivity without a deep link,
        // DeepSignUpActivity with one.
        if (isNewOnboardingEnabled) {
            SharedPref.setIsLoggingInFirstTime(this, true);
            if (SharedPref.getIsPhoneNumberVerified(this)) {
                goToNewSignUpActivity();
            } else {
                goToIntroActivity();
            }
        } else {
            if (mDeepLinkData == null) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                goForDeepSignUp();
            }
        }
    }

    private void goForDeepSignUp() {
        // The deep link travels as an extra so DeepSignUpActivity can act on it after sign-up.
        Intent intent = new Intent(this, DeepSignUpActivity.class);
        intent.putExtra(KEY_DEEP_LINK_DATA, mDeepLinkData);
        startActivity(intent);
        finish();
    }

    private void goToInterestsActivity() {
        // The deep link is passed to getIntent and also put under KEY_DEEP_LINK_DATA on the
        // returned intent.
        Intent intent = OnboardingInterestsActivity.getIntent(this, mDeepLinkData);
        intent.putExtra(KEY_DEEP_LINK_DATA, mDeepLinkData);
        startActivity(intent);
        finish();
    }

    private void goToIntroActivity() {
        Intent intent = IntroActivity.getIntent(this, 1, mDeepLinkData);
        startActivity(intent);
        finish();
    }

    private void goToNewSignUpActivity() {
        startActivity(OnboardingSignupActivity.getIntent(this, mDeepLinkData));
        finish();
    }

    private void goToDeepJoinGroup() {
        Intent intent = new Intent(this, DeepJoinGroupActivity.class);
        intent.putExtra(KEY_DEEP_LINK_DATA, mDeepLinkData);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link delivered to a running instance only updates mDeepLinkData; routing is not
        // redone, because onCreate already made that decision.
        handleDeepLinkIntent(intent);
    }

    private void handleDeepLinkIntent(final Intent intent) {
        // The link type is the second-to-last path segment and the id is the last. For example,
        // "/quizd/42" gives type 3 with id "42". An unknown keyword leaves mDeepLinkData as it
        // was, which may be null or an earlier link.
        String action = intent.getAction();
        Uri data = intent.getData();

        // the second-to-last path segment gives the link type, the last one the id
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String path = data.getPath();
            List<String> segments = data.getPathSegments();
            // A path like "/join" has only one segment, so no deep link is recorded.
            if (segments.size() < 2) {
                return;
            }
            String groupCode = segments.get(segments.size() - 2);
            String id = data.getLastPathSegment();
            // Keywords match case-insensitively, so "/JOIN/x" is treated like "/join/x".
            if(groupCode.equalsIgnoreCase("join")){
                // The type depends on the id's length: "/join/abc123" has a 6-character id and
                // gets type 2, while an id of 17 or more characters gets type 1.
                if(id.length() < 17){
                    mDeepLinkData = new DeepLinkData(id, 2, path);
                } else {
                    mDeepLinkData = new DeepLinkData(id, 1, path);
                }
            } else if(groupCode.equalsIgnoreCase("quizd")){
                mDeepLinkData = new DeepLinkData(id, 3, path);
            } else if(groupCode.equalsIgnoreCase("videod")){
                mDeepLinkData = new DeepLinkData(id, 4, path);
            }else if(groupCode.equalsIgnoreCase("coursed")){
                mDeepLinkData = new DeepLinkData(id, 5, path);
            } else if(groupCode.equalsIgnoreCase("quizcd")){
                mDeepLinkData = new DeepLinkData(id, 6, path);
            } else if(groupCode.equalsIgnoreCase("videocd")){
                mDeepLinkData = new DeepLinkData(id, 7, path);
            }

        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */

    private boolean checkPlayServices(final Context context) {
        // Returns true only when the result is SUCCESS, storing the outcome in SharedPref in every
        // case. On a user-resolvable error it also shows the Play Services error dialog; on any
        // other error it only logs.
        final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                SharedPref.setAreGooglePlayServiceAvailable(context, false);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is posted through runOnUiThread with the context cast to
                        // Activity, so callers must pass an Activity.
                        apiAvailability.getErrorDialog((Activity) context, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                    }
                });
            } else {
                SharedPref.setAreGooglePlayServiceAvailable(context, false);
                Log.i(TAG, "This device is not supported with GCM.");
            }
            return false;
        }
        SharedPref.setAreGooglePlayServiceAvailable(context, true);
        return true;
    }
}
