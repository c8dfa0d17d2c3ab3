package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.ProfileCreateActivity;
import com.jalvaro.activity.ProfileListActivity;
import com.jalvaro.activity.ProfileView;
import com.jalvaro.model.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Groups;

@RunWith(com.jalvaro.AppTestRunner.class)
public class ProfileViewTest {

    @Test
    public void renameMyProfileButNotToNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn me = SignedIn.as(context, "91", "9840000701", "Lata");

        ProfileView profile = openProfile(Home.open());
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

    @Test
    public void changeAndRemoveMyProfilePicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn me = SignedIn.as(context, "91", "9840000702", "Mira");
        ProfileView profile = openProfile(Home.open());

        int uploads = Groups.uploadCount();
        // the gallery hands a picture back, the cropper its square copy
        Home.click(profile, R.id.imgEditImage);
        ShadowDialog.getLatestDialog().findViewById(R.id.idUpdatePhoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Home.pickAndCropPicture(profile);
        Dialog uploading = ShadowDialog.getLatestDialog();
        Home.until(() -> !uploading.isShowing() && !pic(context, me).isEmpty());
        assertTrue(pic(context, me).startsWith("http://127.0.0.1:18080/profilepic/"));
        assertEquals(uploads + 1, Groups.uploadCount());

        Home.click(profile, R.id.imgEditImage);
        TextView remove = ShadowDialog.getLatestDialog().findViewById(R.id.idRemoveUpdate);
        assertEquals("Remove Photo", remove.getText().toString());
        remove.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Home.until(() -> pic(context, me).isEmpty());
    }

    @Test
    public void addASecondProfile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn me = SignedIn.as(context, "91", "9840000703", "Nila");
        ProfileView profile = openProfile(Home.open());

        Home.click(profile, R.id.idSwitchProfile);
        ProfileListActivity profiles = Home.follow(profile, ProfileListActivity.class);
        Home.click(profiles, R.id.idCreateProfile);
        ProfileCreateActivity create = Home.follow(profiles, ProfileCreateActivity.class);
        Home.click(create, R.id.idTeacher);
        ((EditText) create.findViewById(R.id.primaryNameTextView)).setText("Nila Teacher");
        Home.click(create, R.id.doneButton);
        Home.started(create, GroupActivityMain.class);
        assertEquals(2, Backend.profilesOf(me.accountId).size());
        String added = SharedPref.getCurrentProfile(context);
        assertEquals("Nila Teacher", SharedPref.getParsedProfileById(context, me.accountId, added).getProfileName());
    }

    @Test
    public void switchProfilesAndDeleteOnlyOneWithoutGroupsThatIsNotTheLast() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        String aid = Backend.addAccount("91", "9840000704");
        String inGroup = Backend.addProfile(aid, "Ojas", 3);
        Backend.addGroup("Ojas class", null, "", inGroup);
        String empty = Backend.addProfile(aid, "Ojas Teacher", 1);
        SignedIn.as(context, "91", "9840000704", "Ojas");
        assertEquals(empty, SharedPref.getCurrentProfile(context));

        GroupActivityMain home = switchTo(openProfile(Home.open()), "Ojas");
        assertEquals(inGroup, SharedPref.getCurrentProfile(context));
        ProfileView profile = openProfile(home);
        Home.click(profile, R.id.deleteProfileButton);
        Home.until(() -> Home.shows(profile, context.getString(R.string.group_already_joined_body)));

        home = switchTo(profile, "Ojas Teacher");
        ProfileView second = openProfile(home);
        Home.click(second, R.id.deleteProfileButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.idRightButton).performClick();
        Intent next = Home.started(second, GroupActivityMain.class);
        assertEquals(1, Backend.profilesOf(aid).size());
        assertEquals(inGroup, SharedPref.getCurrentProfile(context));

        ProfileView last = openProfile(Robolectric.buildActivity(GroupActivityMain.class, next).setup().get());
        Home.click(last, R.id.deleteProfileButton);
        Home.until(() -> Home.shows(last, context.getString(R.string.last_profile_cannot_delete_body)));
        assertEquals(1, Backend.profilesOf(aid).size());
    }

    /** ProfileView -> switch profile -> the other profile of that name -> the home screen it starts. */
    private static GroupActivityMain switchTo(ProfileView profile, String name) throws Exception {
        Home.click(profile, R.id.idSwitchProfile);
        ProfileListActivity profiles = Home.follow(profile, ProfileListActivity.class);
        RecyclerView list = profiles.findViewById(R.id.listProfiles);
        Home.until(() -> row(list, name) != null);
        row(list, name).findViewById(R.id.idProfileContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Home.follow(profiles, GroupActivityMain.class);
    }

    private static android.view.View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView t = list.getChildAt(i).findViewById(R.id.primaryName);
            if (t != null && name.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The drawer's header of the home screen -> ProfileView of the current profile. */
    private static ProfileView openProfile(GroupActivityMain home) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getHeaderView(0).findViewById(R.id.idUserInfoLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Home.follow(home, ProfileView.class);
    }

    private static String pic(Context context, SignedIn me) {
        String pic = SharedPref.getParsedProfileById(context, me.accountId, me.profileId).getPic();
        return pic == null ? "" : pic;
    }

}
