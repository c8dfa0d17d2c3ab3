/*
 * Shows the video section of a group by hosting a VideoHomeFragment, once the group plugin it
 * needs is known. The plugin either arrives whole in the intent or must be found from profile,
 * group and plugin ids: the cached plugin JSON is searched on a background thread, and if no cache
 * exists a silent server call is made and the search repeated. When the plugin is known,
 * setupFragment sets the screen title and attaches the fragment. Back presses first unwind the
 * home fragment's child back stack.
 */
package com.jalvaro.activity.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.helper.group.GroupHelper;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.NotificationUtility;

import icepick.State;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VideoListActivity extends BaseActivity {
    public static final String PROFILE_ID = "profile_id";
    public static final String PLUGIN_ID = "plugin_id";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_PARCEL = "group_parcel";
    private static final String TAG_VIDEO_HOME = "video_list_tag_home";
    public static final String NOTIFICATION_ID_OPENING = "notification_id_opening";

    /**
     * Plugin whose name becomes the screen title and which is passed to the home fragment; null
     * after reading the extras means it must be looked up.
     */
    @State
    GroupPlugin mGroupPlugin;

    private VideoHomeFragment fragment;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private String mActiveGroupId;
    private String mActiveProfileId;
    private String mPluginId;

    /**
     * Builds an intent carrying the plugin itself, so onCreate can attach the fragment at once.
     */
    public static Intent startActivity (Context context, GroupPlugin groupPlugin){
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra(GROUP_PARCEL, groupPlugin);
        return intent;
    }

     /**
      * Builds an intent carrying only ids, which makes onCreate look up the plugin in the cache or
      * from the server.
      */
     public static Intent newInstance(Context context, String profileId, String groupId, String pluginId) {

        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra(PROFILE_ID, profileId);
        intent.putExtra(PLUGIN_ID, pluginId);
        intent.putExtra(GROUP_ID, groupId);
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
        ButterKnife.bind(this);
        // Runs on every creation, so mGroupPlugin is set from the intent here and any value it
        // held before is replaced.
        getExtrasFromIntent();
        if(mGroupPlugin == null){
            searchAndProceedAsyncGroupPlugin();
        } else {
            setupFragment();
        }

        // report that the activity was opened from a notification
        String notificationId = getIntent().getStringExtra(NOTIFICATION_ID_OPENING);
        if(notificationId!=null){
            NotificationUtility.sendNotificationOpenStatusIfAvailable(this, notificationId, true);
        }
    }

    private void setupFragment() {
        getSupportActionBar().setTitle(mGroupPlugin.getName());
        // Reuses a fragment already registered under the tag before creating one from the current
        // plugin.
        fragment = (VideoHomeFragment) getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_HOME);

        if(fragment ==null ) {
            fragment = VideoHomeFragment.newInstance(mGroupPlugin);
        }
        //SHOW BACK BUTTON
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        getSupportFragmentManager().beginTransaction().replace(R.id.content_base, fragment, TAG_VIDEO_HOME).commit();
    }

    private void searchAndProceedAsyncGroupPlugin() {
        // The action runs on a computation thread and the callbacks on the main thread, so
        // setupFragment only touches views from the main thread.
        mDisposables.add(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                String json = SharedPref.getGroupPluginCache(VideoListActivity.this, mActiveProfileId, mActiveGroupId);
                // A missing cache is signalled by throwing an exception whose message the error
                // handler compares against, so the two strings must match.
                if(json==null){
                    throw new Exception("Group Cache is null");
                }
                mGroupPlugin=GroupHelper.searchGroupPlugin(json, mActiveProfileId, mActiveGroupId, mPluginId);

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                setupFragment();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Only the missing-cache case triggers a silent server call: its first callback
                // finishes the activity and its second repeats this search, which reads the cache
                // again. Any other error finishes the activity.
                if("Group Cache is null".equals(e.getMessage())){
                    ServerInterface.silentGroupPluginCall(VideoListActivity.this, mActiveProfileId, mActiveGroupId, new GenericMethodCallback() {
                        @Override
                        public void run(Object... args) {
                            finish();
                        }
                    }, new GenericMethodCallback() {
                        @Override
                        public void run(Object... args) {
                            searchAndProceedAsyncGroupPlugin();
                        }
                    });
                } else {
                    finish();
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        mDisposables.dispose();
        super.onDestroy();
    }

    public VideoHomeFragment getVideoHomeFragment() {
        return fragment;
    }

    private void getExtrasFromIntent() {
        mGroupPlugin = getIntent().getParcelableExtra(GROUP_PARCEL);
        mActiveProfileId = getIntent().getStringExtra(PROFILE_ID);
        mActiveGroupId = getIntent().getStringExtra(GROUP_ID);
        mPluginId = getIntent().getStringExtra(PLUGIN_ID);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {
        // Pops one entry from the home fragment's child stack, and only when that stack is empty
        // lets the activity handle back itself.
        if (fragment != null && fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
            fragment.getChildFragmentManager().popBackStack();

        } else {
            super.onBackPressed();
        }
    }


}
