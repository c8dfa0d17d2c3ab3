/*
 * Shows the active profile's groups as a list, with an empty-state screen, a bottom sheet for
 * joining or creating groups, and search filtering driven by the host activity. Setup runs once
 * from onViewCreated: handleOnCreate resolves the active profile from stored preferences, builds
 * the adapter, wires the list and floating button, and records any content the activity was
 * launched to share. The adapter is the shared state, and onResume, the event-bus handlers and
 * search all replace its groups and notify it. mGroups keeps the full list to restore after a
 * search, and the event bus is registered only between onStart and onStop.
 */
package com.jalvaro.fragments.groups;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.CreateGroupActivity;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.JoinGroupActivity;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.jalvaro.adapter.GroupAdapter;
import com.jalvaro.eventbus.GroupListUpdated;
import com.jalvaro.eventbus.GroupNotificationUpdatedEvent;
import com.jalvaro.eventbus.GroupPicChangeEvent;
import com.jalvaro.interfaces.ActivityStateManager;
import com.jalvaro.model.Group;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.share.ShareReceivedData;
import com.jalvaro.utility.DiskUtils;
import com.jalvaro.utility.NotificationUtility;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GroupsFragment extends Fragment implements ActivityStateManager, GroupActivityMain.OnBackPressedListener, GroupActivityMain.OnSearchControlListener {

    public static final String GROUP_NOTIF_UPDATED = "com.jalvaro.GROUP_NOTIF_UPDATED";
    public static final String GROUP_NOTIF_DATA = "group_notif_content";
    public static final String NOTIFICATION_ID_OPENING = "notification_id_opening";

    public static final String TAG = "GroupsFragment";
    public static final int MY_PERMISSIONS_REQUEST = 1;
    private static final int INVALID_POSITION_LIST = -1;
    /**
     * Only released in onDestroy; recycled at most once because the field is cleared after
     * recycling.
     */
    Bitmap bitmap;
    GroupAdapter mGroupAdapter = null;
    String account_id = null;
    @BindView(R.id.fab_menu)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.firstTimeLayout)
    FrameLayout firstTimeLayout;
    @BindView(R.id.firstTimeCreateButton)
    Button firstTimeCreateButton;
    @BindView(R.id.feed_empty_text)
    TextView firstScreenText;
    @BindView(R.id.error_text)
    TextView errorWarningTextView;
    @BindView(R.id.imageView_empty_state)
    ImageView emptyImageView;
    @BindView(R.id.idEmptyStateBackground)
    FrameLayout emptyStateBackground;
    /**
     * Starts true, is set true in onStart and false in onStop, and is passed to each adapter built
     * in handleOnCreate.
     */
    boolean mActive = true;
    Profile mActiveProfile;
    /**
     * Copy of the adapter's list that onSearchBack restores; refreshed by fillGroups, onResume and
     * notification events.
     */
    Group[] mGroups;
    BottomSheetBehavior sheetBehavior;
    private View view;
    /**
     * Captured from the adapter when a search begins and cleared when the search ends or onResume
     * reloads groups, so later searches filter the current list.
     */
    private Group[] mSearchGroupSuperArray = null;
    private Context context;
    private EventBus mEventBus = EventBus.getDefault();

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Kept from onAttach because every preference and helper call in this class needs a
        // Context.
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_groups, container, false);
        // Fields marked with @BindView are filled here, so they are usable only after this call.
        ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((GroupActivityMain) getActivity()).setOnBackPressedListener(this);
        ((GroupActivityMain) getActivity()).setOnSearchControlListener(this);
        // Clearing the transformation shows the button label exactly as set, without the default
        // all-caps styling.
        firstTimeCreateButton.setTransformationMethod(null);
        handleOnCreate();
    }


    /**
     * Reloads one group from stored preferences, applies its mute flag and hands it to the
     * adapter; returns false when the stored group is missing, leaving the adapter untouched.
     */
    private boolean refreshGroup(String groupId) {
        Group group =
                SharedPref.getParsedGroupAlongwithTinyGroup(context, mActiveProfile.getId(), groupId);
        if (group == null) {
            return false;
        } else {
            group.setIsMute(Eckovation.isGroupMute(context, mActiveProfile.getId(), groupId));

            mGroupAdapter.updateGroup(group);
            return true;
        }
    }

    /**
     * Reloads the whole list for a profile: sorts by last-message time, shows it, then asks
     * preferences for updated info on those ids and merges it. Returns false only when the profile
     * has no groups array.
     */
    public boolean refreshGroups(Profile profile) {
        Group[] groups = profile.getGroups();
        if (groups == null) {
            return false;
        }

        // Filled in sorted order, so each id lines up with its position in newGroupSet and in the
        // adapter.
        String[] groupOldIds = new String[groups.length];

        // Sort groups by the timestamp of their last message
        Group[] newGroupSet = Eckovation.sortGroupsByMessageTimestamp(context, groups);
        for (int i = 0; i < newGroupSet.length; i++) {
            groupOldIds[i] = newGroupSet[i].getId();
        }
        // The sorted list is shown before the update lookup, so the list is reordered even when no
        // updated groups come back.
        mGroupAdapter.setGroups(newGroupSet);
        mGroupAdapter.notifyDataSetChanged();

        Group[] newGroups =
                SharedPref.getUpdatedGroups(context, profile.getId(), groupOldIds);
        if (newGroups == null) {
            return true;
        }
        // Mute state is looked up per group id before the merge, so a group's mute flag follows
        // the stored mute setting.
        for (int i = 0; i < newGroups.length; i++) {
            newGroups[i].setIsMute(Eckovation.isGroupMute(context,
                    profile.getId(), newGroups[i].getId()));
        }

        mGroupAdapter.updateGroupInfos(newGroups);
        return true;
    }

    /**
     * Order matters: the adapter and mActiveProfile must exist before checkAndHideShowList and
     * fillGroups read them, and setupFloatingButton needs the view inflated in onCreateView.
     */
    public void handleOnCreate() {
        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("CURRENT_PROFILE")) {
            account_id = SharedPref.getAccountId(context);
            mActiveProfile = SharedPref.getParsedProfileById(context, account_id, extras.getString("CURRENT_PROFILE"));
            mGroupAdapter =
                    new GroupAdapter(context, mActiveProfile, mActive, this);
        } else {
            account_id = SharedPref.getAccountId(context);
            // A stored current profile of "0" means none is chosen; any other value is loaded by
            // id for both the adapter and mActiveProfile.
            if (!SharedPref.getCurrentProfile(context).equals("0")) {

                mGroupAdapter =
                        new GroupAdapter(context, SharedPref.getParsedProfileById(
                                context, account_id, SharedPref.getCurrentProfile(context)), mActive, this);
                mActiveProfile = SharedPref.getParsedProfileById(context, account_id, SharedPref.getCurrentProfile(context));
            } else {
                // With no chosen profile the last parsed profile is used; a missing list or a null
                // last entry clears app data and returns to the splash screen.
                Profile[] profiles = SharedPref.getParsedProfiles(context, account_id);
                if (profiles == null) {
                    signOutAndRestart();
                    return;
                }
                Profile profile = profiles[profiles.length - 1];
                if (profile == null) {
                    signOutAndRestart();
                    return;
                }

                mGroupAdapter =
                        new GroupAdapter(context, profile, mActive, this);

                mActiveProfile =
                        SharedPref.getParsedProfileById(context, account_id, profile.getId());
                // Persisting the picked id means the next launch takes the branch above instead of
                // falling back again.
                SharedPref.setCurrentProfile(context, profile.getId());
            }
        }

        // A context menu, fixed-size rows, a vertical linear layout and vertical overscroll are
        // set up for the list.
        if (mGroupAdapter != null) {
            mRecyclerView.setAdapter(mGroupAdapter);
        }

        registerForContextMenu(mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        }
        // Empty-state or list visibility is chosen first, then mGroups is copied from the adapter
        // for search restore.
        checkAndHideShowList();
        fillGroups(mGroupAdapter);
        setupFloatingButton();

        int isDebugFlag = context.getApplicationInfo().flags;
        try {
            // Shows the low-storage warning when free space rounds up to 5% or less of total: 4 GB
            // free of 100 GB gives ceil(4.0) = 4 and shows it, 5.2 GB gives ceil(5.2) = 6 and does
            // not. Any failure reading disk sizes is only logged.
            if ((int) Math.ceil((DiskUtils.freeSpace(true) / (float) DiskUtils.totalSpace(true)) * 100) <= 5) {
                errorWarningTextView.setVisibility(View.VISIBLE);
                errorWarningTextView.setText(R.string.storage_low_error);
            }
        } catch (Exception e) {
            Log.d(TAG, "onCreate: " + e.getLocalizedMessage());
        }

        // Share content is taken only from ACTION_SEND intents: an image type with a stream is
        // stored with 2 and the stream URI, plain text with 1 and EXTRA_TEXT, and the listed
        // document types with a stream with 3 and the URI; other types store nothing.
        Uri stream = ShareCompat.IntentReader.from(getActivity()).getStream();
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND)) {
            String imgType = intent.getType();
            if (imgType != null && stream != null && imgType.contains("image/")) {
                Log.d(TAG, "handleOnCreate: " + "Some image: " + stream);
                mGroupAdapter.setShareExtraData(new ShareReceivedData(2, stream.toString()));

            } else if (imgType != null && (imgType.equals("text/plain"))) {
                String text = extras == null ? null : (String) extras.get(Intent.EXTRA_TEXT);
                mGroupAdapter.setShareExtraData(new ShareReceivedData(1, text));
            } else if (imgType != null && (stream != null &&
                    (imgType.equals("application/msword")
                            || imgType.equals("application/vnd.ms-powerpoint")
                            || imgType.equals("application/vnd.ms-excel")
                            || imgType.equals("application/pdf")))) {
                mGroupAdapter.setShareExtraData(new ShareReceivedData(3, stream.toString()));
            }
        }

        String opening_id = null;
        // When the activity was opened from a notification carrying an opening id, the open status
        // is reported for that id.
        if ((opening_id = getActivity().getIntent().getStringExtra(NOTIFICATION_ID_OPENING)) != null) {
            NotificationUtility.sendNotificationOpenStatusIfAvailable(context, opening_id, true);
        }
    }

    /**
     * Wipes stored data, opens the splash screen and finishes the host activity so the user cannot
     * navigate back to it.
     */
    private void signOutAndRestart() {
        Eckovation.clearApplicationData();
        Intent signoutIntent = new Intent(context, SplashScreenActivity.class);
        startActivity(signoutIntent);
        getActivity().finish();
    }

    /**
     * Binds the bottom sheet to the floating button: the button toggles the sheet, and the sheet's
     * state callback attaches or removes the related listeners.
     */
    private void setupFloatingButton() {
        LinearLayout layoutBottomSheet = view.findViewById(R.id.bottom_sheet_groups);
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        // Tapping the dimmed background behind the open sheet closes it.
                        emptyStateBackground.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeJoinCreateBottomSheet();
                            }
                        });

                        // Both actions close the sheet first, then start their activity, passing
                        // the active profile id when it is not null.
                        View joinGroupFab = bottomSheet.findViewById(R.id.fab_join);
                        joinGroupFab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                closeJoinCreateBottomSheet();
                                Intent intent = new Intent(context, JoinGroupActivity.class);
                                if (mActiveProfile.getId() != null)
                                    intent.putExtra(JoinGroupActivity.PROFILE_ID, mActiveProfile.getId());
                                startActivity(intent);
                            }
                        });
                        View createGroupFab = bottomSheet.findViewById(R.id.fab_create);
                        createGroupFab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                closeJoinCreateBottomSheet();
                                Intent intent = new Intent(context, CreateGroupActivity.class);
                                if (mActiveProfile.getId() != null)
                                    intent.putExtra(CreateGroupActivity.PROFILE_ID, mActiveProfile.getId());
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                    // Once collapsed, the dimmed background is hidden again;
                    // openJoinCreateBottomSheet makes it visible before expanding.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        emptyStateBackground.setOnTouchListener(null);
                        emptyStateBackground.setVisibility(View.GONE);
                        break;
                }

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        // The button's icon tracks the sheet: close while expanded and add while collapsed, set by
        // the two helper methods below.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    closeJoinCreateBottomSheet();
                } else {
                    openJoinCreateBottomSheet();
                }

            }
        });
    }

    private void closeJoinCreateBottomSheet() {
        floatingActionButton.setImageResource(R.drawable.ic_add_white_24dp);
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void openJoinCreateBottomSheet() {
        floatingActionButton.setImageResource(R.drawable.ic_close_white_24dp);
        emptyStateBackground.setVisibility(View.VISIBLE);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Chooses the empty-state screen when the active profile has no groups, otherwise shows the
     * list.
     */
    private void checkAndHideShowList() {

        if (mActiveProfile.getGroups().length == 0) {
            showEmptyStateView();
            // Students and parents, any role type other than 1, get a join action; teachers get
            // the create-group label and action.
            if (getRoleType(mActiveProfile).equals("Student") || getRoleType(mActiveProfile).equals("Parent")) {
                firstTimeCreateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The join screen opens 100 ms after the tap, through a Handler on the
                        // thread that handled the click.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                Intent intent = new Intent(context, JoinGroupActivity.class);
                                if (mActiveProfile.getId() != null)
                                    intent.putExtra(JoinGroupActivity.PROFILE_ID, mActiveProfile.getId());
                                startActivity(intent);
                            }
                        }, 100);

                    }
                });
            } else {
                firstTimeCreateButton.setText("Create Group");
                firstScreenText.setText("Create a group to get started");
                firstTimeCreateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CreateGroupActivity.class);
                        if (mActiveProfile.getId() != null) {
                            intent.putExtra(CreateGroupActivity.PROFILE_ID, mActiveProfile.getId());
                        }
                        Log.e("Active Id", mActiveProfile.getId());
                        startActivity(intent);
                    }
                });
            }
            int isDebugFlag = context.getApplicationInfo().flags;

        } else {
            hideEmptyStateAndShowList();
        }
    }

    /**
     * Both visibility helpers invalidate the options menu so the host activity can rebuild it for
     * the new state.
     */
    private void hideEmptyStateAndShowList() {
        mRecyclerView.setVisibility(View.VISIBLE);
        firstTimeLayout.setVisibility(View.GONE);
        getActivity().invalidateOptionsMenu();
    }

    private void showEmptyStateView() {
        mRecyclerView.setVisibility(View.GONE);
        firstTimeLayout.setVisibility(View.VISIBLE);
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Updates one group's preview when its notification data changes, then re-sorts the whole list
     * by last message.
     */
    public void onEvent(GroupNotificationUpdatedEvent _args) {
        final String gid = _args.getGroupId();

        // The list is changed on the UI thread because the event may arrive on another thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!refreshGroup(gid)) {
                    Log.e(TAG, "Unexpected, but, I was not able to update the notification preview");
                }

                // Re-sorting the adapter's current list moves the updated group into its new
                // position, and mGroups is refreshed with it unless a search is active.
                Group[] groups = Eckovation.sortGroupsByMessageTimestamp(context, mGroupAdapter.getGroups());
                if (mSearchGroupSuperArray == null) {
                    mGroups = groups;
                }
                mGroupAdapter.setGroups(groups);
                mGroupAdapter.notifyDataSetChanged();
            }
        });
    }

    public void onEvent(GroupPicChangeEvent event) {
        mGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Restarts the host activity with its own launch intent so the list is rebuilt from scratch.
     */
    public void onEvent(GroupListUpdated event) {
        Intent groupsActivityIntent = getActivity().getIntent();
        getActivity().finish();
        startActivity(groupsActivityIntent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only while started; onStop unregisters, so updates during that time
        // are picked up by onResume.
        mEventBus.register(this);
        mActive = true;
        if (getActivity() != null) {
            Eckovation.getInstance().trackScreenView(getClass().getName(), getActivity());
        }
    }

    @Override
    public void onStop() {
        mEventBus.unregister(this);
        mActive = false;
        super.onStop();
    }

    /**
     * Copies the adapter's array into mGroups, so later changes to the adapter array do not alter
     * the saved list.
     */
    public void fillGroups(GroupAdapter gad) {
        Group[] inGroups = gad.getGroups();
        mGroups = new Group[inGroups.length];
        System.arraycopy(inGroups, 0, mGroups, 0, inGroups.length);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Groups are reloaded from preferences on every resume; a null result counts as no groups.
        if (mActiveProfile != null) {
            Group[] groups =
                    SharedPref.getParsedGroupsOnly(context, mActiveProfile.getId());
            if (groups == null) {
                groups = new Group[0];
            }
            // Moves from the empty state to the list when groups have appeared, but never switches
            // back to the empty state here.
            if (firstTimeLayout.getVisibility() == View.VISIBLE && groups.length > 0) {
                hideEmptyStateAndShowList();
            }
            mActiveProfile.setGroups(groups);

            // mGroups is updated only when the reload succeeded, keeping the previous snapshot
            // otherwise.
            if (refreshGroups(mActiveProfile)) {
                mGroups = mGroupAdapter.getGroups();
                mSearchGroupSuperArray = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private void openKeyboard(View v) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(v.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Filters by case-insensitive substring match on group names and shows the matches; returns 1
     * when any match, 0 when none. For example "math" matches "Maths Class", and empty text
     * matches every group.
     */
    public int searchAndRenderGroups(String text) {
        if (mSearchGroupSuperArray == null) {
            mSearchGroupSuperArray = mGroupAdapter.getGroups();
        }
        Group[] superArray = mSearchGroupSuperArray;
        ArrayList<Group> filteredGroupArray = new ArrayList<>();
        for (Group group : superArray) {
            if (group.getName().toLowerCase().
                    indexOf(text.toLowerCase()) >= 0) {
                filteredGroupArray.add(group);
            }
        }
        int len = filteredGroupArray.size();
        if (len > 0) {
            mGroupAdapter.updateGroups(filteredGroupArray.toArray(new Group[len]));
            mGroupAdapter.notifyDataSetChanged();
            return 1;
        }
        // With no matches the adapter is cleared and notified.
        mGroupAdapter.updateGroupsNull();
        mGroupAdapter.notifyDataSetChanged();
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                return;
            }
        }
    }

    /**
     * Maps role type 1 to Teacher and 2 to Parent; every other value, including 0, is treated as
     * Student.
     */
    public String getRoleType(Profile profile) {
        int type = profile.getRoleType();
        if (type == 1) {
            return "Teacher";
        } else if (type == 2) {
            return "Parent";
        } else {
            return "Student";
        }
    }

    @Override
    public boolean getActive() {
        return mActive;
    }

    @Override
    public boolean setActive(Boolean active) {
        mActive = active;
        return false;
    }

    /**
     * Back closes an open bottom sheet first; otherwise the task is sent to the background instead
     * of finishing the activity.
     */
    @Override
    public void doBack() {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            closeJoinCreateBottomSheet();
        } else {
            getActivity().moveTaskToBack(true);
        }
    }

    /**
     * Redraws every row after a context menu closes.
     */
    public void onContextMenuClosed() {
        mGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Leaving search restores the saved full list in mGroups.
     */
    @Override
    public void onSearchBack() {
        mGroupAdapter.updateGroups(mGroups);
        mSearchGroupSuperArray = null;
        mGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Cancel restores the list captured when the current search began, if one is active, and
     * always redraws.
     */
    @Override
    public void onSearchCancel() {
        if (mSearchGroupSuperArray != null) {
            mGroupAdapter.updateGroups(mSearchGroupSuperArray);
            mSearchGroupSuperArray = null;
        }
        mGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Both submitting and typing filter immediately with the current text.
     */
    @Override
    public void onEditorAction(String text) {
        searchAndRenderGroups(text);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        searchAndRenderGroups(charSequence.toString());
    }
}
