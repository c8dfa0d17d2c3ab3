package com.jalvaro.chat;

import static com.jalvaro.chat.ChatFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.jalvaro.AppTestRunner;
import com.jalvaro.Eckovation;
import com.jalvaro.SignedIn;
import com.jalvaro.contract.ProfileContract;
import com.jalvaro.eventbus.ProfileListChangedEvent;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.helper.SocketHelper;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.service.MessageJobService;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.Backend;
import standin.Chat;
import standin.Sockets;

/**
 * Job 10: in the background the scheduled MessageJobService and MessageWorker (re)connect the chat socket; an expired
 * access token is refused by the socket server, refreshed (GET_ACCESS_TOKEN) and the socket connects again. Over the
 * socket the app takes in profile events: another member's new name and picture (pnam_e, ppic_e, ppic_r), a profile
 * its account created or deleted on another phone (prof_c, prof_r). PluginSyncTest shows `plg` and its ack.
 */
@RunWith(AppTestRunner.class)
public class BackgroundSocketTest {

    @Test
    public void theScheduledJobConnectsAfterRefreshingAnExpiredToken() throws Exception {
        ChatFixture.asFreshProcess();
        Context app = RuntimeEnvironment.getApplication();
        SignedIn signedIn = SignedIn.as(app, "91", "9876506001", "Asha");
        Backend.expireAccessTokens(signedIn.accountId);

        Eckovation.setAndRunMessageJob(app);
        List<JobInfo> pending = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        JobInfo job = null;
        for (JobInfo info : pending) if (MessageJobService.class.getName().equals(info.getService().getClassName())) job = info;
        assertNotNull("MessageJobService scheduled", job);
        Robolectric.buildService(MessageJobService.class).create().get().onStartJob(null);

        waitFor("the socket connected with a fresh token", () -> Backend.socketAccounts().contains(signedIn.accountId));
        assertNotEquals(signedIn.accessToken, TokenSecurityUtility.getAccessToken(app));
    }

    /** The server ends the session; the periodic MessageWorker that the Application enqueued connects again. */
    @Test
    public void thePeriodicWorkReconnectsAClosedSocket() throws Exception {
        ChatFixture.asFreshProcess();
        Context app = RuntimeEnvironment.getApplication();
        SignedIn signedIn = SignedIn.as(app, "91", "9876506002", "Asha");
        ChatFixture.runMessageService(signedIn.accountId);

        // Robolectric runs no content provider: WorkManager set up as the manifest's androidx-startup provider does
        // before the Application starts, then the work enqueued as Eckovation.onCreate enqueues it
        WorkManager.initialize(app, new Configuration.Builder().build());
        try {
            Eckovation.setMessageWorker();
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("Eck27112018").get();
            assertEquals(1, work.size());

            Sockets.disconnect(signedIn.accountId);
            waitFor("the socket closed", () -> !SocketHelper.getInstance().isAlreadyConnected());
            WorkManagerImpl.getInstance(app).startWork(work.get(0).getId().toString()); // as its system job starts it
            waitFor("the work connected the socket again", () -> Backend.socketAccounts().contains(signedIn.accountId));
        } finally {
            for (String name : new String[]{"sDefaultInstance", "sDelegatedInstance"}) { // the process ends
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** The connection breaks while the access token expired: the socket's reconnect is refused, the app refreshes. */
    @Test
    public void aBrokenConnectionReconnectsAfterRefreshingAnExpiredToken() throws Exception {
        ChatFixture.asFreshProcess();
        Context app = RuntimeEnvironment.getApplication();
        SignedIn signedIn = SignedIn.as(app, "91", "9876506003", "Asha");
        ChatFixture.runMessageService(signedIn.accountId);

        Backend.expireAccessTokens(signedIn.accountId);
        Sockets.dropConnection(signedIn.accountId);
        waitFor("the token refreshed", () -> !signedIn.accessToken.equals(TokenSecurityUtility.getAccessToken(app)));
        waitFor("the socket connected again", () -> Backend.socketAccounts().contains(signedIn.accountId)
                && SocketHelper.getInstance().isAlreadyConnected());
    }

    private static void call(String method, String pathAndQuery) throws Exception {
        Request.Builder request = new Request.Builder().url("http://" + Backend.HOST + ":" + Backend.HTTP_PORT + pathAndQuery);
        if (!method.equals("GET")) request.method(method, RequestBody.create(null, new byte[0]));
        try (Response r = new OkHttpClient().newCall(request.build()).execute()) {
            assertEquals(r.body().string(), 200, r.code());
        }
    }

    private static JSONObject data(String pathAndQuery) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://" + Backend.HOST + ":" + Backend.HTTP_PORT + pathAndQuery).build()).execute()) {
            return new JSONObject(r.body().string()).getJSONObject("data");
        }
    }

    /** Test subscriber: counts ProfileListChangedEvent. */
    public static class ProfileListChanges {
        final AtomicInteger count = new AtomicInteger();

        public void onEvent(ProfileListChangedEvent event) {
            count.incrementAndGet();
        }
    }

    @Test
    public void profileEventsReachTheApp() throws Exception {
        ChatFixture.asFreshProcess();
        Context app = RuntimeEnvironment.getApplication();
        String ashaAid = Backend.addAccount("91", "9876506011");
        String asha = Backend.addProfile(ashaAid, "Asha", 1);
        String balaAid = Backend.addAccount("91", "9876506012");
        String bala = Backend.addProfile(balaAid, "Bala", 3);
        String gid = Backend.addGroup("Economics", null, "", bala);
        Backend.addMember(gid, asha, 2);
        SignedIn.as(app, "91", "9876506011", "Asha");
        ChatFixture.runMessageService(ashaAid);
        ChatFixture.OtherMember other = new ChatFixture.OtherMember(balaAid);
        ProfileListChanges changes = new ProfileListChanges();
        try {
            String mid = other.send(gid, bala, "Bala", "Hello").getString("mid");
            waitFor("Bala's message on the device", () -> Chat.receivedBy(mid).contains(asha));
            String balaToken = Chat.accessToken(balaAid);
            String balaKeys = "p_id=" + bala + "&a_id=" + balaAid + "&tokn=" + balaToken;

            call("GET", "/profile_name_edit?" + balaKeys + "&name=Balu");
            waitFor("the new name on the device", () -> "Balu".equals(balaOnDevice(bala).getProfileName()));

            // Bala's phone uploads a picture to its signed URL, acknowledges it, then removes it
            JSONObject signed = data("/profilepic_upload?" + balaKeys);
            String signedPath = signed.getString("signed_url").replace("http://" + Backend.HOST + ":" + Backend.HTTP_PORT, "");
            call("PUT", signedPath);
            String picture = signed.getString("mask_url");
            call("PUT", "/profilepic_upload_acknowledgement?" + balaKeys + "&ppic=" + picture);
            waitFor("the new picture on the device", () -> picture.equals(balaOnDevice(bala).getPic()));
            call("PUT", "/profilepic_remove?" + balaKeys);
            waitFor("the picture removed on the device", () -> "".equals(balaOnDevice(bala).getPic()));

            // Asha's other phone adds a profile, then deletes it
            String ashaKeys = "a_id=" + ashaAid + "&tokn=" + Chat.accessToken(ashaAid);
            String child = data("/profile_create_path?" + ashaKeys + "&name=Ravi&role=2").getJSONObject("Profile").getString("_id");
            waitFor("the new profile on the device", () -> SharedPref.getParsedProfileById(app, ashaAid, child) != null);
            assertEquals("Ravi", SharedPref.getParsedProfileById(app, ashaAid, child).getProfileName());
            EventBus.getDefault().register(changes);
            call("POST", "/profile_delete?" + ashaKeys + "&p_id=" + child);
            waitFor("the profile gone from the device and the list told", () -> changes.count.get() > 0
                    && SharedPref.getParsedProfileById(app, ashaAid, child) == null);
        } finally {
            EventBus.getDefault().unregister(changes);
            other.close();
        }
    }

    private static Profile balaOnDevice(String bala) {
        return ProfileContract.fetchProfile(MessageDbHelper.getInstance().getMyReadableDataBase(), bala);
    }
}
