/*
 * Shows the quiz topic list for one group plugin, taking its ids and plugin from arguments built
 * by newInstance. When the view is created, it fetches topics at once if a registration and
 * identifier are already held; otherwise it first registers the user for the quiz and then
 * fetches. Fetched topics are written to a SnappyDB cache keyed by class name, plugin id and group
 * id. The adapter's contents are set only by reading that cache back, not from the response
 * itself. Swipe, the overflow menu and a shake all lead to the same full refresh, and admin status
 * goes to a listener attached at creation.
 */
package com.jalvaro.activity.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.PluginPackageSelectActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.adapter.quiz.QuizTopicAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.helper.ShakeDetector;
import com.jalvaro.helper.SnappyDBHelper;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.quiz.QuizCategoryEntity;
import com.jalvaro.model.quiz.QuizTopic;
import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import icepick.State;
import retrofit2.Call;
import retrofit2.Response;

public class QuizTopicsFragment extends BaseFragment
        implements QuizTopicAdapter.QuizTopicClickListener, SwipeRefreshLayout.OnRefreshListener {

    @State
    String mActiveProfileId;

    @State
    String mActiveGroupId;

    @State
    String mPluginId;

    @State
    String mIdentifier;

    @State
    VideoRegister userBundle;

    @State
    GroupPlugin mGroupPlugin;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view_quiz_topic)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar_quiz_topic)
    ProgressBar loader;

    @BindView(R.id.button_subscription_ended)
    Button buttonSubscribe;

    @BindView(R.id.textView_no_content)
    TextView textNoContent;

    @BindView(R.id.imageView_no_content)
    ImageView imageNoContent;

    /**
     * Attached by newInstance through setAdminListener rather than through arguments, so it can be
     * null; every call site checks for null first.
     */
    private onAdminStatusChangeListener adminListener;

    /**
     * Used only inside a getTopics failure whose HTTP code is CODE_NO_CONTENT: if the error code
     * also equals this value, the listener is told the user is admin before the empty state is
     * shown.
     */
    private static final int CODE_ADMIN_NO_CONTENT = 1101;

    /**
     * The error HTTP code that getTopics treats as "no topics" and answers with the empty state
     * instead of the generic error.
     */
    private final int CODE_NO_CONTENT = 900;

    private QuizTopicAdapter adapter;

    /**
     * Both calls are held so onBackPressed can cancel whichever is in flight; each new request
     * overwrites its reference.
     */
    private Call<QuizTopic> getTopicsCall;
    private Call<VideoRegister> registerCall;

    /**
     * These three are set in onViewCreated. mSensorManager stays null if that setup throws before
     * assigning it, and onResume and onPause check for that.
     */
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private ShakeDetector mShakeDetector;
    /**
     * Puts the profile, plugin and group ids plus the whole plugin into arguments and attaches the
     * admin listener directly. plugin must be non-null because its getters are called here.
     */
    public static QuizTopicsFragment newInstance(
            GroupPlugin plugin,onAdminStatusChangeListener listener) {

        QuizTopicsFragment fragment = new QuizTopicsFragment();

        Bundle bundle = new Bundle();
        bundle.putString(PROFILE_ID, plugin.getProfileId());
        bundle.putString(PLUGIN_ID, plugin.getId());
        bundle.putString(GROUP_ID, plugin.getGroupId());
        bundle.putParcelable(GROUP_PARCEL, plugin);

        fragment.setArguments(bundle);
        fragment.setAdminListener(listener);
        return fragment;
    }

    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_PARCEL = "group_parcel";
    public static final String PLUGIN_ID = "plugin_id";
    public static final String GROUP_ID = "group_id";

    /**
     * Empty public constructor used when the fragment is created without newInstance; in that case
     * the listener is not set.
     */
    public QuizTopicsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments carry only these four values; mIdentifier and userBundle are never in them and
        // must come from saved state or a new registration.
        if (getArguments() != null) {
            mActiveProfileId = getArguments().getString(PROFILE_ID);
            mActiveGroupId = getArguments().getString(GROUP_ID);
            mPluginId = getArguments().getString(PLUGIN_ID);
            mGroupPlugin = getArguments().getParcelable(GROUP_PARCEL);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // With no activity nothing is inflated. The menu comes from the activity's inflater rather
        // than the one passed in, and it is requested only when the host is QuizHomeActivity.
        if (getActivity() == null) {
            return;
        }
        /**
         * Inflate menu when fragment is in quiz activity
         */
        getActivity().getMenuInflater()
                .inflate(R.menu.menu_fake_overflow, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_fake_overflow) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // The dialog has a single item, so index 0 is the only possible choice and always
            // starts a full refresh.
            String[] array = {"Refresh"};
            builder.setTitle("")
                    .setItems(array, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                refreshCompleteData();
                            }
                            // The 'which' argument contains the index position
                            // of the selected item
                        }
                    });
            builder.create().show();

            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Empties the adapter first so the list shows only what the new request caches. It reuses the
     * registration when both mIdentifier and userBundle are held; otherwise it registers again,
     * and that path calls getTopics on success. adapter and the bound views must already exist, so
     * this can run only after onViewCreated.
     */
    private void refreshCompleteData() {
        adapter.deleteAllData();
        loader.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(true);

        if (mIdentifier != null && userBundle != null) {
            getTopics();
        } else {
            registerUserSingleShot();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the QuizHomeActivity host gets an options menu; in any other host the fragment adds
        // no menu items.
        if(getActivity() instanceof QuizHomeActivity){
            setHasOptionsMenu(true);
        }
        return inflater.inflate(R.layout.fragment_quiz_topics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setOnRefreshListener(this);
        initRecyclerView();

        /**
         * Update quiz navigation
         */
        if (getActivity() instanceof QuizHomeActivity) {
            QuizHomeActivity quizHomeActivity = (QuizHomeActivity) getActivity();
            quizHomeActivity.getQuizNavigationFragment().onTestStopped();
        } else if (getActivity() instanceof GroupChatActivityNew) {
            GroupChatActivityNew chatActivity = (GroupChatActivityNew) getActivity();
            QuizHomeFragment navigationFrag = chatActivity.getQuizNavigationFragment();
            if (navigationFrag != null) {
                navigationFrag.onTestStopped();
            }
        }

        // Uses the same branching as refreshCompleteData but does not clear the adapter, so the
        // cached topics that onActivityCreated loads stay visible while the request runs.
        loader.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(true);

        if (mIdentifier != null && userBundle != null) {
            getTopics();
        } else {
            registerUserSingleShot();
        }

        // ShakeDetector initialization
        try {
            mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            mAccelerometer = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mShakeDetector = new ShakeDetector();
            mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
                @Override
                public void onShake(int count) {
                    // Only a count of exactly 2 opens the refresh prompt; every other count
                    // ignores the shake.
                    if (count == 2) {
                        showRefreshDataPopUp();
                    }
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "onViewCreated: " + e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads this plugin's cached topics into the adapter created in onViewCreated, so the
        // cached list can show while that method's request is still in flight.
        listenTopicsFromDatabase();
    }

    /**
     * Asks before a full refresh. Only the positive button calls refreshCompleteData, and the
     * negative button just closes the dialog.
     */
    private void showRefreshDataPopUp() {
        if (getActivity() == null) {
            return;
        }

        Eckovation.showErrorDialog(getActivity(), "Refresh UserInterestsData",
                "Do you want to refresh complete quiz?",
                "Refresh",
                "No",
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Refresh data here
                        refreshCompleteData();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }

                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the shake listener
        if (mSensorManager != null) {
            mSensorManager.registerListener(mShakeDetector, mAccelerometer,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        // Unregister the shake listener
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mShakeDetector);
        }
        super.onPause();
    }

    /**
     * Cancels both requests when they exist and always returns false.
     */
    public boolean onBackPressed() {
        cancelNetworkCall(registerCall);
        cancelNetworkCall(getTopicsCall);
        return false;
    }

    private void cancelNetworkCall(Call call) {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Runs at the start of each successful topics response to undo an earlier empty, error or
     * subscription state and show the list again.
     */
    private void hideEmptyState() {
        imageNoContent.setVisibility(View.GONE);
        textNoContent.setVisibility(View.GONE);
        buttonSubscribe.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The empty, error and no-network states all return early when the adapter already has items,
     * so cached topics stay visible instead of a message. They also never hide the recycler view,
     * and any exception from the view updates is swallowed.
     */
    private void showNoContentState() {
        /**
         * If adapter has data, don't hide recycler view
         */
        if (adapter.getItemCount() > 0){
            return;
        }
        try {
            loader.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            textNoContent.setText(getString(R.string.no_quiz_found));
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
            buttonSubscribe.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the other states, this one shows whatever the adapter holds and hides the list. The
     * button opens package selection with the plugin only when mGroupPlugin is paid; otherwise it
     * shows the default error dialog.
     */
    private void showSubscriptionEnded(String message) {
        try {
            loader.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            textNoContent.setText(message);
            recyclerView.setVisibility(View.GONE);
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
            buttonSubscribe.setVisibility(View.VISIBLE);
            buttonSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mGroupPlugin.getIsPaidPlugin()) {
                        Intent intent = new Intent(getActivity(), PluginPackageSelectActivity.class);
                        intent.putExtra("group_plugin", mGroupPlugin);
                        startActivity(intent);
                    } else {
                        Eckovation.showDefaultErrorDialog(getActivity());
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    private void showErrorState() {
        /**
         * If adapter has data, don't hide recycler view
         */
        if (adapter.getItemCount() > 0){
            return;
        }
        try {
            loader.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            textNoContent.setText(getString(R.string.generic_failed_message));
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
            buttonSubscribe.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Same as showErrorState() but shows the caller's text; the GenericException failure paths use
     * it with the exception message.
     */
    private void showErrorState(String message) {
        /**
         * If adapter has data, don't hide recycler view
         */
        if (adapter.getItemCount() > 0){
            return;
        }
        try {
            loader.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            textNoContent.setText(message);
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
            buttonSubscribe.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    private void showNoNetworkState() {
        /**
         * If adapter has data, don't hide recycler view
         */
        if (adapter.getItemCount() > 0){
            return;
        }
        try {
            loader.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            textNoContent.setText(getString(R.string.no_internet_found_longer));
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
            buttonSubscribe.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * The adapter starts with null data, and its contents later arrive only through swapData from
     * the cache. Item animations are turned off.
     */
    private void initRecyclerView() {
        //-- initializing recyclerview
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(null);

        adapter = new QuizTopicAdapter(getActivity(), null, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onQuizTopicClick(int position, View v, QuizCategoryEntity category) {

        startActivity(QuizTestActivity.newInstance(
                getActivity(), mActiveProfileId, mActiveGroupId,
                mPluginId, false,category, userBundle, mIdentifier,mGroupPlugin));
    }

    @Override
    public void onQuizTopicLongClick(int position, View v, QuizCategoryEntity category) {

    }

    public void setAdminListener(onAdminStatusChangeListener adminListener) {
        this.adminListener = adminListener;
    }

    /**
     * Registers the user for this plugin's quiz, keeps the returned registration and its
     * identifier, and then fetches topics. On token refresh it calls itself again, and getTopics
     * also falls back here after a token refresh.
     */
    private void registerUserSingleShot() {
        if (getActivity() == null) {
            return;
        }

        String token = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        String urlPath = getString(R.string.PLUGIN_REGISTER_SINGLE_SHOT);

        registerCall = Eckovation.getServer()
                .singleShotRegisterForQuiz(urlPath, token,
                        mActiveProfileId, mActiveGroupId, mPluginId);

        ServerInterface.doServerCall(getActivity(), registerCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // These two status codes count as subscription problems: both clear the caches and
                // show the subscription message instead of continuing to getTopics.
                if (response.code() == HTTPStatusCodes.PAID_GROUP_SUBSCRIPTION_REQUIRED) {
                    handleSubscriptionCases(getString(R.string.user_quiz_subscription_required));
                    return;
                }
                if (response.code() == HTTPStatusCodes.PAID_GROUP_SUBSCRIPTION_EXPIRED) {
                    handleSubscriptionCases(
                            getString(R.string.user_video_subscription_expired));
                    return;
                }

                // A null body leaves mIdentifier null too; getTopics then finds userBundle null,
                // shows the default error dialog and stops the loader.
                userBundle = (VideoRegister) response.body();
                mIdentifier = userBundle != null ? userBundle.getData().getmIdentifier() : null;

                getTopics();
            }

            @Override
            public void onSpecialSuccess(String success_string) {

            }

            @Override
            public void onTokenRefreshed() {
                registerUserSingleShot();
            }

            @Override
            public void onGenericFailure(GenericException exception) {
                showErrorState(exception.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException generalException) {
                // The loader is stopped here because showErrorState returns early when the adapter
                // has items and would otherwise leave it spinning.
                loader.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                showErrorState();
            }

            @Override
            public void onNoNetworkFound() {
                showNoNetworkState();
            }
        });
    }

    /**
     * Passing null to addTopicsToDatabase deletes the cached topics and reloads the adapter with
     * null, which empties the list before the group plugin cache is removed and the subscription
     * message is shown.
     */
    private void handleSubscriptionCases(String subscriptionMessage) {
        if (getActivity() == null) {
            return;
        }

        /**
         * User in not subscribed, clear quiz from the cache
         */
        addTopicsToDatabase(null);

        /**
         * Removing group plugin cache
         */
        SharedPref.removeGroupPluginCache(getActivity(),
                mActiveProfileId, mActiveGroupId);


        showSubscriptionEnded(subscriptionMessage);
    }

    /**
     * Requests topics using the token, gid and id from the registration together with mPluginId,
     * plus the fixed arguments 0 and 50. The result goes only into the cache.
     */
    private void getTopics() {
        // With no registration or no activity, no request is made: the default dialog appears when
        // an activity exists, and the loading indicators are stopped.
        if (userBundle == null || getActivity() == null) {

            if (getActivity() != null) {
                Eckovation.showDefaultErrorDialog(getActivity());
            }
            loader.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        VideoRegister.DataEntity user = userBundle.getData();
        String token = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        String urlPath = getString(R.string.QUIZ_GROUP_TOPICS);

        getTopicsCall = Eckovation.getQuizServer()
                .getQuizTopics(urlPath, token, user.getAccessToken(),
                        user.getGid(),
                        mPluginId,
                        user.getId(),
                        0, 50);

        ServerInterface.doServerCall(getActivity(), getTopicsCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // The response is not put into the adapter directly; addTopicsToDatabase writes it
                // to the cache and reloads the adapter from there.
                hideEmptyState();
                QuizTopic topic = (QuizTopic) response.body();
                loader.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

                if (topic == null) {
                    showNoContentState();
                    return;
                }

                /**
                 * Cache topics and refresh the list
                 */
                addTopicsToDatabase(topic);

                // getQuiz() on a non-null response is assumed non-null. The admin flag is read
                // after the cache write, so the list is already updated when the listener runs.
                boolean isAdmin = topic.getQuiz().getIsAdmin();

                /**
                 * Notify admin status
                 */
                if (adminListener != null) {
                    adminListener.onAdminStatusChange(isAdmin,
                            mIdentifier,
                            userBundle);
                }

            }

            @Override
            public void onSpecialSuccess(String success_string) {

            }

            @Override
            public void onTokenRefreshed() {
                registerUserSingleShot();
            }

            @Override
            public void onGenericFailure(GenericException exception) {
                showErrorState(exception.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException generalException) {
                // The loader is stopped first because the state methods return early when the
                // adapter has items.
                loader.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

                // HTTP code 900 with error code 1101 tells a non-null listener the user is admin
                // and then shows the empty state. HTTP code 900 with any other error code shows
                // only the empty state, and any other HTTP code shows the generic error.
                if (generalException.getError().getHttpCode() == CODE_NO_CONTENT) {
                    if (generalException.getError()
                            .getCode() == CODE_ADMIN_NO_CONTENT) {
                        /**
                         * Set user as admin
                         */
                        if (adminListener != null) {
                            adminListener.onAdminStatusChange(true,
                                    mIdentifier,
                                    userBundle);
                        }
                    }
                    showNoContentState();
                } else {
                    showErrorState();
                }
            }

            @Override
            public void onNoNetworkFound() {
                loader.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                showNoNetworkState();
            }
        });
    }

    /**
     * Builds the key from the class name plus plugin id plus group id; for plugin "p1" and group
     * "g1" it is "com.jalvaro.model.quiz.QuizTopicp1g1". This must match the key in
     * listenTopicsFromDatabase.
     */
    private void addTopicsToDatabase(QuizTopic topic) {
        if (getActivity() == null) {
            return;
        }

        String key = QuizTopic.class.getCanonicalName() + mPluginId + mActiveGroupId;

        /**
         * Deleting previous data
         */
        SnappyDBHelper.delete(key);

        if (topic != null) {
            // The plugin id is stamped on the topic before saving so the cached object carries it.
            topic.setPluginId(mPluginId);
            SnappyDBHelper.put(key, topic);
        }

        // Reloads the adapter from the cache just written, so the list matches what was stored,
        // including being emptied after a delete.
        listenTopicsFromDatabase();
    }

    private void listenTopicsFromDatabase() {
        if (getActivity() == null) {
            return;
        }

        // Reads the same key that addTopicsToDatabase builds; if the two keys differ, fetched
        // topics never reach the list.
        QuizTopic _topic = (QuizTopic) SnappyDBHelper.getObject(
                QuizTopic.class.getCanonicalName() + mPluginId + mActiveGroupId,
                QuizTopic.class);

        // The loading indicators stop only when a cached entry exists; with no cache they are left
        // for the network callbacks to stop. getQuiz() on a cached entry is assumed non-null.
        if (_topic != null) {
            if (!_topic.getQuiz().getCategories().isEmpty()) {
                Log.d(TAG, "listenTopicsFromDatabase: "
                        + _topic.getQuiz().getCategories().get(0).getName());
            }
            loader.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);

        } else {
            Log.d(TAG, "listenTopicsFromDatabase: " + "null");
        }

        // Null is passed too, which is how a subscription failure empties the list.
        adapter.swapData(_topic);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        refreshCompleteData();
    }

    /**
     * Receives the admin flag with the current identifier and registration, from a successful
     * topics load or from the admin no-content case.
     */
    public interface onAdminStatusChangeListener {
        void onAdminStatusChange(boolean isAdmin, String identifier, VideoRegister user);
    }
}
