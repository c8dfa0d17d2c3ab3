package com.jalvaro.chat;

import static com.jalvaro.chat.ChatFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.jalvaro.AppTestRunner;
import com.jalvaro.Eckovation;
import com.jalvaro.SignedIn;
import com.jalvaro.contract.ProfileContract;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.model.SharedPref;
import com.jalvaro.service.MessageJobService;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import standin.Backend;
import standin.Chat;

/**
 * Job 10: in the background the scheduled MessageJobService connects the chat socket; an expired access token is
 * refused by the socket server, refreshed (GET_ACCESS_TOKEN) and the socket connects again. Over the socket the app
 * takes another member's new profile name (pnam_e) and a group's plugins switched on (plg).
 */
@RunWith(AppTestRunner.class)
public class BackgroundSocketTest {

    @Test
    public void theScheduledJobConnectsAfterRefreshingAnExpiredToken() throws Exception {
        Backend.start();
        Backend.reset();
        ChatFixture.asFreshProcess();
        Context app = RuntimeEnvironment.getApplication();
        SignedIn signedIn = SignedIn.as(app, "91", "9876506001", "Asha");
        Backend.expireAccessTokens(signedIn.accountId);

        Eckovation.setAndRunMessageJob(app);
        List<JobInfo> pending = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, pending.size());
        assertEquals(MessageJobService.class.getName(), pending.get(0).getService().getClassName());
        Robolectric.buildService(MessageJobService.class).create().get().onStartJob(null);

        waitFor("the socket connected with a fresh token", () -> Backend.socketAccounts().contains(signedIn.accountId));
        assertNotEquals(signedIn.accessToken, TokenSecurityUtility.getAccessToken(app));
    }

    private static void call(String pathAndQuery) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://" + Backend.HOST + ":" + Backend.HTTP_PORT + pathAndQuery).build()).execute()) {
            assertEquals(r.body().string(), 200, r.code());
        }
    }

    @Test
    public void profileAndPluginEventsReachTheApp() throws Exception {
        Backend.start();
        Backend.reset();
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
        try {
            String mid = other.send(gid, bala, "Bala", "Hello").getString("mid");
            waitFor("Bala's message on the device", () -> Chat.receivedBy(mid).contains(asha));
            String balaToken = Chat.accessToken(balaAid);

            call("/profile_name_edit?p_id=" + bala + "&name=Balu&tokn=" + balaToken);
            waitFor("the new name on the device", () -> "Balu".equals(ProfileContract.fetchProfile(
                    MessageDbHelper.getInstance().getMyReadableDataBase(), bala).getProfileName()));

            assertEquals(false, SharedPref.getIsGroupPluginEnabled(app, gid));
            call("/create_plugin?p_id=" + bala + "&g_id=" + gid + "&nm=Notes&typ=1&tokn=" + balaToken);
            waitFor("the group's plugins switched on on the device", () -> SharedPref.getIsGroupPluginEnabled(app, gid));
        } finally {
            other.close();
        }
    }
}
