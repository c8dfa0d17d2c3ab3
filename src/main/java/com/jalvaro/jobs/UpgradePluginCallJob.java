/*
 * A queued job that asks the API server, once per install, to upgrade group plugins for the
 * current account. It POSTs the account id and access token, then reads data.groups from the reply
 * and marks the plugin enabled in SharedPref for each group's _id. Afterwards it records a done
 * flag, so later runs return immediately. Failures throw, and the queue retries with a 60 s
 * backoff base for at most two runs; cancelling leaves the done flag unset.
 */
package com.jalvaro.jobs;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.helper.JobPriority;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.jalvaro.utility.SHA512Helper;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradePluginCallJob extends Job {

    public static final int PRIORITY = JobPriority.HIGH;
    public static final String TAG = "UpgradePluginCallJob";

    public UpgradePluginCallJob() {
        super(new Params(PRIORITY).requireNetwork().persist());
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {

        // if upgrade plugin call was already done successfully,return
        if (SharedPref.getIsPluginUpgradeDone(Eckovation.getInstance().getApplicationContext()))
            return;


        Log.v(TAG, "onRun");

        String AID = SharedPref.getAccountId(Eckovation.getInstance().getApplicationContext());
        // A missing account id throws, so the job is retried instead of silently finishing.
        if (AID == null) {
            throw new Exception("No AID Registered as of yet!");
        }
        // create needed vars.
        Context mContext = Eckovation.getInstance().getApplicationContext();
        String AId = SharedPref.getAccountId(Eckovation.getInstance().getApplicationContext());
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Find build version
        int buildVersionNumber = Build.VERSION.SDK_INT;
        Log.e("Build Version", Integer.toString(buildVersionNumber));
        // Create a new HTTP Okay Object
        OkHttpClient mClient = new OkHttpClient().newBuilder()
                .connectTimeout(150, TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(150, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .build();

        //Get needed HTTP options from string resources
        String serverProtocol = mContext.getString(R.string.API_SERVER_PROTOCOL);
        String mBaseURL = mContext.getString(R.string.API_SERVER_HOST);
        String mHost = mContext.getString(R.string.API_HOST_PORT);
        String mBasePath = mContext.getString(R.string.API_VERSION);

        String mRequestString = mContext.getString(R.string.UPGRADE_PLUGINS);
        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        // The request path is appended directly after the port, so the resource needs its own
        // leading slash.
        String url = String.format("%s://%s:%s%s", serverProtocol, mBaseURL, mHost, mRequestString);
        // create data body.
        RequestBody mRequestBody = RequestBody.create(JSON,
                String.format("{\"a_id\":\"%s\",\"tokn\":\"%s\"}",
                        AId, token));
        // create request.
        Request mRequest = new Request.Builder().url(url).post(mRequestBody).build();
        // send request.
        Response responses = mClient.newCall(mRequest).execute();

        // job logic.
        if (responses.isSuccessful()) {
            try {
                // string() reads the whole body into memory. The body is then closed before
                // parsing, so the connection is released even if parsing fails.
                String responseString = responses.body().string();
                responses.body().close();
                JSONObject responseJson = new JSONObject(responseString);
                JSONObject dataJson = responseJson.getJSONObject("data");
                JSONArray groupsJSONArray = dataJson.getJSONArray("groups");
                for (int i = 0; i < groupsJSONArray.length(); i++) {
                    JSONObject groupObject = (JSONObject) groupsJSONArray.get(i);
                    // optString with a default keeps a group that lacks _id from raising a
                    // JSONException and aborting the loop.
                    SharedPref.setIsGroupPluginEnabled(mContext, groupObject.optString("_id", ""), true);
                }
                // The done flag is written only after every group has been stored. A failure
                // partway leaves it false, so the next run repeats the whole list; groups already
                // marked simply stay marked.
                SharedPref.setIsPluginUpgradeDone(mContext, true);
            } catch (JSONException e) {
                // Turns a malformed reply into an ordinary failure, so the queue retries it like a
                // network error.
                throw new Exception("problem parsing json");
            }
            return;
        } else {
            // The body is released before inspecting the code; code() stays readable because it
            // comes from the status line.
            responses.close();
            if (responses.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                // Unlike the document upload job, no token renewal is tried here: the job just
                // throws and relies on the next retry.
                throw new Exception("access token expired!!");
            } else {
                Log.d("HTTP Status Code", Integer.toString(responses.code()) + " ");
                Log.d("HTTP Response", responses.toString() + " ");
                throw new Exception("Not able to upgrade group plugins as of yet!");
            }
        }
    }

    @Override
    protected void onCancel() {
        // Only logs. The done flag stays false, so a newly queued copy of this job will try the
        // upgrade again.
        Log.v(TAG, "onCancel");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.v(TAG, "shouldReRunOnThrowable");
        if (runCount > maxRunCount) return RetryConstraint.CANCEL;
        // Backoff starts from 60000 ms and grows with runCount; after the run count passes
        // maxRunCount the job is cancelled.
        return RetryConstraint.createExponentialBackoff(runCount, 60000);
    }

    @Override
    protected int getRetryLimit() {
        // At most two runs, so a persistently failing server leaves the upgrade undone until the
        // job is queued again.
        return 2;
    }
}
