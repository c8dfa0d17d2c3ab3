/*
 * A persisted, network-requiring queue job that asks ServerInterface.silentGroupPluginCall to
 * fetch plugins for one group and profile. The two callbacks it passes do nothing, so a result is
 * never acted on here. Retries happen only when onRun throws: exponential backoff from 100 ms,
 * until runCount passes the limit.
 */
package com.jalvaro.jobs;

import android.content.Context;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.helper.JobPriority;
import com.jalvaro.utility.GenericMethodCallback;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;

public class QueryAndCacheGroupPluginsJob extends Job {

    public static final String TAG = QueryAndCacheGroupPluginsJob.class.getSimpleName();

    private static final int PRIORITY = JobPriority.MID;
    private static Context mContext = Eckovation.getInstance()
            .getApplicationContext();
    private final String mGroupId;
    private final String mProfileId;

    public QueryAndCacheGroupPluginsJob(final String groupId, final String profileId) {
        // No group or tag is set, so the queue does not serialise these jobs with one another.
        super(new Params(PRIORITY)
                .requireNetwork()
                .persist());
        mGroupId = groupId;
        mProfileId = profileId;
    }

    @Override
    public void onAdded() {
        Log.v(TAG, "OnAdded "+TAG);
    }

    @Override
    public void onRun() throws Throwable {
        // Both callbacks are empty, so success and failure results are ignored. Only an exception
        // thrown synchronously by the call reaches shouldReRunOnThrowable.
        ServerInterface.silentGroupPluginCall(getApplicationContext(), mProfileId, mGroupId,
                new GenericMethodCallback() {
                    @Override
                    public void run(Object... objects) {
                        // Fail silently
                    }
                }, new GenericMethodCallback() {
                    @Override
                    public void run(Object... objects) {
                        // Fail silently
                    }
                });
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount,
                                                     int maxRunCount) {
        Log.v(TAG,"shouldReRunOnThrowable");
        // runCount above maxRunCount cancels, which calls the empty onCancel.
        if(runCount>maxRunCount){
            // A constraint which causes the Job to be cancelled.
            return RetryConstraint.CANCEL;
        } else {
            return RetryConstraint.createExponentialBackoff(runCount, 100); // 100 ms for millis
        }
    }

    @Override
    public int getRetryLimit() {
        // Passed to shouldReRunOnThrowable as maxRunCount.
        return 2;
    }
}
