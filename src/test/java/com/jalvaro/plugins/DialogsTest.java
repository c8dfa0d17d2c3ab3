package com.jalvaro.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.ProfileView;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.feed.FeedAddUpdateActivity;
import com.jalvaro.activity.feed.FeedListActivity;
import com.jalvaro.activity.feed.FeedListFragment;
import com.jalvaro.fragments.MultiplePluginFragment;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.ImagePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.Backend;
import standin.Feed;

/** Job 10: the dialogs of this area where the app shows them. */
@RunWith(com.jalvaro.AppTestRunner.class)
public class DialogsTest {

    private String groupId;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        String aid = Backend.addAccount("91", "9811000061");
        groupId = Backend.addGroup("Geography IX", null, "", Backend.addProfile(aid, "Sunita", 1));
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9811000061", "Sunita");
    }

    @After
    public void tearDown() {
        Backend.reset();
    }

    /** Home -> the drawer's profile header -> ProfileView: EditProfilePic and GenericDialog. */
    @Test
    public void theProfileOffersAPhotoAndRefusesToDeleteTheLastProfile() {
        GroupActivityMain home = Screens.home();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getHeaderView(0).findViewById(R.id.idUserInfoLayout).performClick();
        Screens.idle();
        ProfileView profile = Screens.open(home, ProfileView.class);

        profile.findViewById(R.id.imgEditImage).performClick();
        Dialog photo = Screens.waitForDialog("Choose Photo");
        assertEquals(View.GONE, photo.findViewById(R.id.idRemoveUpdate).getVisibility()); // no photo yet
        photo.findViewById(R.id.idUpdatePhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Screens.waitFor(() -> !photo.isShowing());

        profile.findViewById(R.id.deleteProfileButton).performClick();
        String body = profile.getString(R.string.last_profile_cannot_delete_body);
        Dialog first = Screens.waitForDialog(body);
        profile.recreate(); // rebuilt by Android with the dialog up, its button still closes it
        Screens.waitFor(() -> !first.isShowing());
        Dialog refused = Screens.waitForDialog(body);
        refused.findViewById(R.id.idButton).performClick();
        Screens.waitFor(() -> !refused.isShowing());
    }

    /** The feed editor's camera without the storage and camera permissions: PermissionDialogFragment explains, then asks. */
    @Test
    public void theCameraExplainsAndRequestsItsPermissions() throws Exception {
        Feed.addFeedPlugin(groupId, "Doubts");
        SharedPref.setIsGroupPluginEnabled(RuntimeEnvironment.getApplication(), groupId, true);
        GroupChatActivityNew chat = Screens.openGroup(Screens.home(), "Geography IX");
        RecyclerView plugins = null;
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof MultiplePluginFragment) plugins = f.getView().findViewById(R.id.plugin_list_recylerview);
        }
        Screens.waitForRow(plugins, "Doubts").performClick();
        FeedListActivity feed = Screens.open(chat, FeedListActivity.class);
        RecyclerView[] list = new RecyclerView[1];
        Screens.waitFor(() -> {
            for (Fragment tabs : feed.getSupportFragmentManager().getFragments()) { // the tabs are its fragment's children
                for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                    if (f instanceof FeedListFragment && f.getView() != null
                            && f.getArguments().getInt(FeedListFragment.KEY_MODE) == FeedListFragment.MODE_ALL_FEED) {
                        list[0] = f.getView().findViewById(R.id.feed_list);
                    }
                }
            }
            return list[0] != null && list[0].getChildCount() > 0;
        });
        list[0].getChildAt(0).performClick(); // the "ask a question" row
        ShadowActivity.IntentForResult ask = shadowOf(feed).getNextStartedActivityForResult();
        FeedAddUpdateActivity editor = Robolectric.buildActivity(FeedAddUpdateActivity.class, ask.intent).setup().get();

        editor.findViewById(R.id.editor_camera).performClick();
        Dialog explain = Screens.waitForDialog("We need STORAGE and CAMERA permission to serve you. Kindly grant us the permission.");
        assertFalse(editor.isFinishing());
        explain.findViewById(R.id.button_perm_ok).performClick();
        Screens.waitFor(() -> shadowOf(editor).getLastRequestedPermission() != null);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        Screens.waitFor(() -> !explain.isShowing());

        // granted: the picker opens without a second tap, here with the phone's camera app
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(camera, capture);
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        shadowOf(editor.getApplication()).grantPermissions(asked);
        editor.onRequestPermissionsResult(shadowOf(editor).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Screens.idle();
        ShadowActivity.IntentForResult picker;
        do {
            picker = shadowOf(editor).getNextStartedActivityForResult();
        } while (picker != null && picker.requestCode != ImagePicker.PICK_IMAGE_ID);
        assertNotNull(picker);
    }
}
