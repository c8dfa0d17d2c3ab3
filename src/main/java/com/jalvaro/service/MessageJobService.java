/*
 * Keeps the socket connection alive from a scheduled job. onCreate sets up SocketHelper and takes
 * the shared job manager. Each started job connects the socket, or reconnects it without forcing,
 * and tries to queue the remote log push job. When the service is destroyed, the socket is torn
 * down and a start broadcast is sent so that a receiver can bring the service back.
 */
package com.jalvaro.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.jalvaro.Eckovation;
import com.jalvaro.helper.SocketHelper;
import com.jalvaro.utility.CustomLog;
import com.path.android.jobqueue.JobManager;

public class MessageJobService extends JobService {

    /**
     * Same broadcast action string as MessageService uses for its restart.
     */
    final String SERVICE_START_INTENT_NAME = "com.jalvaro.start";

    @Override
    public void onCreate() {
        super.onCreate();
        CustomLog.getInstance().d("MessageService", "In Message Job Service: onCreate");
        // setUp runs here, before any SocketHelper.getInstance call made by this service.
        SocketHelper.setUp();
        mJobManager = Eckovation.getInstance().getJobManager();
    }
    JobManager mJobManager;

    @Override
    public void onDestroy() {
        super.onDestroy();
        CustomLog.getInstance().d("MessageService", "In Message Job Service: onDestroy");
        // Runs after super.onDestroy, so the socket is destroyed and the restart broadcast sent on
        // every destroy.
        reConnectService();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        CustomLog.getInstance().d("MessageService", "In Message Job Service: onStartJob");
        Boolean forceReconnect = false;
        // Passing false means an existing connection is not forced to drop and reconnect.
        SocketHelper.getInstance().connectOrReConnectSocket(forceReconnect);
        Eckovation.getInstance().tryQueueingRemoteLogPushJob();
        // Returning true tells the system the job's work is still in progress after this method
        // returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        CustomLog.getInstance().d("MessageService", "In Message Job Service: onStopJob");
        // Returning true asks the system to reschedule the job after it is stopped.
        return true;
    }

    public void reConnectService(){
        CustomLog.getInstance().d("MessageService", "In Message Job Service: reConnectService");
        // The socket is destroyed before the restart broadcast is sent.
        SocketHelper.getInstance().destroy();
        Intent serviceRestartIntent = new Intent(SERVICE_START_INTENT_NAME);
        sendBroadcast(serviceRestartIntent);
    }
}
