/*
 * Shows a single FeedHomeFragment for a group. On a fresh start it takes the group from the
 * intent, either as a parcel or rebuilt from separate profile and group id extras. It hands that
 * group and the custom-feeds flag to the fragment, and offers back and Up to the fragment first.
 */
package com.jalvaro.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.model.GroupPlugin;

public class FeedListActivity extends BaseActivity {
    public static final String TAG = "FeedListActivity";

    public static String KEY_PROFILE = "key_profile";
    public static String KEY_GROUP = "key_group";
    public static final String GROUP_PARCEL = "group_parcel";
    private static final String TAG_FEED_HOME = "feed_home";
    GroupPlugin mGroupPlugin;
    public static final String KEY_IS_CUSTOM = "key_is_custom_feeds";

    private FeedHomeFragment fragment;
    boolean isCustomFeeds;

    /**
     * Only builds the intent, which the caller must start; no custom-feeds extra is added, so the
     * activity reads that flag as false.
     */
    public static Intent startActivity(Context context, GroupPlugin groupPlugin) {
        Intent intent = new Intent(context, FeedListActivity.class);
        intent.putExtra(GROUP_PARCEL, groupPlugin);
        intent.putExtra(FeedListActivity.KEY_PROFILE, groupPlugin.getProfileId());
        intent.putExtra(FeedListActivity.KEY_GROUP, groupPlugin.getGroupId());
        return intent;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The intent is read only on a fresh start and is not read again after recreation.
            mGroupPlugin = getIntent().getParcelableExtra(GROUP_PARCEL);
            isCustomFeeds = getIntent().getBooleanExtra(KEY_IS_CUSTOM, false);
        }

        // Fallback for intents that carry only the id extras, such as the one FeedHomeFragment
        // builds on back.
        if (mGroupPlugin == null && savedInstanceState == null) {
            String mActiveProfileId = getIntent().getStringExtra(FeedListActivity.KEY_PROFILE);
            String mActiveGroupId = getIntent().getStringExtra(FeedListActivity.KEY_GROUP);
            mGroupPlugin = new GroupPlugin();
            mGroupPlugin.setGroupId(mActiveGroupId);
            mGroupPlugin.setProfileId(mActiveProfileId);
        }

        // After recreation the fragment manager already holds the fragment under this tag, so it
        // is reused rather than built again from mGroupPlugin.
        fragment = (FeedHomeFragment) getSupportFragmentManager().findFragmentByTag(TAG_FEED_HOME);
        if (fragment == null) {
            fragment = FeedHomeFragment.newInstance(mGroupPlugin, isCustomFeeds);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_base, fragment, TAG_FEED_HOME).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; a true result means it started another screen, so
        // the normal back is skipped.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
