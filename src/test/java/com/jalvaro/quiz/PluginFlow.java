package com.jalvaro.quiz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.model.SharedPref;
import com.jalvaro.plugins.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.Backend;
import standin.Plugins;

/**
 * Test fixture for the quiz and video jobs: a signed-in member of a group with a quiz or video plugin starts the app
 * (SplashScreenActivity -> GroupActivityMain), opens the group's chat and its plugin's tab; the screens that follow
 * are driven through the app's own classes.
 */
final class PluginFlow {

    static final long DAY = 24L * 60 * 60 * 1000;

    final SignedIn user;
    final String groupName;
    final String groupId;
    final String pluginId;

    /**
     * A group whose member (type 1 admin, 2 member) the phone is, with a plugin of the category ("quiz"/"video", the
     * catalogue's types 1 and 2; null: none yet) named "category plugin", paid when packages ("name:price:unit:base").
     */
    PluginFlow(String phone, String name, int memberType, String category, String... packages) throws Exception {
        Backend.start();
        String aid = Backend.accountId("91", phone);
        if (aid == null) aid = Backend.addAccount("91", phone);
        String pid = Backend.profilesOf(aid).isEmpty() ? Backend.addProfile(aid, name, 3)
                : Backend.profilesOf(aid).get(0).split("\\|")[0];
        groupName = "Class " + phone;
        groupId = Backend.addGroup(groupName, null, "Study group", null);
        Backend.addMember(groupId, pid, memberType);
        pluginId = category == null ? null
                : Plugins.addPlugin(groupId, category + " plugin", "quiz".equals(category) ? 1 : 2, packages);
        user = SignedIn.as(RuntimeEnvironment.getApplication(), "91", phone, name);
        // as the verify screen keeps it from the group's plgn flag
        SharedPref.setIsGroupPluginEnabled(RuntimeEnvironment.getApplication(), groupId, true);
    }

    /** From the app's start to the group's chat, on the tab of the given title. */
    GroupChatActivityNew openTab(String title) throws InterruptedException {
        GroupChatActivityNew chat = Screens.openGroup(Screens.home(), groupName);
        select(chat, title);
        return chat;
    }

    /** Selects the chat's tab of the given title, once the group's plugins have added it. */
    static void select(GroupChatActivityNew chat, String title) throws InterruptedException {
        TabLayout tabs = chat.findViewById(R.id.tabs);
        TabLayout.Tab[] tab = new TabLayout.Tab[1];
        waitFor(() -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (title.contentEquals(tabs.getTabAt(i).getText())) tab[0] = tabs.getTabAt(i);
            }
            return tab[0] != null;
        });
        tab[0].select();
    }

    /** The next activity the given one started, of the expected class. */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(expected.getName())) {
                return intent;
            }
        }
        fail("no " + expected.getSimpleName() + " started");
        return null;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Idles the main looper until the condition holds (network answers come from OkHttp threads), up to 15 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(Duration.ZERO, condition);
    }

    /** The same, moving the clock on by a step each turn (for what runs on a schedule, e.g. a player). */
    static void waitFor(Duration step, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            // what the app logged tells why the screen did not get there
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) System.out.println("LOG " + item.tag + ": " + item.msg);
            fail("timed out");
        }
    }

    /** Lays the activity's views out as a phone screen would. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The shown TextView (not a field) whose text contains the given text, or null. */
    static TextView text(Activity activity, String text) {
        layout(activity);
        return find(activity.getWindow().getDecorView(), text);
    }

    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && !(view instanceof android.widget.EditText)
                && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a shown view with the id has exactly the text. */
    static boolean shows(Activity activity, int id, String text) {
        layout(activity);
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (v.getId() == id && v.isShown() && ((TextView) v).getText().toString().equals(text)) return true;
        }
        return false;
    }

    /** The list row (a direct child of a RecyclerView) that shows the text. */
    static View row(Activity activity, String text) {
        View v = text(activity, text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The dialog shown last (the app's AlertDialogs are androidx ones). */
    static androidx.appcompat.app.AlertDialog alert() {
        return (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Picks an entry of the list dialog shown last. */
    static void choose(int which) {
        android.widget.ListView list = alert().getListView();
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
    }

    /** What the web view's page is: the stand-in's answer to the address it loaded (GET) or to a form post. */
    static String page(String url, FormBody form) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        if (form != null) request.post(form);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}
