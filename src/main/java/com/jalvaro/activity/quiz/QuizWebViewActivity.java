/*
 * Opens a quiz in a web-view fragment, but first makes sure the user belongs to the quiz's group
 * and that the matching group plugin is known. The static factories pack their arguments into one
 * nested "quiz-bundle" extra. onCreate reads that bundle and then does one of three things: opens
 * the join sheet, resolves the plugin from the shared-preference cache (refreshing it from the
 * server when the cache is empty), or shows the fragment at once. Any path that finds the plugin
 * writes it into that bundle before showWebViewFragment builds the fragment. On back, the
 * fragment's test state and quiz go back to the caller as the activity result.
 */
package com.jalvaro.activity.quiz;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.fragments.generic.JoinGroupBottomSheet;
import com.jalvaro.helper.group.GroupHelper;
import com.jalvaro.interfaces.JoinGroupCallback;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.notification.GroupGenericData;
import com.jalvaro.model.quiz.QuizCategoryEntity;
import com.jalvaro.model.quiz.QuizTest;
import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.NotificationUtility;

import icepick.State;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizWebViewActivity extends BaseActivity {

    /**
     * Keys for values inside the nested "quiz-bundle" extra. NOTIFICATION_ID_OPENING is the
     * exception: onCreate reads it from the intent's top-level extras.
     */
    public static final String KEY_MODE = "mode___";
    public static final String GROUP_PARCEL = "group_parcel";
    public static final String GROUP_ID = "group_id";
    public static final String PROFILE_ID = "profile_id";
    public static final String PLUGIN_ID = "plugin_id";
    public static final String KEY_USER_DETAIL = "key_user_details";
    public static final String KEY_IDENTIFIER = "key_identifier";
    public static final String NOTIFICATION_ID_OPENING = "notification_id_opening";
    public static final String GROUP_CODE = "GROUP_CODE";
    public static final String GENERIC_GROUP = "GENERIC_GROUP";
    public static final String KEY_IS_GROUP_ALREADY_JOINED = "KEY_IS_GROUP_ALREADY_JOINED";

    /**
     * Filled by ButterKnife.bind in onCreate. showWebViewFragment uses it to flatten the app bar's
     * elevation.
     */
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    /**
     * The quiz fragment is later placed into R.id.content_base by showWebViewFragment.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_fragment_container;
    }
    /**
     * Null until showWebViewFragment runs. While it is null, for example while the join sheet is
     * still open, onBackPressed falls back to the default behaviour.
     */
    private QuizWebViewFragment webViewFragment;
    public static final String KEY_CATEGORY = "key_category";
    public static final String KEY_TEST = "key_test";
    /**
     * Kept for showError, which reopens the group chat for this profile and group.
     */
    private String profileId, groupId;

    /**
     * Full launch. It fills every bundle key except GROUP_CODE, GENERIC_GROUP and
     * KEY_IS_GROUP_ALREADY_JOINED, so onCreate treats the group as joined. A non-null genericGroup
     * shows the fragment without any plugin lookup.
     */
    public static Intent newInstance(Context context,
                                     String profile_id,
                                     String group_id,
                                     String plugin_id,
                                     int mode,
                                     QuizCategoryEntity category,
                                     QuizTest.TestDataEntity.TestsEntity test,
                                     VideoRegister mUserBundle,
                                     String sourceIdentifier
            , GroupPlugin genericGroup
    ) {
        Bundle activityBundle = new Bundle();
        activityBundle.putString(PROFILE_ID, profile_id);
        activityBundle.putString(PLUGIN_ID, plugin_id);
        activityBundle.putString(GROUP_ID, group_id);
        activityBundle.putString(KEY_IDENTIFIER, sourceIdentifier);
        activityBundle.putInt(KEY_MODE, mode);
        activityBundle.putParcelable(KEY_CATEGORY, category);
        activityBundle.putParcelable(KEY_TEST, test);
        activityBundle.putParcelable(KEY_USER_DETAIL, mUserBundle);
        activityBundle.putParcelable(GROUP_PARCEL, genericGroup);
        Intent intent = new Intent(context, QuizWebViewActivity.class);
        // All factories nest their values under this one extra. onCreate, searchAndSetGroupPlugin
        // and showWebViewFragment read it back by the same name.
        intent.putExtra("quiz-bundle", activityBundle);
        return intent;
    }

    /**
     * Course launch without a GroupPlugin. With the joined flag absent (default true), onCreate
     * checks the group locally and resolves the plugin from cache or server before showing the
     * fragment.
     */
    public static Intent newInstanceForCourse(Context context,
                                              String profile_id,
                                              String group_id,
                                              String plugin_id,
                                              int mode,
                                              QuizTest.TestDataEntity.TestsEntity test
    ) {
        Bundle activityBundle = new Bundle();
        activityBundle.putString(PROFILE_ID, profile_id);
        activityBundle.putString(PLUGIN_ID, plugin_id);
        activityBundle.putString(GROUP_ID, group_id);
        activityBundle.putInt(KEY_MODE, mode);
        activityBundle.putParcelable(KEY_TEST, test);
        Intent intent = new Intent(context, QuizWebViewActivity.class);
        intent.putExtra("quiz-bundle", activityBundle);
        return intent;
    }

    /**
     * Launch for a group the user may not have joined. Passing isGroupAlreadyJoined false opens
     * the join sheet first, built from genericGroupData. No GroupPlugin is stored, so with true
     * the plugin is resolved as in the course path.
     */
    public static Intent newInstanceGroupMightNotJoined(Context context, String profile_id,
                                                        String groupId, String plugin_id,
                                                        int mode, QuizTest.TestDataEntity.TestsEntity test,
                                                        boolean isGroupAlreadyJoined, String referralGroupCode,
                                                        GroupGenericData genericGroupData) {
        Bundle activityBundle = new Bundle();
        activityBundle.putString(PROFILE_ID, profile_id);
        activityBundle.putString(PLUGIN_ID, plugin_id);
        activityBundle.putString(GROUP_ID, groupId);
        activityBundle.putString(GROUP_CODE, referralGroupCode);
        activityBundle.putInt(KEY_MODE, mode);
        activityBundle.putParcelable(GENERIC_GROUP, genericGroupData);
        activityBundle.putBoolean(KEY_IS_GROUP_ALREADY_JOINED, isGroupAlreadyJoined);
        activityBundle.putParcelable(KEY_TEST, test);
        Intent intent = new Intent(context, QuizWebViewActivity.class);
        intent.putExtra("quiz-bundle", activityBundle);
        return intent;
    }

    /**
     * Saved and restored through the Icepick companion, and handed to the join sheet in
     * showGroupJoiningDialog.
     */
    @State
    GroupGenericData genericGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("quiz-bundle");
        // Defaults to true, so intents from newInstance and newInstanceForCourse, which never set
        // this flag, go straight to the plugin checks.
        boolean isGroupAlreadyJoined = bundle.getBoolean(KEY_IS_GROUP_ALREADY_JOINED, true);
        GroupPlugin groupPlugin = bundle.getParcelable(GROUP_PARCEL);
        profileId = bundle.getString(PROFILE_ID);
        groupId = bundle.getString(GROUP_ID);
        String pluginId = bundle.getString(PLUGIN_ID);
        genericGroup = bundle.getParcelable(GENERIC_GROUP);


        // Example: newInstanceForCourse for a group not found locally gives a true flag, a null
        // groupPlugin and a null lookup result, so the join sheet opens.
        if (!isGroupAlreadyJoined) {
            showGroupJoiningDialog(profileId, groupId, pluginId);
        } else {
            if (groupPlugin == null) {
                Group g = GroupHelper.checkIfGroupIsAlreadyJoined(this, groupId, profileId);
                if (g == null) {
                    showGroupJoiningDialog(profileId, groupId, pluginId);
                } else {
                    handleGroupPluginNullCase(profileId, groupId, pluginId);
                }
            } else {
                showWebViewFragment();
            }
        }
        // Read from the top-level extras, not the quiz bundle, so it is present only when a caller
        // adds it to the intent directly.
        String notificationId = getIntent().getStringExtra(NOTIFICATION_ID_OPENING);
        if (notificationId != null) {
            NotificationUtility.sendNotificationOpenStatusIfAvailable(this,
                    notificationId, true);
        }
    }

    /**
     * Resolves the plugin off the main thread from cached gpl data, then shows the fragment on the
     * main thread. An empty cache triggers a silent server refresh; its success callback calls
     * this method again to reread the cache. Any other error, such as no plugin with the requested
     * id, goes to showError.
     */
    private void handleGroupPluginNullCase(String profileId, String groupId, String pluginId) {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                String data = SharedPref.getGroupPluginCache(QuizWebViewActivity.this, profileId, groupId);
                if (data == null) {
                    // The error consumer below matches this exact message to choose the
                    // server-refresh path. Changing one text without the other sends an empty
                    // cache straight to showError.
                    throw new Exception("Group Cache is null");
                } else {
                    searchAndSetGroupPlugin(data, profileId, groupId, pluginId);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(
                new Action() {
                    @Override
                    public void run() throws Exception {
                        showWebViewFragment();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        if ("Group Cache is null".equals(throwable.getMessage())) {
                            GenericMethodCallback SuccessCallback = new GenericMethodCallback() {
                                @Override
                                public void run(Object... arguments) {
                                    handleGroupPluginNullCase(profileId, groupId, pluginId);
                                }
                            };
                            GenericMethodCallback failureCallback = new GenericMethodCallback() {
                                @Override
                                public void run(Object... arguments) {
                                    showError(throwable.getMessage());
                                }
                            };
                            // Argument order here is failure callback first, then success
                            // callback.
                            ServerInterface.silentGroupPluginCall(QuizWebViewActivity.this, profileId, groupId, failureCallback, SuccessCallback);
                        } else {
                            showError(throwable.getMessage());
                        }
                    }
                });

    }

    /**
     * Shows the message in an error dialog. Pressing OK looks the group up again from shared
     * preferences and opens its chat for the stored profileId and groupId.
     */
    private void showError(String string) {
        Eckovation.showErrorDialog(QuizWebViewActivity.this, getString(R.string.error_dialog_default_title), string, getString(R.string.ok), null, new MaterialDialog.ButtonCallback() {
            @Override

            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                Group group = SharedPref.getSpecificGroup(QuizWebViewActivity.this, profileId, groupId);
                Intent intent = GroupChatActivityNew.getIntent(QuizWebViewActivity.this, profileId, group);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the join sheet for genericGroup. A fresh join and an existing subscription both carry
     * "gpldata" in the response, which is searched for pluginId and stored before the fragment is
     * shown. The showcase and paid-group outcomes start the given activity and close this one.
     */
    private void showGroupJoiningDialog(final String profileId,
                                        final String groupId, final String pluginId) {
        JoinGroupBottomSheet.openSheet(getSupportFragmentManager(),
                profileId, genericGroup, new JoinGroupCallback() {
                    @Override
                    public void onGroupJoined(Group group, String category, JSONObject response) {
                        String gpldata = null;
                        try {
                            // A missing "gpldata" key throws here and ends the flow with an error
                            // dialog, so no fragment is shown without its plugin.
                            gpldata = response.getString("gpldata");
                        } catch (JSONException e) {
                            Log.d(TAG, "onGroupJoined: " + e.getLocalizedMessage());
                            showError(e.getMessage());
                            return;
                        }
                        try {
                            searchAndSetGroupPlugin(gpldata, profileId, groupId, pluginId);
                        } catch (Exception e) {
                            Log.d(TAG, "onGroupJoined: " + e.getLocalizedMessage());
                            showError(e.getMessage());
                            return;
                        }

                        showWebViewFragment();
                    }

                    @Override
                    public void onGroupJoinFailed(String failure, String failureCode, String originAction) {
                    }

                    @Override
                    public void onShowCaseViewNeedsToOpen(Intent intent) {
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAlreadySubscribed(Intent intent, Group group, JSONObject response) {
                        String gpldata = null;
                        try {
                            gpldata = response.getString("gpldata");
                        } catch (JSONException e) {
                            Log.d(TAG, "onGroupJoined: " + e.getLocalizedMessage());
                            showError(e.getMessage());
                            return;
                        }
                        try {
                            searchAndSetGroupPlugin(gpldata, profileId, groupId, pluginId);
                        } catch (Exception e) {
                            Log.d(TAG, "onGroupJoined: " + e.getLocalizedMessage());
                            showError(e.getMessage());
                            return;
                        }

                        showWebViewFragment();
                    }

                    @Override
                    public void onPaidGroupBuyNeeded(Intent intent) {
                        startActivity(intent);
                        finish();
                    }
                });

    }

    /**
     * Finds the plugin whose id equals pluginId in the gpl data and stores it under GROUP_PARCEL
     * in the quiz bundle, which showWebViewFragment reads next. Each failure throws its own
     * message, which callers pass to showError: unparsable data, no plugin list, or no matching
     * id.
     */
    private void searchAndSetGroupPlugin(String gpldata, String profileId, String groupId, String pluginId) throws Exception {
        if (GroupChatActivityNew.parseGPLData(gpldata) == null) {
            throw new Exception("GPL data is null");
        }
        ArrayList<GroupPlugin> groupPluginList = GroupChatActivityNew.
                parsePluginListJSON(profileId, groupId, gpldata);
        if (groupPluginList == null) {
            throw new Exception("No group plugin is available");
        }

        GroupPlugin groupPlugin = null;
        // The loop does not stop at a match, so when ids repeat the last one wins. Example: ids
        // [a, b, a] with pluginId a select the third entry.
        for (GroupPlugin pluginSelected : groupPluginList
             ) {
            if (pluginSelected.getId().equals(pluginId)) {
                groupPlugin = pluginSelected;
            }
        }
        if (groupPlugin == null) {
            throw new Exception("Could not find group plugin");
        }

        // Relies on getBundleExtra handing back the bundle held by the intent, so the put below is
        // seen when showWebViewFragment reads the extra again.
        Bundle activityBundle = getIntent().getBundleExtra("quiz-bundle");
        if (activityBundle == null) {
            return;
        }
        activityBundle.putParcelable(GROUP_PARCEL, groupPlugin);

    }

    /**
     * Reuses a fragment already registered under the "webViewFragment" tag, as after recreation,
     * or else builds one from the quiz bundle. It then removes the app bar shadow and swaps the
     * fragment in under the same tag.
     */
    private void showWebViewFragment() {
        this.invalidateOptionsMenu();
        webViewFragment = (QuizWebViewFragment) getSupportFragmentManager()
                .findFragmentByTag("webViewFragment");
        if (webViewFragment == null)
            webViewFragment = QuizWebViewFragment.newInstance(getIntent()
                    .getBundleExtra("quiz-bundle"));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            // An empty state set matches every state, so the animator keeps the elevation at 0
            // whatever state the app bar enters.
            stateListAnimator.addState(new int[]{}, ObjectAnimator.ofFloat(appBarLayout, "elevation",
                    0));
            appBarLayout.setStateListAnimator(stateListAnimator);
        } else {
            ViewCompat.setElevation(appBarLayout, 0);
        }
        // commitAllowingStateLoss lets this run from the async cache and join callbacks even after
        // the activity state was saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_base, webViewFragment,"webViewFragment").commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it returns the same activity result as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fragment gets the first chance to consume back. Otherwise, when it holds a test, the
     * result carries test_state and the course quiz, with RESULT_OK only if the test was ever
     * submitted and RESULT_CANCELED otherwise. Without a fragment or a test, no result is set.
     */
    @Override
    public void onBackPressed() {
        if (this.webViewFragment != null) {
            if (this.webViewFragment.customBack())
                return;
            int mode_state = this.webViewFragment.getTestState();
            QuizTest.TestDataEntity.TestsEntity test = this.webViewFragment.getTest();
            if (test != null) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("test_state", mode_state);
                returnIntent.putExtra("quiz", (Parcelable) test.getCourseQuiz());
                if (this.webViewFragment.isTestEverSubmitted()) {
                    setResult(RESULT_OK, returnIntent);
                } else {
                    setResult(RESULT_CANCELED, returnIntent);
                }
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
