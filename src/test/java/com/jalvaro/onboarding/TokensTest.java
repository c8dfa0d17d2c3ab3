package com.jalvaro.onboarding;

import static com.jalvaro.onboarding.Screens.nextStarted;
import static com.jalvaro.onboarding.Screens.open;
import static com.jalvaro.onboarding.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.ProvisionalTokenUpgradeActivity;
import com.jalvaro.activity.RefreshTokenExpiredPopupActivity;
import com.jalvaro.activity.onboarding.OnboardingInterestsActivity;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/** Tokens of a signed-in user: the provisional upgrade, refreshing an expired access token, and a new OTP when the refresh token expired. */
@RunWith(AppTestRunner.class)
public class TokensTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void startProviders() {
        Screens.startProviders();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Splash of a signed-in user who has not picked interests: the interests screen, which fetches them with the access token. */
    private static OnboardingInterestsActivity interestsScreen() {
        SharedPref.setIsInterestTaken(app(), false);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return open(OnboardingInterestsActivity.class, nextStarted(splash, OnboardingInterestsActivity.class));
    }

    @Test
    public void accountFromAnOlderBuildGetsProvisionalTokens() throws Exception {
        SignedIn.as(app(), "91", "9876540001", "Lata");
        TokenSecurityUtility.setAccessToken(app(), null);
        TokenSecurityUtility.setRefreshToken(app(), null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ProvisionalTokenUpgradeActivity upgrade = open(ProvisionalTokenUpgradeActivity.class, nextStarted(splash, ProvisionalTokenUpgradeActivity.class));
        nextStarted(upgrade, GroupActivityMain.class);
        assertTrue(TokenSecurityUtility.getProvisionalTokenAcknowledged(app()));
        assertNotNull(TokenSecurityUtility.getAccessToken(app()));
        assertNotNull(TokenSecurityUtility.getRefreshToken(app()));
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheCallRetried() throws Exception {
        SignedIn user = SignedIn.as(app(), "91", "9876540002", "Vikram");
        Backend.expireAccessTokens(user.accountId);
        OnboardingInterestsActivity screen = interestsScreen();
        RecyclerView list = screen.findViewById(R.id.onboarding_interest_container);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(8, list.getAdapter().getItemCount());
        assertNotEquals(user.accessToken, TokenSecurityUtility.getAccessToken(app()));
    }

    @Test
    public void expiredRefreshTokenAsksForAnOtpAndIssuesNewTokens() throws Exception {
        SignedIn user = SignedIn.as(app(), "91", "9876540003", "Farah");
        Backend.expireAccessTokens(user.accountId);
        Backend.expireRefreshTokens(user.accountId);
        OnboardingInterestsActivity screen = interestsScreen();
        ActivityController<RefreshTokenExpiredPopupActivity> popupScreen = Robolectric.buildActivity(
                RefreshTokenExpiredPopupActivity.class, nextStarted(screen, RefreshTokenExpiredPopupActivity.class)).setup();
        RefreshTokenExpiredPopupActivity popup = popupScreen.get();
        waitFor(() -> Backend.otpFor("91", "9876540003") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("+91-9876540003", ((TextView) dialog.findViewById(R.id.otpScreenMobileNumberTextView)).getText().toString());
        ((EditText) dialog.findViewById(R.id.otp)).setText(Backend.otpFor("91", "9876540003"));
        dialog.findViewById(R.id.createProfileButton).performClick();
        nextStarted(popup, GroupActivityMain.class);
        String access = TokenSecurityUtility.getAccessToken(app());
        assertNotEquals(user.accessToken, access);

        // back from the main screen, the popup hands on to it once more and closes
        popupScreen.pause().stop().restart().start().resume();
        nextStarted(popup, GroupActivityMain.class);
        assertTrue(popup.isFinishing());

        // the new tokens work: the interests screen loads with them
        shadowOf(Looper.getMainLooper()).idle();
        OnboardingInterestsActivity again = interestsScreen();
        RecyclerView list = again.findViewById(R.id.onboarding_interest_container);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(access, TokenSecurityUtility.getAccessToken(app()));
    }
}
