/*
 * Hosts a four-tab pager of feed lists for one profile and group. The factory packs the profile
 * id, group id and custom-feeds flag into arguments, and onCreate copies them into fields.
 * onViewCreated then builds one list fragment per tab from those fields, so the fields must be set
 * before the view is created. Reselecting a tab scrolls its list to the top, and back either
 * relaunches the feed list activity or lets the caller go on.
 */
package com.jalvaro.activity.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.model.GroupPlugin;

import java.util.ArrayList;
import java.util.List;

public class FeedHomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    public static String KEY_PROFILE = "key_profile";
    public static String KEY_GROUP = "key_group";
    public static final String TAG = "FeedHomeFragment";
    @BindView(R.id.pager_feed_list)
    ViewPager mPager;

    @BindView(R.id.tab_feed_list)
    TabLayout tabLayout;
    private FeedPagerAdapter mPagerAdapter;
    public static final String KEY_IS_CUSTOM = "key_is_custom_feeds";

    /**
     * Package-private so the generated state saver in this package can read and write them.
     */
    String mActiveProfileId;
    String mActiveGroupId;
    boolean isCustomFeeds;
    private static final String FULL_SCREEN_IMAGE_TAG = "full_screen_image";

    public FeedHomeFragment() {
    }

    /**
     * groupPlugin must not be null; its ids become the arguments that getValuesFromArguments reads
     * back.
     */
    public static FeedHomeFragment newInstance(GroupPlugin groupPlugin, boolean isCustomFeeds) {
        FeedHomeFragment fragment = new FeedHomeFragment();
        Bundle argument = new Bundle();
        argument.putString(KEY_PROFILE, groupPlugin.getProfileId());
        argument.putString(KEY_GROUP, groupPlugin.getGroupId());
        argument.putBoolean(KEY_IS_CUSTOM, isCustomFeeds);
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * Without arguments the fields keep whatever they already hold, which on a fresh instance is
     * null, null and false.
     */
    private void getValuesFromArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mActiveProfileId = bundle.getString(KEY_PROFILE);
            mActiveGroupId = bundle.getString(KEY_GROUP);
            isCustomFeeds = bundle.getBoolean(KEY_IS_CUSTOM, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getValuesFromArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_feed_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The child fragment manager ties the tab pages to this fragment rather than to the
        // activity.
        mPagerAdapter = new FeedPagerAdapter(getChildFragmentManager());
        //added all the tabs.
        mPagerAdapter.addFragment(getFeedListFragment(4), "All Feed");
        // Each tab pairs a mode number with its title, and the order of these calls fixes the tab
        // positions, 0 for the first through 3 for the last, that onTabReselected looks up.
        mPagerAdapter.addFragment(getFeedListFragment(8), "Unanswered Questions");
        mPagerAdapter.addFragment(getFeedListFragment(5), "Questions Followed");
        mPagerAdapter.addFragment(getFeedListFragment(6), "Answers Bookmarked");

        // Keeps up to two pages on each side of the current one alive, so with four tabs one page
        // is dropped when the first or last tab is shown and none otherwise.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(mPager);
        tabLayout.addOnTabSelectedListener(this);
        mPager.addOnPageChangeListener(this);

    }

    private FeedListFragment getFeedListFragment(int mode) {
        return FeedListFragment.newInstance(mActiveProfileId, mActiveGroupId, mode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up runs the same logic as back; its result is ignored and the item always counts as
        // handled.
        if (android.R.id.home == id) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when it handled back. For custom feeds it starts the feed list activity with
     * the same profile and group ids but no custom flag, so that activity reads isCustomFeeds as
     * false. Otherwise it returns false so the caller performs the normal back.
     */
    public boolean onBackPressed() {
        if (isCustomFeeds) {
            Intent intent = new Intent(getActivity(), FeedListActivity.class);
            intent.putExtra(KEY_PROFILE, mActiveProfileId);
            intent.putExtra(KEY_GROUP, mActiveGroupId);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // instantiateItem hands back the fragment already held for that position rather than a new
        // one, and the cast holds because every tab added in onViewCreated is a FeedListFragment.
        FeedListFragment feedFragment = (FeedListFragment) mPagerAdapter.instantiateItem(mPager, tab.getPosition());
        feedFragment.moveToTop();
    }

    private static class FeedPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Both lists are filled together by addFragment, so index i in each belongs to the same
         * tab.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        FeedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
