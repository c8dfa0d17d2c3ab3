package com.jalvaro.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.JoinGroupActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.helper.SocketHelper;
import com.jalvaro.model.SharedPref;
import com.jalvaro.service.MessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.Backend;
import standin.Chat;
import standin.Plugins;

@RunWith(com.jalvaro.AppTestRunner.class)
public class PluginSyncTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @After
    public void tearDown() {
        Backend.reset();
    }

    @Test
    public void theStartUpgradesTheGroupsThatHavePlugins() throws Exception {
        String aid = Backend.addAccount("91", "9811000031");
        String pid = Backend.addProfile(aid, "Kabir", 3);
        String withPlugins = Backend.addGroup("Biology XI", null, "", pid);
        String without = Backend.addGroup("Maths XI", null, "", pid);
        Plugins.addPlugin(withPlugins, "Notice Board", 4);
        SignedIn.as(context, "91", "9811000031", "Kabir");

        Screens.home(); // the splash screen queues UpgradePluginCallJob
        Screens.waitFor(() -> SharedPref.getIsPluginUpgradeDone(context));
        assertTrue(SharedPref.getIsGroupPluginEnabled(context, withPlugins));
        assertTrue(!SharedPref.getIsGroupPluginEnabled(context, without));
    }

    /** The join answer carries no plugin data: QueryAndCacheGroupPluginsJob fetches and caches it. */
    @Test
    public void joiningAGroupWithPluginsCachesItsPluginData() throws Exception {
        String adminAid = Backend.addAccount("91", "9811000032");
        String gid = Backend.addGroup("Civics X", "CIVX10", "", Backend.addProfile(adminAid, "Usha", 1));
        Plugins.addPlugin(gid, "Notice Board", 4);
        String pid = Backend.addProfile(Backend.addAccount("91", "9811000033"), "Dev", 3);
        SignedIn.as(context, "91", "9811000033", "Dev");

        GroupActivityMain home = Screens.home();
        home.findViewById(R.id.firstTimeCreateButton).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the join screen opens 100 ms (looper time) after the tap
        JoinGroupActivity join = Screens.open(home, JoinGroupActivity.class);
        ((EditText) join.findViewById(R.id.textiew_join_group_code)).setText("CIVX10");
        join.findViewById(R.id.joinGroupButton).performClick();
        Screens.next(join, GroupChatActivityNew.class);
        Screens.waitFor(() -> String.valueOf(SharedPref.getGroupPluginCache(context, pid, gid)).contains("Notice Board"));
    }

    /** An admin activates a plugin: the member's app gets "plg" on its socket, refreshes the group's plugins and acknowledges. */
    @Test
    public void anActivatedPluginReachesAMemberOverTheSocket() throws Exception {
        String adminAid = Backend.addAccount("91", "9811000034");
        String adminPid = Backend.addProfile(adminAid, "Usha", 1);
        String gid = Backend.addGroup("Civics X", null, "", adminPid);
        String notices = Plugins.addPlugin(gid, "Notice Board", 4);
        Plugins.review(notices, true); // approved, not yet active
        String aid = Backend.addAccount("91", "9811000035");
        String pid = Backend.addProfile(aid, "Dev", 3);
        Backend.addMember(gid, pid, 2);
        SignedIn.as(context, "91", "9811000035", "Dev");
        // SocketHelper keeps the context of the first Application of this JVM in a static field; a process has one
        Field socketContext = SocketHelper.class.getDeclaredField("mContext");
        socketContext.setAccessible(true);
        socketContext.set(null, context.getApplicationContext());

        Screens.home();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !MessageService.class.getName().equals(started.getComponent().getClassName())) {
            // other services the start asks for
        }
        Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
        Screens.waitFor(() -> Backend.socketAccounts().contains(aid));
        assertNull(SharedPref.getGroupPluginCache(context, pid, gid));

        // the admin's phone activates it
        String url = "http://" + Backend.HOST + ":" + Backend.HTTP_PORT + context.getString(R.string.ACTIVATE_FREE_PLUGIN)
                + "?tokn=" + Chat.accessToken(adminAid) + "&g_id=" + gid + "&p_id=" + adminPid + "&pl_id=" + notices;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build()).execute()) {
            assertEquals(200, r.code());
        }
        Screens.waitFor(() -> Plugins.pluginAcks().equals(Collections.singletonList(gid + "|1")));
        assertTrue(SharedPref.getGroupPluginCache(context, pid, gid).contains("Notice Board"));
        assertTrue(SharedPref.getIsGroupPluginEnabled(context, gid));
    }
}
