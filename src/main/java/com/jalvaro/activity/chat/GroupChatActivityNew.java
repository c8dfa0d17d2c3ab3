/*
 * The chat screen of one group for one profile. The group's chat (GroupChatNewFragment) is the
 * first tab of the pager; when the group has plugins, the quiz and video plugins get a tab of their
 * own (QuizHomeFragment, VideoHomeFragment) and the rest of the group's plugins are listed in a
 * last tab (MultiplePluginFragment). The plugins come from the group's cached plugin data (GPL),
 * fetched once from the server when the cache is empty.
 *
 * The toolbar shows the activity title (the group name, or the selection count the chat fragment
 * sets) and the member count; tapping them opens MemberListActivity, and an admin reaches
 * GroupSettingsActivity from the menu. The chat fragment's own menu (copy, delete, clear chat,
 * one-way/two-way) is enabled here, and back presses go first to the fragment on screen.
 * A group's pop-up card (PopupFragment), cached on joining it or on tapping its row, is shown over
 * the chat.
 *
 * The intents carry the keys of GroupChatActivityBase: the profile id, the group (in a bundle) or
 * only its id, whether to send the socket init after joining, whether to show the "created"
 * pop-up, and optionally share data, deep-link data or the notification flag.
 */
package com.jalvaro.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.GroupChatActivityBase;
import com.jalvaro.activity.GroupSettingsActivity;
import com.jalvaro.activity.MemberListActivity;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.jalvaro.activity.quiz.QuizHomeFragment;
import com.jalvaro.activity.quiz.QuizWebViewFragment;
import com.jalvaro.activity.video.VideoHomeFragment;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.contract.MediaDownloadContract;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.fragments.MultiplePluginFragment;
import com.jalvaro.fragments.PopupFragment;
import com.jalvaro.fragments.courses.CourseHomeFragment;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.helper.SocketHelper;
import com.jalvaro.helper.group.GroupHelper;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.GroupPluginPackage;
import com.jalvaro.model.PopUpResponse;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.model.deeplink.ShareData;
import com.jalvaro.model.gpl.GPLData;
import com.jalvaro.model.gpl.PluginPackage;
import com.jalvaro.model.groups.GroupBaseData;
import com.jalvaro.model.plugin.Plugin;
import com.jalvaro.model.share.ShareReceivedData;
import com.jalvaro.utility.CustomViewPager;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.GroupChatUtility.GroupMessageLoadAndSeenHandler;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

public class GroupChatActivityNew extends BaseActivity implements PopupFragment.OnPopUpCardListener {

    /**
     * Extra: open on the group's plugin list, as after a plugin was bought.
     */
    public static final String SHOW_POPUP = "show_popup";

    private static final String TAG_POPUP_CARD = "popup_card";

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.text_view_title_group)
    TextView titleTextView;
    @BindView(R.id.text_view_title_no_of_members)
    TextView subtitleTextView;

    @State
    Group group;
    @State
    String profileId;
    @State
    boolean mSendInitCallAfterJoinGroup;
    @State
    boolean showPopUp;
    @State
    boolean mShowCreatedPopup;
    @State
    int mCurrentMemberType;
    @State
    DeepLinkData mDeepLinkData;
    @State
    ShareReceivedData mShareDataExtra;

    private ChatPagerAdapter mPagerAdapter;
    private int mQuizTabPosition = -1;
    private int mVideoTabPosition = -1;
    private int mPluginListTabPosition = -1;

    // Intents

    public static Intent getIntent(Context context, String profileId, Group group) {
        return getIntent(context, profileId, group, false, false);
    }

    public static Intent getIntent(Context context, String profileId, Group group, boolean emitJoinGroup,
                                   boolean showCreatedPopup) {
        Intent intent = getIntentWithoutFlags(context, profileId, group, emitJoinGroup, showCreatedPopup);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent getIntent(Context context, String profileId, Group group, boolean emitJoinGroup,
                                   boolean showCreatedPopup, DeepLinkData deepLinkData) {
        Intent intent = getIntent(context, profileId, group, emitJoinGroup, showCreatedPopup);
        intent.putExtra(SplashScreenActivity.KEY_DEEP_LINK_DATA, deepLinkData);
        return intent;
    }

    public static Intent getIntent(Context context, String profileId, Group group, boolean emitJoinGroup,
                                   boolean showCreatedPopup, boolean showPopUp) {
        Intent intent = getIntent(context, profileId, group, emitJoinGroup, showCreatedPopup);
        intent.putExtra(SHOW_POPUP, showPopUp);
        return intent;
    }

    public static Intent getIntent(Context context, String profileId, Group group, ShareReceivedData shareData) {
        Intent intent = getIntent(context, profileId, group, false, false);
        intent.putExtra(GroupChatNewFragment.SHARE_DATA_EXTRA, shareData);
        return intent;
    }

    public static Intent getIntentWithoutFlags(Context context, String profileId, Group group, boolean emitJoinGroup,
                                               boolean showCreatedPopup) {
        Intent intent = new Intent(context, GroupChatActivityNew.class);
        intent.putExtra(GroupChatActivityBase.ACTIVE_PROFILE_ID, profileId);
        Bundle groupBundle = new Bundle();
        groupBundle.setClassLoader(Group.class.getClassLoader());
        groupBundle.putParcelable(GroupChatActivityBase.GROUP_DETAIL, group);
        intent.putExtra(GroupChatActivityBase.GROUP_DETAIL_BUNDLE, groupBundle);
        intent.putExtra(GroupChatActivityBase.EMIT_JOIN_GROUP, emitJoinGroup);
        intent.putExtra(GroupChatActivityBase.SHOW_CREATED_POPUP, showCreatedPopup);
        return intent;
    }

    /**
     * For a tapped chat notification: only ids travel, the group is read from SharedPref.
     */
    public static Intent getIntentForChatNotification(Context context, String profileId, String groupId) {
        Intent intent = new Intent(context, GroupChatActivityNew.class);
        intent.putExtra(GroupChatActivityBase.ACTIVE_PROFILE_ID, profileId);
        intent.putExtra(GroupChatActivityBase.GROUP_DETAIL_ONLY_ID, groupId);
        intent.putExtra(GroupChatActivityBase.IS_FROM_NOTIFICATION_TRAY, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * For a home-screen shortcut: only ids (shortcut extras must persist), and an action, which a
     * shortcut intent needs.
     */
    public static Intent getIntentForShortcut(Context context, String profileId, String groupId) {
        Intent intent = new Intent(context, GroupChatActivityNew.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(GroupChatActivityBase.ACTIVE_PROFILE_ID, profileId);
        intent.putExtra(GroupChatActivityBase.GROUP_DETAIL_ONLY_ID, groupId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    // Group plugin data

    /**
     * Parses a group's cached plugin data; null when there is none or it does not parse.
     */
    public static GPLData parseGPLData(String gplData) {
        if (gplData == null) {
            return null;
        }
        try {
            return new Gson().fromJson(gplData, GPLData.class);
        } catch (JsonSyntaxException e) {
            Log.d(GroupChatActivityBase.TAG, "parseGPLData: " + e.getMessage());
            return null;
        }
    }

    /**
     * The plugins of a group as GroupPlugins of the given profile, from its cached plugin data:
     * category name, paid and subscribed state, packages, promo images and course page of each.
     * Null when the data does not parse.
     */
    public static ArrayList<GroupPlugin> parsePluginListJSON(String profileId, String groupId, String gplData) {
        GPLData data = parseGPLData(gplData);
        if (data == null) {
            return null;
        }
        ArrayList<GroupPlugin> groupPlugins = new ArrayList<>();
        if (data.getPlugins() == null) {
            return groupPlugins;
        }
        for (Plugin plugin : data.getPlugins()) {
            String id = plugin.get_id();

            String category = data.getCatgNm() == null ? null : data.getCatgNm().get(String.valueOf(plugin.getCatg()));
            if (category == null) {
                category = plugin.getCatg_v() == null ? "" : plugin.getCatg_v();
            }

            boolean isPaid = plugin.getIsp() || (data.getPaidPlugins() != null && data.getPaidPlugins().contains(id));
            boolean isSubscribed = data.getSubscriptions() != null && data.getSubscriptions().contains(id);

            List<PluginPackage> packages = data.getPackages() == null ? null : data.getPackages().get(id);
            GroupPluginPackage[] groupPluginPackages = new GroupPluginPackage[packages == null ? 0 : packages.size()];
            for (int i = 0; i < groupPluginPackages.length; i++) {
                PluginPackage pack = packages.get(i);
                groupPluginPackages[i] = new GroupPluginPackage(pack.id, pack.packageName, pack.packageDesc,
                        pack.packagePrice, pack.durationUnit, pack.durationBase, "2".equals(pack.acc));
            }

            List<String> promos = data.getPluginPromos() == null ? null : data.getPluginPromos().get(id);
            String[] promoUrls = promos == null ? new String[0] : promos.toArray(new String[0]);

            String courseUrl = data.getPluginCourse() == null ? null : data.getPluginCourse().get(id);

            GroupPlugin groupPlugin = new GroupPlugin(id, plugin.getName(), plugin.getDesc(), plugin.getThumb_url(),
                    plugin.getShowcase_url(), plugin.getHome_url(), category, profileId, groupId, isPaid,
                    isSubscribed, groupPluginPackages, promoUrls, data.isCreditDebitCard(), courseUrl);
            groupPlugin.setCatg(plugin.getCatg());
            groupPlugins.add(groupPlugin);
        }
        return groupPlugins;
    }

    // Life cycle

    @Override
    public int getLayout() {
        return R.layout.activity_group_chat_new;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (savedInstanceState == null) {
            readIntent(getIntent());
        }

        if (group == null || profileId == null) {
            Log.e(TAG, "No group to open the chat of");
            finish();
            return;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setTitle(group.getName());

        View.OnClickListener openMembers = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemberList();
            }
        };
        titleTextView.setOnClickListener(openMembers);
        subtitleTextView.setOnClickListener(openMembers);

        mCurrentMemberType = SharedPref.getGroupMemberType(this, profileId, group.getId());

        setUpPager();

        if (savedInstanceState == null) {
            if (mSendInitCallAfterJoinGroup) {
                SocketHelper.sendInitialize();
            }
            if (showPopUp && mPluginListTabPosition != -1) {
                viewPager.setCurrentItem(mPluginListTabPosition);
            }
            openDeepLinkContent();
            showPopUpCard();
        } else {
            PopupFragment popupFragment = (PopupFragment) getSupportFragmentManager().findFragmentByTag(TAG_POPUP_CARD);
            if (popupFragment != null) {
                popupFragment.setListener(this);
            }
        }
    }

    private void readIntent(Intent intent) {
        profileId = intent.getStringExtra(GroupChatActivityBase.ACTIVE_PROFILE_ID);

        Bundle groupBundle = intent.getBundleExtra(GroupChatActivityBase.GROUP_DETAIL_BUNDLE);
        if (groupBundle != null) {
            groupBundle.setClassLoader(Group.class.getClassLoader());
            group = groupBundle.getParcelable(GroupChatActivityBase.GROUP_DETAIL);
        } else {
            String groupId = intent.getStringExtra(GroupChatActivityBase.GROUP_DETAIL_ONLY_ID);
            if (profileId != null && groupId != null) {
                group = SharedPref.getSpecificGroup(this, profileId, groupId);
            }
        }

        mSendInitCallAfterJoinGroup = intent.getBooleanExtra(GroupChatActivityBase.EMIT_JOIN_GROUP, false);
        mShowCreatedPopup = intent.getBooleanExtra(GroupChatActivityBase.SHOW_CREATED_POPUP, false);
        showPopUp = intent.getBooleanExtra(SHOW_POPUP, false);
        mDeepLinkData = intent.getParcelableExtra(SplashScreenActivity.KEY_DEEP_LINK_DATA);
        mShareDataExtra = intent.getParcelableExtra(GroupChatNewFragment.SHARE_DATA_EXTRA);

        if (intent.getBooleanExtra(GroupChatActivityBase.IS_FROM_NOTIFICATION_TRAY, false) && group != null) {
            // The messages of the notification are on screen now: the next one starts afresh.
            Eckovation.removeExpandedNotificationStyle(group.getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Messages of the open group go to the chat instead of the notification tray.
        SharedPref.setActiveGid(this, group.getId());

        mCurrentMemberType = SharedPref.getGroupMemberType(this, profileId, group.getId());
        Group storedGroup = SharedPref.getSpecificGroup(this, profileId, group.getId());
        if (storedGroup != null && storedGroup.getName() != null && !storedGroup.getName().equals(group.getName())) {
            group.setName(storedGroup.getName());
            setTitle(group.getName());
        }

        Integer memberCount = SharedPref.getGroupMembersCount(this, group.getId());
        if (memberCount != null && memberCount >= 0) {
            subtitleTextView.setVisibility(View.VISIBLE);
            subtitleTextView.setText(getString(R.string.chat_members_count, memberCount));
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }
        invalidateOptionsMenu();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    // Tabs

    private void setUpPager() {
        mPagerAdapter = new ChatPagerAdapter(getSupportFragmentManager());

        Profile profile = SharedPref.getParsedProfileById(this, SharedPref.getAccountId(this), profileId);
        GroupChatNewFragment chatFragment = GroupChatNewFragment.newInstance(profile, group, mShowCreatedPopup, mShareDataExtra);
        mPagerAdapter.addFragment(chatFragment, getString(R.string.chat_tab_chat));

        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        if (SharedPref.getIsGroupPluginEnabled(this, group.getId())) {
            String gplData = SharedPref.getGroupPluginCache(this, profileId, group.getId());
            if (gplData != null) {
                addPluginTabs(gplData);
            } else {
                fetchPluginsAndAddTabs();
            }
        }
        updateTabsVisibility();
    }

    private void fetchPluginsAndAddTabs() {
        ServerInterface.silentGroupPluginCall(this, profileId, group.getId(), new GenericMethodCallback() {
            @Override
            public void run(Object... args) {
                Log.d(TAG, "Failed to load the plugins of the group");
            }
        }, new GenericMethodCallback() {
            @Override
            public void run(Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        String gplData = SharedPref.getGroupPluginCache(GroupChatActivityNew.this, profileId, group.getId());
                        if (gplData != null && mPagerAdapter.getCount() == 1) {
                            addPluginTabs(gplData);
                            updateTabsVisibility();
                        }
                    }
                });
            }
        });
    }

    /**
     * The group's courses get a tab (CourseHomeFragment); the first usable quiz plugin and the first
     * usable video plugin get a tab each; all other
     * plugins (paid ones not bought, course pages, feeds, web plugins, further quizzes or videos)
     * go to the plugin list tab.
     */
    private void addPluginTabs(String gplData) {
        GPLData data = parseGPLData(gplData);
        ArrayList<GroupPlugin> plugins = parsePluginListJSON(profileId, group.getId(), gplData);
        if (data == null || plugins == null) {
            return;
        }

        if (data.getCourses() != null && !data.getCourses().isEmpty()) {
            mPagerAdapter.addFragment(CourseHomeFragment.newInstance(profileId, group.getId(), data.getCourses(),
                    data.getCourseStatus(), data.getCoursePackages(), group), getString(R.string.chat_tab_courses));
        }

        ArrayList<GroupPlugin> listedPlugins = new ArrayList<>();
        for (GroupPlugin plugin : plugins) {
            boolean usable = plugin.getPluginCourseUrl() == null
                    && (!plugin.getIsPaidPlugin() || plugin.getIsPluginSubscribed());
            String category = plugin.getCategoryName().toLowerCase();

            if (usable && mQuizTabPosition == -1 && data.isShowQuiz() && category.contains("quiz")) {
                mQuizTabPosition = mPagerAdapter.getCount();
                mPagerAdapter.addFragment(QuizHomeFragment.newInstance(profileId, group.getId(), plugin.getId(), plugin),
                        plugin.getName());
            } else if (usable && mVideoTabPosition == -1 && data.isShowVideo() && category.contains("video")) {
                mVideoTabPosition = mPagerAdapter.getCount();
                mPagerAdapter.addFragment(VideoHomeFragment.newInstance(plugin), plugin.getName());
            } else {
                listedPlugins.add(plugin);
            }
        }

        if (!listedPlugins.isEmpty()) {
            MultiplePluginFragment pluginListFragment = new MultiplePluginFragment();
            Bundle args = new Bundle();
            args.putString(MultiplePluginFragment.PROFILE_ID, profileId);
            args.putString(MultiplePluginFragment.GROUP_ID, group.getId());
            args.putParcelableArrayList(MultiplePluginFragment.GROUP_PLUGINS, listedPlugins);
            pluginListFragment.setArguments(args);
            mPluginListTabPosition = mPagerAdapter.getCount();
            mPagerAdapter.addFragment(pluginListFragment, getString(R.string.chat_tab_plugins));
        }

        mPagerAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(Math.max(1, mPagerAdapter.getCount() - 1));
    }

    private void updateTabsVisibility() {
        tabLayout.setVisibility(mPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    public VideoHomeFragment getVideoHomeFragment() {
        if (mPagerAdapter == null || mVideoTabPosition == -1) {
            return null;
        }
        return (VideoHomeFragment) mPagerAdapter.getFragment(mVideoTabPosition);
    }

    public QuizHomeFragment getQuizNavigationFragment() {
        if (mPagerAdapter == null || mQuizTabPosition == -1) {
            return null;
        }
        return (QuizHomeFragment) mPagerAdapter.getFragment(mQuizTabPosition);
    }

    // Deep links

    /**
     * After joining through a shared link, opens what was shared over the chat, as
     * DeepJoinGroupActivity does for a group already joined. A shared course is the group itself.
     */
    private void openDeepLinkContent() {
        if (mDeepLinkData == null || mDeepLinkData.getGroupBaseData() == null) {
            return;
        }
        GroupBaseData baseData = mDeepLinkData.getGroupBaseData();
        int type = mDeepLinkData.getType();
        mDeepLinkData = null;

        ArrayList<Intent> intents = new ArrayList<>();
        switch (type) {
            case DeepLinkData.TYPE_QUIZ: {
                Intent quizPluginIntent = GroupHelper.getIntentForQuizPlugin(this, baseData, group, profileId);
                if (quizPluginIntent != null)
                    intents.add(quizPluginIntent);
                Intent subQuizChapterIntent = GroupHelper.getSubIntentForQuizChapter(this, baseData, group, profileId);
                if (subQuizChapterIntent != null)
                    intents.add(subQuizChapterIntent);
                intents.add(GroupHelper.getIntentForSpecificQuiz(this, baseData, group, profileId));
                break;
            }
            case DeepLinkData.TYPE_VIDEO: {
                intents.add(GroupHelper.getIntentForVideoPlugin(this, baseData, group, profileId));
                ShareData shareData = baseData.getShareData();
                if (shareData != null && shareData.getVideo() != null) {
                    intents.add(GroupHelper.getSubIntentForVideoChapter(this, shareData.getVideo(), group, profileId,
                            baseData.getPluginId()));
                }
                Intent specificVideoIntent = GroupHelper.getIntentForSpecificVideo(this, baseData, group, profileId);
                if (specificVideoIntent != null)
                    intents.add(specificVideoIntent);
                break;
            }
            case DeepLinkData.TYPE_QUIZ_CHAPTER: {
                Intent quizPluginIntent = GroupHelper.getIntentForQuizPlugin(this, baseData, group, profileId);
                if (quizPluginIntent != null)
                    intents.add(quizPluginIntent);
                intents.add(GroupHelper.getIntentForQuizChapter(this, baseData, group, profileId));
                break;
            }
            case DeepLinkData.TYPE_VIDEO_CHAPTER: {
                intents.add(GroupHelper.getIntentForVideoPlugin(this, baseData, group, profileId));
                intents.add(GroupHelper.getIntentForVideoChapter(this, baseData, group, profileId));
                break;
            }
            default:
                break;
        }
        if (!intents.isEmpty()) {
            startActivities(intents.toArray(new Intent[0]));
        }
    }

    // Group pop-up card

    /**
     * Shows the group's pop-up card over the chat, from what joining or tapping the group's row cached
     * ("pop-up id:times left" for the group, the card by its id); after its last showing both are dropped.
     */
    private void showPopUpCard() {
        String window = SharedPref.getPopUpWindow(this, group.getId());
        if (window == null) {
            return;
        }
        String[] idAndTimesLeft = window.split(":");
        String popUpId = idAndTimesLeft[0];
        String cache = SharedPref.getPopUpWindowCache(this, popUpId);
        if (cache == null) {
            return;
        }
        PopUpResponse popUpResponse = new Gson().fromJson(cache, PopUpResponse.class);
        int timesLeft = Integer.parseInt(idAndTimesLeft[1]) - 1;
        if (timesLeft > 0) {
            SharedPref.setPopUpWindow(this, popUpId, group.getId(), timesLeft);
        } else {
            onPopupDontShowAgainClick(popUpResponse);
        }
        PopupFragment popupFragment = PopupFragment.newInstance(popUpResponse);
        popupFragment.setListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, popupFragment, TAG_POPUP_CARD)
                .commit();
    }

    @Override
    public void onPopupDontShowAgainClick(PopUpResponse popUpResponse) {
        SharedPref.removePopUpWindow(this, group.getId());
        SharedPref.removePopUpWindowCache(this, popUpResponse.getPopupData().get_id());
    }

    @Override
    public void onPopupCloseClick(PopUpResponse popUpResponse) {
        Fragment popupFragment = getSupportFragmentManager().findFragmentByTag(TAG_POPUP_CARD);
        if (popupFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(popupFragment).commitAllowingStateLoss();
        }
    }

    // Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_chat_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem settingsItem = menu.findItem(R.id.group_chat_settings);
        if (settingsItem != null) {
            settingsItem.setVisible(mCurrentMemberType == Eckovation.GROUP_MEMBER_TYPE.ADMIN.intValue());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.group_chat_members) {
            openMemberList();
            return true;
        } else if (id == R.id.group_chat_settings) {
            Intent intent = new Intent(this, GroupSettingsActivity.class);
            intent.putExtra(GroupSettingsActivity.KEY_PROFILE, profileId);
            intent.putExtra(GroupSettingsActivity.KEY_GROUP, group);
            startActivityForResult(intent, GroupChatNewFragment.REQUEST_CODE_SETTINGS);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openMemberList() {
        Intent intent = new Intent(this, MemberListActivity.class);
        intent.putExtra(MemberListActivity.ACTIVE_PROFILE_ID, profileId);
        intent.putExtra(MemberListActivity.GROUP_DETAIL, group);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GroupChatNewFragment.REQUEST_CODE_SETTINGS && resultCode == Activity.RESULT_OK
                && data != null && data.getBooleanExtra("reload_plugin_data", false)) {
            // The plugins or the group may have changed: fetch the plugins again and rebuild.
            ServerInterface.silentGroupPluginCall(this, profileId, group.getId(), new GenericMethodCallback() {
                @Override
                public void run(Object... args) {
                    Log.d(TAG, "Failed to reload the plugins of the group");
                }
            }, new GenericMethodCallback() {
                @Override
                public void run(Object... args) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !isDestroyed()) {
                                reStartActivity();
                            }
                        }
                    });
                }
            });
        }
    }

    // Back

    @Override
    public void onBackPressed() {
        Fragment current = mPagerAdapter == null ? null : mPagerAdapter.getFragment(viewPager.getCurrentItem());

        if (current instanceof GroupChatNewFragment && ((GroupChatNewFragment) current).onBackPressed()) {
            return;
        }

        if (current instanceof QuizHomeFragment && current.isAdded()) {
            QuizHomeFragment quizFragment = (QuizHomeFragment) current;
            Fragment shown = quizFragment.getChildFragmentManager().findFragmentById(R.id.content_quiz);
            if (shown instanceof QuizWebViewFragment && ((QuizWebViewFragment) shown).customBack()) {
                return;
            }
            if (quizFragment.onBackPressed()) {
                return;
            }
        }

        if (current instanceof VideoHomeFragment && current.isAdded()
                && current.getChildFragmentManager().getBackStackEntryCount() > 0) {
            current.getChildFragmentManager().popBackStack();
            return;
        }

        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
            return;
        }

        super.onBackPressed();
    }

    // Called by the chat and its plugin tabs

    /**
     * Removes the group's messages from the local database; the history is loaded again from the
     * server next time.
     */
    public void leaveGroupDataClear(String groupId) {
        long isDeleted = GroupMessageContract.removeGroupMessages(MessageDbHelper.getInstance().getMyWritableDataBase(), groupId);

        if (isDeleted < 1) {
            Log.e(TAG, "Unable to delete the messages of the group from the database");
        } else {
            SharedPref.setFetchUpdate(this, groupId, GroupMessageLoadAndSeenHandler.PREVIOUS_MESSAGE_NETWORK_FETCH_NOT_YET);
        }
    }

    /**
     * Removes the download records of the group's media from the local database.
     */
    public void mediaDataClear(String groupId) {
        long isDeleted = MediaDownloadContract.removeMediaDatabase(MessageDbHelper.getInstance().getMyWritableDataBase(), groupId);
        if (isDeleted < 1) {
            Log.e(TAG, "Unable to delete the media records of the group from the database");
        }
    }

    /**
     * Opens this group's chat afresh, with the group as stored now, in place of this screen.
     */
    public void reStartActivity() {
        Group storedGroup = SharedPref.getSpecificGroup(this, profileId, group.getId());
        Intent intent = getIntentWithoutFlags(this, profileId, storedGroup != null ? storedGroup : group, false, false);
        finish();
        startActivity(intent);
    }

    /**
     * Keeps the fragments of the tabs in order, and the instance that the pager actually shows at
     * each position (after the activity is recreated, the restored one).
     */
    static class ChatPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mTitles = new ArrayList<>();

        ChatPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mTitles.add(title);
        }

        Fragment getFragment(int position) {
            if (position < 0 || position >= mFragments.size()) {
                return null;
            }
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            if (fragment instanceof GroupChatNewFragment) {
                // The chat's menu: copy, delete, clear chat, one-way/two-way.
                fragment.setHasOptionsMenu(true);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
