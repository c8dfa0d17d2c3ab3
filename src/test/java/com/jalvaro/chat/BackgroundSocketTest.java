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
import com.jalvaro.service.MessageJobService;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.Backend;

/**
 * Job 10: in the background the scheduled MessageJobService connects the chat socket; an expired access token is
 * refused by the socket server, refreshed (GET_ACCESS_TOKEN) and the socket connects again.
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
}
