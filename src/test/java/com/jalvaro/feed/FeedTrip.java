package com.jalvaro.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.feed.FeedListActivity;
import com.jalvaro.activity.feed.FeedListFragment;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.jalvaro.model.feed.Feed;
import com.jalvaro.model.feed.FeedAnswer;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.notification.NotificationModel;
import com.google.gson.Gson;

import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Backend;

/**
 * The way a member reaches a group's feed: signed in, the app starts at SplashScreenActivity, the home screen lists the
 * group, its chat lists the feed plugin (PluginListViewAdapter) and that opens FeedListActivity.
 */
final class FeedTrip {

    final SignedIn user;
    final String groupId;
    FeedListActivity feedList;

    private FeedTrip(SignedIn user, String groupId) {
        this.user = user;
        this.groupId = groupId;
    }

    /** A group (its admin: adminPhone) with a feed plugin; the phone, a member (or the admin), signed in. */
    static FeedTrip member(String phone, String name, String groupId) throws Exception {
        // Android installs the manifest's providers at start; Robolectric leaves it to the test (Chuck logs calls there)
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.jalvaro.chuck.provider");
        return new FeedTrip(SignedIn.as(RuntimeEnvironment.getApplication(), "91", phone, name), groupId);
    }

    /** Profile id of a (new) verified account with one profile. */
    static String profile(String phone, String name) {
        Backend.start();
        String aid = Backend.addAccount("91", phone);
        return Backend.addProfile(aid, name, 1);
    }

    static String groupWithFeed(String adminProfileId) {
        String gid = Backend.addGroup("Physics 12", null, "Doubts of the class", adminProfileId);
        standin.Feed.addFeedPlugin(gid, "Doubts");
        return gid;
    }

    /** From the app's start to the group's feed (FeedListActivity, first tab loaded). */
    FeedListActivity openFeed() {
        GroupActivityMain main = home();
        RecyclerView groups = main.findViewById(R.id.recyclerView);
        groups.getChildAt(0).performClick();
        Intent chat = next(main, GroupChatActivityNew.class);
        GroupChatActivityNew chatActivity = Robolectric.buildActivity(GroupChatActivityNew.class, chat).setup().get();
        waitFor(() -> {
            RecyclerView plugins = chatActivity.findViewById(R.id.plugin_list_recylerview);
            return plugins != null && plugins.getChildCount() > 0;
        });
        RecyclerView plugins = chatActivity.findViewById(R.id.plugin_list_recylerview);
        plugins.getChildAt(0).performClick();
        Intent feedIntent = next(chatActivity, FeedListActivity.class);
        feedList = Robolectric.buildActivity(FeedListActivity.class, feedIntent).setup().get();
        return feedList;
    }

    /** From the app's start to the home screen, its groups listed. */
    GroupActivityMain home() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(GroupActivityMain.class.getName(), home.getComponent().getClassName());
        GroupActivityMain main = Robolectric.buildActivity(GroupActivityMain.class, home).setup().get();
        // the splash screen's UpgradePluginCallJob marks the groups that have plugins
        waitFor(() -> SharedPref.getIsGroupPluginEnabled(main, groupId));
        RecyclerView groups = main.findViewById(R.id.recyclerView);
        waitFor(() -> groups.getChildCount() > 0);
        return main;
    }

    /** A push the stand-in sent to this member, read into the app's NotificationModel as it arrives. */
    static NotificationModel push(String payload) {
        return new Gson().fromJson(payload, NotificationModel.class);
    }

    /** The notification shown under an id; null when there is none (or it was cancelled). */
    static Notification shown(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    /** The started intent of an activity, checked to open cls. */
    static Intent next(Activity from, Class<?> cls) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent[0]);
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** The tab of the feed in the given mode (4 all, 8 unanswered, 5 followed, 6 answers bookmarked). */
    FeedListFragment tab(int mode) {
        for (Fragment f : fragments(feedList)) {
            if (f instanceof FeedListFragment && f.getArguments().getInt(FeedListFragment.KEY_MODE) == mode) {
                return (FeedListFragment) f;
            }
        }
        throw new AssertionError("no tab in mode " + mode);
    }

    private static List<Fragment> fragments(FragmentActivity activity) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            all.add(f);
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return all;
    }

    /** The texts of the questions and answers a list shows, in order ("Q:" / "A:" + text). */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        com.jalvaro.adapter.feed.FeedGenericAdapter adapter = (com.jalvaro.adapter.feed.FeedGenericAdapter) list.getAdapter();
        for (Object o : adapter.getList()) {
            if (o instanceof Feed) rows.add("Q:" + ((Feed) o).getText());
            else if (o instanceof FeedAnswer) rows.add((((FeedAnswer) o).isReply() ? "R:" : "A:") + ((FeedAnswer) o).getText());
        }
        return rows;
    }

    /** The row view (laid out) showing the given text, for clicks. */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (hasText(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a view in the row (laid out) showing rowText; null while no row shows it. */
    static String textIn(RecyclerView list, String rowText, int viewId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, rowText)) return ((TextView) row.findViewById(viewId)).getText().toString();
        }
        return null;
    }

    /** Idles the main looper until the condition holds (answers come on OkHttp threads), up to 15 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the service a notification action's PendingIntent starts (its onHandleIntent), as a tap on it would. */
    static void runAction(Notification notification, String title, Class<? extends android.app.IntentService> cls) {
        for (Notification.Action action : notification.actions) {
            if (title.contentEquals(action.title)) {
                Intent started = shadowOf(action.actionIntent).getSavedIntent();
                assertEquals(cls.getName(), started.getComponent().getClassName());
                Robolectric.buildIntentService(cls, started).create().handleIntent();
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    /** Runs the next started service of the class (its onHandleIntent), as Android would run the started intent. */
    static void runService(Class<? extends android.app.IntentService> cls) {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertTrue("no " + cls.getSimpleName() + " started", started != null);
        } while (!cls.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildIntentService(cls, started).create().handleIntent();
    }
}
