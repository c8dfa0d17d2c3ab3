/*
 * A WorkManager worker that, on each run, asks SocketHelper to connect or reconnect the socket
 * without forcing it, then asks the app to queue its remote log push job. It reports success in
 * every case.
 */
package com.jalvaro.jobs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalvaro.Eckovation;
import com.jalvaro.helper.SocketHelper;

public class MessageWorker extends Worker {

    public MessageWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Boolean forceReconnect = false;
        SocketHelper.getInstance().connectOrReConnectSocket(forceReconnect);
        Eckovation.getInstance().tryQueueingRemoteLogPushJob();
        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
