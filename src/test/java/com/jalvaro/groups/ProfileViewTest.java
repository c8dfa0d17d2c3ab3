package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.ProfileView;
import com.jalvaro.model.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

@RunWith(com.jalvaro.AppTestRunner.class)
public class ProfileViewTest {

    @Test
    public void renameMyProfileButNotToNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn me = SignedIn.as(context, "91", "9840000701", "Lata");

        GroupActivityMain home = Home.open();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getHeaderView(0).findViewById(R.id.idUserInfoLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileView profile = Home.follow(home, ProfileView.class);
        EditText name = profile.findViewById(R.id.idProfileName);
        assertEquals("Lata", name.getText().toString());

        Home.click(profile, R.id.idEdit);
        name.setText(" ");
        Home.click(profile, R.id.idEdit);
        assertEquals("Name can not be empty", ShadowToast.getTextOfLatestToast());

        name.setText("Lata Rao");
        Home.click(profile, R.id.idEdit);
        Home.until(() -> Backend.profilesOf(me.accountId).get(0).startsWith(me.profileId + "|Lata Rao|"));
        Home.until(() -> "Lata Rao".equals(SharedPref.getParsedProfileById(context, me.accountId, me.profileId).getProfileName()));
    }
}
