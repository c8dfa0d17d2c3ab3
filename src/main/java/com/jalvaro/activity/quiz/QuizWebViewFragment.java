/*
 * Shows the quiz host's web pages: a test to take, a test's score or leaderboard, or the scores
 * and leaderboard of the whole plugin. The page is loaded with the quiz user's token and the ids
 * it needs; without a registered quiz user (a shared test) the user is registered first. The page
 * reports the start and the submission of a test through the androidAppProxy bridge; while a test
 * runs the host hides its navigation (onTestEventListener) and a back press asks before leaving.
 */
package com.jalvaro.activity.quiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.quiz.QuizCategoryEntity;
import com.jalvaro.model.quiz.QuizTest;
import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import icepick.State;
import retrofit2.Response;

public class QuizWebViewFragment extends BaseFragment {

    /** Scores of all the plugin's tests. */
    public static final int MODE_SCORE = 189;
    /** Leaderboard of the plugin. */
    public static final int MODE_LEADERBOARD = 489;
    /** The score of one test. */
    public static final int MODE_TEST_SCORE = 589;
    /** The leaderboard of one test. */
    public static final int MODE_TEST_LEADERBOARD = 689;
    /** Take one test. */
    public static final int MODE_TEST = 789;

    public static final int TEST_STATE_NOT_STARTED = 0;
    public static final int TEST_STATE_STARTED = 1;
    public static final int TEST_STATE_SUBMITTED = 2;

    private static final int QUIZ_SUBSCRIPTION_REQUIRED = 250;
    private static final int QUIZ_SUBSCRIPTION_EXPIRED = 299;

    @BindView(R.id.webview_fragment)
    WebView webView;
    @BindView(R.id.progressbar_fragment)
    ProgressBar loader;

    @State
    String mActiveProfileId;
    @State
    String mActiveGroupId;
    @State
    String mPluginId;
    @State
    String mIdentifier;
    @State
    int mode;
    @State
    VideoRegister mUserBundle;
    @State
    QuizCategoryEntity mCategory;
    @State
    QuizTest.TestDataEntity.TestsEntity mTest;
    @State
    int testState;
    @State
    boolean isTestEverSubmitted;
    @State
    GroupPlugin mGroupPlugin;

    private onTestEventListener testEventListener;

    public interface onTestEventListener {
        void onTestStarted();

        void onTestStopped();
    }

    public QuizWebViewFragment() {
    }

    /**
     * Builds the fragment from the bundle QuizWebViewActivity's intents carry.
     */
    public static QuizWebViewFragment newInstance(Bundle bundle) {
        QuizWebViewFragment fragment = new QuizWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static QuizWebViewFragment newInstance(String profileId, String groupId, String pluginId, int mode,
                                                  QuizCategoryEntity category, QuizTest.TestDataEntity.TestsEntity test,
                                                  VideoRegister userBundle, String identifier, GroupPlugin groupPlugin) {
        Bundle bundle = new Bundle();
        bundle.putString(QuizWebViewActivity.PROFILE_ID, profileId);
        bundle.putString(QuizWebViewActivity.GROUP_ID, groupId);
        bundle.putString(QuizWebViewActivity.PLUGIN_ID, pluginId);
        bundle.putInt(QuizWebViewActivity.KEY_MODE, mode);
        bundle.putParcelable(QuizWebViewActivity.KEY_CATEGORY, category);
        bundle.putParcelable(QuizWebViewActivity.KEY_TEST, test);
        bundle.putParcelable(QuizWebViewActivity.KEY_USER_DETAIL, userBundle);
        bundle.putString(QuizWebViewActivity.KEY_IDENTIFIER, identifier);
        bundle.putParcelable(QuizWebViewActivity.GROUP_PARCEL, groupPlugin);
        return newInstance(bundle);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof onTestEventListener) {
            testEventListener = (onTestEventListener) getParentFragment();
        } else if (context instanceof onTestEventListener) {
            testEventListener = (onTestEventListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getArguments() != null) {
            Bundle args = getArguments();
            mActiveProfileId = args.getString(QuizWebViewActivity.PROFILE_ID);
            mActiveGroupId = args.getString(QuizWebViewActivity.GROUP_ID);
            mPluginId = args.getString(QuizWebViewActivity.PLUGIN_ID);
            mIdentifier = args.getString(QuizWebViewActivity.KEY_IDENTIFIER);
            mode = args.getInt(QuizWebViewActivity.KEY_MODE);
            mUserBundle = args.getParcelable(QuizWebViewActivity.KEY_USER_DETAIL);
            mCategory = args.getParcelable(QuizWebViewActivity.KEY_CATEGORY);
            mTest = args.getParcelable(QuizWebViewActivity.KEY_TEST);
            mGroupPlugin = args.getParcelable(QuizWebViewActivity.GROUP_PARCEL);
            testState = TEST_STATE_NOT_STARTED;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_with_only_webview, container, false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new QuizWebViewClient());
        webView.addJavascriptInterface(new QuizAppInterface(), "androidAppProxy");

        if (savedInstanceState != null && webView.restoreState(savedInstanceState) != null) {
            loader.setVisibility(View.GONE);
            return;
        }
        if (mUserBundle != null && mUserBundle.getData() != null) {
            loadQuizPage();
        } else {
            registerUserSingleShot();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    /**
     * Registers the user with the quiz plugin (a shared test opens without a quiz user); 250 and
     * 299 mean the plugin needs a subscription.
     */
    private void registerUserSingleShot() {
        if (getActivity() == null) {
            return;
        }
        loader.setVisibility(View.VISIBLE);
        String token = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        ServerInterface.doServerCall(getActivity(), Eckovation.getServer().singleShotRegisterForQuiz(
                getString(R.string.PLUGIN_REGISTER_SINGLE_SHOT), token, mActiveProfileId, mActiveGroupId, mPluginId),
                new ServerCallListener() {
                    @Override
                    public void onSuccess(Response response) {
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        if (response.code() == QUIZ_SUBSCRIPTION_REQUIRED) {
                            showError(getString(R.string.user_quiz_subscription_required));
                            return;
                        }
                        if (response.code() == QUIZ_SUBSCRIPTION_EXPIRED) {
                            showError(getString(R.string.user_video_subscription_expired));
                            return;
                        }
                        mUserBundle = (VideoRegister) response.body();
                        if (mUserBundle == null || mUserBundle.getData() == null) {
                            showError(getString(R.string.generic_failed_message));
                            return;
                        }
                        mIdentifier = mUserBundle.getData().getmIdentifier();
                        loadQuizPage();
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
                        showError(e.getMessage());
                    }

                    @Override
                    public void onFailedCustom(GeneralException e) {
                        showError(getString(R.string.generic_failed_message));
                    }

                    @Override
                    public void onNoNetworkFound() {
                        showError(getString(R.string.no_internet_found_longer));
                    }
                });
    }

    private void showError(String message) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        loader.setVisibility(View.GONE);
        Eckovation.showErrorDialog(getActivity(), getString(R.string.generic_failed_message_header), message,
                getString(R.string.generic_failed_dialog_button_default_text), null, null);
    }

    /** The address of the quiz page for the mode, with the quiz user's token and the ids. */
    String getQuizPageUrl() {
        VideoRegister.DataEntity user = mUserBundle.getData();
        String base = String.format("%s://%s:%s%s", getString(R.string.API_SERVER_PROTOCOL),
                getString(R.string.QUIZ_API_SERVER_HOST), getString(R.string.API_HOST_PORT), getString(R.string.QUIZ_WEB_PAGE));
        Uri.Builder builder = Uri.parse(base).buildUpon()
                .appendQueryParameter("mode", String.valueOf(mode))
                .appendQueryParameter("tokn", user.getAccessToken())
                .appendQueryParameter("g_id", user.getGid())
                .appendQueryParameter("u_id", user.getId())
                .appendQueryParameter("pl_id", mPluginId);
        String categoryId = mCategory != null ? mCategory.getId() : (mTest != null ? mTest.getCatgId() : null);
        if (categoryId != null) {
            builder.appendQueryParameter("catg_id", categoryId);
        }
        if (mTest != null && mTest.getId() != null) {
            builder.appendQueryParameter("tst_id", mTest.getId());
        }
        return builder.build().toString();
    }

    private void loadQuizPage() {
        loader.setVisibility(View.VISIBLE);
        webView.loadUrl(getQuizPageUrl());
    }

    /**
     * Handles a back press: the page's own history first; a running test asks before it is left.
     *
     * @return true when the back press was used here
     */
    public boolean customBack() {
        if (webView == null) {
            return false;
        }
        if (testState == TEST_STATE_STARTED && getActivity() != null) {
            Eckovation.showErrorDialog(getActivity(), getString(R.string.quiz_leave_test_title),
                    getString(R.string.quiz_leave_test_message), getString(R.string.quiz_leave_test_stay),
                    getString(R.string.quiz_leave_test_leave), new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            setTestState(TEST_STATE_NOT_STARTED);
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    });
            return true;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public int getTestState() {
        return testState;
    }

    public QuizTest.TestDataEntity.TestsEntity getTest() {
        return mTest;
    }

    public boolean isTestEverSubmitted() {
        return isTestEverSubmitted;
    }

    private void setTestState(int state) {
        testState = state;
        if (state == TEST_STATE_SUBMITTED) {
            isTestEverSubmitted = true;
        }
        if (testEventListener != null) {
            if (state == TEST_STATE_STARTED) {
                testEventListener.onTestStarted();
            } else {
                testEventListener.onTestStopped();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return customBack();
    }

    private class QuizWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (loader != null) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loader != null) {
                loader.setVisibility(View.GONE);
            }
        }
    }

    /** What the quiz page calls as window.androidAppProxy. */
    public class QuizAppInterface {
        @JavascriptInterface
        public void onTestStarted() {
            runOnUi(() -> setTestState(TEST_STATE_STARTED));
        }

        @JavascriptInterface
        public void onTestSubmitted() {
            runOnUi(() -> setTestState(TEST_STATE_SUBMITTED));
        }

        @JavascriptInterface
        public void onTestStopped() {
            runOnUi(() -> setTestState(TEST_STATE_NOT_STARTED));
        }

        private void runOnUi(Runnable runnable) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(runnable);
            }
        }
    }
}
