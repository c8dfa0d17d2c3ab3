/*
 * Hosts a quiz area with a bottom bar that swaps child fragments into R.id.content_quiz: topics,
 * score, leaderboard, or an admin screen. Arguments from newInstance fill the ids and group plugin
 * in onCreate. onViewCreated then wires the bar and shows either the last selected tab or the
 * topics. Each child is tagged with its prefix plus pluginId plus groupId, so an existing instance
 * is found again instead of being rebuilt. Child callbacks feed state back in: admin status stores
 * the identifier and user bundle that later children receive, and test start and stop hide or show
 * the bar.
 */
package com.jalvaro.activity.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvaro.R;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.video.VideoRegister;

public class QuizHomeFragment extends BaseFragment implements QuizTopicsFragment.onAdminStatusChangeListener, QuizWebViewFragment.onTestEventListener {
    public static final String NAV_HOME = "nav_home";
    public static final String NAV_TESTS = "nav_tests";
    public static final String NAV_LEADERBOARD = "nav_leader_board";
    public static final String NAV_SCORE = "nav_score";
    public static final String NAV_WEB = "nav_web";
    public static final String NAV_TOPIC = "nav_topic";
    public static final String NAV_ADMIN = "nav_admin";

    private BottomNavigationView bottomNavigationView;

    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String PLUGIN_ID = "plugin_id";
    public static final String GROUP_PARCEL = "group_parcel";

    /**
     * These fields are read by the child factory methods, so they must be set before any tab is
     * shown. The first four come from arguments; mIdentifier and userBundle are set only by
     * onAdminStatusChange.
     */
    String profileId;
    String groupId;
    String pluginId;
    GroupPlugin groupPlugin;
    String mIdentifier;
    VideoRegister userBundle;

    /**
     * isBottomBarVisible and seletectedItem are kept so a rebuilt view gets back the bar's
     * visibility and tab. The value -1 in seletectedItem means no tab has been picked yet.
     */
    boolean isBottomBarVisible;
    int seletectedItem;


    /**
     * The Bundle keys written here are the same constants that onCreate reads back.
     */
    public static QuizHomeFragment newInstance(String profileId, String groupId, String pluginId, GroupPlugin groupPlugin) {
        QuizHomeFragment fragment = new QuizHomeFragment();
        Bundle args = new Bundle();
        args.putString(PROFILE_ID, profileId);
        args.putString(PLUGIN_ID, pluginId);
        args.putString(GROUP_ID, groupId);
        args.putParcelable(GROUP_PARCEL, groupPlugin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            profileId = getArguments().getString(PROFILE_ID);
            groupId = getArguments().getString(GROUP_ID);
            pluginId = getArguments().getString(PLUGIN_ID);
            groupPlugin = getArguments().getParcelable(GROUP_PARCEL);
        }
        // These defaults apply only on a first creation. When the fragment is recreated, both
        // fields are left as they stand so restored values are not overwritten.
        if(savedInstanceState==null){
            seletectedItem = -1;
            isBottomBarVisible = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomNavigationView = view.findViewById(R.id.navigation);
        // The listener is attached before setSelectedItemId is called, so choosing the saved tab
        // runs it and loads the matching child fragment.
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        if(isBottomBarVisible){
            bottomNavigationView.setVisibility(View.VISIBLE);
        }else{
            bottomNavigationView.setVisibility(View.GONE);
        }
        // With -1, topics are shown directly and the bar's selection is not changed. Any other
        // value is treated as a menu item id and re-selected.
        if(seletectedItem!=-1){
            bottomNavigationView.setSelectedItemId(seletectedItem);
        }else {
            changeNavigationToTopics();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(getActivity() == null){
            return;
        }
        // This is skipped when the fragment is detached, because getActivity() then returns null.
        getActivity().invalidateOptionsMenu();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // The id is recorded before the switch, even for items that no case handles. For those
            // the method returns false.
            seletectedItem = item.getItemId();
            switch (item.getItemId()) {
                case R.id.navigation_quiz_topics:
                    changeNavigationToTopics();
                    return true;
                case R.id.navigation_quiz_score:
                    changeNavigationToScore();
                    return true;
                case R.id.navigation_quiz_leaderboard:
                    changeNavigationToLeaderBoard();
                    return true;
            }
            return false;
        }
    };

    /**
     * The tag joins the prefix with pluginId and groupId, for example "nav_topic" + "7" + "3"
     * gives "nav_topic73"; a null id adds the text "null". Unlike the other tabs, no transaction
     * runs when the fragment is already present.
     */
    private void changeNavigationToTopics() {
        QuizTopicsFragment quizTopicsFragment = (QuizTopicsFragment) getChildFragmentManager().findFragmentByTag(NAV_TOPIC + pluginId + groupId);
        // Only add the topics fragment when it is not already shown
        if (quizTopicsFragment == null) {
            quizTopicsFragment = QuizTopicsFragment.newInstance(groupPlugin, QuizHomeFragment.this);
            getChildFragmentManager().beginTransaction().replace(R.id.content_quiz, quizTopicsFragment, NAV_TOPIC + pluginId + groupId).commit();
        }
    }

    private void changeNavigationToScore() {
        QuizWebViewFragment webViewFragment = (QuizWebViewFragment) getChildFragmentManager().findFragmentByTag(NAV_SCORE + pluginId + groupId);
        if (webViewFragment == null) {
            // An existing score fragment found by tag is reused, and it is swapped back in either
            // way. This fragment passes itself to no child here; the constant 189 is passed as
            // given.
            webViewFragment = QuizWebViewFragment.newInstance(profileId, groupId, pluginId, 189, null, null, userBundle, mIdentifier, groupPlugin);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.content_quiz, webViewFragment, NAV_SCORE + pluginId + groupId).commit();

    }

    private void changeNavigationToLeaderBoard() {
        QuizWebViewFragment webViewFragment = (QuizWebViewFragment) getChildFragmentManager().findFragmentByTag(NAV_LEADERBOARD + pluginId + groupId);
        if (webViewFragment == null) {
            // This is the same reuse and replace pattern as score, but with its own tag and the
            // constant 489.
            webViewFragment = QuizWebViewFragment.newInstance(profileId, groupId, pluginId, 489, null, null, userBundle, mIdentifier, groupPlugin);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.content_quiz, webViewFragment, NAV_LEADERBOARD + pluginId + groupId).commit();

    }

    /**
     * This is reached only from onAdminStatusChange. It uses profileId, groupId, pluginId and the
     * userBundle stored just before the call.
     */
    private void changeNavigationToAdmin() {

        QuizAdminTopicFragment webViewFragment = (QuizAdminTopicFragment) getChildFragmentManager().findFragmentByTag(NAV_ADMIN + pluginId + groupId);
        if (webViewFragment == null) {
            webViewFragment = QuizAdminTopicFragment.newInstance(profileId, groupId, pluginId, userBundle);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.content_quiz, webViewFragment, NAV_ADMIN + pluginId + groupId).commit();
    }

    @Override
    public void onAdminStatusChange(boolean status, String identifier, VideoRegister videoRegister) {
        this.mIdentifier = identifier;
        this.userBundle = videoRegister;
        if (status) {
            changeNavigationToAdmin();
        }
    }

    /**
     * Returns true when the back press was handled here. It first pops one child back stack entry,
     * then falls back to the topics tab, which also fires the listener. It returns false only on
     * the topics tab with an empty child stack, so the caller can handle the press.
     */
    public boolean onBackPressed() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        if (bottomNavigationView.getSelectedItemId() != R.id.navigation_quiz_topics) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_quiz_topics);
            return true;
        }
        return false;
    }

    @Override
    public void onTestStarted() {
        // The flag is stored alongside the view so that onViewCreated keeps the bar hidden if the
        // view is rebuilt during a test.
        bottomNavigationView.setVisibility(View.GONE);
        isBottomBarVisible = false;
    }

    @Override
    public void onTestStopped() {
        // This reverses onTestStarted, making the bar visible and recording that for the next
        // onViewCreated.
        bottomNavigationView.setVisibility(View.VISIBLE);
        isBottomBarVisible = true;
    }
}
