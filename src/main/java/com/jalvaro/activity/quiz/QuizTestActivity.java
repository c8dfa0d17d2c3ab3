/*
 * Lists the tests of one quiz chapter (category) under a summary of how many the user attempted.
 * Opened from the chapter list it gets the quiz user; opened from a share or a notification it
 * has the user join the group first if needed and registers the quiz user itself (250 and 299
 * mean a subscription is needed). A test's buttons open it, its score or its leaderboard in
 * QuizWebViewActivity. For an admin the list comes from the admin endpoint, the first row adds a
 * test through QuizTestFormFragment, and a tap on a test opens its question form.
 */
package com.jalvaro.activity.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.adapter.quiz.QuizTestAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.generic.JoinGroupBottomSheet;
import com.jalvaro.interfaces.JoinGroupCallback;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.notification.GroupGenericData;
import com.jalvaro.model.quiz.QuizCategoryEntity;
import com.jalvaro.model.quiz.QuizTest;
import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.NotificationUtility;

import icepick.State;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class QuizTestActivity extends BaseActivity implements QuizTestAdapter.QuizTestClickListener {

    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String PLUGIN_ID = "plugin_id";
    public static final String KEY_IS_ADMIN = "is_admin";
    public static final String KEY_CATEGORY = "key_category";
    public static final String KEY_USER_DETAIL = "key_user_details";
    public static final String KEY_IDENTIFIER = "key_identifier";
    public static final String GROUP_PARCEL = "group_parcel";
    public static final String GROUP_CODE = "GROUP_CODE";
    public static final String KEY_IS_GROUP_ALREADY_JOINED = "KEY_IS_GROUP_ALREADY_JOINED";
    public static final String GENERIC_GROUP = "GENERIC_GROUP";
    public static final String NOTIFICATION_ID_OPENING = "notification_id_opening";

    private static final int QUIZ_SUBSCRIPTION_REQUIRED = 250;
    private static final int QUIZ_SUBSCRIPTION_EXPIRED = 299;
    private static final String TAG_FORM = "quiz_test_form";

    @BindView(R.id.recycler_view_quiz_topic)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar_quiz_topic)
    ProgressBar loader;
    @BindView(R.id.imageView_no_content)
    ImageView imageNoContent;
    @BindView(R.id.textView_no_content)
    TextView textNoContent;

    @State
    String mActiveProfileId;
    @State
    String mActiveGroupId;
    @State
    String mPluginId;
    @State
    String mIdentifier;
    @State
    boolean mIsAdmin;
    @State
    VideoRegister mUserBundle;
    @State
    QuizCategoryEntity mCategory;
    @State
    GroupPlugin mGroupPlugin;
    @State
    String mGroupCode;
    @State
    boolean isGroupAlreadyJoined;
    @State
    GroupGenericData genericGroup;

    private QuizTestAdapter adapter;
    private Call<QuizTest> testsCall;

    /**
     * Opens a chapter from the chapter list with the registered quiz user.
     */
    public static Intent newInstance(Context context, String profileId, String groupId, String pluginId, boolean isAdmin,
                                     QuizCategoryEntity category, VideoRegister userBundle, String identifier, GroupPlugin groupPlugin) {
        Intent intent = new Intent(context, QuizTestActivity.class);
        intent.putExtra(PROFILE_ID, profileId);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(PLUGIN_ID, pluginId);
        intent.putExtra(KEY_IS_ADMIN, isAdmin);
        intent.putExtra(KEY_CATEGORY, category);
        intent.putExtra(KEY_USER_DETAIL, userBundle);
        intent.putExtra(KEY_IDENTIFIER, identifier);
        intent.putExtra(GROUP_PARCEL, groupPlugin);
        intent.putExtra(KEY_IS_GROUP_ALREADY_JOINED, true);
        return intent;
    }

    /**
     * Opens a chapter from its ids (a share or a notification); the user may not be a member yet.
     */
    public static Intent newInstance(Context context, String profileId, String groupId, String pluginId,
                                     QuizCategoryEntity category, String groupCode, boolean isGroupAlreadyJoined,
                                     GroupGenericData genericGroup) {
        Intent intent = new Intent(context, QuizTestActivity.class);
        intent.putExtra(PROFILE_ID, profileId);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(PLUGIN_ID, pluginId);
        intent.putExtra(KEY_IS_ADMIN, false);
        intent.putExtra(KEY_CATEGORY, category);
        intent.putExtra(GROUP_CODE, groupCode);
        intent.putExtra(KEY_IS_GROUP_ALREADY_JOINED, isGroupAlreadyJoined);
        intent.putExtra(GENERIC_GROUP, genericGroup);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_quiz_tests;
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
            mIsAdmin = intent.getBooleanExtra(KEY_IS_ADMIN, false);
            mCategory = intent.getParcelableExtra(KEY_CATEGORY);
            mUserBundle = intent.getParcelableExtra(KEY_USER_DETAIL);
            mIdentifier = intent.getStringExtra(KEY_IDENTIFIER);
            mGroupPlugin = intent.getParcelableExtra(GROUP_PARCEL);
            mGroupCode = intent.getStringExtra(GROUP_CODE);
            isGroupAlreadyJoined = intent.getBooleanExtra(KEY_IS_GROUP_ALREADY_JOINED, true);
            genericGroup = intent.getParcelableExtra(GENERIC_GROUP);
        }
        String categoryName = mCategory != null && mCategory.getName() != null ? mCategory.getName() : "";
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(categoryName);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        adapter = new QuizTestAdapter(this, categoryName, null, this, mIsAdmin);
        recyclerView.setAdapter(adapter);

        if (isGroupAlreadyJoined) {
            loadTests();
        } else {
            openJoinGroupSheet();
        }

        String notificationId = getIntent().getStringExtra(NOTIFICATION_ID_OPENING);
        if (notificationId != null) {
            NotificationUtility.sendNotificationOpenStatusIfAvailable(this, notificationId, true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from a test: the attempts and scores changed
        if (isGroupAlreadyJoined && mUserBundle != null) {
            getTests();
        }
    }

    private void openJoinGroupSheet() {
        JoinGroupBottomSheet.openSheet(getSupportFragmentManager(), mActiveProfileId, genericGroup, new JoinGroupCallback() {
            @Override
            public void onGroupJoined(Group group, String gplHash, JSONObject responseJSON) {
                isGroupAlreadyJoined = true;
                loadTests();
            }

            @Override
            public void onGroupJoinFailed(String excMessageToShow, String serverErrorCode, String excCode) {
                showErrorState(excMessageToShow);
            }

            @Override
            public void onAlreadySubscribed(Intent groupChatActivityIntent, Group group, JSONObject responseJSON) {
                isGroupAlreadyJoined = true;
                loadTests();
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

    private void loadTests() {
        if (mUserBundle != null && mUserBundle.getData() != null) {
            getTests();
        } else {
            registerUserSingleShot();
        }
    }

    private void registerUserSingleShot() {
        loader.setVisibility(View.VISIBLE);
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        Call<VideoRegister> call = Eckovation.getServer().singleShotRegisterForQuiz(getString(R.string.PLUGIN_REGISTER_SINGLE_SHOT),
                token, mActiveProfileId, mActiveGroupId, mPluginId);
        ServerInterface.doServerCall(this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (response.code() == QUIZ_SUBSCRIPTION_REQUIRED) {
                    showSubscriptionState(getString(R.string.user_quiz_subscription_required));
                    return;
                }
                if (response.code() == QUIZ_SUBSCRIPTION_EXPIRED) {
                    showSubscriptionState(getString(R.string.user_video_subscription_expired));
                    return;
                }
                mUserBundle = (VideoRegister) response.body();
                if (mUserBundle == null || mUserBundle.getData() == null) {
                    showErrorState(getString(R.string.generic_failed_message));
                    return;
                }
                mIdentifier = mUserBundle.getData().getmIdentifier();
                getTests();
            }

            @Override
            public void onSpecialSuccess(String data) {
            }

            @Override
            public void onTokenRefreshed() {
                registerUserSingleShot();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                showErrorState(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                showErrorState(getString(R.string.generic_failed_message));
            }

            @Override
            public void onNoNetworkFound() {
                showErrorState(getString(R.string.no_internet_found_longer));
            }
        });
    }

    private void getTests() {
        if (mUserBundle == null || mUserBundle.getData() == null || mCategory == null) {
            showErrorState(getString(R.string.generic_failed_message));
            return;
        }
        VideoRegister.DataEntity user = mUserBundle.getData();
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        if (adapter.getItemCount() == 0) {
            loader.setVisibility(View.VISIBLE);
        }
        if (mIsAdmin) {
            testsCall = Eckovation.getQuizServer().adminQuizGetTests(getString(R.string.QUIZ_ADMIN_GROUP_TESTS), token,
                    user.getAccessToken(), user.getGid(), mPluginId, user.getId(), mCategory.getId());
        } else {
            testsCall = Eckovation.getQuizServer().getQuizTests(getString(R.string.QUIZ_GROUP_TESTS), token,
                    user.getAccessToken(), user.getGid(), mPluginId, user.getId(), mCategory.getId(), 0, 50);
        }
        ServerInterface.doServerCall(this, testsCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                loader.setVisibility(View.GONE);
                QuizTest quizTest = (QuizTest) response.body();
                if (quizTest == null || quizTest.getData() == null) {
                    showNoContentState();
                    return;
                }
                adapter.setTestDataEntity(quizTest.getData());
                if (!mIsAdmin && (quizTest.getData().getTests() == null || quizTest.getData().getTests().isEmpty())) {
                    showNoContentState();
                } else {
                    hideEmptyState();
                }
            }

            @Override
            public void onSpecialSuccess(String data) {
            }

            @Override
            public void onTokenRefreshed() {
                getTests();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                showErrorState(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                showErrorState(getString(R.string.generic_failed_message));
            }

            @Override
            public void onNoNetworkFound() {
                showErrorState(getString(R.string.no_internet_found_longer));
            }
        });
    }

    private void openQuizPage(int mode, QuizTest.TestDataEntity.TestsEntity test) {
        startActivity(QuizWebViewActivity.newInstance(this, mActiveProfileId, mActiveGroupId, mPluginId, mode,
                mCategory, test, mUserBundle, mIdentifier, mGroupPlugin));
    }

    private void showForm(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_quiz, fragment, TAG_FORM)
                .addToBackStack(TAG_FORM)
                .commit();
    }

    @Override
    public void onQuizTestAddClick(View addView) {
        showForm(QuizTestFormFragment.newInstance(mActiveProfileId, mActiveGroupId, mPluginId, mIsAdmin, mCategory, mUserBundle));
    }

    @Override
    public void onQuizTestAddSubmitClick(View submitView, EditText editText, String text) {
        onQuizTestAddClick(submitView);
    }

    @Override
    public void onQuizTestLongClick(int adapterPosition, View itemView, QuizTest.TestDataEntity.TestsEntity data) {
    }

    @Override
    public void onQuizTestClick(int adapterPosition, View itemView, QuizTest.TestDataEntity.TestsEntity data) {
        if (mIsAdmin) {
            showForm(QuizQuestionFormFragment.newInstance(mActiveProfileId, mActiveGroupId, mPluginId, true, mCategory, mUserBundle, data));
        } else {
            openQuizPage(QuizWebViewFragment.MODE_TEST, data);
        }
    }

    @Override
    public void onQuizLeaderBoardClick(int adapterPosition, View itemView, QuizTest.TestDataEntity.TestsEntity data) {
        openQuizPage(QuizWebViewFragment.MODE_TEST_LEADERBOARD, data);
    }

    @Override
    public void onQuizScoreClick(int adapterPosition, View itemView, QuizTest.TestDataEntity.TestsEntity data) {
        openQuizPage(QuizWebViewFragment.MODE_TEST_SCORE, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes an open form first; the list is read again, since a test may have been added.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            hideKeyboard();
            getSupportFragmentManager().popBackStack();
            getTests();
            return;
        }
        if (testsCall != null && !testsCall.isExecuted()) {
            testsCall.cancel();
        }
        super.onBackPressed();
    }

    private void hideEmptyState() {
        loader.setVisibility(View.GONE);
        imageNoContent.setVisibility(View.GONE);
        textNoContent.setVisibility(View.GONE);
    }

    private void showNoContentState() {
        showErrorState(getString(R.string.no_tests_found));
    }

    private void showSubscriptionState(String message) {
        SharedPref.removeGroupPluginCache(this, mActiveProfileId, mActiveGroupId);
        showErrorState(message);
    }

    private void showErrorState(String message) {
        Log.d(TAG, "showErrorState: " + message);
        loader.setVisibility(View.GONE);
        if (adapter.getItemCount() > 1) {
            return;
        }
        textNoContent.setText(message);
        imageNoContent.setVisibility(View.VISIBLE);
        textNoContent.setVisibility(View.VISIBLE);
    }
}
