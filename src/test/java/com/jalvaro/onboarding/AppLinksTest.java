package com.jalvaro.onboarding;

import static com.jalvaro.onboarding.Screens.click;
import static com.jalvaro.onboarding.Screens.nextStarted;
import static com.jalvaro.onboarding.Screens.open;
import static com.jalvaro.onboarding.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.ForceUpdateActivity;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.onboarding.DeepJoinGroupActivity;
import com.jalvaro.activity.onboarding.IntroActivity;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.jalvaro.model.SharedPref;
import com.jalvaro.service.RegistrationIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import standin.Backend;

/** What the app does around sign-in: the forced update, the push token and group links. */
@RunWith(AppTestRunner.class)
public class AppLinksTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void startProviders() {
        Screens.startProviders();
    }

    @After
    public void noMinimumBuild() {
        Backend.setMinimumBuild(0);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void tooOldBuildIsSentToForceUpdate() {
        Backend.setMinimumBuild(400);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        IntroActivity intro = open(IntroActivity.class, nextStarted(splash, IntroActivity.class));
        nextStarted(intro, ForceUpdateActivity.class);
    }

    @Test
    public void groupLinkShowsTheGroupAndJoinsIt() throws Exception {
        SignedIn user = SignedIn.as(app(), "91", "9876550001", "Irfan");
        String gid = Backend.addGroup("Physics Circle", null, "Weekly problem sets", null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://learnapp.example/join/" + Backend.groupCode(gid)));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, link).setup().get();
        DeepJoinGroupActivity join = open(DeepJoinGroupActivity.class, nextStarted(splash, DeepJoinGroupActivity.class));
        TextView name = join.findViewById(R.id.textView_join_group_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Physics Circle", name.getText().toString());
        assertEquals("Weekly problem sets", ((TextView) join.findViewById(R.id.textView_join_description)).getText().toString());
        assertEquals(0, Backend.memberType(gid, user.profileId));

        click(join, R.id.joinGroupButton);
        // the group's chat over the home screen (Robolectric lists the stack top first)
        nextStarted(join, GroupChatActivityNew.class);
        nextStarted(join, GroupActivityMain.class);
        assertEquals(2, Backend.memberType(gid, user.profileId));
        assertTrue(join.isFinishing());
    }

    /**
     * Puts Google Play services and the Play Store on the device, signed with Google's certificate as the
     * play-services library knows it, so that its availability check passes as on a phone with Google apps.
     */
    private static void installPlayServices() throws Exception {
        Field certs = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        certs.setAccessible(true);
        Object google = ((Object[]) certs.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        Signature signature = new Signature((byte[]) bytes.invoke(google));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{signature};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app().getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void pushTokenIsRegisteredThenLinkedToTheAccount() throws Exception {
        installPlayServices();
        SignedIn user = SignedIn.as(app(), "91", "9876550002", "Zoya");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // the services the start asked for (the chat socket's and the push registration), started as the system would
        boolean registration = false;
        for (Intent start; (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(start.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, start).create().startCommand(0, 1);
            registration |= type == RegistrationIntentService.class;
        }
        assertTrue("the push registration was not started", registration);
        waitFor(() -> SharedPref.getGcmToken(app()) != null);
        String token = SharedPref.getGcmToken(app());
        assertTrue(Backend.pushTokenAccount(token) != null);

        // the next start links the token to the signed-in account
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitFor(() -> SharedPref.getGcmTokenAndAidLinked(app()));
        assertEquals(user.accountId, Backend.pushTokenAccount(token));
    }
}
