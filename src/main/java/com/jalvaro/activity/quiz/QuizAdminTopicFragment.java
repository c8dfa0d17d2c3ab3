/*
 * Shows an admin's quiz topics for one group plugin as a list and lets the admin add a new topic.
 * Ids and a parcelled VideoRegister come in as fragment arguments through newInstance and are read
 * in onCreate. onViewCreated binds the views, builds the list with an empty adapter, then fetches
 * the topics. The adapter calls back into this fragment when its add form is opened or submitted,
 * and addTopic posts the title and appends the returned category to the adapter. Both requests run
 * themselves again after a token refresh, and only the topics request is kept so that back can
 * cancel it.
 */
package com.jalvaro.activity.quiz;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.quiz.QuizTopicAdminAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.quiz.QuizCategoryEntity;
import com.jalvaro.model.quiz.QuizSingleCategory;
import com.jalvaro.model.quiz.QuizTopic;
import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the adapter's click listener so the adapter built in initRecyclerView can report add
 * and submit taps back to this fragment.
 */
public class QuizAdminTopicFragment extends BaseFragment implements QuizTopicAdminAdapter.QuizTopicClickListener {

    /**
     * Argument keys written by newInstance and read back in onCreate, so each key must be the same
     * in both places.
     */
    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String PLUGIN_ID = "plugin_id";
    public static final String KEY_USER_DETAIL = "key_user_details";

    /**
     * These four fields are assigned directly by QuizAdminTopicFragment$$Icepick when saved state
     * is restored, so they cannot be made private.
     */
    String mPluginId;
    String mActiveProfileId;
    String mActiveGroupId;

    /**
     * Supplies the user access token, group id and user id through getData(). When it is null,
     * getTopics and addTopic show an error and send no request.
     */
    VideoRegister mUserBundle;

    /**
     * Assigned by QuizAdminTopicFragment_ViewBinding during ButterKnife.bind, so it is null until
     * onViewCreated and must stay non-private.
     */
    @BindView(R.id.recycler_view_quiz_topic)
    RecyclerView recyclerView;

    private QuizTopicAdminAdapter adapter;

    @BindView(R.id.progressBar_quiz_topic)
    ProgressBar loader;


    /**
     * Only the latest topics request is kept here so onBackPressed can cancel it. Add-topic calls
     * stay local to addTopic and are not cancelled by this fragment.
     */
    private Call<QuizTopic> getTopicsCall;

    public QuizAdminTopicFragment() {
    }

    /**
     * Puts the ids and user bundle into the arguments Bundle rather than into fields, so onCreate
     * can read them again when the system recreates the fragment through the empty constructor.
     */
    public static QuizAdminTopicFragment newInstance(String profileId, String mActiveGroupId, String pluginId,
                                                     VideoRegister mUserBundle) {
        QuizAdminTopicFragment fragment = new QuizAdminTopicFragment();
        Bundle args = new Bundle();
        args.putString(PROFILE_ID, profileId);
        args.putString(PLUGIN_ID, pluginId);
        args.putString(GROUP_ID, mActiveGroupId);
        args.putParcelable(KEY_USER_DETAIL, mUserBundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments all four fields stay null, and a null mUserBundle later makes
        // getTopics show the default error instead of calling the server.
        if (getArguments() != null) {
            mActiveProfileId = getArguments().getString(PROFILE_ID);
            mActiveGroupId = getArguments().getString(GROUP_ID);
            mPluginId = getArguments().getString(PLUGIN_ID);
            mUserBundle = getArguments().getParcelable(KEY_USER_DETAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_quiz_topics, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initRecyclerView and getTopics, because both use recyclerView
        // and loader.
        ButterKnife.bind(this, view);
        initRecyclerView();
        getTopics();
    }

    /*
     * Cancels the pending topics request when back is pressed
     */
    public boolean onBackPressed() {
        // getTopicsCall is replaced on every retry, so this reaches only the most recent request.
        // If no call was ever built, as when mUserBundle was null, the field is null and
        // cancelNetworkCall does nothing.
        cancelNetworkCall(getTopicsCall);
        return false;
    }

    private void cancelNetworkCall(Call call) {
        if (call != null) {
            call.cancel();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        recyclerView.setLayoutManager(llm);
        // The adapter starts with null data and is filled by setQuizEntity once the topics request
        // succeeds. Passing this routes the row and add callbacks back to the fragment.
        adapter = new QuizTopicAdminAdapter(getActivity(), null, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onQuizTopicClick(int position, View view, QuizCategoryEntity entity) {
        // an admin's chapter opens its tests for editing: add a test, then its questions
        startActivity(QuizTestActivity.newInstance(getActivity(), mActiveProfileId, mActiveGroupId, mPluginId, true,
                entity, mUserBundle, mUserBundle.getData().getmIdentifier(), null));
    }

    @Override
    public void onQuizTopicLongClick(int position, View view, QuizCategoryEntity entity) {

    }

    @Override
    public void onQuizTopicAddClick(View view) {
        // Passes code 102 to the adapter's adding state, the same code addTopic sets on every
        // failure path.
        adapter.toggleAddingState(102);
    }

    @Override
    public void onQuizTopicAddSubmitClick(View view, EditText addDialogText, String topic) {
        // Hides the keyboard through the submitted field's window token, then sends the typed
        // topic with a fixed description.
        hideKeyboard(addDialogText);
        addTopic(topic, "testing");
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests an unconditional hide of the soft keyboard attached to the view's
        // window.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void getTopics() {
        // Without the user bundle there are no tokens or ids to send, so the loader is hidden and
        // an error dialog shown in place of a request.
        if (mUserBundle == null) {
            Eckovation.showDefaultErrorDialog(getActivity());
            loader.setVisibility(View.GONE);
            return;
        }

        VideoRegister.DataEntity bundle = mUserBundle.getData();
        // The app access token from TokenSecurityUtility is sent together with the separate access
        // token carried in the user bundle. The endpoint path comes from a string resource.
        String authToken = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        String ENDPOINT = getString(R.string.QUIZ_ADMIN_GROUP_TOPICS);
        // Stored in the field rather than in a local variable so that onBackPressed can cancel it.
        getTopicsCall = Eckovation.getQuizServer().adminQuizGetTopics(ENDPOINT,
                authToken, bundle.getAccessToken(), bundle.getGid(),
                mPluginId, bundle.getId());

        ServerInterface.doServerCall(getActivity(), getTopicsCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                QuizTopic quizTopic = (QuizTopic) response.body();
                // The loader is hidden before the null check, so an empty body still ends loading
                // and leaves the adapter with its initial null data.
                loader.setVisibility(View.GONE);
                if (quizTopic == null)
                    return;
                adapter.setQuizEntity(quizTopic.getQuiz());
            }

            @Override
            public void onSpecialSuccess(String message) {
            }

            @Override
            public void onTokenRefreshed() {
                // Builds and sends a completely new call after a token refresh, reading the access
                // token again and replacing getTopicsCall.
                getTopics();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                loader.setVisibility(View.GONE);
                Eckovation.showErrorDialog(getActivity(),
                    getString(R.string.generic_failed_message_header), e.getMessage(),
                    getString(R.string.generic_failed_dialog_button_default_text), null,
                    null);
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                loader.setVisibility(View.GONE);
                // An error with HTTP code 900 is only logged, while any other code shows the
                // default error dialog.
                if (e.getError().getHttpCode() == 900) {
                    Log.d(TAG, "onFailedCustom: " + e.getMessage());
                } else {
                    Eckovation.showDefaultErrorDialog(getActivity());
                }
            }
            @Override
            public void onNoNetworkFound() {
                loader.setVisibility(View.GONE);
                Eckovation.showErrorDialog(getActivity(),
                    getString(R.string.generic_failed_message_header), getString(R.string.no_internet_found_longer),
                    getString(R.string.generic_failed_dialog_button_default_text), null,
                    null);
            }
        });
    }

    private void addTopic(String title, String description) {
        // Code 101 is set before any check. Every later path except onSpecialSuccess then sets
        // another code: 102 when the bundle is missing or the request fails, and 100 after a
        // success.
        adapter.toggleAddingState(101);

        if (mUserBundle == null) {
            Eckovation.showDefaultErrorDialog(getActivity());
            adapter.toggleAddingState(102);
            return;
        }

        VideoRegister.DataEntity bundle = mUserBundle.getData();
        String authToken = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        String ENDPOINT = getString(R.string.QUIZ_ADMIN_ADD_TOPIC);
        Call<QuizSingleCategory> addTopicCall = Eckovation.getQuizServer().adminQuizAddTopic(ENDPOINT,
            authToken, bundle.getAccessToken(), bundle.getGid(),
            mPluginId, bundle.getId(), title, description);

        ServerInterface.doServerCall(getActivity(), addTopicCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                QuizSingleCategory newCategory = (QuizSingleCategory) response.body();
                // Set to 100 before the null check, so a success with an empty body still leaves
                // the adding state but adds no row.
                adapter.toggleAddingState(100);
                if(newCategory == null)
                    return;

                QuizSingleCategory.DataEntity.CategoryEntity catgory =
                    newCategory.getData().getCategory();
                // Only the name and id come from the server. The time is the device's current time
                // and the three counters start at 0.
                QuizCategoryEntity newEntity = new QuizCategoryEntity();
                newEntity.setName(catgory.getName());
                newEntity.setId(catgory.getId());
                newEntity.setTime(System.currentTimeMillis());
                newEntity.setTotalAttempts(0);
                newEntity.setTotalNumTests(0);
                newEntity.setTotalSubmits(0);
                // Appends the new entry to the adapter directly instead of fetching the whole list
                // again.
                adapter.addCategory(newEntity);
            }

            @Override
            public void onSpecialSuccess(String message) {

            }

            @Override
            public void onTokenRefreshed() {
                // Sends the request again with the same title and description, and addTopic sets
                // code 101 again before doing so.
                addTopic(title, description);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                // Sets 102, the same code used when the bundle is missing, before the dialog is
                // shown.
                adapter.toggleAddingState(102);
                Eckovation.showErrorDialog(getActivity(),
                    getString(R.string.generic_failed_message_header), e.getMessage(),
                    getString(R.string.generic_failed_dialog_button_default_text), null,
                    null);
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                // Unlike getTopics, every custom failure here shows the default dialog, including
                // HTTP code 900.
                adapter.toggleAddingState(102);
                Eckovation.showDefaultErrorDialog(getActivity());
            }

            @Override
            public void onNoNetworkFound() {
                adapter.toggleAddingState(102);
                Eckovation.showErrorDialog(getActivity(),
                    getString(R.string.generic_failed_message_header), getString(R.string.no_internet_found_longer),
                    getString(R.string.generic_failed_dialog_button_default_text), null,
                    null);
            }
        });
    }
}
