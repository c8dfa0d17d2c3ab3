/*
 * Keeps the socket connection alive as a started and bound service. The constructor sets up
 * SocketHelper, and onCreate takes the shared job manager. onBind connects the socket only when an
 * account id is stored. onStartCommand always connects and tries to queue the remote log push job,
 * and returns START_STICKY so the system recreates the service after killing it. onDestroy
 * destroys the socket and broadcasts the start action so that it can be restarted.
 */
package com.jalvaro.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.helper.SocketHelper;
import com.jalvaro.model.SharedPref;
import com.path.android.jobqueue.JobManager;

public class MessageService extends Service {
    final String TAG = "MessageService";

    final String SERVICE_START_INTENT_NAME = "com.jalvaro.start";

    /**
     * Lets clients in the same process get this service instance directly from the binder.
     */
    public class LocalBinder extends Binder {
        public MessageService getServiceInstance() {
            return MessageService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    public MessageService() {
        SocketHelper.setUp();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // With no stored account id the bind still succeeds, but no socket connection is
        // attempted.
        if (SharedPref.getAccountId(getApplicationContext()) == null)
            return mBinder;
        Boolean forceReconnect = false;
        SocketHelper.getInstance().connectOrReConnectSocket(forceReconnect);
        Log.v(TAG, "OnBind");
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Boolean forceReconnect = false;
        // Unlike onBind, this path does not check for an account id before connecting.
        SocketHelper.getInstance().connectOrReConnectSocket(forceReconnect);
        Eckovation.getInstance().tryQueueingRemoteLogPushJob();
        return Service.START_STICKY;
    }

    JobManager mJobManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mJobManager = Eckovation.getInstance().getJobManager();
        Log.v(TAG, "onCreate service");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The socket is destroyed first, then the restart broadcast is sent.
        SocketHelper.getInstance().destroy();
        Intent serviceRestartIntent = new Intent(SERVICE_START_INTENT_NAME);
        sendBroadcast(serviceRestartIntent);
        Log.v(TAG, "onDestroy service");
    }
}
