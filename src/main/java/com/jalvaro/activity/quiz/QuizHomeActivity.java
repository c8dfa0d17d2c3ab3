/*
 * Hosts the quiz home screen. It reads the profile, group and plugin ids and an optional
 * GroupPlugin from the launching intent, then places one QuizHomeFragment, tagged "nav_home", in
 * the content container. When the intent carries no GroupPlugin, it searches the cached group
 * plugin JSON off the main thread. If the cache is empty it fetches the plugins from the server
 * and searches again, and it finishes the activity if either step fails. Back presses go first to
 * the QuizWebViewFragment shown inside the home fragment (score or leaderboard), then to the home
 * fragment, and only then to the default handling.
 */
package com.jalvaro.activity.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.helper.group.GroupHelper;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.NotificationUtility;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * This Activity is for the quiz module, that will hold quiz information
 */

public class QuizHomeActivity extends BaseActivity {

    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String PLUGIN_ID = "plugin_id";
    public static final String GROUP_PARCEL = "group_parcel";
    /**
     * Optional extra. When it is present, onCreate reports the notification with this id as
     * opened.
     */
    public static final String NOTIFICATION_ID_OPENING = "notification_id_opening";
    private String mActiveProfileId;
    private String mActiveGroupId;
    private String mPluginId;
    private GroupPlugin mGroupPlugin;
    private Disposable mSearchDisposable;

    /**
     * Set only by initHomeFragment, so it stays null while the plugin search runs, and
     * onBackPressed and callers of getQuizNavigationFragment must allow for that.
     */
    private QuizHomeFragment fragment;

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_quiz_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mActiveProfileId = intent.getStringExtra(PROFILE_ID);
        mActiveGroupId = intent.getStringExtra(GROUP_ID);
        mPluginId = intent.getStringExtra(PLUGIN_ID);
        mGroupPlugin = intent.getParcelableExtra(GROUP_PARCEL);
        // The up arrow enabled here is routed to onBackPressed in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if(mGroupPlugin == null) {
            searchAndProceedAsyncGroupPlugin();
        }
        else {
            initHomeFragment();
        }

        String notificationId = getIntent().getStringExtra(NOTIFICATION_ID_OPENING);
        if(notificationId != null)
            NotificationUtility.sendNotificationOpenStatusIfAvailable(this, notificationId, true);
    }

    private void initHomeFragment() {
        // Reuses a fragment already registered under "nav_home", as after the activity is
        // recreated, instead of placing a new instance over the restored one.
        QuizHomeFragment fm = (QuizHomeFragment) getSupportFragmentManager()
            .findFragmentByTag("nav_home");
        if(fm == null){
            fragment = QuizHomeFragment.newInstance(mActiveProfileId, mActiveGroupId, mPluginId, mGroupPlugin);
        }
        else {
            fragment = fm;
        }
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.content_quiz_base, fragment, "nav_home")
            .commitAllowingStateLoss();
    }

    private void searchAndProceedAsyncGroupPlugin() {
        mSearchDisposable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // Runs on a computation thread. mGroupPlugin is written here and read on the main
                // thread by initHomeFragment after observeOn.
                String groupJson = SharedPref.getGroupPluginCache(QuizHomeActivity.this, mActiveProfileId, mActiveGroupId);
                // This exact message text is matched in the error consumer below to tell an empty
                // cache from other failures, so the two strings must stay identical.
                if(groupJson == null)
                    throw new Exception("Group Cache is null");
                mGroupPlugin = GroupHelper.searchGroupPlugin(groupJson, mActiveProfileId, mActiveGroupId, mPluginId);
            }
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe(new Action() {
                @Override
                public void run() throws Exception {
                    initHomeFragment();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // No cached plugins yet: fetch them, then search again
                    if("Group Cache is null".equals(throwable.getMessage())){
                        // One callback finishes the activity and the other runs the search again.
                        // If the cache is still empty, the same server call and search repeat.
                        ServerInterface.silentGroupPluginCall(QuizHomeActivity.this, mActiveProfileId, mActiveGroupId, new GenericMethodCallback() {
                            @Override
                            public void run(Object... data) {
                                QuizHomeActivity.this.finish();
                            }
                        }, new GenericMethodCallback() {
                            @Override
                            public void run(Object... data) {
                                searchAndProceedAsyncGroupPlugin();
                            }
                        });
                    }
                    else {
                        // Any other error closes the screen without showing the quiz.
                        QuizHomeActivity.this.finish();
                    }
                }
            });
    }

    public QuizHomeFragment getQuizNavigationFragment() {
        return fragment;
    }

    @Override
    protected void onDestroy() {
        if(mSearchDisposable != null)
            mSearchDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; handled as back press.
                this.onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The web fragment lives in the home fragment's child manager. When its customBack handles
        // the press, nothing else runs.
        Fragment shown = fragment == null ? null : fragment.getChildFragmentManager()
            .findFragmentById(R.id.content_quiz);
        if(shown instanceof QuizWebViewFragment && ((QuizWebViewFragment) shown).customBack())
            return;

        if (fragment != null) {
            // When the home fragment does not consume back, its whole child back stack is cleared
            // before the activity's own back handling.
            if (!fragment.onBackPressed()) {
                FragmentManager fm = fragment.getChildFragmentManager();
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                super.onBackPressed();
            }
        } else
            super.onBackPressed();
    }
}
