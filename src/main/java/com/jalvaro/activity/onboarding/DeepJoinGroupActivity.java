/*
 * Shows a preview of a group reached through a deep link and lets the current profile either open
 * it or join it. doSomethingBeforeInflatingLayout reads the profile and the parcelable deep link,
 * and onCreate then asks the server for the group details. The success handler either opens a
 * group the profile already belongs to or fills in the join screen. The join button posts the
 * group code with OkHttp, and a successful reply is cached in SharedPref before it leads to a
 * paid-group screen, a home-screen shortcut or straight into the group. Most of the paths that
 * open a group go through openExistingGroup, which may first load plugin data and then hands over
 * to moveToProperWithDeepLink, which builds a back stack of intents that depends on the deep link
 * type.
 */
package com.jalvaro.activity.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.PaidGroupShowcaseView;
import com.jalvaro.activity.PluginPackageSelectActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.helper.group.GroupHelper;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPluginPackage;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.PaidGroup;
import com.jalvaro.model.PaidGroupSubscriptionManager;
import com.jalvaro.model.PopUpResponse;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.model.deeplink.ShareData;
import com.jalvaro.model.groups.GroupBase;
import com.jalvaro.model.groups.GroupBaseData;
import com.jalvaro.model.video.VideoTopics;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.Helper;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.jalvaro.utility.SHA512Helper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * State is shared between lifecycle callbacks and network callbacks. mDeepLinkData and
 * mJoinerProfileId are set before the layout is used, and active tells the background callbacks
 * whether a dialog may still be shown.
 */
public class DeepJoinGroupActivity extends BaseActivity{

    public static final String TAG = "DeepJoinGroupActivity";

    /**
     * Set to false once a join request has been queued from the button, and back to true on back
     * press and in the retries-exceeded and error-code branches of the join reply.
     */
    boolean joinGroupRequestCheck = true;

    @BindView(R.id.joinGroupToolbar)
    Toolbar mToolbar;
    @BindView(R.id.textiew_join_group_code)
    TextView mGroupCodeTextView;
    @BindView(R.id.textView_join_group_name)
    TextView mGroupNameTextView;
    @BindView(R.id.textView_join_description)
    TextView mGroupDescTextView;
    @BindView(R.id.joinGroupButton)
    Button joinGroup;
    @BindView(R.id.join_group)
    NestedScrollView baseLayout;

    /**
     * Progress dialog for the details request. It is built once and then reused by every retry,
     * and onDestroy dismisses it and clears the field.
     */
    private MaterialDialog fetchGroupDialog;

    /**
     * Deep link taken from the launching intent. After a successful details request it also holds
     * the server's GroupBaseData, which onJoinGroupButtonClick and moveToProperWithDeepLink read
     * later.
     */
    private DeepLinkData mDeepLinkData;

    /**
     * Id of the profile that will join. It stays null when the current profile cannot be parsed
     * from SharedPref.
     */
    String mJoinerProfileId;

    public static String PROFILE_ID="profile_id";

    /**
     * Filled in doSomethingBeforeInflatingLayout from SharedPref and used there to look up the
     * current profile.
     */
    String account_id=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick join handler. Every later line that touches
        // mToolbar, joinGroup or the text views depends on this binding having run first.
        ButterKnife.bind(this);

        // A null transformation method drops the button's default text transformation, such as all
        // caps, so the label appears exactly as written.
        joinGroup.setTransformationMethod(null);

        setSupportActionBar(mToolbar);
        // Replaces the toolbar's up arrow with a cancel icon. Pressing it still arrives as
        // android.R.id.home, which onOptionsItemSelected turns into onBackPressed.
        Drawable cancelDrawable = ContextCompat.getDrawable(this,R.drawable.ic_cancel_vector);
        getSupportActionBar().setHomeAsUpIndicator(cancelDrawable);


        // Setting the color of status bar for Android version of lollipop and above
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar backgrounds
            // and the status bar is not translucent, so both flags are set before the colour.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Set status bar color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // Returns at once without a request when doSomethingBeforeInflatingLayout found no deep
        // link data.
        fetchGroupNameAndPhoto();
    }

    /**
     * Opens a group the profile already has. When the group has plugins enabled but no plugin
     * cache for this profile, the plugin data is fetched first behind a progress dialog. Every
     * branch ends in moveToProperWithDeepLink, which finishes this activity.
     */
    private void openExistingGroup(Context mContext, Group mGroup){
        //check if plugin is enabled and whether the plugin cache is missing
        if(SharedPref.getIsGroupPluginEnabled(mContext, mGroup.getId())){
            // A cache is only missing on the first open after a join or after it was cleared. With
            // a cache present the group opens immediately and no dialog is shown.
            if(SharedPref.getGroupPluginCache(mContext, mJoinerProfileId, mGroup.getId())==null){
                MaterialDialog dialog = Eckovation.showProgressDialog((Activity) mContext, mContext.getResources().getString(R.string.setting_up_plugins_title), mContext.getResources().getString(R.string.setting_up_plugins_body));
                // The first callback is the failure path, which logs the failed plugin load, and
                // the second is the success path. Both dismiss the dialog on the UI thread and
                // then continue, so the group still opens even when the plugin load fails.
                ServerInterface.silentGroupPluginCall(mContext, mJoinerProfileId, mGroup.getId(), new GenericMethodCallback() {
                    @Override
                    public void run(Object... args) {
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        CustomLog.getInstance().d(TAG, "Failed to load G_PL for opening group");
                        moveToProperWithDeepLink(mContext, mGroup);
                    }
                }, new GenericMethodCallback() {
                    @Override
                    public void run(Object... args) {
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        moveToProperWithDeepLink(mContext, mGroup);
                    }
                });
            } else
                moveToProperWithDeepLink(mContext, mGroup);
        } else {
            moveToProperWithDeepLink(mContext, mGroup);
        }
    }

    /**
     * Builds the stack of screens to launch for the deep link. GroupActivityMain sits at the
     * bottom, the group chat comes next, and the type-specific screens are added on top. For
     * example, type 6 with a quiz plugin intent gives [main, chat, quiz plugin, quiz chapter]: the
     * user lands on the chapter, and back presses then walk through the plugin, the chat and main.
     */
    private void moveToProperWithDeepLink(Context context, Group group) {
        // This branch covers the case where no server details are attached yet, for example a type
        // 2 link whose group was found already joined before any fetch. It opens only the chat
        // screen and passes the whole deep link on to it.
        if (mDeepLinkData == null || mDeepLinkData.getGroupBaseData() == null) {
            context.startActivity(getGroupChatActivity(group));
            finish();
            return;
        }
        GroupBaseData groupBaseData = mDeepLinkData.getGroupBaseData();
        int deepLinkType = mDeepLinkData.getType();

        ArrayList<Intent> intents = new ArrayList<Intent>();

        /*
            Base Intents
         */
        Intent baseActivityIntent = new Intent(this, GroupActivityMain.class);
        // NEW_TASK lets the stack start from any context. CLEAR_TOP removes whatever sits above an
        // existing GroupActivityMain in the task, so the new stack is not piled on old screens.
        baseActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intents.add(baseActivityIntent);
        // The chat intent is added without flags so that it stacks directly above the main screen.
        intents.add(getGroupChatActivitySimple(group));

        switch (deepLinkType) {
            // Type 3, the quiz link, which the details request pairs with the quiz detail action.
            // Intents that GroupHelper returns as null are skipped, and the order plugin,
            // sub-chapter, quiz decides where back navigation leads.
            case 3:{
                //Quiz deep Link
                Intent subQuizChapterIntent = GroupHelper.getSubIntentForQuizChapter(this, groupBaseData, group, mJoinerProfileId);
                Intent quizPluginIntent = GroupHelper.getIntentForQuizPlugin(this, groupBaseData, group, mJoinerProfileId);
                if (quizPluginIntent != null)
                    intents.add(quizPluginIntent);
                if (subQuizChapterIntent != null)
                    intents.add(subQuizChapterIntent);
                Intent specificQuizIntent = GroupHelper.getIntentForSpecificQuiz(this, groupBaseData, group, mJoinerProfileId);
                intents.add(specificQuizIntent);
                break;
            }
            // Type 4, the video link. The video chapter screen is added only when the share data
            // holds a video topic, and the specific video screen is added only when GroupHelper
            // returns one.
            case 4:{
                intents.add(GroupHelper.getIntentForVideoPlugin(this,groupBaseData,group,mJoinerProfileId));
                ShareData shareData = groupBaseData.getShareData();
                if (shareData != null) {
                    VideoTopics.DataEntity.TopicsEntity entity = shareData.getVideo();
                    if (entity != null) {
                        Intent videoChapterIntent = GroupHelper.getSubIntentForVideoChapter(this,entity,group,mJoinerProfileId,groupBaseData.getPluginId());
                        intents.add(videoChapterIntent);
                    }
                }
                Intent specificVideoIntent = GroupHelper.getIntentForSpecificVideo(this, groupBaseData, group, mJoinerProfileId);
                if(specificVideoIntent !=null)
                    intents.add(specificVideoIntent);
                break;
            }
            // Type 5, the course link, adds a single course screen above the chat.
            case 5:{
                intents.add(GroupHelper.getIntentForCourse(this,groupBaseData,group,mJoinerProfileId));
                break;
            }
            // Type 6, the quiz chapter link. The quiz plugin screen is optional and sits under the
            // chapter screen.
            case 6:{
                Intent quizPluginIntent = GroupHelper.getIntentForQuizPlugin(this, groupBaseData, group, mJoinerProfileId);
                if (quizPluginIntent != null)
                    intents.add(quizPluginIntent);
                intents.add(GroupHelper.getIntentForQuizChapter(this, groupBaseData, group, mJoinerProfileId));
                break;
            }
            // Type 7, the video chapter link, stacks the video plugin screen under the chapter
            // screen.
            case 7:{
                intents.add(GroupHelper.getIntentForVideoPlugin(this, groupBaseData, group, mJoinerProfileId));
                intents.add(GroupHelper.getIntentForVideoChapter(this, groupBaseData, group, mJoinerProfileId));
                break;
            }

        }

        // startActivities shows the last intent and keeps the earlier ones as its back stack.
        // Types 1 and 2 fall through the switch, so for them only main and chat are launched, with
        // the chat on top.
        context.startActivities(intents.toArray(new Intent[intents.size()]));
        finish();
    }

    /**
     * Chat intent used in the middle of a built back stack. It carries no deep link data, because
     * the screens stacked above it take the target from groupBaseData instead.
     */
    private Intent getGroupChatActivitySimple(Group group){
        return GroupChatActivityNew.getIntentWithoutFlags(this, mJoinerProfileId , group, true, false);
    }

    /**
     * Chat intent used on its own when there are no server details. It hands mDeepLinkData to the
     * chat screen.
     */
    private Intent getGroupChatActivity(Group group){
        return GroupChatActivityNew.getIntent(this, mJoinerProfileId , group, true, false, mDeepLinkData);
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
        account_id = SharedPref.getAccountId(this);
        String profile_id =  SharedPref.getCurrentProfile(this);

        Profile profile = SharedPref.getParsedProfileById(this,account_id,profile_id);

        if(profile!=null){
            mJoinerProfileId = profile.getId();
            // The key must match the extra name used by whoever starts this activity. A missing
            // extra leaves mDeepLinkData null.
            mDeepLinkData = getIntent().getParcelableExtra("KEY_DEEP_LINK_DATA");

            // For type 2 the data id is treated as a group code. A local lookup of joined groups
            // can therefore open the group before any server call is made.
            if(mDeepLinkData!=null &&
                    mDeepLinkData.getType() == 2){
                //open the group directly if it is already joined
                Group group = GroupHelper.checkIfGroupCodeIsAlreadyJoined(DeepJoinGroupActivity.this, mDeepLinkData.getDataId(), mJoinerProfileId);
                if (group != null) {
                    openExistingGroup(DeepJoinGroupActivity.this, group);
                }
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_deep_join_group;
    }

    @Override
    protected void onStart() {
        // Together with onStop, this keeps active true only while the activity is visible.
        super.onStart();
        active = true;
    }

    @Override
    protected void onStop() {
        active = false;
        super.onStop();
    }

    /**
     * Read by the network callbacks, which run after the request returns, so that error dialogs
     * are not shown on an activity that has already been stopped.
     */
    boolean active;

    @Override
    public void onBackPressed() {
        joinGroupRequestCheck = true;
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the cancel icon set in onCreate, and it behaves exactly like back.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Requests the group details that belong to the deep link and routes the reply through the
     * ServerCallListener below. The request is re-entered on a token refresh and on the Retry
     * button of the no-network dialog.
     */
    private void fetchGroupNameAndPhoto(){
        if (mDeepLinkData == null) return;

        /*
            Request the server for details of the group and link
         */
        if (fetchGroupDialog == null) fetchGroupDialog = Eckovation.buildProgressDialogWithFinishActivity(this,"Loading","Please wait");

        fetchGroupDialog.show();

        int flag = getApplicationInfo().flags;
        // The FLAG_DEBUGGABLE bit of the installed app decides which of the two header sets is
        // sent.
        boolean isDebug = (flag & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // These app identity headers travel with the details call. Each build kind pairs its own
        // id, version and secret.
        Map<String,String> map = new HashMap<>();
        if (isDebug){
            map.put("x-app-id", "DEBUG_APP_ID_PLACEHOLDER");
            map.put("x-app-vrsn", "7.2.000");
            map.put("x-app-sec", "DEBUG_APP_SECRET_PLACEHOLDER");
        } else {
            map.put("x-app-id", "RELEASE_APP_ID_PLACEHOLDER");
            map.put("x-app-vrsn", "7.4");
            map.put("x-app-sec", "RELEASE_APP_SECRET_PLACEHOLDER");
        }

        Call<GroupBase> call = null;

        // Types 1 and 2 share the same action string. Type 2 passes the data id in the third
        // argument, the same slot checked against joined group codes, while every other type
        // passes it in the fourth.
        if (mDeepLinkData.getType() == 2){
            String actionType = getString(R.string.GROUP_SHARE_DETAIL_FROM_LINK);
            call = Eckovation.getServer().groupDetailsShareLink(actionType,map, mDeepLinkData.getDataId(),null);
        }
        else if (mDeepLinkData.getType() == 1){
            String actionType = getString(R.string.GROUP_SHARE_DETAIL_FROM_LINK);
            call = Eckovation.getServer().groupDetailsShareLink(actionType,map,null, mDeepLinkData.getDataId());
        } else if (mDeepLinkData.getType() == 3) {
            String actionType = getString(R.string.GROUP_SHARE_DETAIL_QUIZ);
            call = Eckovation.getServer().groupDetailsShareLink(actionType,map,null, mDeepLinkData.getDataId());
        } else if (mDeepLinkData.getType() == 4) {
            String actionType = getString(R.string.GROUP_SHARE_DETAIL_VIDEO);
            call = Eckovation.getServer().groupDetailsShareLink(actionType,map,null, mDeepLinkData.getDataId());
        } else if (mDeepLinkData.getType() == 5) {
            String actionType = getString(R.string.GROUP_SHARE_DETAIL_COURSE);
            call = Eckovation.getServer().groupDetailsShareLink(actionType,map,null, mDeepLinkData.getDataId());
        } else if (mDeepLinkData.getType() == 6) {
            String actionType = getString(R.string.GROUP_SHARE_DETAIL_QUIZ_CHAPTER);
            call = Eckovation.getServer().groupDetailsShareLink(actionType,map,null, mDeepLinkData.getDataId());
        } else if (mDeepLinkData.getType() == 7) {
            String actionType = getString(R.string.GROUP_SHARE_DETAIL_VIDEO_CHAPTER);
            call = Eckovation.getServer().groupDetailsShareLink(actionType,map,null, mDeepLinkData.getDataId());
        }

        ServerInterface.doServerCall(DeepJoinGroupActivity.this, call,  new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // A successful reply with an empty body only dismisses the dialog, which leaves
                // the join screen without any group data.
                GroupBase groupBase = (GroupBase) response.body();

                if (groupBase == null){
                    if (fetchGroupDialog!=null) fetchGroupDialog.dismiss();
                    return;
                }

                // The reply must contain data and data.group. The name, code and description shown
                // below all come from that group.
                String groupName = groupBase.getData().getGroup().getName();
                String groupCode = groupBase.getData().getGroup().getCode();
                String groupDesc = groupBase.getData().getGroup().getDesc();

                //set group data for future action
                mDeepLinkData.setGroupBaseData(groupBase.getData());

                // When the group code is already among this profile's groups, the group opens at
                // once and the join screen is never filled in.
                Group group = GroupHelper.checkIfGroupCodeIsAlreadyJoined(DeepJoinGroupActivity.this, groupCode, mJoinerProfileId);
                if (group != null) {
                    openExistingGroup(DeepJoinGroupActivity.this, group);
                    if (fetchGroupDialog!=null) fetchGroupDialog.dismiss();
                    return;
                }

                mGroupNameTextView.setText(groupName);
                // The default locale is used for formatting. For example, the code AB12 is shown
                // as "Group Code: AB12".
                mGroupCodeTextView.setText(String.format(Locale.getDefault(), "Group Code: %s", groupCode));


                // Types 1 and 2 show the group's own description, with a fixed text used when it
                // is null or empty. Each content type fills its own template with the shared
                // item's name taken from GroupBaseData.
                if (mDeepLinkData.getType() == 2 || mDeepLinkData.getType() == 1) {
                    if (groupDesc == null || groupDesc.isEmpty()) mGroupDescTextView.setText(R.string.deep_link_no_desc);
                    else mGroupDescTextView.setText(groupDesc);
                }
                else if (mDeepLinkData.getType() == 5)
                    mGroupDescTextView.setText(String.format(getString(R.string.course_join_deep_link), mDeepLinkData.getGroupBaseData().getDataName()));
                else if (mDeepLinkData.getType() == 4)
                    mGroupDescTextView.setText(String.format(getString(R.string.video_deep_link_desc), mDeepLinkData.getGroupBaseData().getDataName()));
                else if (mDeepLinkData.getType() == 3)
                    mGroupDescTextView.setText(String.format(getString(R.string.quiz_deep_link_desc), mDeepLinkData.getGroupBaseData().getDataName()));
                else if (mDeepLinkData.getType() == 7)
                    mGroupDescTextView.setText(String.format(getString(R.string.video_chapter_deep_link_desc), mDeepLinkData.getGroupBaseData().getDataName()));
                else if (mDeepLinkData.getType() == 6)
                    mGroupDescTextView.setText(String.format(getString(R.string.quiz_chapter_deep_link_desc), mDeepLinkData.getGroupBaseData().getDataName()));


                String groupPic = groupBase.getData().getGroup().getGpic();
                // Without a picture URL the image view keeps whatever the layout gives it.
                // Otherwise Glide shows the placeholder while the picture loads and crops the
                // result to a circle.
                if (groupPic != null){
                    ImageView imageView = (ImageView) findViewById(R.id.imageView_deep_sign_group);

                    GlideApp
                            .with(DeepJoinGroupActivity.this)
                            .load(groupPic)
                            .placeholder(R.drawable.ic_cr_group_new)
                            .circleCrop()
                            .into(imageView);


                }

                // The progress dialog is closed before the paid check so that the restriction
                // dialog below is not hidden behind it.
                if (fetchGroupDialog!=null) fetchGroupDialog.dismiss();

                // Content links of types 3, 4, 6 and 7 into a paid group cannot be previewed here.
                // Course links of type 5 are not part of this check.
                if (mDeepLinkData.getType() == 4 ||
                        mDeepLinkData.getType() == 3 ||
                        mDeepLinkData.getType() == 6 ||
                        mDeepLinkData.getType() == 7) {

                    if (mDeepLinkData.getGroupBaseData().isPaid())
                        Eckovation.showErrorDialog(DeepJoinGroupActivity.this, "Error",
                                getString(R.string.restricted_content_deep_link, groupCode), "OK", null, new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        // Clears the deep group code kept in SharedPref before
                                        // leaving for the main screen. The OK button and
                                        // cancelling the dialog both take this same path.
                                        SharedPref.removeDeepGroupCode(DeepJoinGroupActivity.this);
                                        Intent intent = new Intent(DeepJoinGroupActivity.this, GroupActivityMain.class);
                                        // NEW_TASK on its own does not clear the task, so main is
                                        // started and this activity is finished explicitly.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                },
                                new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        SharedPref.removeDeepGroupCode(DeepJoinGroupActivity.this);
                                        Intent intent = new Intent(DeepJoinGroupActivity.this, GroupActivityMain.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                }
            }

            @Override
            public void onTokenRefreshed() {
                // After a token refresh the same request is sent again. The dismissed dialog is
                // shown again by fetchGroupNameAndPhoto because the field still holds it.
                if (fetchGroupDialog!=null) fetchGroupDialog.dismiss();
                fetchGroupNameAndPhoto();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                // Shows the server's own message text, and then every way out of the dialog leads
                // to the main screen.
                Log.d(TAG, "onGenericFailure: "+e.getMessage());

                if (fetchGroupDialog!=null) fetchGroupDialog.dismiss();

                Eckovation.showErrorDialog(DeepJoinGroupActivity.this, "Error", e.getMessage(), "OK", null, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        Intent intent = new Intent(DeepJoinGroupActivity.this, GroupActivityMain.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Intent intent = new Intent(DeepJoinGroupActivity.this, GroupActivityMain.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFailedCustom(GeneralException e) {

                // Unlike the generic failure, this path hides the exception's text behind fixed
                // error strings and only logs the message.
                if (fetchGroupDialog!=null) fetchGroupDialog.dismiss();

                Log.d(TAG, "onFailedCustom: "+e.getMessage());

                Eckovation.showErrorDialog(DeepJoinGroupActivity.this, getString(R.string.generic_error_popup_title), getString(R.string.generic_failed_message), "OK", null, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        Intent intent = new Intent(DeepJoinGroupActivity.this, GroupActivityMain.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Intent intent = new Intent(DeepJoinGroupActivity.this, GroupActivityMain.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onNoNetworkFound() {
                // Retry reruns the whole fetch with the same deep link. Close and cancel both
                // leave for the main screen.
                if (fetchGroupDialog!=null) fetchGroupDialog.dismiss();
                Eckovation.showErrorDialog(DeepJoinGroupActivity.this, "Error", "Internet not available", "Retry", "Close", new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        fetchGroupNameAndPhoto();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        Intent intent = new Intent(DeepJoinGroupActivity.this, GroupActivityMain.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Intent intent = new Intent(DeepJoinGroupActivity.this, GroupActivityMain.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onSpecialSuccess(String specialCode) {
                // This reply is only logged. The progress dialog and the screen are left as they
                // are.
                Log.d(TAG, "onSpecialSuccess: "+specialCode);
            }
        });

    }

    /**
     * Joins the group with the given code for profile pid through a direct OkHttp POST. The reply
     * updates the SharedPref caches and then opens a paid-group flow, a shortcut or the group
     * itself. On an expired token it refreshes the token and calls itself again with the same
     * arguments.
     */
    public void joinGroupOnServer(String pid, String group_code) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // Without a network connection a snackbar is shown and no loading dialog is opened, so
        // there is nothing to dismiss afterwards.
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar(DeepJoinGroupActivity.this, getString(R.string.no_internet_found));
            return;
        }

        // A new client is built for each call. The write timeout reuses the read-timeout resource
        // value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String host = getString(R.string.API_SERVER_HOST);
        String port = getString(R.string.API_HOST_PORT);
        String version = getString(R.string.API_VERSION);
        String url = getString(R.string.JOIN_GROUP_FULL_GPL);
        String hashed_account_id = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());

        String method_url = String.format("%s://%s:%s%s", protocol, host, port, url);

        // JSONObject.quote escapes each value and wraps it in quotes. A null becomes the text
        // "null" through String.valueOf first, so without a deep link rf_link is sent as the
        // string "null" rather than a JSON null.
        RequestBody body = RequestBody.create(JSON, String.format("{\"code\":%s,\"p_id\":%s,\"tokn\":%s,\"ah\":%s,\"rf_link\":%s}",
                JSONObject.quote(String.valueOf(group_code)),
                JSONObject.quote(String.valueOf(pid)),
                JSONObject.quote(String.valueOf(accessToken)),
                JSONObject.quote(String.valueOf(hashed_account_id)),
                JSONObject.quote(String.valueOf((mDeepLinkData == null) ? null : mDeepLinkData.getBaseLink()))));

        Request request = new Request.Builder()
                .url(method_url)
                .post(body)
                .build();

        // The loading dialog is opened before the request is queued. Every reply branch dismisses
        // it, or finishes the activity while it is still open.
        MaterialDialog dialog = showLoadingNotification();

        // OkHttp runs these callbacks on a background thread, so dialogs and navigation that need
        // the UI are posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

                Log.e(TAG, "exception", e);
                DeepJoinGroupActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if(active)
                            showDefaultErrorDialog(dialog);
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                // The body can be read only once, so it is kept in resp for parsing and for the
                // error logs below.
                String resp = response.body().string();
                try {
                    // A body that is not a JSON object throws JSONException, which the catch at
                    // the end turns into the default error dialog.
                    JSONObject array2 = new JSONObject(resp);
                    // isSuccessful covers HTTP 2xx only. Every other status goes to the error
                    // branches, which read the body's "code" field.
                    if (response.isSuccessful()) {

                        JSONObject data = array2.getJSONObject("data");
                        //Parse POPUP
                        try {
                            Gson gson = new Gson();
                            PopUpResponse.PopUpData popUpDataObj = gson.fromJson(data.getString("Popup"), PopUpResponse.PopUpData.class);

                            // The popup id, group id and frequency are stored, together with a
                            // cached popup response that is marked successful and stored under the
                            // popup id.
                            SharedPref.setPopUpWindow(getApplicationContext(), popUpDataObj.get_id(), popUpDataObj.getGid(),popUpDataObj.getFrequency());

                            PopUpResponse cachePopUpObject = new PopUpResponse();
                            cachePopUpObject.setPopupData(popUpDataObj);
                            cachePopUpObject.setSuccess(true);

                            String jsonString = gson.toJson(cachePopUpObject,PopUpResponse.class);

                            SharedPref.setPopUpWindowCache(getApplicationContext(),popUpDataObj.get_id(),jsonString);
                        } catch (Exception exp) {

                        }

                        // Parsing Group
                        String groupString = data.getJSONObject("Group").toString();
                        // The raw group JSON is parsed here and later stored as it is by addGroup.
                        // A reply that does not parse shows the default error and stops.
                        final Group group = Group.fromJson(groupString);
                        // A missing GroupMember object or type throws JSONException and ends in
                        // the default error dialog.
                        Integer memberType = data.getJSONObject("GroupMember").getInt("type");

                        if(group==null) {
                            Log.e(TAG, "I got an un-parsable JSON from the server!");
                            DeepJoinGroupActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDefaultErrorDialog(dialog);
                                }
                            });
                            return;
                        }

                        String gid = data.getJSONObject("Group").getString("_id");

                        // The plugin flag defaults to false when "plgn" is absent. It is stored
                        // only for a non-empty id, because openExistingGroup reads it back by that
                        // id.
                        if(!gid.isEmpty())
                            SharedPref.setIsGroupPluginEnabled(DeepJoinGroupActivity.this, gid, data.getJSONObject("Group").optBoolean("plgn", false));


                        // The member type, the group entry and the picture URL are saved before
                        // any screen opens, so the group is already in the profile's list when it
                        // is opened. gpic is stored as "" when it is absent.
                        SharedPref.setGroupMemberType(DeepJoinGroupActivity.this, mJoinerProfileId, group.getId(), memberType);

                        SharedPref.addGroup(DeepJoinGroupActivity.this, mJoinerProfileId, groupString, true);
                        SharedPref.setGroupPictureUrl(DeepJoinGroupActivity.this, group.getId(), data.getJSONObject("Group").optString("gpic", ""));

                        // Reads back the flag just stored. Without plugins the loading dialog
                        // closes here; with plugins it stays up until one of the branches below
                        // dismisses it.
                        if (!SharedPref.getIsGroupPluginEnabled(DeepJoinGroupActivity.this, gid)) {
                            DeepJoinGroupActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                        }

                        //if successful and Group is PAID
                        //Action - create the Group plugin object and move forward
                        try{
                            // The paid flow runs only when "ispaid" is true and "packs" is not
                            // empty. Any exception inside, such as a missing showcase_url,
                            // promo_url or pack field, is swallowed, and the code falls through to
                            // the normal opening path below.
                            if(data.optBoolean("ispaid", false)){

                                JSONArray packArray = data.getJSONArray("packs");
                                if(packArray.length()>0){
                                    JSONObject groupObject = data.getJSONObject("Group");
                                    String showcaseUrl = groupObject.getString("showcase_url");

                                    //Check if Video plugin Subscription by group is done or not
                                    Boolean videoSubscription = data.optBoolean("v_subr",false);
                                    // With "v_subr" true the paid screens are skipped, and main
                                    // plus chat open as a stack without the deep link data.
                                    if(videoSubscription){
                                        ArrayList<Intent> intents = new ArrayList<Intent>();

                                        intents.add(new Intent(DeepJoinGroupActivity.this, GroupActivityMain.class));
                                        intents.add(GroupChatActivityNew.getIntent(DeepJoinGroupActivity.this, mJoinerProfileId, group, true, false));

                                        Intent videoIntents[] = intents.toArray(new Intent[intents.size()]);
                                        DeepJoinGroupActivity.this.startActivities(videoIntents);
                                        DeepJoinGroupActivity.this.finish();
                                        return;
                                    } else {
                                        // Records the subscription as not yet subscribed for this
                                        // profile and group, together with the showcase URL.
                                        PaidGroupSubscriptionManager.setCurrentSubscription(DeepJoinGroupActivity.this, mJoinerProfileId, gid, showcaseUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);

                                        PaidGroup groupPlugin = new PaidGroup();
                                        // The plugin id is taken from the first pack only, while
                                        // each pack in the array becomes a GroupPluginPackage in
                                        // the same order.
                                        JSONObject packAtZero = (JSONObject) packArray.get(0);

                                        ArrayList<String> promo_ulrs = new ArrayList<String>();
                                        JSONArray promo_array = groupObject.getJSONArray("promo_url");
                                        for(int i=0; i < promo_array.length() ; i++){
                                            promo_ulrs.add(promo_array.getString(i));
                                        }

                                        GroupPluginPackage groupPluginPackage[] = new GroupPluginPackage[packArray.length()];
                                        for(int i=0;i<packArray.length(); i++) {
                                            JSONObject pack_object = packArray.getJSONObject(i);
                                            Boolean access_verification = false;
                                            // Access verification is true only when "acc" is
                                            // present and equals the string "2". For example,
                                            // "acc":"1" or a missing key gives false.
                                            if(pack_object.has("acc") && pack_object.getString("acc").contentEquals("2"))
                                                access_verification = true;
                                            groupPluginPackage[i] = new GroupPluginPackage(pack_object.getString("_id"), pack_object.getString("package_name"), pack_object.getString("package_desc"), pack_object.getString("package_price"), pack_object.getString("duration_unit"), pack_object.getString("duration_base"), access_verification);
                                        }

                                        groupPlugin.setId(packAtZero.getString("plugin_id"));
                                        groupPlugin.setPromoUrls(promo_ulrs.toArray(new String[promo_ulrs.size()]));
                                        groupPlugin.setGroupId(groupObject.getString("_id"));
                                        groupPlugin.setGroupPluginPackages(groupPluginPackage);
                                        groupPlugin.setProfileId(mJoinerProfileId);
                                        groupPlugin.setGroupId(gid);
                                        // Only the presence of "CC_DC" is checked. Its value is
                                        // never read.
                                        groupPlugin.setCcDcDisabled(data.has("CC_DC"));
                                        groupPlugin.setGroup(group);

                                        // A non-empty showcase URL opens the showcase screen with
                                        // NEXT_STEP_CONTINUE and the built PaidGroup. An empty one
                                        // goes straight to the package selector.
                                        if(!showcaseUrl.isEmpty()){
                                            Intent showcaseIntent = new Intent(DeepJoinGroupActivity.this, PaidGroupShowcaseView.class);
                                            showcaseIntent.putExtra("showcase_url", showcaseUrl);
                                            showcaseIntent.putExtra("group_name", groupObject.getString("name"));
                                            showcaseIntent.putExtra("profile_id", mJoinerProfileId);
                                            showcaseIntent.putExtra("group_plugin", groupPlugin);
                                            showcaseIntent.putExtra("group_id", groupObject.getString("_id"));
                                            showcaseIntent.putExtra("next_step", PaidGroupShowcaseView.NEXT_STEP_CONTINUE);
                                            DeepJoinGroupActivity.this.startActivity(showcaseIntent);
                                            DeepJoinGroupActivity.this.finish();
                                            return;
                                        } else {
                                            //Open Plugin Selector
                                            Intent pluginSelector = new Intent(DeepJoinGroupActivity.this, PluginPackageSelectActivity.class);
                                            pluginSelector.putExtra("group_plugin", groupPlugin);
                                            DeepJoinGroupActivity.this.startActivity(pluginSelector);
                                            DeepJoinGroupActivity.this.finish();
                                            return;
                                        }
                                    }
                                }
                            }
                        } catch (Exception exp){
                            //Exception occurred while getting PAID specific parameter
                        }


                        // With "i_shrtct" true a home-screen shortcut is created before the group
                        // opens. Without it the group opens directly through the last branch.
                        if (data.getJSONObject("Group").optBoolean("i_shrtct", false)) {

                            // Reads back the URL stored from "gpic" above. An empty value takes
                            // the shortcut path without an icon.
                            final String groupPictureUrl = SharedPref.getGroupPictureUrl(DeepJoinGroupActivity.this, gid);
                            if (groupPictureUrl != null && !groupPictureUrl.isEmpty()) {
                                DeepJoinGroupActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Picasso keeps only a weak reference to a Target, so the
                                        // target adds itself to the shared pending set while
                                        // loading and removes itself on either outcome. This keeps
                                        // it from being collected before a callback fires.
                                        Picasso.with(DeepJoinGroupActivity.this).load(groupPictureUrl).into(new Target() {
                                            @Override
                                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                                ServerInterface.sPendingTargets.remove(this);
                                                // The shortcut helper receives a mutable copy of the
                                                // loaded bitmap rather than the bitmap Picasso
                                                // delivered.
                                                Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);
                                                Helper.createGroupShortcutIcon(DeepJoinGroupActivity.this, group, mJoinerProfileId, mutableBitmap);
                                                dialog.dismiss();
                                                openExistingGroup(DeepJoinGroupActivity.this, group);
                                            }

                                            @Override
                                            public void onBitmapFailed(Drawable errorDrawable) {
                                                ServerInterface.sPendingTargets.remove(this);
                                                Helper.createGroupShortcutIcon(DeepJoinGroupActivity.this, group, mJoinerProfileId, null);
                                                dialog.dismiss();
                                                openExistingGroup(DeepJoinGroupActivity.this, group);
                                            }

                                            @Override
                                            public void onPrepareLoad(Drawable placeHolderDrawable){
                                                ServerInterface.sPendingTargets.add(this);
                                            }
                                        });
                                    }
                                });
                            } else {
                                // The shortcut is created on the OkHttp thread here, and only the
                                // dialog and the navigation are posted to the UI thread.
                                Helper.createGroupShortcutIcon(DeepJoinGroupActivity.this, group, mJoinerProfileId, null);
                                DeepJoinGroupActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        openExistingGroup(DeepJoinGroupActivity.this, group);
                                    }
                                });
                            }
                        } else {
                            DeepJoinGroupActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    openExistingGroup(DeepJoinGroupActivity.this, group);
                                }
                            });
                        }

                        return;
                    } else {
                        // On an expired token the dialog closes, a new token is fetched, and the
                        // join is retried with the same pid and group code. The retry opens its
                        // own loading dialog.
                        if ((response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED)) {
                            DeepJoinGroupActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                            GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                                @Override
                                public void run() {
                                    joinGroupOnServer(pid, group_code);
                                }
                            }, DeepJoinGroupActivity.this);
                        } else if (response.code() == HTTPStatusCodes.RETRIES_EXCEEDED) {
                            // Too many attempts shows the limit dialog through showErrorDialog,
                            // which also dismisses the loading dialog.
                            joinGroupRequestCheck = true;
                            DeepJoinGroupActivity.this.runOnUiThread(new Runnable(){
                                @Override
                                public void run(){
                                    showErrorDialog(dialog, getString(R.string.limit_exceeded), getString(R.string.limit_exceeded_body));
                                }
                            });
                        }
                        else {
                            joinGroupRequestCheck = true;
                            Log.e(TAG, "Header : " + response.headers().toString() + "Body : " + resp);

                            // The body's numeric "code" field picks the message. If the field is
                            // missing, getInt throws and the catch below shows the default error.
                            if (array2.getInt("code") == ErrorConstants.GROUP_CODE_NOT_FOUND.intValue()
                                    || array2.getInt("code") == ErrorConstants.INVALID_PARAMETERS.intValue()) {
                                DeepJoinGroupActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Eckovation.showErrorDialog(DeepJoinGroupActivity.this, "Error", "Uh ho...The group code you entered is invalid.", "Ok", null, null);
                                    }
                                });
                            } else if (array2.getInt("code") == ErrorConstants.PROFILE_ALREADY_A_MEMBER.intValue()) {
                                // Being a member already only shows a snackbar, and the activity
                                // stays on the join screen.
                                DeepJoinGroupActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Eckovation.showErrorSnackBar(DeepJoinGroupActivity.this, "You are already a member of this group!");
                                    }
                                });
                            } else if(response.code() == HTTPStatusCodes.BANNED_GROUP_MEMBER){
                                DeepJoinGroupActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showBannedErrorDialog(dialog);
                                    }
                                });
                            }
                            else {
                                DeepJoinGroupActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDefaultErrorDialog(dialog);
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException exp) {
                    // Reached for JSON errors in both the success and the error branches. The
                    // headers and the raw body are logged before the default error dialog is
                    // shown.
                    Log.e(TAG, "Header : " + response.headers().toString() + "Body : " + resp);
                    Log.e(TAG, "exception", exp);

                    DeepJoinGroupActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultErrorDialog(dialog);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing the details dialog here stops it from outliving the activity's window, and
        // clearing the field means a later build starts fresh.
        super.onDestroy();
        if (fetchGroupDialog!=null) {
            fetchGroupDialog.dismiss();
            fetchGroupDialog = null;
        }
    }

    private void closeKeyboard () {
        // Any view's token identifies the window, so the group code text view is used to hide the
        // keyboard for the whole screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mGroupCodeTextView.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard and shows a loading {@link MaterialDialog} to the end user.
     * @return the shown loading dialog.
     */
    public MaterialDialog showLoadingNotification(){
        closeKeyboard();
        return Eckovation.showProgressDialog(this, getString(R.string.standard_loading_dialog_title), getString(R.string.standard_loading_dialog_text));
    }


    /**
     * Always closes the loading dialog, but shows the error dialog only while the activity is
     * started, because it can be reached from background callbacks.
     */
    private void showDefaultErrorDialog(MaterialDialog dialog){
        dialog.dismiss();
        if (active)
            Eckovation.showErrorDialog(this, getString(R.string.error_dialog_default_title), getString(R.string.error_dialog_default_body), getString(R.string.error_dialog_button_default_text), null, null);
    }

    private void showBannedErrorDialog(MaterialDialog dialog){
        dialog.dismiss();
        if (active)
            Eckovation.showErrorDialog(this, getString(R.string.banned_error_dialog_title), getString(R.string.banned_error_dialog_body), getString(R.string.error_dialog_button_default_text), null, null);
    }

    @OnClick(R.id.joinGroupButton)
    public void onJoinGroupButtonClick(){
        if (mDeepLinkData == null || mDeepLinkData.getGroupBaseData() == null || mDeepLinkData.getGroupBaseData().getGroup() == null) return;

        String groupCode = mDeepLinkData.getGroupBaseData().getGroup().getCode();
        this.joinGroupOnServer(mJoinerProfileId, groupCode);
        // Cleared only after the request has been queued. If the network check fails the flag is
        // still set to false.
        joinGroupRequestCheck = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        closeKeyboard();
        return true;
    }

    /**
     * Dismisses the given dialog and, unlike the two helpers above, shows the error without
     * checking whether the activity is started.
     */
    private void showErrorDialog(MaterialDialog dialog, String title, String body) {
        dialog.dismiss();
        Eckovation.showErrorDialog(this, title, body, getString(R.string.error_dialog_button_default_text),null, null);
    }


}
