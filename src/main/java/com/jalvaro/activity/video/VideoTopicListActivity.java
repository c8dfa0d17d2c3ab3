/*
 * Lists the topics (videos) of one video chapter. Opened from the chapter list it gets the group
 * plugin and the registered video user with the chapter. Opened directly (a share or a
 * notification) it gets only ids: it first has the user join the group if needed, finds the group
 * plugin in the cached plugin data (or fetches it), and registers the user with the video host
 * (plugin identifier, user/register, user/init) before it reads the topics. A tap plays the topics
 * in order from the tapped one in VideoWatchActivity. Admins add topics with the button and edit or
 * delete one with a long press.
 */
package com.jalvaro.activity.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.adapter.VideoTopicsAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.generic.JoinGroupBottomSheet;
import com.jalvaro.helper.group.GroupHelper;
import com.jalvaro.interfaces.JoinGroupCallback;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.notification.GroupGenericData;
import com.jalvaro.model.video.Tutorials;
import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.model.video.VideoTopics;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.NotificationUtility;
import com.jalvaro.utility.OnCallbackMethodListener;

import java.util.ArrayList;

import icepick.State;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class VideoTopicListActivity extends BaseActivity implements VideoTopicsAdapter.ClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String PLUGIN_ID = "plugin_id";
    public static final String GROUP_PARCEL = "group_parcel";
    public static final String KEY_TUTORIAL = "key_tutorial";
    public static final String KEY_USER_DETAIL = "key_user_details";
    public static final String GROUP_CODE = "GROUP_CODE";
    public static final String KEY_IS_GROUP_ALREADY_JOINED = "KEY_IS_GROUP_ALREADY_JOINED";
    public static final String KEY_IS_OPENED_DIRECTLY = "KEY_IS_OPENED_DIRECTLY";
    public static final String GENERIC_GROUP = "GENERIC_GROUP";
    public static final String NOTIFICATION_ID_OPENING = "notification_id_opening";

    private static final int REQUEST_ADD_EDIT_TOPIC = 4021;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view_video_tuts)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar_quiz_topic)
    ProgressBar loader;
    @BindView(R.id.imageView_no_content)
    ImageView imageNoContent;
    @BindView(R.id.textView_no_content)
    TextView textNoContent;
    @BindView(R.id.button_refresh_content)
    Button buttonRefresh;
    @BindView(R.id.add_new_tutorial)
    FloatingActionButton addNewTutorialButton;

    @State
    String mActiveProfileId;
    @State
    String mActiveGroupId;
    @State
    String mPluginId;
    @State
    VideoRegister mUserBundle;
    @State
    Tutorials.DataEntity.ItemsEntity mTutorial;
    @State
    int memberType;
    @State
    GroupPlugin mGroupPlugin;
    @State
    String mIdentifier;
    @State
    String mGroupCode;
    @State
    boolean isGroupAlreadyJoined;
    @State
    boolean isOpenedDirectly;
    @State
    GroupGenericData genericGroup;

    private VideoTopicsAdapter adapter;
    private Call<VideoRegister> videoRegisterCall;
    private Call<VideoRegister> initiateUserCall;
    private Call<VideoTopics> topicsCall;

    /**
     * Opens a chapter from the chapter list, with the plugin and the registered video user.
     */
    public static Intent newInstance(Context context, GroupPlugin groupPlugin, Tutorials.DataEntity.ItemsEntity tutorial, VideoRegister userBundle) {
        Intent intent = new Intent(context, VideoTopicListActivity.class);
        intent.putExtra(PROFILE_ID, groupPlugin.getProfileId());
        intent.putExtra(GROUP_ID, groupPlugin.getGroupId());
        intent.putExtra(PLUGIN_ID, groupPlugin.getId());
        intent.putExtra(GROUP_PARCEL, groupPlugin);
        intent.putExtra(KEY_TUTORIAL, tutorial);
        intent.putExtra(KEY_USER_DETAIL, userBundle);
        intent.putExtra(KEY_IS_GROUP_ALREADY_JOINED, true);
        intent.putExtra(KEY_IS_OPENED_DIRECTLY, false);
        return intent;
    }

    /**
     * Opens a chapter from its ids only (a share), so the plugin and the video user are looked up.
     */
    public static Intent newInstance(Context context, String profileId, String groupId, String pluginId,
                                     Tutorials.DataEntity.ItemsEntity tutorial, String groupCode,
                                     boolean isGroupAlreadyJoined, boolean isOpenedDirectly) {
        Intent intent = new Intent(context, VideoTopicListActivity.class);
        intent.putExtra(PROFILE_ID, profileId);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(PLUGIN_ID, pluginId);
        intent.putExtra(KEY_TUTORIAL, tutorial);
        intent.putExtra(GROUP_CODE, groupCode);
        intent.putExtra(KEY_IS_GROUP_ALREADY_JOINED, isGroupAlreadyJoined);
        intent.putExtra(KEY_IS_OPENED_DIRECTLY, isOpenedDirectly);
        return intent;
    }

    /**
     * As the ids-only form, with the group's details for the join sheet when the user is not a
     * member yet (a notification).
     */
    public static Intent newInstance(Context context, String profileId, String groupId, String pluginId,
                                     Tutorials.DataEntity.ItemsEntity tutorial, String groupCode,
                                     boolean isGroupAlreadyJoined, boolean isOpenedDirectly, GroupGenericData genericGroup) {
        Intent intent = newInstance(context, profileId, groupId, pluginId, tutorial, groupCode, isGroupAlreadyJoined, isOpenedDirectly);
        intent.putExtra(GENERIC_GROUP, genericGroup);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_video_topic_list;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mActiveProfileId = intent.getStringExtra(PROFILE_ID);
            mActiveGroupId = intent.getStringExtra(GROUP_ID);
            mPluginId = intent.getStringExtra(PLUGIN_ID);
            mGroupPlugin = intent.getParcelableExtra(GROUP_PARCEL);
            mTutorial = intent.getParcelableExtra(KEY_TUTORIAL);
            mUserBundle = intent.getParcelableExtra(KEY_USER_DETAIL);
            mGroupCode = intent.getStringExtra(GROUP_CODE);
            isGroupAlreadyJoined = intent.getBooleanExtra(KEY_IS_GROUP_ALREADY_JOINED, true);
            isOpenedDirectly = intent.getBooleanExtra(KEY_IS_OPENED_DIRECTLY, false);
            genericGroup = intent.getParcelableExtra(GENERIC_GROUP);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(mTutorial != null && mTutorial.getChapter() != null
                    ? mTutorial.getChapter().getName() : getString(R.string.video_topics_title));
        }

        initRecyclerView();
        memberType = SharedPref.getGroupMemberType(this, mActiveProfileId, mActiveGroupId);
        addNewTutorialButton.setVisibility(memberType == Eckovation.GROUP_MEMBER_TYPE.ADMIN ? View.VISIBLE : View.GONE);
        addNewTutorialButton.setOnClickListener(v -> {
            if (mUserBundle == null || mTutorial == null) {
                Eckovation.showDefaultErrorDialog(VideoTopicListActivity.this);
                return;
            }
            startActivityForResult(VideoAddEditActivity.getCreateIntent(VideoTopicListActivity.this, mUserBundle,
                    mTutorial.getChapter().getId(), mPluginId), REQUEST_ADD_EDIT_TOPIC);
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        buttonRefresh.setOnClickListener(v -> {
            showLoadingState();
            loadTopics();
        });

        showLoadingState();
        if (!isGroupAlreadyJoined) {
            openJoinGroupSheet();
        } else if (mGroupPlugin == null) {
            if (GroupHelper.checkIfGroupIsAlreadyJoined(this, mActiveGroupId, mActiveProfileId) == null) {
                openJoinGroupSheet();
            } else {
                handleGroupPluginNullCase();
            }
        } else {
            loadTopics();
        }

        String notificationId = getIntent().getStringExtra(NOTIFICATION_ID_OPENING);
        if (notificationId != null) {
            NotificationUtility.sendNotificationOpenStatusIfAvailable(this, notificationId, true);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        adapter = new VideoTopicsAdapter(new ArrayList<>(), this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the join sheet; once the group is joined (or found already subscribed), the plugin is
     * taken from the plugin data the join answers with.
     */
    private void openJoinGroupSheet() {
        JoinGroupBottomSheet.openSheet(getSupportFragmentManager(), mActiveProfileId, genericGroup, new JoinGroupCallback() {
            @Override
            public void onGroupJoined(Group group, String gplHash, JSONObject responseJSON) {
                onJoinAnswer(responseJSON);
            }

            @Override
            public void onGroupJoinFailed(String excMessageToShow, String serverErrorCode, String excCode) {
                showErrorState(excMessageToShow);
            }

            @Override
            public void onAlreadySubscribed(Intent groupChatActivityIntent, Group group, JSONObject responseJSON) {
                onJoinAnswer(responseJSON);
            }

            @Override
            public void onShowCaseViewNeedsToOpen(Intent caseViewActivityIntent) {
                startActivity(caseViewActivityIntent);
                finish();
            }

            @Override
            public void onPaidGroupBuyNeeded(Intent buyGroupIntent) {
                startActivity(buyGroupIntent);
                finish();
            }
        });
    }

    private void onJoinAnswer(JSONObject responseJSON) {
        isGroupAlreadyJoined = true;
        try {
            searchAndSetGroupPlugin(responseJSON.getString("gpldata"));
        } catch (JSONException e) {
            Log.d(TAG, "onJoinAnswer: " + e.getLocalizedMessage());
            showError(e.getMessage());
            return;
        } catch (Exception e) {
            Log.d(TAG, "onJoinAnswer: " + e.getLocalizedMessage());
            showError(e.getMessage());
            return;
        }
        loadTopics();
    }

    /**
     * Finds the plugin in the cached plugin data; without a cache the plugin data is fetched
     * silently and the search repeated.
     */
    private void handleGroupPluginNullCase() {
        Completable.fromAction(() -> {
            String gplData = SharedPref.getGroupPluginCache(VideoTopicListActivity.this, mActiveProfileId, mActiveGroupId);
            if (gplData == null) {
                throw new Exception("Group Cache is null");
            }
            searchAndSetGroupPlugin(gplData);
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(
                this::loadTopics,
                throwable -> {
                    if ("Group Cache is null".equals(throwable.getMessage())) {
                        ServerInterface.silentGroupPluginCall(VideoTopicListActivity.this, mActiveProfileId, mActiveGroupId, new GenericMethodCallback() {
                            @Override
                            public void run(Object... obj) {
                                showError(throwable.getMessage());
                            }
                        }, new GenericMethodCallback() {
                            @Override
                            public void run(Object... obj) {
                                handleGroupPluginNullCase();
                            }
                        });
                    } else {
                        showError(throwable.getMessage());
                    }
                });
    }

    private void searchAndSetGroupPlugin(String gplData) throws Exception {
        if (GroupChatActivityNew.parseGPLData(gplData) == null) {
            throw new Exception("GPL data is null");
        }
        ArrayList<GroupPlugin> groupPlugins = GroupChatActivityNew.parsePluginListJSON(mActiveProfileId, mActiveGroupId, gplData);
        if (groupPlugins == null) {
            throw new Exception("No group plugin is available");
        }
        for (GroupPlugin plugin : groupPlugins) {
            if (plugin.getId().equals(mPluginId)) {
                mGroupPlugin = plugin;
            }
        }
        if (mGroupPlugin == null) {
            throw new Exception("Could not find group plugin");
        }
    }

    /**
     * An error dialog whose OK opens the group's chat.
     */
    private void showError(String message) {
        loader.setVisibility(View.GONE);
        Eckovation.showErrorDialog(this, getString(R.string.error_dialog_default_title), message, getString(R.string.ok), null, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                Group group = SharedPref.getSpecificGroup(VideoTopicListActivity.this, mActiveProfileId, mActiveGroupId);
                startActivity(GroupChatActivityNew.getIntent(VideoTopicListActivity.this, mActiveProfileId, group));
                finish();
            }
        });
    }

    private void loadTopics() {
        if (mUserBundle != null && mUserBundle.getData() != null) {
            getTopics();
        } else {
            fetchPluginIdentifier();
        }
    }

    private void fetchPluginIdentifier() {
        ServerInterface.fetchPluginIdentifierFromSeverOrCache(this, mPluginId, mActiveProfileId, mActiveGroupId,
                new OnCallbackMethodListener() {
                    @Override
                    public void run(Boolean success, final String identifier) {
                        runOnUiThread(() -> {
                            if (success) {
                                mIdentifier = identifier;
                                registerUserForVideo();
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                if ("Connection offline!".contentEquals(identifier)) {
                                    showNoNetworkState();
                                } else {
                                    showErrorState();
                                }
                            }
                        });
                    }
                });
    }

    private void registerUserForVideo() {
        String authToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        videoRegisterCall = Eckovation.getVideoServer().registerUserForVideo(authToken, mIdentifier, "8999");
        ServerInterface.doServerCall(this, videoRegisterCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                mUserBundle = (VideoRegister) response.body();
                initiateUser();
            }

            @Override
            public void onSpecialSuccess(String data) {
            }

            @Override
            public void onTokenRefreshed() {
                registerUserForVideo();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                swipeRefreshLayout.setRefreshing(false);
                showErrorState(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                swipeRefreshLayout.setRefreshing(false);
                showErrorState();
            }

            @Override
            public void onNoNetworkFound() {
                swipeRefreshLayout.setRefreshing(false);
                showNoNetworkState();
            }
        });
    }

    private void initiateUser() {
        if (mUserBundle == null || mUserBundle.getData() == null) {
            swipeRefreshLayout.setRefreshing(false);
            showErrorState();
            return;
        }
        VideoRegister.DataEntity videoBundle = mUserBundle.getData();
        String authToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        initiateUserCall = Eckovation.getVideoServer().initiateUserForVideo(authToken, mIdentifier,
                videoBundle.getSrvId(), videoBundle.getGid(), videoBundle.getId());
        ServerInterface.doServerCall(this, initiateUserCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                VideoRegister videoRegister = (VideoRegister) response.body();
                if (videoRegister != null && videoRegister.getData() != null) {
                    mUserBundle.getData().setAccessToken(videoRegister.getData().getAccessToken());
                    getTopics();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    showErrorState();
                }
            }

            @Override
            public void onSpecialSuccess(String data) {
            }

            @Override
            public void onTokenRefreshed() {
                initiateUser();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                swipeRefreshLayout.setRefreshing(false);
                showErrorState(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                swipeRefreshLayout.setRefreshing(false);
                if (e.getError().getHttpCode() == 350) {
                    showSubscriptionEnded(getString(R.string.user_video_subscription_required));
                } else if (e.getError().getHttpCode() == 399) {
                    showSubscriptionEnded(getString(R.string.user_video_subscription_expired));
                } else {
                    showErrorState();
                }
            }

            @Override
            public void onNoNetworkFound() {
                swipeRefreshLayout.setRefreshing(false);
                showNoNetworkState();
            }
        });
    }

    private void getTopics() {
        if (mUserBundle == null || mUserBundle.getData() == null || mTutorial == null || mTutorial.getChapter() == null) {
            swipeRefreshLayout.setRefreshing(false);
            showErrorState();
            return;
        }
        VideoRegister.DataEntity videoBundle = mUserBundle.getData();
        String authToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        final String chapterId = mTutorial.getChapter().getId();
        topicsCall = Eckovation.getVideoServer().getVideoTopics(authToken, videoBundle.getAccessToken(),
                videoBundle.getGid(), videoBundle.getId(), chapterId, mPluginId);
        ServerInterface.doServerCall(this, topicsCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                swipeRefreshLayout.setRefreshing(false);
                loader.setVisibility(View.GONE);
                VideoTopics topics = (VideoTopics) response.body();
                ArrayList<VideoTopics.DataEntity.TopicsEntity> list = topics != null && topics.getData() != null
                        ? topics.getData().getTopics() : null;
                adapter.setTopics(list == null ? new ArrayList<>() : list);
                adapter.notifyDataSetChanged();
                if (list == null || list.isEmpty()) {
                    showNoContentState();
                } else {
                    hideEmptyState();
                    recyclerView.setVisibility(View.VISIBLE);
                }
                acknowledgeChapter(chapterId);
            }

            @Override
            public void onSpecialSuccess(String data) {
            }

            @Override
            public void onTokenRefreshed() {
                getTopics();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                swipeRefreshLayout.setRefreshing(false);
                showErrorState(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                swipeRefreshLayout.setRefreshing(false);
                if (e.getError() != null && (e.getError().getHttpCode() == 350 || e.getError().getHttpCode() == 399)) {
                    // the video user's token ran out: register again
                    mUserBundle = null;
                    fetchPluginIdentifier();
                } else {
                    showErrorState();
                }
            }

            @Override
            public void onNoNetworkFound() {
                swipeRefreshLayout.setRefreshing(false);
                showNoNetworkState();
            }
        });
    }

    /** Tells the video host that the user opened this chapter. */
    private void acknowledgeChapter(String chapterId) {
        VideoRegister.DataEntity videoBundle = mUserBundle.getData();
        String authToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        Call<ResponseBody> call = Eckovation.getVideoServer().acknowledgeVideoTutorials(authToken, videoBundle.getAccessToken(),
                videoBundle.getGid(), videoBundle.getId(), chapterId, mPluginId);
        ServerInterface.doServerCall(this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
            }

            @Override
            public void onSpecialSuccess(String data) {
            }

            @Override
            public void onTokenRefreshed() {
                acknowledgeChapter(chapterId);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                Log.d(TAG, "acknowledgeChapter: " + e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                Log.d(TAG, "acknowledgeChapter: " + e.getMessage());
            }

            @Override
            public void onNoNetworkFound() {
            }
        });
    }

    private void deleteTopic(final VideoTopics.DataEntity.TopicsEntity topic) {
        if (mUserBundle == null || mUserBundle.getData() == null) {
            Eckovation.showDefaultErrorDialog(this);
            return;
        }
        VideoRegister.DataEntity videoBundle = mUserBundle.getData();
        String authToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        Call<ResponseBody> call = Eckovation.getVideoServer().deleteVideoTopic(authToken, videoBundle.getAccessToken(),
                videoBundle.getGid(), videoBundle.getId(), topic.getTpc().getChapId(), topic.getTpc().getId(), mPluginId);
        ServerInterface.doServerCall(this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                getTopics();
            }

            @Override
            public void onSpecialSuccess(String data) {
            }

            @Override
            public void onTokenRefreshed() {
                deleteTopic(topic);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                Eckovation.showErrorDialog(VideoTopicListActivity.this, getString(R.string.generic_failed_message_header),
                        e.getMessage(), getString(R.string.generic_failed_dialog_button_default_text), null, null);
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                Eckovation.showDefaultErrorDialog(VideoTopicListActivity.this);
            }

            @Override
            public void onNoNetworkFound() {
                Eckovation.showErrorDialog(VideoTopicListActivity.this, getString(R.string.generic_failed_message_header),
                        getString(R.string.no_internet_found_longer), getString(R.string.generic_failed_dialog_button_default_text), null, null);
            }
        });
    }

    @Override
    public void onItemClick(int position, VideoTopics.DataEntity.TopicsEntity topic, View v) {
        ArrayList<VideoTopics.DataEntity.TopicsEntity> topics = adapter.getVideoTut();
        if (topics == null || position < 0 || position >= topics.size()) {
            return;
        }
        Intent intent = new Intent(this, VideoWatchActivity.class);
        intent.putParcelableArrayListExtra(VideoWatchActivity.KEY_VIDEOS_PARCEL, topics);
        intent.putExtra(VideoWatchActivity.KEY_VIDEOS_CURRENT_POS, position);
        intent.putExtra(VideoWatchActivity.KEY_USER_PARCEL, mUserBundle);
        intent.putExtra(VideoWatchActivity.GROUP_PARCEL, mGroupPlugin);
        intent.putExtra(VideoWatchActivity.PLUGIN_ID, mPluginId);
        intent.putExtra(VideoWatchActivity.PROFILE_ID, mActiveProfileId);
        intent.putExtra(VideoWatchActivity.GROUP_ID, mActiveGroupId);
        intent.putExtra(VideoWatchActivity.GROUP_CODE, mGroupCode);
        intent.putExtra(VideoWatchActivity.GENERIC_GROUP, genericGroup);
        intent.putExtra(VideoWatchActivity.CHAPTER_NAME, mTutorial != null && mTutorial.getChapter() != null ? mTutorial.getChapter().getName() : null);
        startActivity(intent);
    }

    @Override
    public void onLongItemClick(final int position, View v) {
        if (memberType != Eckovation.GROUP_MEMBER_TYPE.ADMIN) {
            return;
        }
        final VideoTopics.DataEntity.TopicsEntity topic = adapter.getVideoTut().get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        arrayAdapter.add("Edit Topic");
        arrayAdapter.add("Delete Topic");
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    startActivityForResult(VideoAddEditActivity.getEditIntent(VideoTopicListActivity.this, mUserBundle, topic, mPluginId),
                            REQUEST_ADD_EDIT_TOPIC);
                } else if (which == 1) {
                    Eckovation.showErrorDialog(VideoTopicListActivity.this, "Confirm", "Delete " + topic.getTpc().getName(),
                            getString(R.string.cancelPopupText), getString(R.string.dialog_delete_button_text),
                            new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                    dialog.dismiss();
                                    deleteTopic(topic);
                                }
                            });
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_EDIT_TOPIC && resultCode == RESULT_OK) {
            swipeRefreshLayout.setRefreshing(true);
            getTopics();
        }
    }

    @Override
    public void onRefresh() {
        loadTopics();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        cancelNetworkCall(videoRegisterCall);
        cancelNetworkCall(initiateUserCall);
        cancelNetworkCall(topicsCall);
        super.onBackPressed();
    }

    private void cancelNetworkCall(Call networkCall) {
        if (networkCall != null && !networkCall.isCanceled() && !networkCall.isExecuted()) {
            networkCall.cancel();
        }
    }

    private void hideEmptyState() {
        loader.setVisibility(View.GONE);
        imageNoContent.setVisibility(View.GONE);
        textNoContent.setVisibility(View.GONE);
        buttonRefresh.setVisibility(View.GONE);
    }

    private void showLoadingState() {
        loader.setVisibility(View.VISIBLE);
        imageNoContent.setVisibility(View.GONE);
        textNoContent.setVisibility(View.GONE);
        buttonRefresh.setVisibility(View.GONE);
    }

    private void showState(String message) {
        loader.setVisibility(View.GONE);
        if (adapter.getItemCount() > 0) {
            return;
        }
        textNoContent.setText(message);
        imageNoContent.setVisibility(View.VISIBLE);
        textNoContent.setVisibility(View.VISIBLE);
        buttonRefresh.setVisibility(View.VISIBLE);
    }

    private void showNoContentState() {
        showState(getString(R.string.no_topics_found));
    }

    private void showErrorState() {
        showState(getString(R.string.generic_failed_message));
    }

    private void showErrorState(String message) {
        showState(message);
    }

    private void showNoNetworkState() {
        showState(getString(R.string.no_internet_found_longer));
    }

    /**
     * The user is not (or no longer) subscribed to the plugin: the cached plugin data is dropped
     * and the message shown.
     */
    private void showSubscriptionEnded(String message) {
        SharedPref.removeGroupPluginCache(this, mActiveProfileId, mActiveGroupId);
        adapter.setTopics(new ArrayList<>());
        adapter.notifyDataSetChanged();
        showState(message);
    }
}
