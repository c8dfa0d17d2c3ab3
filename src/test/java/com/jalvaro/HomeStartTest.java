package com.jalvaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.onboarding.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class HomeStartTest {

    @Test
    public void signedInUserGoesToHomeScreen() throws Exception {
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876500001", "Asha");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GroupActivityMain.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(GroupActivityMain.class, next).setup();
    }
}
