/*
 * Shows the video chapters of one group plugin as a list, with pull-to-refresh, a retry button
 * and, for group admins only, create, edit and delete actions. Loading is a chain of calls:
 * fetchPluginIdentifier stores mIdentifier, registerUserForVideo stores userBundle, initiateUser
 * puts an access token into userBundle's data, and getTutorials fetches the chapters. getTutorials
 * writes the result to a SnappyDB cache, and listenTopicsFromDatabase reads that cache back into
 * the adapter. Each create, edit or delete that succeeds reloads through getTutorials. Every
 * pending Retrofit call is held in a field so that onBackPressed can cancel them together.
 */
package com.jalvaro.activity.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.textfield.TextInputEditText;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.PluginPackageSelectActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.adapter.VideoAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.helper.SnappyDBHelper;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.video.Tutorials;
import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.OnCallbackMethodListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment that receives item taps and long presses from VideoAdapter and swipe gestures from the
 * SwipeRefreshLayout, sending each to its handler below.
 */
public class VideoListFragment extends BaseFragment implements
        VideoAdapter.ClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument keys: newInstance writes them and getValuesFromArguments reads them back, so both
     * sides must use the same constants.
     */
    public static final String KEY_TOPIC = "key_topic";
    public static final String PLUGIN_ID = "plugin_id";
    public static final String GROUP_PARCEL = "group_parcel";
    public static final String GROUP_ID = "group_id";
    public static final String PROFILE_ID = "profile_id";
    String mActiveProfileId;
    String mActiveGroupId;
    /**
     * Member type for the active profile in the active group, read in onViewCreated; only the
     * ADMIN value shows the add button and enables the long-press menu.
     */
    int memberType;
    @BindView(R.id.recycler_view_video_tuts)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.button_refresh_content)
    Button buttonRefresh;
    @BindView(R.id.imageView_no_content)
    ImageView imageNoContent;
    @BindView(R.id.textView_no_content)
    TextView textNoContent;
    @BindView(R.id.button_subscription_ended)
    Button buttonSubscribe;
    @BindView(R.id.progressBar_quiz_topic)
    ProgressBar loader;
    /**
     * Plugin identifier set when fetchPluginIdentifier succeeds and sent to the register and
     * initiate calls; together with userBundle it decides whether a reload can skip straight to
     * getTutorials.
     */
    String mIdentifier;
    @BindView(R.id.add_new_tutorial)
    FloatingActionButton addNewTutorialButton;
    private VideoAdapter adapter;
    /**
     * Each request is kept in a field rather than a local so that onBackPressed can cancel it
     * later.
     */
    private Call<VideoRegister> videoRegisterCall;
    private Call<VideoRegister> initiateUserCall;
    String mPluginId;
    String mTopic;
    /**
     * Body of the register call. Its data supplies the srvId, gid and id values, and after
     * initiateUser it also holds the access token that every chapter request sends.
     */
    VideoRegister userBundle;
    GroupPlugin mGroupPlugin;

    /**
     * Packs the plugin's profile id, id, group id, name and the parcelable itself into the
     * arguments bundle, so the values are still there when the system recreates the fragment.
     */
    public static VideoListFragment newInstance(GroupPlugin groupPlugin) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(PROFILE_ID, groupPlugin.getProfileId());
        args.putString(PLUGIN_ID, groupPlugin.getId());
        args.putString(GROUP_ID, groupPlugin.getGroupId());
        args.putParcelable(GROUP_PARCEL, groupPlugin);
        args.putString(KEY_TOPIC, groupPlugin.getName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate so the ids are set before onViewCreated uses them for the
        // member type and the cache key.
        getValuesFromArguments();
    }

    private void getValuesFromArguments() {

        if (getArguments() != null) {
            mActiveProfileId = getArguments().getString(PROFILE_ID);
            mActiveGroupId = getArguments().getString(GROUP_ID);
            mPluginId = getArguments().getString(PLUGIN_ID);
            mTopic = getArguments().getString(KEY_TOPIC);
            mGroupPlugin = getArguments().getParcelable(GROUP_PARCEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the view cancels every pending request through the same path that back
        // navigation uses.
        onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every @BindView field used below is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);
        view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        initRecyclerView();
        // The member type is looked up per profile and group pair, so the same user can be an
        // admin in one group and not in another.
        memberType = SharedPref.getGroupMemberType(getActivity(), mActiveProfileId, mActiveGroupId);

        if (memberType != Eckovation.GROUP_MEMBER_TYPE.ADMIN) {
            addNewTutorialButton.setVisibility(View.GONE);
        }
        addNewTutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing two nulls opens the shared dialog in create mode.
                showAlertForAddingNewTutorial(null, null);
            }
        });

        // Cached chapters are shown at once, before any network answer arrives.
        listenTopicsFromDatabase();

        // Both fields live on the fragment instance, so they survive when only the view is
        // rebuilt; when both are set, only the chapter list is fetched and the registration chain
        // is skipped.
        if (mIdentifier != null && userBundle != null) {
            getTutorials();
        } else
            fetchPluginIdentifier();

        swipeRefreshLayout.setOnRefreshListener(this);
        // The retry button switches to the loading state, which hides the list and the empty
        // views, then makes the same choice between a direct reload and the full chain.
        buttonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingState();
                if (mIdentifier != null && userBundle != null) {
                    getTutorials();
                } else
                    fetchPluginIdentifier();
            }
        });
    }

    /**
     * Clears the adapter and shows the loader before reloading, so the list stays empty until the
     * cache is written again.
     */
    private void refreshCompleteData() {

        adapter.deleteAllData();
        loader.setVisibility(View.VISIBLE);
        if (mIdentifier != null && userBundle != null) {
            getTutorials();
        } else
            fetchPluginIdentifier();
    }

    /**
     * One dialog serves both create and edit: a null previousValue means create, and a non-null
     * one fills the field and labels the button "Edit". If an edit of "Intro" is saved still as
     * "Intro", equals matches and no request is sent. In create mode equals against null is false,
     * so the request always goes out.
     */
    private void showAlertForAddingNewTutorial(final String previousValue, final String chapterId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_add_edit_video_chapter, null);
        final TextInputEditText edittext = view.findViewById(R.id.edit_text_video_chapter_name);
        if (previousValue != null)
            edittext.setText(previousValue);
        builder.setView(view);
        builder.setPositiveButton(previousValue == null ? "Create" : "Edit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final String newTutName = edittext.getText().toString();
                dialog.dismiss();
                if (newTutName.equals(previousValue))
                    return;

                if (previousValue == null)
                    addNewTutorial(newTutName);
                else
                    editNewTutorial(newTutName, chapterId);
            }
        });
        builder.show();
    }

    /**
     * The adapter starts with no data; rows appear only when listenTopicsFromDatabase passes the
     * cached result to swapData.
     */
    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);

        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        adapter = new VideoAdapter(null, getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.addTuts(null);
    }

    /**
     * Cancels all six request fields, including the create, edit, delete and list calls declared
     * further down, and always returns false.
     */
    public boolean onBackPressed() {
        cancelNetworkCall(videoRegisterCall);
        cancelNetworkCall(initiateUserCall);
        cancelNetworkCall(addNewTutsCall);
        cancelNetworkCall(editTutsCall);
        cancelNetworkCall(deleteTutCall);
        cancelNetworkCall(getTutCall);
        return false;
    }

    /**
     * Skips fields that are still null because that request never started, and skips calls that
     * Retrofit already reports as cancelled or executed.
     */
    private void cancelNetworkCall(Call networkCall) {
        if (networkCall != null && !networkCall.isCanceled() && !networkCall.isExecuted())
            networkCall.cancel();
    }

    /**
     * Ignores taps when the fragment is detached, when mPluginId is missing, or when the position
     * is outside the adapter's list. Otherwise it opens VideoTopicListActivity with the plugin,
     * the tapped chapter and userBundle.
     */
    @Override
    public void onItemClick(int position, View v) {

        if (getActivity() == null)
            return;

        if (mPluginId == null || position < 0 || position >= adapter.getVideoTut().size())
            return;

        Tutorials.DataEntity.ItemsEntity videoResultItem = adapter.getVideoTut().get(position);
        if (videoResultItem == null)
            return;

        startActivity(VideoTopicListActivity.newInstance(getActivity(), mGroupPlugin, videoResultItem, userBundle));
    }

    /**
     * Gets the home fragment from whichever of the two known host activities holds this fragment,
     * and returns null for any other host.
     */
    private VideoHomeFragment getVideoHomeFragment() {

        if (getActivity() instanceof VideoListActivity)
            return ((VideoListActivity) getActivity()).getVideoHomeFragment();
        else if (getActivity() instanceof GroupChatActivityNew)
            return ((GroupChatActivityNew) getActivity()).getVideoHomeFragment();

        return null;
    }

    /**
     * Admin-only menu with two rows: index 0 edits and index 1 deletes. The chapter's name and id
     * are read from the adapter when a row is chosen, not when the long press happens.
     */
    @Override
    public void onItemLongClick(final int position, View v) {

        if (memberType != Eckovation.GROUP_MEMBER_TYPE.ADMIN)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("");
        builder.setIcon(null);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        arrayAdapter.add("Edit Chapter");
        arrayAdapter.add("Delete Chapter");

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final String previousTutValue = adapter.getVideoTut().get(position).getChapter().getName();
                final String chapterId = adapter.getVideoTut().get(position).getChapter().getId();
                if (which == 0) {
                    showAlertForAddingNewTutorial(previousTutValue, chapterId);
                } else if (which == 1) {

                    // Deletion runs only from the onNegative callback of the confirmation dialog,
                    // and the chapter name is shown in its message.
                    Eckovation.showErrorDialog(
                            getActivity(),
                            "Confirm",
                            "Delete " + previousTutValue,
                            getString(R.string.cancelPopupText),
                            getString(R.string.dialog_delete_button_text),
                            new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                    dialog.dismiss();
                                    deleteTutorial(chapterId);
                                }
                            }
                    );
                }
            }
        });
        builder.show();

    }

    /**
     * Hides every empty-state widget, including both buttons; getTutorials calls it on success
     * before showing the list.
     */
    private void hideEmptyState() {
        imageNoContent.setVisibility(View.GONE);
        textNoContent.setVisibility(View.GONE);
        buttonSubscribe.setVisibility(View.GONE);
        buttonRefresh.setVisibility(View.GONE);
    }

    /**
     * Returns early when the adapter already has rows, so a cached list stays on screen instead of
     * the no-content message.
     */
    private void showNoContentState() {
        if (adapter.getItemCount() > 0)
            return;
        try {
            loader.setVisibility(View.GONE);
            textNoContent.setText(getString(R.string.no_tutorials_found));
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
            buttonSubscribe.setVisibility(View.GONE);
            buttonRefresh.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the list as well; only a successful getTutorials makes the list visible again.
     */
    private void showLoadingState() {
        loader.setVisibility(View.VISIBLE);
        imageNoContent.setVisibility(View.GONE);
        textNoContent.setVisibility(View.GONE);
        buttonSubscribe.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        buttonRefresh.setVisibility(View.GONE);

    }

    /**
     * Shows the subscription message with a subscribe button. For a paid plugin the button opens
     * package selection with the plugin under "group_plugin"; for other plugins it only shows the
     * default error dialog.
     */
    private void showSubscriptionEnded(String message) {

        try {
            loader.setVisibility(View.GONE);
            textNoContent.setText(message);
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
            buttonSubscribe.setVisibility(View.VISIBLE);
            buttonRefresh.setVisibility(View.GONE);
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

    /**
     * Stops the swipe spinner first, even when rows exist, then replaces the screen with the
     * generic failure text only if the list is empty.
     */
    private void showErrorState() {
        swipeRefreshLayout.setRefreshing(false);
        if (adapter.getItemCount() > 0)
            return;
        try {
            loader.setVisibility(View.GONE);
            textNoContent.setText(getString(R.string.generic_failed_message));
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
            buttonSubscribe.setVisibility(View.GONE);
            buttonRefresh.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Same empty-list rule as the no-argument version, but it shows the server's message and
     * leaves the spinner to the caller.
     */
    private void showErrorState(String message) {
        if (adapter.getItemCount() > 0)
            return;
        try {
            loader.setVisibility(View.GONE);
            textNoContent.setText(message);
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
            buttonSubscribe.setVisibility(View.GONE);
            buttonRefresh.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the longer no-internet text with a retry button, and only when no rows are shown.
     */
    private void showNoNetworkState() {
        if (adapter.getItemCount() > 0)
            return;
        try {
            loader.setVisibility(View.GONE);
            textNoContent.setText(getString(R.string.no_internet_found_longer));
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
            buttonSubscribe.setVisibility(View.GONE);
            buttonRefresh.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * First step of the chain. On success it saves the identifier and moves on to registration. On
     * failure the callback's string is compared with "Connection offline!" to choose between the
     * no-network and generic error screens.
     */
    private void fetchPluginIdentifier() {

        if (checkContextNull())
            return;

        ServerInterface.fetchPluginIdentifierFromSeverOrCache(getActivity(), mPluginId, mActiveProfileId, mActiveGroupId,
                new OnCallbackMethodListener() {
                    @Override
                    public void run(Boolean success, final String identifier) {

                        if (success) {
                            mIdentifier = identifier;
                            registerUserForVideo();
                        } else {

                            if (checkContextNull())
                                return;

                            // The views are updated inside runOnUiThread, and getActivity is
                            // checked just before, because a failed lookup may finish after the
                            // fragment has detached.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loader.setVisibility(View.INVISIBLE);
                                    swipeRefreshLayout.setRefreshing(false);

                                    if (identifier.contentEquals("Connection offline!"))
                                        showNoNetworkState();
                                    else
                                        showErrorState();
                                }
                            });
                        }
                    }
                });

    }

    /**
     * Returns true when the fragment has no activity, after trying to show the generic error
     * state, so callers can stop before any getActivity dereference.
     */
    private boolean checkContextNull() {
        if (getActivity() == null) {
            showErrorState();
            return true;
        }
        return false;
    }

    /**
     * Registers the user with the video server using the app access token, mIdentifier and the
     * fixed value "8999". The response body becomes userBundle before initiateUser runs. A
     * refreshed token restarts the chain from the identifier lookup.
     */
    private void registerUserForVideo() {

        if (checkContextNull())
            return;

        String authToken = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        videoRegisterCall = Eckovation.getVideoServer().registerUserForVideo(authToken, mIdentifier, "8999");

        ServerInterface.doServerCall(getActivity(), videoRegisterCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                userBundle = (VideoRegister) response.body();
                initiateUser();
            }

            @Override
            public void onSpecialSuccess(String data) {

            }

            @Override
            public void onTokenRefreshed() {
                fetchPluginIdentifier();
            }

            @Override
            public void onGenericFailure(GenericException genericException) {
                swipeRefreshLayout.setRefreshing(false);
                showErrorState(genericException.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException ge) {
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

    /**
     * Second network step. It sends the srvId, gid and id from the registration data, and on
     * success copies only the returned access token into userBundle's data before loading
     * chapters.
     */
    private void initiateUser() {

        if (checkContextNull())
            return;

        if (userBundle == null) {
            swipeRefreshLayout.setRefreshing(false);
            showErrorState();
            return;
        }
        VideoRegister.DataEntity videoBundle = userBundle.getData();

        String authToken = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());

        initiateUserCall = Eckovation.getVideoServer()
                .initiateUserForVideo(authToken,
                        mIdentifier,
                        videoBundle.getSrvId(),
                        videoBundle.getGid(),
                        videoBundle.getId());

        ServerInterface.doServerCall(getActivity(), initiateUserCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                VideoRegister videoRegister = (VideoRegister) response.body();
                if (videoRegister != null) {
                    // Later chapter requests read getAccessToken from this same data object, so
                    // this copy must happen before getTutorials is called.
                    userBundle.getData().setAccessToken(videoRegister.getData().getAccessToken());
                    getTutorials();
                } else
                    showErrorState();
            }

            @Override
            public void onSpecialSuccess(String data) {

                Log.d(TAG, "onSpecialSuccess() called with: json = [" + data + "]");
            }

            @Override
            public void onTokenRefreshed() {
                fetchPluginIdentifier();
            }

            @Override
            public void onGenericFailure(GenericException genericException) {
                swipeRefreshLayout.setRefreshing(false);
                showErrorState(genericException.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                swipeRefreshLayout.setRefreshing(false);
                // HTTP code 350 shows the subscription-required text and 399 shows the
                // subscription-expired text; any other custom failure falls back to the generic
                // error screen.
                if (e.getError().getHttpCode() == 350) {
                    handleSubscriptionCases(getString(R.string.user_video_subscription_required));
                } else if (e.getError().getHttpCode() == 399) {
                    handleSubscriptionCases(getString(R.string.user_video_subscription_expired));
                } else
                    showErrorState();
            }

            @Override
            public void onNoNetworkFound() {
                swipeRefreshLayout.setRefreshing(false);
                showNoNetworkState();
            }
        });
    }

    /**
     * Passing null to addTopicsToDatabase deletes the cached chapters and refreshes the adapter
     * with null. The group plugin cache is then removed and the subscribe screen is shown.
     */
    private void handleSubscriptionCases(String subscriptionMessage) {
        if (checkContextNull())
            return;

        addTopicsToDatabase(null);
        SharedPref.removeGroupPluginCache(getActivity(), mActiveProfileId, mActiveGroupId);
        showSubscriptionEnded(subscriptionMessage);
    }

    private Call<ResponseBody> addNewTutsCall;

    /**
     * Needs userBundle from registration; without it only the default error dialog appears. It
     * sends the name and plugin id with the video access token, gid and id. Success reloads the
     * whole list, and a refreshed token retries the same create with the same name.
     */
    private void addNewTutorial(final String tutName) {

        if (checkContextNull())
            return;

        if (userBundle == null) {
            Eckovation.showDefaultErrorDialog(getActivity());
            return;
        }
        VideoRegister.DataEntity videoBundle = userBundle.getData();

        String authToken = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());

        addNewTutsCall = Eckovation.getVideoServer()
                .addVideoTutorials(authToken,
                        videoBundle.getAccessToken(),
                        videoBundle.getGid(),
                        videoBundle.getId(),
                        tutName, mPluginId);

        ServerInterface.doServerCall(getActivity(), addNewTutsCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                getTutorials();
            }

            @Override
            public void onSpecialSuccess(String data) {

            }

            @Override
            public void onTokenRefreshed() {
                addNewTutorial(tutName);
            }

            @Override
            public void onGenericFailure(GenericException genericException) {

                if (checkContextNull())
                    return;

                Eckovation.showErrorDialog(
                        getActivity(),
                        getString(R.string.generic_failed_message_header),
                        genericException.getMessage(),
                        getString(R.string.generic_failed_dialog_button_default_text),
                        null, null);
            }

            @Override
            public void onFailedCustom(GeneralException e) {

                if (checkContextNull())
                    return;

                // 2300: the server rejected the chapter name and sent its own message
                if (e.getError().getCode() == 2300) {
                    Eckovation.showErrorDialog(
                            getActivity(),
                            getString(R.string.generic_failed_message_header),
                            e.getError().getMessage(),
                            getString(R.string.generic_failed_dialog_button_default_text),
                            null, null);

                } else
                    Eckovation.showDefaultErrorDialog(getActivity());


            }

            @Override
            public void onNoNetworkFound() {
                if (checkContextNull())
                    return;
                Eckovation.showErrorDialog(
                        getActivity(),
                        getString(R.string.generic_failed_message_header),
                        getString(R.string.no_internet_found_longer),
                        getString(R.string.generic_failed_dialog_button_default_text),
                        null, null);
            }
        });
    }

    private Call<ResponseBody> editTutsCall;

    /**
     * Works like addNewTutorial but also sends the chapter id. Every custom failure here shows the
     * default dialog, with no check for a server message.
     */
    private void editNewTutorial(final String tutName, final String chapterId) {
        if (checkContextNull())
            return;

        if (userBundle == null) {
            Eckovation.showDefaultErrorDialog(getActivity());
            return;
        }

        VideoRegister.DataEntity videoBundle = userBundle.getData();

        String authToken = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());

        editTutsCall = Eckovation.getVideoServer()
                .editVideoTutorials(authToken,
                        videoBundle.getAccessToken(),
                        videoBundle.getGid(),
                        videoBundle.getId(),
                        chapterId,
                        tutName, mPluginId);

        ServerInterface.doServerCall(getActivity(), editTutsCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                getTutorials();
            }

            @Override
            public void onSpecialSuccess(String data) {

            }

            @Override
            public void onTokenRefreshed() {
                // A refreshed token repeats this edit with the same name and chapter id instead of
                // restarting the registration chain.
                editNewTutorial(tutName, chapterId);
            }

            @Override
            public void onGenericFailure(GenericException genericException) {
                if (checkContextNull())
                    return;
                Eckovation.showErrorDialog(
                        getActivity(),
                        getString(R.string.generic_failed_message_header),
                        genericException.getMessage(),
                        getString(R.string.generic_failed_dialog_button_default_text),
                        null, null);
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                if (checkContextNull())
                    return;
                Eckovation.showDefaultErrorDialog(getActivity());
            }

            @Override
            public void onNoNetworkFound() {
                if (checkContextNull())
                    return;
                Eckovation.showErrorDialog(
                        getActivity(),
                        getString(R.string.generic_failed_message_header),
                        getString(R.string.no_internet_found_longer),
                        getString(R.string.generic_failed_dialog_button_default_text),
                        null, null);
            }


        });
    }


    private Call<ResponseBody> deleteTutCall;

    /**
     * Deletes by chapter id and plugin id with the same video credentials; success reloads the
     * list, and a refreshed token retries the delete.
     */
    private void deleteTutorial(final String chapterId) {

        if (checkContextNull())
            return;

        if (userBundle == null) {
            Eckovation.showDefaultErrorDialog(getActivity());
            return;
        }

        VideoRegister.DataEntity videoBundle = userBundle.getData();

        String authToken = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());

        deleteTutCall = Eckovation.getVideoServer()
                .deleteVideoTutorials(authToken,
                        videoBundle.getAccessToken(),
                        videoBundle.getGid(),
                        videoBundle.getId(),
                        chapterId, mPluginId);

        ServerInterface.doServerCall(getActivity(), deleteTutCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                getTutorials();
            }

            @Override
            public void onSpecialSuccess(String data) {

            }

            @Override
            public void onTokenRefreshed() {
                deleteTutorial(chapterId);
            }

            @Override
            public void onGenericFailure(GenericException genericException) {
                if (checkContextNull())
                    return;

                Eckovation.showErrorDialog(
                        getActivity(),
                        getString(R.string.generic_failed_message_header),
                        genericException.getMessage(),
                        getString(R.string.generic_failed_dialog_button_default_text),
                        null, null);
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                if (checkContextNull())
                    return;
                Eckovation.showDefaultErrorDialog(getActivity());
            }

            @Override
            public void onNoNetworkFound() {
                if (checkContextNull())
                    return;
                Eckovation.showErrorDialog(
                        getActivity(),
                        getString(R.string.generic_failed_message_header),
                        getString(R.string.no_internet_found_longer),
                        getString(R.string.generic_failed_dialog_button_default_text),
                        null, null);
            }

        });
    }

    private Call<Tutorials> getTutCall;

    /**
     * Last step of the chain. A null body clears the cache and shows no content, while a non-null
     * body is cached and shown through addTopicsToDatabase. A refreshed token restarts from
     * fetchPluginIdentifier rather than retrying this call.
     */
    private void getTutorials() {
        if (checkContextNull())
            return;

        if (userBundle == null) {
            swipeRefreshLayout.setRefreshing(false);
            showErrorState();
            return;
        }

        VideoRegister.DataEntity videoBundle = userBundle.getData();
        String authToken = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());

        getTutCall = Eckovation.getVideoServer()
                .getVideoTutorials(authToken,
                        videoBundle.getAccessToken(),
                        videoBundle.getGid(),
                        videoBundle.getId(),
                        mPluginId);
        ServerInterface.doServerCall(getActivity(), getTutCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                swipeRefreshLayout.setRefreshing(false);
                hideEmptyState();
                loader.setVisibility(View.GONE);
                Tutorials tutorials = (Tutorials) response.body();

                if (tutorials == null) {
                    addTopicsToDatabase(null);
                    showNoContentState();
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                addTopicsToDatabase(tutorials);

            }

            @Override
            public void onSpecialSuccess(String data) {

            }

            @Override
            public void onTokenRefreshed() {
                fetchPluginIdentifier();
            }

            @Override
            public void onGenericFailure(GenericException genericException) {
                if (checkContextNull())
                    return;

                swipeRefreshLayout.setRefreshing(false);
                showErrorState(genericException.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException ge) {
                if (checkContextNull())
                    return;

                swipeRefreshLayout.setRefreshing(false);
                loader.setVisibility(View.GONE);
                // HTTP code 900 is handled like an empty result: the cache is cleared and the
                // no-content state is shown instead of an error.
                if (ge.getError().getHttpCode() == 900) {
                    addTopicsToDatabase(null);
                    showNoContentState();
                } else
                    showErrorState();
            }

            @Override
            public void onNoNetworkFound() {
                if (checkContextNull())
                    return;

                swipeRefreshLayout.setRefreshing(false);
                loader.setVisibility(View.GONE);
                showNoNetworkState();
            }
        });
    }

    /**
     * The key is the class's canonical name followed by the plugin id and the group id; for plugin
     * "p1" in group "g1" it is "com.jalvaro.model.video.Tutorialsp1g1". The old entry is always
     * deleted first, so a null result leaves nothing behind. The plugin id is stamped on the
     * result before it is stored, and the cache is then read back into the adapter.
     */
    private void addTopicsToDatabase(Tutorials tutResults) {

        if (getActivity() == null)
            return;

        String key = Tutorials.class.getCanonicalName() + mPluginId + mActiveGroupId;
        SnappyDBHelper.delete(key);

        if (tutResults != null) {
            tutResults.setPluginId(mPluginId);
            SnappyDBHelper.put(key, tutResults);
        }
        listenTopicsFromDatabase();
    }

    /**
     * Reads the same key that addTopicsToDatabase writes. The result goes to swapData even when it
     * is null, so a cleared cache also clears the list.
     */
    private void listenTopicsFromDatabase() {

        if (getActivity() == null)
            return;

        String key = Tutorials.class.getCanonicalName() + mPluginId + mActiveGroupId;
        Log.d(TAG, "listenTopicsFromDatabase: " + mGroupPlugin.getId() + " : mPluginId:" + mPluginId + " : Name:" + mGroupPlugin.getName());
        Tutorials tutorialResult = (Tutorials) SnappyDBHelper.getObject(key, Tutorials.class);
        if (tutorialResult != null) {
            /**
             * No need to show progress loader as the data is fetched from cache
             */
            loader.setVisibility(View.GONE);

        }
        adapter.swapData(tutorialResult);
    }

    /**
     * A swipe always restarts the full chain from the identifier lookup, even when mIdentifier and
     * userBundle are already set.
     */
    @Override
    public void onRefresh() {
        fetchPluginIdentifier();
    }
}
