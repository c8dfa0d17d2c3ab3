package com.jalvaro.onboarding;

import static com.jalvaro.onboarding.Screens.assertNotStarted;
import static com.jalvaro.onboarding.Screens.click;
import static com.jalvaro.onboarding.Screens.nextStarted;
import static com.jalvaro.onboarding.Screens.open;
import static com.jalvaro.onboarding.Screens.startedForResult;
import static com.jalvaro.onboarding.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignInStandInActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.onboarding.CountryCodeActivity;
import com.jalvaro.activity.onboarding.IntroActivity;
import com.jalvaro.activity.onboarding.OnboardingInterestsActivity;
import com.jalvaro.activity.onboarding.OnboardingOtpActivity;
import com.jalvaro.activity.onboarding.OnboardingSignupActivity;
import com.jalvaro.activity.onboarding.OnboardingVerifyActivity;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.Backend;

/** A new user from the app's start: intro, Google sign-in, OTP, first profile and interests. */
@RunWith(AppTestRunner.class)
public class NewUserOnboardingTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void startProviders() {
        Screens.startProviders();
    }

    /** Splash -> intro: the intro carousel a new user sees first. */
    private static IntroActivity intro() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return open(IntroActivity.class, nextStarted(splash, IntroActivity.class));
    }

    /** Intro -> Skip -> the phone screen. */
    private static OnboardingOtpActivity phoneScreen() {
        IntroActivity intro = intro();
        click(intro, R.id.btn_skip_onboarding);
        return open(OnboardingOtpActivity.class, nextStarted(intro, OnboardingOtpActivity.class));
    }

    /** Signs in with the Google account on the device through the sign-in stand-in's chooser. */
    private static void signInWithGoogle(OnboardingOtpActivity screen, String email, String name) {
        signInWithGoogle(screen, email, name, Uri.parse("https://photos.example/" + name + ".png"));
    }

    private static void signInWithGoogle(OnboardingOtpActivity screen, String email, String name, Uri photo) {
        GoogleSignInStandInActivity.setAccount(email, name, photo);
        click(screen, R.id.btn_sign_in);
        Intent request = startedForResult(screen, GoogleSignInStandInActivity.class);
        GoogleSignInStandInActivity chooser = Robolectric.buildActivity(GoogleSignInStandInActivity.class, request).setup().get();
        chooser.findViewById(GoogleSignInStandInActivity.ACCOUNT_BUTTON_ID).performClick();
        shadowOf(screen).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Phone screen, Google sign-in, number typed, Send: the OTP screen. */
    private static OnboardingVerifyActivity otpScreen(String email, String phone) {
        OnboardingOtpActivity screen = phoneScreen();
        signInWithGoogle(screen, email, "Ravi");
        ((EditText) screen.findViewById(R.id.onboarding_mobile_edit)).setText(phone);
        click(screen, R.id.onboarding_send_otp_button);
        return open(OnboardingVerifyActivity.class, nextStarted(screen, OnboardingVerifyActivity.class));
    }

    /** Types the OTP that reached the phone: verification starts at six digits. */
    private static void typeOtp(Activity verify, String otp) {
        ((EditText) verify.findViewById(R.id.onboarding_verify_otp_edit)).setText(otp);
    }

    @Test
    public void introCarouselPagesToFinishThenPhoneScreen() {
        IntroActivity intro = intro();
        ViewPager pager = intro.findViewById(R.id.pager_introduction);
        assertEquals(3, pager.getAdapter().getCount());
        click(intro, R.id.btn_next_onboarding);
        click(intro, R.id.btn_next_onboarding);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(intro.findViewById(R.id.btn_finish_onboarding).isEnabled());
        assertFalse(intro.findViewById(R.id.btn_skip_onboarding).isEnabled());
        click(intro, R.id.btn_finish_onboarding);
        nextStarted(intro, OnboardingOtpActivity.class);
    }

    @Test
    public void googleSignInThenPhoneLookUpSendsTheKnownNumber() {
        OnboardingOtpActivity first = phoneScreen();
        signInWithGoogle(first, "ravi@example.com", "Ravi");
        assertEquals("Ravi", ((TextView) first.findViewById(R.id.txt_username)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_user).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.btn_sign_in).getVisibility());
        ((EditText) first.findViewById(R.id.onboarding_mobile_edit)).setText("9876530001");
        click(first, R.id.onboarding_send_otp_button);
        nextStarted(first, OnboardingVerifyActivity.class);
        String firstOtp = Backend.otpFor("91", "9876530001");
        assertNotNull(firstOtp);

        // the same Google account later: its number is looked up in Firestore and the OTP requested at once
        OnboardingOtpActivity again = open(OnboardingOtpActivity.class, OnboardingOtpActivity.getIntent(first, null));
        ((EditText) again.findViewById(R.id.onboarding_mobile_edit)).setText("");
        signInWithGoogle(again, "ravi@example.com", "Ravi");
        assertEquals("9876530001", ((EditText) again.findViewById(R.id.onboarding_mobile_edit)).getText().toString());
        nextStarted(again, OnboardingVerifyActivity.class);
        assertNotEquals(firstOtp, Backend.otpFor("91", "9876530001"));
    }

    @Test
    public void requestOtpWithCountryPicked() {
        OnboardingOtpActivity screen = phoneScreen();
        signInWithGoogle(screen, "mona@example.com", "Mona");
        click(screen, R.id.onboarding_otp_country_container);
        Intent pick = startedForResult(screen, CountryCodeActivity.class);
        CountryCodeActivity countries = open(CountryCodeActivity.class, pick);
        RecyclerView list = countries.findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        String[] all = countries.getResources().getStringArray(R.array.CountryCodes);
        assertEquals(all[0], ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.countryCodeText)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        String code = all[0].substring(all[0].indexOf("(+") + 2, all[0].indexOf(")"));
        assertEquals("+" + code, ((TextView) screen.findViewById(R.id.onboarding_otp_country_code)).getText().toString());

        ((EditText) screen.findViewById(R.id.onboarding_mobile_edit)).setText("5550001");
        click(screen, R.id.onboarding_send_otp_button);
        OnboardingVerifyActivity verify = open(OnboardingVerifyActivity.class, nextStarted(screen, OnboardingVerifyActivity.class));
        assertNotNull(Backend.otpFor(code, "5550001"));
        assertTrue(((TextView) verify.findViewById(R.id.onboarding_otp_verify_label)).getText().toString().contains("5550001"));
    }

    @Test
    public void aTurnedPhoneAndAnAccountWithoutAPhotoStillGetTheOtp() {
        IntroActivity intro = intro();
        click(intro, R.id.btn_skip_onboarding);
        ActivityController<OnboardingOtpActivity> phone =
                Robolectric.buildActivity(OnboardingOtpActivity.class, nextStarted(intro, OnboardingOtpActivity.class)).setup();
        signInWithGoogle(phone.get(), "nophoto@example.com", "Ravi", null);
        OnboardingOtpActivity screen = phone.recreate().get();
        ((EditText) screen.findViewById(R.id.onboarding_mobile_edit)).setText("9876530009");
        click(screen, R.id.onboarding_send_otp_button);
        nextStarted(screen, OnboardingVerifyActivity.class);
        assertNotNull(Backend.otpFor("91", "9876530009"));
    }

    @Test
    public void emptyNumberIsRefused() {
        OnboardingOtpActivity screen = phoneScreen();
        signInWithGoogle(screen, "empty@example.com", "Neha");
        ((EditText) screen.findViewById(R.id.onboarding_mobile_edit)).setText("");
        click(screen, R.id.onboarding_send_otp_button);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.indiaPhoneNumberNeedsToBeValid),
                ((TextView) screen.findViewById(R.id.onboarding_otp_error)).getText().toString());
        assertNotStarted(screen, OnboardingVerifyActivity.class);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void verifyOtpOfNewNumberOpensSignUp() {
        OnboardingVerifyActivity verify = otpScreen("new@example.com", "9876530002");
        assertEquals("", ((EditText) verify.findViewById(R.id.onboarding_verify_otp_edit)).getText().toString());
        String first = Backend.otpFor("91", "9876530002");
        click(verify, R.id.onboarding_otp_verify_resend_otp);
        waitFor(() -> !first.equals(Backend.otpFor("91", "9876530002")));
        click(verify, R.id.onboarding_otp_verify_on_call);
        waitFor(() -> "call".equals(Backend.otpChannel("91", "9876530002")));

        // the SMS reaches the phone: the SMS retriever hands it to the screen, which verifies it
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, Backend.smsFor("91", "9876530002"));
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        nextStarted(verify, OnboardingSignupActivity.class);
        assertNotNull(TokenSecurityUtility.getAccessToken(verify));
        assertTrue(SharedPref.getIsAccountVerified(verify));
        assertNull(Backend.otpFor("91", "9876530002"));
    }

    @Test
    public void wrongOtpIsRefused() {
        OnboardingVerifyActivity verify = otpScreen("wrong@example.com", "9876530003");
        String otp = Backend.otpFor("91", "9876530003");
        typeOtp(verify, otp.equals("111111") ? "222222" : "111111");
        TextInputLayout layout = verify.findViewById(R.id.onboarding_verify_otp_edit_layout);
        waitFor(() -> layout.getError() != null);
        assertEquals(verify.getString(R.string.invalid_otp_error), layout.getError().toString());
        assertNotStarted(verify, OnboardingSignupActivity.class);
        assertEquals(otp, Backend.otpFor("91", "9876530003"));
    }

    @Test
    public void createFirstProfile() {
        OnboardingVerifyActivity verify = otpScreen("asha@example.com", "9876530004");
        typeOtp(verify, Backend.otpFor("91", "9876530004"));
        OnboardingSignupActivity signup = open(OnboardingSignupActivity.class, nextStarted(verify, OnboardingSignupActivity.class));
        click(signup, R.id.idParent);
        ((EditText) signup.findViewById(R.id.onboarding_signup_name)).setText("Asha");
        ((EditText) signup.findViewById(R.id.onboarding_signup_child_name)).setText("Kiran");
        ((EditText) signup.findViewById(R.id.onboarding_signup_email)).setText("asha@example.com");
        assertTrue(signup.findViewById(R.id.onboarding_signup_create_profile_button).isEnabled());
        click(signup, R.id.onboarding_signup_create_profile_button);
        nextStarted(signup, OnboardingInterestsActivity.class);
        String aid = Backend.accountId("91", "9876530004");
        String profile = Backend.profilesOf(aid).get(0);
        assertTrue(profile, profile.endsWith("|Asha|2|Kiran|asha@example.com"));
        assertEquals(profile.split("\\|")[0], SharedPref.getCurrentProfile(signup));
    }

    @Test
    public void pickInterestsThenHome() throws Exception {
        SignedIn user = SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876530005", "Dev");
        SharedPref.setIsInterestTaken(RuntimeEnvironment.getApplication(), false);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        OnboardingInterestsActivity screen = open(OnboardingInterestsActivity.class, nextStarted(splash, OnboardingInterestsActivity.class));
        RecyclerView list = screen.findViewById(R.id.onboarding_interest_container);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        clickInterest(list, "Physics");
        clickInterest(list, "History");
        assertTrue(screen.findViewById(R.id.onboarding_interest_done_button).isEnabled());
        click(screen, R.id.onboarding_interest_done_button);
        nextStarted(screen, GroupActivityMain.class);
        assertEquals(java.util.Arrays.asList("Physics", "History"), Backend.interestsOf(user.accountId));
        assertTrue(SharedPref.getIsInterestTaken(screen));
    }

    private static void clickInterest(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView chip = list.getChildAt(i).findViewById(R.id.idPickInterestText);
            if (chip.getText().toString().equals(name)) {
                chip.performClick();
                // the done button's show animation takes 300 ms; picks are taken after it
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                return;
            }
        }
        throw new AssertionError("no interest " + name);
    }
}
