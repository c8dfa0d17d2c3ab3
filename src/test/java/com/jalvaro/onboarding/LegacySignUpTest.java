package com.jalvaro.onboarding;

import static com.jalvaro.onboarding.Screens.click;
import static com.jalvaro.onboarding.Screens.nextStarted;
import static com.jalvaro.onboarding.Screens.open;
import static com.jalvaro.onboarding.Screens.startedForResult;
import static com.jalvaro.onboarding.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.DeepOtpVerificationActivity;
import com.jalvaro.activity.DeepSignUpActivity;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.MainActivity;
import com.jalvaro.activity.OtpVerificationActivity;
import com.jalvaro.activity.SignUpActivity;
import com.jalvaro.activity.TermsAndHelpActivity;
import com.jalvaro.activity.onboarding.CountryCodeActivity;
import com.jalvaro.activity.onboarding.IntroActivity;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Backend;

/** The older sign-up path (new onboarding switched off): role choice or a group link, sign-up form with the profile, OTP. */
@RunWith(AppTestRunner.class)
public class LegacySignUpTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void startProviders() {
        Screens.startProviders();
    }

    /** Picks the first country of the list in the country picker the screen opened. */
    static String pickFirstCountry(Activity screen) {
        Intent pick = startedForResult(screen, CountryCodeActivity.class);
        CountryCodeActivity countries = open(CountryCodeActivity.class, pick);
        RecyclerView list = countries.findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        String first = countries.getResources().getStringArray(R.array.CountryCodes)[0];
        return first.substring(first.indexOf("(+") + 2, first.indexOf(")"));
    }

    @Test
    public void roleChoiceSignUpFormAndOtpMakeTheProfile() {
        SharedPref.setNewOnboardingEnabled(RuntimeEnvironment.getApplication(), false);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = open(MainActivity.class, nextStarted(splash, MainActivity.class));

        click(main, R.id.conditionTextView);
        TermsAndHelpActivity terms = open(TermsAndHelpActivity.class, nextStarted(main, TermsAndHelpActivity.class));
        assertEquals("http://www.app-terms.example/tos/", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());

        click(main, R.id.getStartButton);
        IntroActivity intro = open(IntroActivity.class, nextStarted(main, IntroActivity.class));
        click(intro, R.id.btn_skip_onboarding);
        SignUpActivity signUp = open(SignUpActivity.class, nextStarted(intro, SignUpActivity.class));

        ((EditText) signUp.findViewById(R.id.userName)).setText("Meera");
        EditText number = signUp.findViewById(R.id.contactNumber);
        number.setText("700123456");
        ((EditText) signUp.findViewById(R.id.editText)).setText("meera@example.com");
        // no country picked: the form's +91 asks for ten digits
        click(signUp, R.id.signUpButton);
        assertEquals(signUp.getString(R.string.indiaPhoneNumberNeedsToBeValid), String.valueOf(number.getError()));
        click(signUp, R.id.countryCode);
        String code = pickFirstCountry(signUp);
        click(signUp, R.id.signUpButton);
        Intent otpIntent = nextStarted(signUp, OtpVerificationActivity.class);
        assertEquals("700123456", otpIntent.getStringExtra("contactNumber"));
        OtpVerificationActivity otp = open(OtpVerificationActivity.class, otpIntent);
        assertEquals("+" + code + " 700123456", ((TextView) otp.findViewById(R.id.otpScreenMobileNumberTextView)).getText().toString());

        ((EditText) otp.findViewById(R.id.otp)).setText(Backend.otpFor(code, "700123456"));
        click(otp, R.id.createProfileButton);
        nextStarted(otp, GroupActivityMain.class);
        String aid = Backend.accountId(code, "700123456");
        List<String> profiles = Backend.profilesOf(aid);
        assertEquals(1, profiles.size());
        assertTrue(profiles.get(0), profiles.get(0).endsWith("|Meera|3||meera@example.com"));
        assertEquals(profiles.get(0).split("\\|")[0], SharedPref.getCurrentProfile(otp));
        assertEquals(aid, SharedPref.getAccountId(otp));
        assertTrue(TokenSecurityUtility.getAccessToken(otp) != null);
    }

    @Test
    public void groupLinkSignUpHandsTheLinkToTheOtpScreenAndHome() {
        SharedPref.setNewOnboardingEnabled(RuntimeEnvironment.getApplication(), false);
        String gid = Backend.addGroup("Chemistry Club", null, "Lab notes", null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://learnapp.example/join/" + Backend.groupCode(gid)));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DeepSignUpActivity signUp = open(DeepSignUpActivity.class, nextStarted(splash, DeepSignUpActivity.class));
        TextView group = signUp.findViewById(R.id.textView_join_group_name);
        waitFor(() -> group.getText().length() > 0);
        assertTrue(group.getText().toString(), group.getText().toString().contains("Chemistry Club"));

        ((EditText) signUp.findViewById(R.id.userName)).setText("Omar");
        EditText number = signUp.findViewById(R.id.contactNumber);
        number.setText("9876560001");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent otpIntent = nextStarted(signUp, DeepOtpVerificationActivity.class);
        assertNotNull(otpIntent.getParcelableExtra(SplashScreenActivity.KEY_DEEP_LINK_DATA));
        DeepOtpVerificationActivity otp = open(DeepOtpVerificationActivity.class, otpIntent);
        ((EditText) otp.findViewById(R.id.otp)).setText(Backend.otpFor("91", "9876560001"));
        click(otp, R.id.createProfileButton);
        Intent home = nextStarted(otp, GroupActivityMain.class);
        assertNotNull(home.getParcelableExtra("KEY_DEEP_LINK_DATA"));
        List<String> profiles = Backend.profilesOf(Backend.accountId("91", "9876560001"));
        assertEquals(1, profiles.size());
        assertTrue(profiles.get(0), profiles.get(0).contains("|Omar|3|"));
        assertEquals(profiles.get(0).split("\\|")[0], SharedPref.getCurrentProfile(otp));
    }
}
