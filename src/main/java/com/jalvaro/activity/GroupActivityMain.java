/*
 * The home screen. A navigation drawer (header: the current profile's name, picture and type, and
 * a switch-profile link) picks what the content frame shows: the profile's groups (the default),
 * explore, group search, my courses or settings; one more entry opens the previous-year papers
 * (PreviousYearSolActivity). The app bar holds a search bar that the shown fragment listens to
 * through OnSearchControlListener; back presses go to its
 * OnBackPressedListener. The launch intent may carry a profile to switch to (active_profile or
 * CURRENT_PROFILE), "explore" as active_profile to open explore (HANDLE_BACK: back leaves the
 * screen), a deep link to hand on to DeepJoinGroupActivity, or a group to join (KEY_GROUP_CODE)
 * in the join sheet. Shares (ACTION_SEND) and notification_id_opening are read by GroupsFragment.
 */
package com.jalvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.onboarding.DeepJoinGroupActivity;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.jalvaro.databinding.NavHeaderGroupActivityMainBinding;
import com.jalvaro.eventbus.ProfileListChangedEvent;
import com.jalvaro.eventbus.ProfileNameChangeEvent;
import com.jalvaro.eventbus.ProfilePicChangeEvent;
import com.jalvaro.fragments.explore.ExploreFragment;
import com.jalvaro.fragments.generic.JoinGroupBottomSheet;
import com.jalvaro.fragments.groups.GroupsFragment;
import com.jalvaro.fragments.mycourses.MyCoursesFragment;
import com.jalvaro.fragments.searchgroups.SearchGroupFragment;
import com.jalvaro.fragments.settings.SettingsFragment;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.interfaces.ActivityStateManager;
import com.jalvaro.interfaces.JoinGroupCallback;
import com.jalvaro.model.Group;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.model.notification.GroupGenericData;
import com.jalvaro.previousyear.activity.PreviousYearSolActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class GroupActivityMain extends BaseActivity implements ActivityStateManager,
        NavigationView.OnNavigationItemSelectedListener {

    private static final String EXTRA_ACTIVE_PROFILE = "active_profile";
    private static final String ACTIVE_PROFILE_EXPLORE = "explore";
    private static final String EXTRA_HANDLE_BACK = "HANDLE_BACK";
    private static final String EXTRA_CURRENT_PROFILE = "CURRENT_PROFILE";
    private static final String STATE_NAV_ITEM = "home_nav_item";

    /**
     * What the shown fragment does with the search bar: the back arrow and the clear button close
     * the bar, submitting sends the text, and every edit sends the new text.
     */
    public interface OnSearchControlListener {
        void onSearchBack();

        void onSearchCancel();

        void onEditorAction(String text);

        void onTextChanged(CharSequence charSequence, int start, int before, int count);
    }

    /**
     * Back press of the groups list (it closes its sheet or sends the app to the background).
     */
    public interface OnBackPressedListener {
        void doBack();
    }

    LinearLayout mSearchLayout;
    ImageView mSearchBack;
    ImageView mSearchCancel;
    EditText mSearchEditText;

    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private NavHeaderGroupActivityMainBinding mNavHeader;
    private OnSearchControlListener mOnSearchControlListener;
    private OnBackPressedListener mOnBackPressedListener;
    private int mCurrentNavItem = R.id.nav_groups;
    private Profile mActiveProfile;
    private boolean mActive = false;
    private final EventBus mEventBus = EventBus.getDefault();

    @Override
    public int getLayout() {
        return R.layout.activity_group_activity_main;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.home_drawer_open, R.string.home_drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        mNavigationView.setNavigationItemSelectedListener(this);

        mNavHeader = NavHeaderGroupActivityMainBinding.bind(mNavigationView.getHeaderView(0));
        mNavHeader.idSwitchProfileNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(GroupActivityMain.this, ProfileListActivity.class));
            }
        });
        mNavHeader.idUserInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(GroupActivityMain.this, ProfileView.class));
            }
        });

        setupSearchBar();

        applyProfileExtras(getIntent());
        loadActiveProfile();
        bindNavHeader();

        if (savedInstanceState == null) {
            showFragment(getStartItem(getIntent()));
            handleLaunchExtras(getIntent());
        } else {
            // The fragment manager brings the shown fragment back by itself.
            mCurrentNavItem = savedInstanceState.getInt(STATE_NAV_ITEM, R.id.nav_groups);
            mNavigationView.setCheckedItem(mCurrentNavItem);
            changeTitle(getString(getTitleOf(mCurrentNavItem)));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        applyProfileExtras(intent);
        loadActiveProfile();
        bindNavHeader();
        showFragment(getStartItem(intent));
        handleLaunchExtras(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_NAV_ITEM, mCurrentNavItem);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mActive = true;
        mEventBus.registerSticky(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile may have been renamed, re-pictured or switched on another screen.
        loadActiveProfile();
        bindNavHeader();
        // The papers are marked new until they are looked at in this run of the app.
        mNavigationView.getMenu().findItem(R.id.nav_previous_year).setTitle(SharedPref.isPreviousYearFirstTime(this)
                ? R.string.previous_year_drawer_new : R.string.previous_year_title);
    }

    @Override
    protected void onStop() {
        mEventBus.unregister(this);
        mActive = false;
        super.onStop();
    }

    /**
     * active_profile (unless it is "explore") and CURRENT_PROFILE name a profile of this account
     * to make current. CURRENT_PROFILE is taken off the intent once applied, as the profile made
     * current is stored.
     */
    private void applyProfileExtras(Intent intent) {
        String activeProfile = intent.getStringExtra(EXTRA_ACTIVE_PROFILE);
        if (activeProfile != null && !ACTIVE_PROFILE_EXPLORE.equals(activeProfile)) {
            switchToProfile(activeProfile);
        }
        String currentProfile = intent.getStringExtra(EXTRA_CURRENT_PROFILE);
        if (currentProfile != null) {
            switchToProfile(currentProfile);
        }
        intent.removeExtra(EXTRA_CURRENT_PROFILE);
    }

    private void switchToProfile(String profileId) {
        String accountId = SharedPref.getAccountId(this);
        if (SharedPref.getParsedProfileById(this, accountId, profileId) != null) {
            SharedPref.setCurrentProfile(this, profileId);
        }
    }

    /**
     * A deep link left over from sign-in opens its group; a group from a join notification opens
     * the join sheet. Both are taken off the intent, so a restart of this screen does not repeat
     * them.
     */
    private void handleLaunchExtras(Intent intent) {
        DeepLinkData deepLinkData = intent.getParcelableExtra(SplashScreenActivity.KEY_DEEP_LINK_DATA);
        intent.removeExtra(SplashScreenActivity.KEY_DEEP_LINK_DATA);
        if (deepLinkData != null) {
            Intent deepJoin = new Intent(this, DeepJoinGroupActivity.class);
            deepJoin.putExtra(SplashScreenActivity.KEY_DEEP_LINK_DATA, deepLinkData);
            startActivity(deepJoin);
            return;
        }

        GroupGenericData group = intent.getParcelableExtra(SplashScreenActivity.KEY_GROUP_CODE);
        intent.removeExtra(SplashScreenActivity.KEY_GROUP_CODE);
        if (group != null) {
            final String profileId = SharedPref.getCurrentProfile(this);
            JoinGroupBottomSheet.openSheet(getSupportFragmentManager(), profileId, group, new JoinGroupCallback() {
                @Override
                public void onShowCaseViewNeedsToOpen(Intent intent) {
                    startActivity(intent);
                }

                @Override
                public void onGroupJoined(Group group, String groupId, JSONObject responseObject) {
                    startActivity(GroupChatActivityNew.getIntent(GroupActivityMain.this, profileId, group, true, false));
                }

                @Override
                public void onGroupJoinFailed(String groupId, String errorMessage, String errorCode) {
                    // The sheet shows the error and stays open.
                }

                @Override
                public void onPaidGroupBuyNeeded(Intent intent) {
                    startActivity(intent);
                }

                @Override
                public void onAlreadySubscribed(Intent intent, Group group, JSONObject responseObject) {
                    startActivity(GroupChatActivityNew.getIntent(GroupActivityMain.this, profileId, group, true, false));
                }
            });
        }
    }

    private int getStartItem(Intent intent) {
        if (ACTIVE_PROFILE_EXPLORE.equals(intent.getStringExtra(EXTRA_ACTIVE_PROFILE))) {
            return R.id.nav_explore;
        }
        return R.id.nav_groups;
    }

    private int getTitleOf(int navItem) {
        if (navItem == R.id.nav_explore) {
            return R.string.home_title_explore;
        } else if (navItem == R.id.nav_search_groups) {
            return R.string.home_title_search_groups;
        } else if (navItem == R.id.nav_my_courses) {
            return R.string.home_title_my_courses;
        } else if (navItem == R.id.nav_settings) {
            return R.string.home_title_settings;
        }
        return R.string.home_title_groups;
    }

    /**
     * Puts the fragment of a drawer entry in the content frame. The listeners of the fragment
     * being replaced are dropped; the new fragment sets its own when its view is created.
     */
    private void showFragment(int navItem) {
        Fragment fragment;
        if (navItem == R.id.nav_explore) {
            fragment = new ExploreFragment();
        } else if (navItem == R.id.nav_search_groups) {
            fragment = new SearchGroupFragment();
        } else if (navItem == R.id.nav_my_courses) {
            fragment = new MyCoursesFragment();
        } else if (navItem == R.id.nav_settings) {
            fragment = new SettingsFragment();
        } else {
            navItem = R.id.nav_groups;
            fragment = new GroupsFragment();
        }
        closeSearchBar();
        mOnSearchControlListener = null;
        mOnBackPressedListener = null;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
        mCurrentNavItem = navItem;
        mNavigationView.setCheckedItem(navItem);
        changeTitle(getString(getTitleOf(navItem)));
        invalidateOptionsMenu();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.nav_previous_year) {
            // a screen of its own, not a fragment of the content frame
            mDrawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, PreviousYearSolActivity.class));
            return false;
        }
        if (item.getItemId() != mCurrentNavItem) {
            showFragment(item.getItemId());
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    // ---- current profile in the drawer header ----

    private void loadActiveProfile() {
        String accountId = SharedPref.getAccountId(this);
        mActiveProfile = SharedPref.getParsedProfileById(this, accountId, SharedPref.getCurrentProfile(this));
        if (mActiveProfile == null) {
            Profile[] profiles = SharedPref.getParsedProfiles(this, accountId);
            if (profiles != null && profiles.length > 0) {
                mActiveProfile = profiles[profiles.length - 1];
            }
        }
    }

    private void bindNavHeader() {
        if (mActiveProfile == null) {
            return;
        }
        mNavHeader.idCurrentProfileName.setText(mActiveProfile.getProfileName());
        mNavHeader.idCurrentProfileType.setText(mActiveProfile.getRoleTypeForSidebar(mActiveProfile));
        setNavHeaderPic(mActiveProfile.getPic());
    }

    private void setNavHeaderPic(String picUrl) {
        GlideApp.with(this)
                .load(picUrl)
                .placeholder(R.drawable.ic_empty_profile)
                .error(R.drawable.ic_empty_profile)
                .circleCrop()
                .into(mNavHeader.idCurrentProfilePicNav);
    }

    /**
     * A profile was added or removed (socket profile events): the current one is read again.
     */
    public void onEvent(ProfileListChangedEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadActiveProfile();
                bindNavHeader();
            }
        });
    }

    public void onEvent(final ProfileNameChangeEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActiveProfile != null && mActiveProfile.getId().equals(event.getPid())) {
                    mActiveProfile.setProfileName(event.getName());
                    mNavHeader.idCurrentProfileName.setText(event.getName());
                }
            }
        });
    }

    public void onEvent(final ProfilePicChangeEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActiveProfile != null && mActiveProfile.getId().equals(event.getPid())) {
                    mActiveProfile.setPic(event.getPicUrl());
                    setNavHeaderPic(event.getPicUrl());
                }
            }
        });
    }

    // ---- search bar ----

    private void setupSearchBar() {
        mSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearchBar();
                if (mOnSearchControlListener != null) {
                    mOnSearchControlListener.onSearchBack();
                }
            }
        });
        mSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearchBar();
                if (mOnSearchControlListener != null) {
                    mOnSearchControlListener.onSearchCancel();
                }
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text while the bar closes is not a search.
                if (isSearchBarOpen() && mOnSearchControlListener != null) {
                    mOnSearchControlListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (mOnSearchControlListener != null) {
                        mOnSearchControlListener.onEditorAction(v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private boolean isSearchBarOpen() {
        return mSearchLayout.getVisibility() == View.VISIBLE;
    }

    private void openSearchBar() {
        toolbar.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
        invalidateOptionsMenu();
    }

    private void closeSearchBar() {
        if (!isSearchBarOpen()) {
            return;
        }
        mSearchLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        mSearchEditText.setText("");
        hideKeyboard();
        invalidateOptionsMenu();
    }

    public void setOnSearchControlListener(OnSearchControlListener listener) {
        mOnSearchControlListener = listener;
        invalidateOptionsMenu();
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        mOnBackPressedListener = listener;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_activity_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem search = menu.findItem(R.id.action_search);
        if (search != null) {
            search.setVisible(mOnSearchControlListener != null && !isSearchBarOpen());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            openSearchBar();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof GroupsFragment) {
            ((GroupsFragment) fragment).onContextMenuClosed();
        }
    }

    /**
     * Back closes, in this order: the drawer, the search bar, then the groups list's own state
     * (its listener). Outside the groups list it leaves the screen when opened with HANDLE_BACK,
     * else it returns to the groups list.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (isSearchBarOpen()) {
            mSearchCancel.performClick();
            return;
        }
        if (mCurrentNavItem == R.id.nav_groups) {
            if (mOnBackPressedListener != null) {
                mOnBackPressedListener.doBack();
            } else {
                super.onBackPressed();
            }
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_HANDLE_BACK, false)) {
            finish();
            return;
        }
        showFragment(R.id.nav_groups);
    }

    @Override
    public boolean getActive() {
        return mActive;
    }

    @Override
    public boolean setActive(Boolean active) {
        mActive = active;
        return mActive;
    }
}
