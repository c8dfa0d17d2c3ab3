package com.jalvaro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.service.MessageService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import io.socket.client.IO;
import io.socket.client.Socket;
import standin.Backend;
import standin.Chat;

/** What the chat tests share: the app's own start up to a group's chat, and a second member on a socket of its own. */
final class ChatFixture {

    /** Idles the main looper until the condition holds (up to 30 s: uploads take several jobs on a busy machine). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Robolectric gives each test a new Application in the same class loader, while the app keeps its
     * Application context, its event bus, its open database, the FileProvider's roots and ButterKnife's click gate in statics for the life of its process. Points them at
     * this test's Application and reopens the database, as the start of a new process would; the stand-in backend starts
     * empty.
     */
    static void asFreshProcess() throws Exception {
        Backend.start();
        Backend.reset();
        Context app = RuntimeEnvironment.getApplication().getApplicationContext();
        String[][] fields = {{"com.jalvaro.helper.SocketHelper", "mContext"},
                {"com.jalvaro.sockethandlers.GroupMessageHandler", "context"},
                {"com.jalvaro.sockethandlers.ExtraEventHandler", "context"},
                {"com.jalvaro.sockethandlers.ProfileEventHandlers", "context"},
                {"com.jalvaro.jobs.DownloadSingleDocument", "mContext"},
                {"com.jalvaro.jobs.DownloadSingleFileJob", "mContext"},
                {"com.jalvaro.jobs.UploadAndSendSingleImageOrAudioJob", "mContext"},
                {"com.jalvaro.jobs.UploadAndSendSingleDocumentJob", "mContext"},
                {"com.jalvaro.jobs.CompressImageFileJob", "mContext"}};
        for (String[] f : fields) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, app);
        }
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        MessageDbHelper db = MessageDbHelper.getInstance();
        for (String name : new String[]{"myWritableDataBase", "myReadableDataBase"}) {
            Field field = MessageDbHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(db, db.getWritableDatabase());
        }
    }

    /** Runs the message service that the Application started (as Android would), which connects the chat socket. */
    static void runMessageService(String accountId) throws InterruptedException {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (MessageService.class.getName().equals(started.getComponent().getClassName())) break;
        }
        assertNotNull("the Application starts MessageService", started);
        Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
        waitFor("the app's chat socket", () -> Backend.socketAccounts().contains(accountId));
    }

    /** From the splash screen through the home screen's group list into the chat of the group at position. */
    static ActivityController<GroupChatActivityNew> openChatFromHome(int position) throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(GroupActivityMain.class.getName(), home.getComponent().getClassName());
        return openChatFrom(Robolectric.buildActivity(GroupActivityMain.class, home).setup().get(), position);
    }

    /** From the home screen's group list into the chat of the group at position. */
    static ActivityController<GroupChatActivityNew> openChatFrom(GroupActivityMain main, int position) throws InterruptedException {
        RecyclerView groups = main.findViewById(R.id.recyclerView);
        waitFor("the group list", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > position);
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        groups.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupChatActivityNew.class.getName(), chat.getComponent().getClassName());
        return Robolectric.buildActivity(GroupChatActivityNew.class, chat).setup();
    }

    /** A second member's own socket (as its phone would hold it), with what it receives. */
    static final class OtherMember {
        final Socket socket;
        final BlockingQueue<JSONObject> messages = new LinkedBlockingQueue<>();
        final BlockingQueue<JSONObject> extras = new LinkedBlockingQueue<>();
        final BlockingQueue<JSONObject> adminSeens = new LinkedBlockingQueue<>();

        OtherMember(String accountId) throws Exception {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.reconnection = false;
            socket = IO.socket("http://" + Backend.HOST + ":" + Backend.SOCKET_PORT + "?aid=" + accountId
                    + "&tokn=" + Chat.accessToken(accountId), options);
            socket.on("g_m", args -> messages.add((JSONObject) args[0]));
            socket.on("extra", args -> extras.add((JSONObject) args[0]));
            socket.on("ad_seen", args -> adminSeens.add((JSONObject) args[0]));
            socket.connect();
            long end = System.currentTimeMillis() + 5000;
            while (!socket.connected() && System.currentTimeMillis() < end) Thread.sleep(20);
            assertTrue("second member's socket connected", socket.connected());
            Thread.sleep(100);
        }

        /** Sends a text as the app's GroupMessageHandler does; returns the ack's second argument. */
        JSONObject send(String gid, String pid, String name, String body) throws Exception {
            BlockingQueue<Object[]> acks = new LinkedBlockingQueue<>();
            JSONObject message = new JSONObject().put("body", body).put("type", 1).put("gid", gid).put("pid", pid)
                    .put("pnam", name).put("mid", Long.toHexString(System.nanoTime())).put("tim", (double) System.currentTimeMillis())
                    .put("pi", 0);
            socket.emit("g_m", new Object[]{message}, acks::add);
            Object[] ack = acks.poll(5, java.util.concurrent.TimeUnit.SECONDS);
            assertNotNull("g_m acked", ack);
            return (JSONObject) ack[1];
        }

        void close() {
            socket.close();
        }
    }

    private ChatFixture() {
    }
}
