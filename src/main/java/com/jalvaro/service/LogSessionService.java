/*
 * Sends one logging event (an event name, a page URL and a referral) to the server on the
 * IntentService worker thread. Callers use startActionLog, which packs the three strings into an
 * intent under a fixed action. onHandleIntent unpacks them only when that action matches and hands
 * them to handleActionFoo. handleActionFoo adds the current session id and the stored device id
 * and issues the server call. Every listener callback is empty, so neither success nor failure of
 * the call changes any state here.
 */
package com.jalvaro.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.jalvaro.Eckovation;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.SharedPref;

import retrofit2.Response;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class LogSessionService extends IntentService {
    /**
     * Action that onHandleIntent checks for; an intent carrying any other action is dropped
     * without a call.
     */
    private static final String ACTION_LOG = "com.jalvaro.service.action.LOG";

    /**
     * Extra keys under which startActionLog stores, and onHandleIntent reads back, the event name,
     * page URL and referral.
     */
    private static final String EXTRA_EVENT_NAME = "com.jalvaro.service.extra.NAME";
    private static final String EXTRA_PAGE_URL = "com.jalvaro.service.extra.page_url";
    private static final String EXTRA_PAGE_REFERRAL = "com.jalvaro.service.extra.referral";
    /**
     * The string passed to super names the IntentService worker thread.
     */
    public LogSessionService() {
        super("LogSessionService");
    }

    /**
     * Starts this service to perform action log with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionLog(Context context, String event, String url, String referral) {
        // Explicit intent aimed at this class, so no intent filter is needed to reach it.
        Intent intent = new Intent(context, LogSessionService.class);
        intent.setAction(ACTION_LOG);
        intent.putExtra(EXTRA_EVENT_NAME, event);
        intent.putExtra(EXTRA_PAGE_URL, url);
        intent.putExtra(EXTRA_PAGE_REFERRAL, referral);
        // A null argument is stored as a null extra and comes back as null from getStringExtra, so
        // it reaches the server call unchanged.
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is skipped and nothing is logged.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_LOG.equals(action)) {
                final String event = intent.getStringExtra(EXTRA_EVENT_NAME);
                final String url = intent.getStringExtra(EXTRA_PAGE_URL);
                final String referral = intent.getStringExtra(EXTRA_PAGE_REFERRAL);
                handleActionFoo(event, url, referral);
            }
        }
    }

    /**
     * The argument order given to logSessionEvent is session id, event, device id, referral, then
     * URL, so referral comes before url here.
     */
    private void handleActionFoo(String event, String url, String referral) {
        String sessionId = Eckovation.getSessionId();
        // The server call object is built eagerly and passed to doServerCall together with a
        // listener whose callbacks all do nothing.
        ServerInterface.doServerCall(this,
                Eckovation.getServer().logSessionEvent(sessionId, event, SharedPref.getDeviceId(this), referral, url),
                new ServerCallListener() {
                    @Override
                    public void onTokenRefreshed() {
                    }

                    @Override
                    public void onSuccess(Response response) {
                    }

                    @Override
                    public void onSpecialSuccess(String successMessage) {
                    }

                    @Override
                    public void onNoNetworkFound() {
                    }

                    @Override
                    public void onGenericFailure(GenericException e) {
                    }

                    @Override
                    public void onFailedCustom(GeneralException e) {
                    }
                });
    }
}
