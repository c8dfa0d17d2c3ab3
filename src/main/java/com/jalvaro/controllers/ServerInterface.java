package com.jalvaro.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.NormalGroupShowcaseView;
import com.jalvaro.activity.PaidGroupShowcaseView;
import com.jalvaro.activity.PluginPackageSelectActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.eventbus.GroupMessageContentUpdatedEvent;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.exception.SpecialSuccess;
import com.jalvaro.exception.TokenExpiredException;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.helper.ServerErrorUtil;
import com.jalvaro.interfaces.ActivityStateManager;
import com.jalvaro.interfaces.JoinGroupCallback;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.jobs.QueryAndCacheGroupPluginsJob;
import com.jalvaro.model.APIError;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPluginPackage;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.PaidGroup;
import com.jalvaro.model.PaidGroupSubscriptionManager;
import com.jalvaro.model.PopUpResponse;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.SharedPrefWithExpiry;
import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.EckovationPaytmFeePaymentTransactionCallback;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.Helper;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.jalvaro.utility.OnCallbackMethodDynamicListener;
import com.jalvaro.utility.OnCallbackMethodListener;
import com.jalvaro.utility.SHA512Helper;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.razorpay.Checkout;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to handle all server side HTTP requests.
 */
public class ServerInterface {

    /**
     * Log tag used by every Log and CustomLog call in this class, so all request failures can be
     * filtered under one name.
     */
    public static final String TAG = "ServerInterface";

    // image targets are held weakly by the loader, so keep them here until they complete
    public static final Set<Target> sPendingTargets = new HashSet<Target>();

    /**
     * Fetches a group's plugin list without any dialog and stores it in SharedPref; the outcome
     * reaches the caller only through the two callbacks, each given a boolean and a message. On a
     * 200 reply success receives (true, ""); offline, transport errors, bad JSON and other status
     * codes call failure with false and a short text. Apart from the offline case, both callbacks
     * run on OkHttp's worker thread, so UI work inside them must be posted to the main thread.
     */
    public static void silentGroupPluginCall(final Context context, final String profileId, final String groupId, final GenericMethodCallback failure, final GenericMethodCallback success){
        // Content type for the JSON request body; parsed on each call rather than cached, since
        // the method is static and stateless.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // Connectivity is checked before any client or request is built; when offline the failure
        // callback runs at once on the caller's own thread, unlike every other outcome here.
        if (Eckovation.isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))) {

            // A new client per call, with connect timeout from http_timeout_connect and both read
            // and write timeouts from http_timeout_read, all in seconds. Only this method adds
            // ChuckInterceptor, which records the exchange for inspection inside the app.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                    .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                    .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                    .addInterceptor(new ChuckInterceptor(context))
                    .build();

            String SERVER_PROTOCOL = context.getString(R.string.API_SERVER_PROTOCOL);
            // Plugin lists come from the course-feature host, not from API_SERVER_HOST, which most
            // other methods here use; the port and protocol resources are shared.
            String HOST = context.getString(R.string.COURSE_FEATURE_API_SERVER_HOST);
            String PORT = context.getString(R.string.API_HOST_PORT);
            String API_VERSION = context.getString(R.string.API_VERSION);
            String GROUP_PLUGIN_LIST = context.getString(R.string.PLUGIN_LIST_COURSE);

            String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(context.getApplicationContext()));
            // The access token goes into the JSON body as "tokn" for this endpoint, not into an
            // x-access-token header.
            String tokn = TokenSecurityUtility.getAccessToken(context.getApplicationContext());

            String url = String.format("%s://%s:%s%s", SERVER_PROTOCOL, HOST, PORT, GROUP_PLUGIN_LIST);
            // Body becomes {"p_id":…, "g_id":…, "tokn":…}; a null argument is sent as the text
            // "null" because jsonBody applies String.valueOf.
            String suffixString = jsonBody("p_id", profileId, "g_id", groupId, "tokn", tokn);
            RequestBody body = RequestBody.create(JSON, suffixString);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            // enqueue returns at once; the request runs on OkHttp's dispatcher and the callbacks
            // below fire on its thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException error) {
                    // Connection or timeout failure, reported with the same message as a bad
                    // status code so callers cannot tell the two apart.
                    failure.run(false,"Failed to load plugin list!");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be consumed only once, so it is read into a string before
                    // closing and both later branches work from that copy.
                    String response_body = response.body().string();
                    response.body().close();


                    // Both checks are required: isSuccessful accepts any 2xx, but only the exact
                    // SUCCESS code leads to caching.
                    if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {
                        try {
                            JSONObject jsonObject = new JSONObject(response_body);
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            // Only the "data" object is cached, re-serialized, and keyed by
                            // profile and group; a reply without "data" throws, skips the cache
                            // and reports a parse failure.
                            SharedPref.setGroupPluginCache(context,profileId, groupId, dataObj.toString());
                            success.run(true,"");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            failure.run(false,"failed to parse the JSON");
                        }
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        // token expired silently refresh the token
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                // The retry repeats the whole method, including the connectivity
                                // check and the token lookup, so the refreshed token is the one
                                // sent.
                                silentGroupPluginCall(context,profileId,groupId,failure,success);
                            }
                        }, context);

                    } else {
                        // Any other status, including 2xx codes other than SUCCESS, ends in the
                        // generic failure message.
                        failure.run(false,"Failed to load plugin list!");
                    }
                }
            });
        } else {
            // Offline result delivered synchronously; the explicit return keeps the method's
            // single exit after the branch clear.
            failure.run(false,"Connection offline!");
            return;
        }
    }

    /**
     * Making the server call to initiate a paytm transaction
     *
     * @param context the current context
     */
    public static void initiateFeeTransaction(final Context context,
                                              final String profile_id,
                                              final String group_id,
                                              final String plugin_id,
                                              final String pmod,
                                              final String a_amt,
                                              final String f_amt,
                                              final String m_nt,
                                              final String year,
                                              final String fee_id,
                                              final String payee_id,
                                              final String payee_name,
                                              final String payee_e,
                                              final String server_id,
                                              final String identifier) {


        // Starts a fee payment: posts the fee details to the payment host, then opens either
        // Razorpay Checkout or the Paytm payment flow according to the "gtwy" field of the reply.
        // The context is cast to Activity throughout, so it must be one. A progress dialog covers
        // the request. Errors end in a generic error dialog, except status GENERIC_ERROR, whose
        // server message is shown, and token expiry, which refreshes and repeats the whole call.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // No connectivity check precedes this client; when offline, the enqueued call fails into
        // onFailure, which shows the generic error dialog.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        // Host and the three payment path resources are read up front; the two checksum paths are
        // used only later, to build the Paytm merchant and callback URLs.
        String HOST = context.getString(R.string.PAYMENT_API_SERVER_HOST);
        String SECURE_PROTOCOL = context.getString(R.string.SECURE_API_SERVER_PROTOCOL);
        String PORT = context.getString(R.string.API_HOST_PORT);
        String SECURE_PORT = context.getString(R.string.SECURE_API_HOST_PORT);
        String INITIATE_TRANSACTION = context.getString(R.string.initiate_transaction_fee);
        String CHECKSUM_GENERATION = context.getString(R.string.payment_checksum);
        String CHECKSUM_GENERATION_VERIFICATION = context.getString(R.string.payment_checksum_verification);

        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(context.getApplicationContext()));

        // Uses the secure protocol and SECURE_PORT resources rather than the plain API port used
        // elsewhere in this class.
        String url = String.format("%s://%s:%s%s", SECURE_PROTOCOL, HOST, SECURE_PORT, INITIATE_TRANSACTION);

        // Required fields go through jsonBody; the amounts a_amt and f_amt and the month and year
        // are sent as strings exactly as passed.
        String initiate_transaction_string = jsonBody(
                "p_id", profile_id,
                "g_id", group_id,
                "pl_id", plugin_id,
                "p_mode", pmod,
                "a_amt", a_amt,
                "f_amt", f_amt,
                "month", m_nt,
                "year", year,
                "fee_id", fee_id,
                "payee_id", payee_id,
                "payee_n", payee_name);

        // payee_e and srv_id are optional: they are added only when non-null and non-empty, by
        // parsing the string just built and putting the extra keys into it.
        try {
            JSONObject request_body = new JSONObject(initiate_transaction_string);
            if(payee_e != null && !payee_e.isEmpty())
                request_body.put("payee_e",payee_e);
            if(server_id !=null && !server_id.isEmpty())
                request_body.put("srv_id",server_id);
            initiate_transaction_string = request_body.toString();
        } catch (JSONException e) {
            // A JSONException here ends the method before any dialog or request exists; the error
            // dialog is posted to the UI thread because the caller's thread is not known.
            Log.e(TAG, "Error", e);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Eckovation.showErrorDialog(context, context.getString(R.string.generic_failed_message_header),
                            context.getString(R.string.generic_failed_message),
                            context.getString(R.string.error_dialog_button_default_text),
                            null, null);
                }
            });
            return;
        }

        RequestBody body = RequestBody.create(JSON, initiate_transaction_string);
        // The progress dialog is shown before the request is enqueued, and every response path
        // dismisses it first thing.
        final MaterialDialog dialog = Eckovation.showProgressDialog((Activity) context,
                "Processing",
                "Please wait..");
        // This endpoint authenticates with the x-access-idnt header carrying the caller's
        // identifier; no access token is sent in the header or the body.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-idnt",identifier)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException error) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before the error dialog is shown, so the two are
                        // never on screen together.
                        dialog.dismiss();
                        Log.e(TAG, "Error", error);
                        Eckovation.showErrorDialog(context, context.getString(R.string.generic_failed_message_header),
                                context.getString(R.string.generic_failed_message),
                                context.getString(R.string.error_dialog_button_default_text),
                                null, null);
                    }
                });
            }

            /**
             * Listens whenever a response arrives after calling the API
             * @param response The response received
             * @throws IOException when something goes wrong
             */
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read once and captured as final so the UI-thread runnables created below can use
                // it.
                final String response_body = response.body().string();
                response.body().close();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog is closed as soon as any reply arrives, whatever
                        // branch follows.
                        dialog.dismiss();
                    }
                });
                // gateway defaults to "2" when the reply has no "data" object or "data" has no
                // "gtwy"; for example {"data":{"gtwy":"1"}} yields "1", while {"message":"x"}
                // yields "2".
                String gateway = null;
                try {
                    JSONObject jsonObject = new JSONObject(response_body);
                    JSONObject data = jsonObject.optJSONObject("data");
                    gateway = data != null ? data.optString("gtwy", "2") : "2";

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON ends here for every status code, including token
                    // expiry, so only JSON replies reach the status branches below.
                    CustomLog.getInstance().e(TAG, "Error", e);
                    CustomLog.getInstance().e(TAG, response_body);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorDialog(context, context.getString(R.string.generic_failed_message_header),
                                    context.getString(R.string.generic_failed_message),
                                    context.getString(R.string.error_dialog_button_default_text),
                                    null, null);
                        }
                    });
                    return;
                }

                // A 200 whose gateway is "2" goes to Razorpay Checkout; a 200 with any other
                // gateway value falls to the Paytm branch that follows.
                if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS && gateway.contentEquals("2")) {
                    try {

                        // The body is parsed again; data.params must hold EMAIL, MOBILE_NO,
                        // ORDER_ID and TXN_AMOUNT, and any missing key throws into the catch
                        // below.
                        JSONObject jsonObject = new JSONObject(response_body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject paramsString = data.getJSONObject("params");

                        String email = paramsString.getString("EMAIL");
                        String mobile_no = paramsString.getString("MOBILE_NO");
                        String order_id = paramsString.getString("ORDER_ID");
                        String txn_amount = paramsString.getString("TXN_AMOUNT");


                        // A new Checkout instance is created for each payment and configured with
                        // its key id before it is opened.
                        Checkout checkout = new Checkout();
                        checkout.setPublicKey("YOUR_RAZORPAY_KEY_ID");
                        final Activity activity = (Activity) context;


                        JSONObject options = new JSONObject();
                        options.put("name", "Example Learning");
                        options.put("description", "Order #" + order_id);
                        options.put("currency", "INR");
                        // TXN_AMOUNT is passed on unchanged as text; no conversion or rounding
                        // happens on the client.
                        options.put("amount", txn_amount);

                        JSONObject nobj = new JSONObject();
                        // The server's order id is put into the checkout notes as well as the
                        // description, so the payment record carries it.
                        nobj.put("order_id", order_id);
                        options.put("notes", nobj);

                        JSONObject prefillJson = new JSONObject();
                        // Maps the requested payment mode to a prefilled checkout method: "CC" and
                        // "DC" both become card, "NB" becomes netbanking and "OW" becomes wallet;
                        // any other code, such as "PTMW", falls back to card.
                        if (pmod.contentEquals("CC")) {
                            prefillJson.put("method", "card");
                        } else if (pmod.contentEquals("DC")) {
                            prefillJson.put("method", "card");
                        } else if (pmod.contentEquals("NB")) {
                            prefillJson.put("method", "netbanking");
                        } else if (pmod.contentEquals("OW")) {
                            prefillJson.put("method", "wallet");
                        } else {
                            prefillJson.put("method", "card");
                        }
                        // The email and mobile number come from the server reply, not from the
                        // method's payee arguments.
                        prefillJson.put("email", email);
                        prefillJson.put("contact", mobile_no);
                        options.put("prefill", prefillJson);

                        JSONArray walletJson = new JSONArray();
                        // Adds "paytm" to the external.wallets list of the checkout options.
                        walletJson.put("paytm");

                        JSONObject externalJson = new JSONObject();
                        externalJson.put("wallets", walletJson);
                        options.put("external",externalJson);

                        // The order id is written to shared preferences before the checkout screen
                        // opens, so the stored value outlives this callback.
                        SharedPref.setRazorpayPaymentAndOrder(context,order_id);
                        checkout.open(activity, options);
                    } catch (JSONException e) {
                        // Missing fields in params or a failure to build the options land here and
                        // show the generic error dialog; checkout is not opened.
                        Log.e(TAG,"Error in starting Razorpay Checkout", e);
                        e.printStackTrace();
                        CustomLog.getInstance().e(TAG, "Error", e);
                        CustomLog.getInstance().e(TAG, response_body);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(context, context.getString(R.string.generic_failed_message_header),
                                        context.getString(R.string.generic_failed_message),
                                        context.getString(R.string.error_dialog_button_default_text),
                                        null, null);
                            }
                        });
                    }
                } else if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {
                    // A 200 whose gateway is not "2" starts the Paytm flow; every one of the ten
                    // params read below must be present or the catch shows the error dialog.
                    try {
                        JSONObject jsonObject = new JSONObject(response_body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject paramsString = data.getJSONObject("params");

                        String cHANNEL_ID = paramsString.getString("CHANNEL_ID");
                        String cUST_ID = paramsString.getString("CUST_ID");
                        String eMAIL = paramsString.getString("EMAIL");
                        String iNDUSTRY_TYPE_ID = paramsString.getString("INDUSTRY_TYPE_ID");
                        String mID = paramsString.getString("MID");
                        String mOBILE_NO = paramsString.getString("MOBILE_NO");
                        String oRDER_ID = paramsString.getString("ORDER_ID");
                        String tHEME = paramsString.getString("THEME");
                        String tXN_AMOUNT = paramsString.getString("TXN_AMOUNT");
                        String wEBSITE = paramsString.getString("WEBSITE");


                        // Uses the Paytm production service.
                        PaytmPGService Service = PaytmPGService.getProductionService();

                        Map<String, String> paramMap = new HashMap<String, String>();

                        // Only four modes add the payment-type keys: "NB" gives USRPWD and NB,
                        // "CC" gives 3D and CC, "DC" gives 3D and DC, and "PTMW" gives USRPWD and
                        // PPI. Any other code, for example "OW", adds none of AUTH_MODE,
                        // PAYMENT_TYPE_ID or PAYMENT_MODE_ONLY.
                        if (pmod.contentEquals("NB")) {

                            paramMap.put("AUTH_MODE", "USRPWD");
                            paramMap.put("PAYMENT_TYPE_ID", "NB");
                            paramMap.put("PAYMENT_MODE_ONLY", "YES");

                        } else if (pmod.contentEquals("CC")) {

                            paramMap.put("AUTH_MODE", "3D");
                            paramMap.put("PAYMENT_TYPE_ID", "CC");
                            paramMap.put("PAYMENT_MODE_ONLY", "YES");

                        } else if (pmod.contentEquals("DC")) {

                            paramMap.put("AUTH_MODE", "3D");
                            paramMap.put("PAYMENT_TYPE_ID", "DC");
                            paramMap.put("PAYMENT_MODE_ONLY", "YES");

                        } else if (pmod.contentEquals("PTMW")) {

                            paramMap.put("AUTH_MODE", "USRPWD");
                            paramMap.put("PAYMENT_TYPE_ID", "PPI");
                            paramMap.put("PAYMENT_MODE_ONLY", "YES");
                        }


                        // The remaining order fields are copied one to one from the server's
                        // params, so the server controls merchant id, channel, industry type,
                        // website and theme.
                        paramMap.put("REQUEST_TYPE", "DEFAULT");
                        paramMap.put("ORDER_ID", oRDER_ID);
                        paramMap.put("MID", mID);
                        paramMap.put("EMAIL", eMAIL);
                        paramMap.put("MOBILE_NO", mOBILE_NO);
                        paramMap.put("CUST_ID", cUST_ID);
                        paramMap.put("CHANNEL_ID", cHANNEL_ID);
                        paramMap.put("INDUSTRY_TYPE_ID", iNDUSTRY_TYPE_ID);
                        paramMap.put("WEBSITE", wEBSITE);
                        paramMap.put("TXN_AMOUNT", tXN_AMOUNT);
                        paramMap.put("THEME", tHEME);
                        // CALLBACK_URL includes SECURE_PORT, whereas the two merchant URLs built
                        // below have no port component.
                        paramMap.put("CALLBACK_URL", String.format("%s://%s:%s%s", SECURE_PROTOCOL, HOST, SECURE_PORT, CHECKSUM_GENERATION_VERIFICATION));


                        PaytmOrder order = new PaytmOrder(paramMap);

                        // Merchant checksum generation and verification URLs are protocol, "://",
                        // host and path with no port, unlike the request URL.
                        PaytmMerchant Merchant = new PaytmMerchant(
                                String.format("%s://%s%s", SECURE_PROTOCOL, HOST, CHECKSUM_GENERATION),
                                String.format("%s://%s%s", SECURE_PROTOCOL, HOST, CHECKSUM_GENERATION_VERIFICATION));

                        // The order and merchant are set up first; startPaymentTransaction then
                        // runs with both boolean flags true, and the result goes to the fee
                        // callback, which also gets the profile, group, order id and final amount
                        // f_amt.
                        Service.initialize(order, Merchant, null);
                        Service.startPaymentTransaction(context, true, true,
                                new EckovationPaytmFeePaymentTransactionCallback(context, profile_id, group_id, oRDER_ID,f_amt));
                    } catch (JSONException e) {
                        // Missing Paytm params show the same generic error dialog as the Razorpay
                        // branch.
                        e.printStackTrace();

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(context, context.getString(R.string.generic_failed_message_header),
                                        context.getString(R.string.generic_failed_message),
                                        context.getString(R.string.error_dialog_button_default_text),
                                        null, null);
                            }
                        });
                    }
                } else if (response.code() == HTTPStatusCodes.GENERIC_ERROR) {
                    // For status GENERIC_ERROR the body's "message" is shown as the dialog text;
                    // this branch is reached only when the body parsed as JSON above.
                    try {
                        final String failedMessage;
                        JSONObject jsonObject = new JSONObject(response_body);
                        failedMessage = jsonObject.getString("message");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Eckovation.showErrorDialog(context, context.getString(R.string.generic_failed_message_header),
                                        failedMessage,
                                        context.getString(R.string.error_dialog_button_default_text),
                                        null, null);
                            }
                        });

                    } catch (JSONException e) {
                        // A GENERIC_ERROR body without "message" falls back to the generic text.
                        Log.e(TAG, "Error - initiate transaction call");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Eckovation.showErrorDialog(context, context.getString(R.string.generic_failed_message_header),
                                        context.getString(R.string.generic_failed_message),
                                        context.getString(R.string.error_dialog_button_default_text),
                                        null, null);
                            }
                        });
                    }
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // token expired silently refresh the token
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            // The retry re-sends every argument, reads the identifier again and
                            // shows a new progress dialog.
                            initiateFeeTransaction(context,profile_id,group_id,plugin_id, pmod,a_amt,f_amt,m_nt,year,fee_id,payee_id,payee_name,payee_e,server_id,identifier);
                        }
                    }, context);
                } else {
                    // Any other status, such as a non-200 success code, shows the generic error
                    // dialog.
                    Log.e(TAG, "Error - initiate transaction call");
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Eckovation.showErrorDialog(context, context.getString(R.string.generic_failed_message_header),
                                    context.getString(R.string.generic_failed_message),
                                    context.getString(R.string.error_dialog_button_default_text),
                                    null, null);
                        }
                    });
                }
            }
        });
    }


    /**
     * Making the call to link the razorpay payment ID and our created transaction
     *
     * @param context context calling the services
     */
    public static void linkRazorpayPaymentAndTransaction(final Context context, final String razorpayPaymentId, final String transactionId, final OnCallbackMethodListener callback) {
        // Tells the server which Razorpay payment id belongs to a transaction. The callback gets
        // (false, "") on a 200 and (true, "") on a transport failure or any other status; token
        // expiry refreshes and repeats the call. When offline the method returns with no dialog
        // and no callback.
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // The silent return means callers get no callback at all when there is no network.
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)))
            return;


        Activity activity = (Activity) context;
        // The dialog is built here but shown through runOnUiThread, which runs the runnable at
        // once on the main thread or posts it from any other thread.
        final MaterialDialog dialog = Eckovation.buildProgressDialog(activity, "Activating your purchase", "Please wait..");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });


        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        // Goes to the general API host and port with the API_SERVER_PROTOCOL resource.
        String HOST = context.getString(R.string.API_SERVER_HOST);
        String SECURE_PROTOCOL = context.getString(R.string.API_SERVER_PROTOCOL);
        String PORT = context.getString(R.string.API_HOST_PORT);
        String API_VERSION = context.getString(R.string.API_VERSION);
        String RAZORPAY_LINK_PAYMENT_AND_ORDER = context.getString(R.string.RAZORPAY_LINK_PAYMENT_AND_ORDER);

        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(context.getApplicationContext()));
        String tokn = TokenSecurityUtility.getAccessToken(context.getApplicationContext());

        String url = String.format("%s://%s:%s%s", SECURE_PROTOCOL, HOST, PORT, RAZORPAY_LINK_PAYMENT_AND_ORDER);

        // The body holds only the two ids, as rzp_id and trxn_id.
        String suffixString = jsonBody(
                "rzp_id", razorpayPaymentId,
                "trxn_id", transactionId);
        RequestBody body = RequestBody.create(JSON, suffixString);
        // The access token is sent in the x-access-token header for this endpoint.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-token", tokn)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            /**
             * Called when the request could not be executed
             * @param error the failure cause
             */
            @Override
            public void onFailure(Call call, IOException error) {
                // A connection failure reports true with an empty message, the same result as an
                // error status.
                callback.run(true,"");
            }

            /**
             * Listens whenever a response arrives after calling the API
             * @param response The response received
             * @throws IOException when something goes wrong
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is closed without being read; only the status code decides the result.
                response.body().close();
                // Only an exact SUCCESS code counts as linked; a 2xx other than SUCCESS goes to
                // the final branch.
                if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {
                    // payment linked

                    callback.run(false,"");

                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // token expired silently refresh the token
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            // The repeat builds and shows another progress dialog before the
                            // request is sent again.
                            linkRazorpayPaymentAndTransaction(context, razorpayPaymentId, transactionId, callback);
                        }
                    }, context);

                } else {

                    // Any other status, including 2xx codes other than SUCCESS, reports true with
                    // an empty message.
                    callback.run(true,"");

                }
            }
        });
    }

    /**
     * Making the server call to pay with the in-app wallet
     *
     * @param context the current context
     */
    public static void eckovationWalletCall(final Context context, final String pid, final String gid,
                                            final String pluginId, final String packageId, final String amount, final OnCallbackMethodListener callback) {


        // Pays for a plugin package from the in-app wallet. The callback gets (false, "") only on
        // a 200 and (true, "") on a transport error or any other status. There is no connectivity
        // check, so when offline the request fails into onFailure. The context must be an Activity
        // because of the cast below.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        final Activity activity = (Activity) context;
        // The dialog is built and shown through runOnUiThread, so this method can be called from
        // any thread.
        final MaterialDialog dialog = Eckovation.buildProgressDialog(activity, "Please Wait", "Processing...");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String HOST = context.getString(R.string.API_SERVER_HOST);
        String SECURE_PROTOCOL = context.getString(R.string.API_SERVER_PROTOCOL);
        String PORT = context.getString(R.string.API_HOST_PORT);
        String API_VERSION = context.getString(R.string.API_VERSION);
        String ECKOVATION_WALLET_CALL = context.getString(R.string.eckovation_wallet_call);

        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(context.getApplicationContext()));
        String tokn = TokenSecurityUtility.getAccessToken(context.getApplicationContext());

        // Targets the general API host and port with the wallet path resource.
        String url = String.format("%s://%s:%s%s", SECURE_PROTOCOL, HOST, PORT, ECKOVATION_WALLET_CALL);
        // The amount is sent as the string given; the body carries profile, group, plugin and
        // package ids as p_id, g_id, pl_id and pkg_id.
        String suffixString = jsonBody(
                "p_id", pid,
                "g_id", gid,
                "pl_id", pluginId,
                "pkg_id", packageId,
                "amt", amount);
        RequestBody body = RequestBody.create(JSON, suffixString);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-token", tokn)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                // Transport failures report the same (true, "") as an error status.
                callback.run(true,"");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed unread; only the status code matters for the result.
                response.body().close();
                if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {
                    callback.run(false,"");

                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // token expired silently refresh the token
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            // The retry shows a second progress dialog, then repeats the payment
                            // request with the same package and amount.
                            eckovationWalletCall(context, pid, gid, pluginId, packageId, amount, callback);
                        }
                    }, context);

                } else {

                    // Any non-SUCCESS, non-expired status reports (true, "").
                    callback.run(true,"");

                }
            }
        });
    }

    /**
     * A method to delete single message from the FULL GROUP DM
     *
     * @param allMessages    A list of all the message id of the messages that needs to be deleted
     * @param currentPointer The current index from the all message list
     * @param pid            profile id
     * @param gid            group id
     * @param failure        failure call back funtion
     * @param success        success callback function
     */
    public static void deleteSingleMessage(final Context context, final ArrayList<String> allMessages, final Integer currentPointer, final String pid, final String gid, final GenericMethodCallback failure, final GenericMethodCallback success) {
        // Deletes one message, the id at allMessages[currentPointer], and mirrors the server's
        // replacement body into the local database. The list and pointer are passed back unchanged
        // to success as (allMessages, currentPointer, pid, gid), which leaves advancing through
        // the list to the success callback. failure is called with no arguments on any error, and
        // both callbacks run on OkHttp's worker thread.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // Adds HTTPInterceptor as a network interceptor, placed between the connect and read
        // timeout settings; only the deprecated join method also does this.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String SERVER_PROTOCOL = context.getString(R.string.API_SERVER_PROTOCOL);
        String HOST = context.getString(R.string.API_SERVER_HOST);
        String PORT = context.getString(R.string.API_HOST_PORT);
        String API_VERSION = context.getString(R.string.API_VERSION);
        String GROUP_DELETE_SINGLE_MESSAGE = context.getString(R.string.MESSAGE_DELETE);

        String tokn = TokenSecurityUtility.getAccessToken(context.getApplicationContext());
        // Read before the request is built, so a pointer outside the list throws on the caller's
        // thread and neither callback runs; a null pointer fails when unboxed.
        String m_id = allMessages.get(currentPointer);
        String url = String.format("%s://%s:%s%s", SERVER_PROTOCOL, HOST, PORT, GROUP_DELETE_SINGLE_MESSAGE);
        // The token goes in the body as "tokn", together with the message, profile and group ids.
        String suffixString = jsonBody(
                "m_id", m_id,
                "p_id", pid,
                "g_id", gid,
                "tokn", tokn);
        RequestBody body = RequestBody.create(JSON, suffixString);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                // Connection failures and error statuses both call failure with no arguments, so
                // callers cannot tell them apart.
                failure.run();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string and closed before any branch, so the reply's
                // connection is released on every path.
                String response_body = response.body().string();
                response.body().close();

                // Only the exact SUCCESS code is checked here; isSuccessful is not consulted.
                if (response.code() == HTTPStatusCodes.SUCCESS) {
                    //Successfully deleted now change the view
                    try {
                        JSONObject jsonObject = new JSONObject(response_body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The server returns the message id and its new body text; the stored type
                        // is set to 1 for every deleted message, whatever the reply holds.
                        String mid = data.getString("mid");
                        String body = data.getString("body");
                        Integer type = 1;

                        // Uses the shared writable database from the MessageDbHelper singleton.
                        SQLiteDatabase db = MessageDbHelper.getInstance().getMyWritableDataBase();
                        // only update the message if it exists locally
                        if (GroupMessageContract.fetchMessageById(db, mid) != null) {
                            // Exactly one row must change; 0 or more than 1 logs the id, calls
                            // failure and skips the event, so listeners never see an update the
                            // database did not make.
                            int updateCount = GroupMessageContract.updateMessage(db, mid, body, type);
                            if (updateCount != 1) {
                                Log.e(TAG, "Failed to update the message in local database. mid = " + mid);
                                failure.run();
                                return;
                            }
                        }
                        // The update event carries the same mid, gid, body and type just written,
                        // so open chat views can refresh without reading the database.
                        EventBus.getDefault().post(new GroupMessageContentUpdatedEvent(mid, gid, body, type));
                        success.run(allMessages, currentPointer, pid, gid);
                        return;
                    } catch (JSONException e) {
                        // A reply missing data, mid or body counts as failure, and nothing is
                        // written.
                        failure.run();
                        return;
                    }
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // token expired silently refresh the token
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            // Repeats the same index after the token refresh, so no message is
                            // skipped or deleted twice by this path.
                            deleteSingleMessage(context, allMessages, currentPointer, pid, gid, failure, success);
                        }
                    }, context);
                } else {
                    // Any other status, including 2xx codes other than SUCCESS, calls failure.
                    failure.run();
                }

            }
        });
    }

    /**
     * Fetch plugin identifier user code from the server or the cache
     *
     * @param context The context of the activity
     * @param pluginId The plugin id
     * @param pid The profile id
     * @param gid The group Id
     */
    public static void fetchPluginIdentifierFromSeverOrCache(final Context context,
                                                             final String pluginId,
                                                             final String pid,
                                                             final String gid,
                                                             final OnCallbackMethodListener callback) {

        // The cache is checked first with the application context; a non-empty hit returns through
        // the callback synchronously on the caller's thread, and no request is made. Here true
        // means success and carries the identifier, the reverse of the wallet methods.
        String uidnt = SharedPrefWithExpiry.getUserPluginIdentifierCache(Eckovation.getInstance().getApplicationContext(),pid,gid, pluginId);

        if(uidnt != null && !uidnt.isEmpty()){
            callback.run(true, uidnt);
            return;
        }


        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // Offline reports (false, "Connection offline!") synchronously; no request is attempted.
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))) {
            callback.run(false, "Connection offline!");
            return;
        }


        // Plain client without interceptors; timeouts come from the shared integer resources.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String HOST = context.getString(R.string.API_SERVER_HOST);
        String SECURE_PROTOCOL = context.getString(R.string.API_SERVER_PROTOCOL);
        String PORT = context.getString(R.string.API_HOST_PORT);
        String API_VERSION = context.getString(R.string.API_VERSION);
        String PLUGIN_SHOWCASE_URL = context.getString(R.string.PLUGIN_IDENTIFIER);

        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(context.getApplicationContext()));
        String tokn = TokenSecurityUtility.getAccessToken(context.getApplicationContext());

        String url = String.format("%s://%s:%s%s", SECURE_PROTOCOL, HOST, PORT, PLUGIN_SHOWCASE_URL);
        // Body carries group, profile and plugin ids plus the token as "tokn".
        String suffixString = jsonBody(
                "g_id", gid,
                "p_id", pid,
                "pl_id", pluginId,
                "tokn", tokn);

        RequestBody body = RequestBody.create(JSON, suffixString);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                // Transport failures report (false, message) with the same text as a bad status.
                callback.run(false,"Failed to load the page!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Any 2xx counts as success here, unlike methods that also require the exact
                // SUCCESS code.
                if (response.isSuccessful()) {
                    String response_body = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(response_body);
                        // The identifier at data.u_idnt is stored in the expiring cache before the
                        // callback runs, so the next call within its lifetime skips the network; a
                        // missing key throws before either step.
                        SharedPrefWithExpiry.setUserPluginIdentifierCache(context,pid,gid,pluginId,jsonObject.getJSONObject("data").getString("u_idnt"));
                        // The same u_idnt is read again from the parsed object and passed back
                        // with true.
                        callback.run(true, jsonObject.getJSONObject("data").getString("u_idnt"));
                    } catch (JSONException e) {
                        // A 2xx body without data.u_idnt reports (false, message), and nothing is
                        // cached.
                        callback.run(false, "Oops! There was some error! Please try again later!");
                    }
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // token expired silently refresh the token
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            // After a token refresh the whole method runs again, cache check
                            // first.
                            fetchPluginIdentifierFromSeverOrCache(context, pluginId, pid, gid, callback);
                        }
                    }, context);
                } else {
                    // Other statuses report (false, "Failed to load the page!").
                    callback.run(false, "Failed to load the page!");
                }
            }
        });
    }

    /**
     * A method to get the details of the wallet balance and request related details
     *
     * @param context         The current context from where it is being called
     * @param aid             The account id
     * @param successCallback The success status callback
     */
    public static void getWalletDetails(final Context context,
                                        final String aid,
                                        final OnCallbackMethodDynamicListener successCallback) {

        // Loads wallet balance and referral details. On a 200 with a complete "data" object the
        // callback gets false followed by bal, ref_code, req_in_cash and ref_prm_msg, in that
        // order. Failures give true with a message. When offline an error snackbar is shown and
        // the callback is not called.
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        if (!Eckovation.isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))) {
            // The snackbar is shown directly, so when offline this method must be called on the
            // main thread.
            Eckovation.showErrorSnackBar((Activity) context, context.getString(R.string.no_internet_found_longer));
            return;
        }

        // showProgressDialog is called on the caller's thread before the request starts; every
        // reply path dismisses the dialog on the UI thread.
        final MaterialDialog dialog = Eckovation.showProgressDialog((Activity) context, context.getString(R.string.wallet_balance_processing), context.getString(R.string.standard_loading_dialog_text));

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String HOST = context.getString(R.string.API_SERVER_HOST);
        String PROTOCOL = context.getString(R.string.API_SERVER_PROTOCOL);
        String PORT = context.getString(R.string.API_HOST_PORT);
        String API_VERSION = context.getString(R.string.API_VERSION);
        String ECKOVATION_WALLET_DETAILS = context.getString(R.string.eckovation_wallet_details);
        String tokn = TokenSecurityUtility.getAccessToken(context.getApplicationContext());
        // Goes to the general API host and port with the wallet-details path resource.
        String url = String.format("%s://%s:%s%s", PROTOCOL, HOST, PORT, ECKOVATION_WALLET_DETAILS);
        // Body contains only the account id, as "a_id".
        String suffixString = jsonBody("a_id", aid);

        RequestBody body = RequestBody.create(JSON, suffixString);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-token", tokn)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                // The callback runs on the worker thread right after the dismiss is posted, so it
                // may run before the dialog has closed.
                successCallback.run(true, "Failed to get the wallet details");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before the dialog is dismissed so every branch can parse it; the body is
                // not closed separately.
                final String response_body = response.body().string();

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                // Only the exact SUCCESS code leads to parsing.
                if (response.code() == HTTPStatusCodes.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(response_body);
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        // All four fields are read with getString, so any missing one throws and
                        // the result becomes the failure message instead of partial data.
                        successCallback.run(false, dataObj.getString("bal"), dataObj.getString("ref_code"),
                                dataObj.getString("req_in_cash"), dataObj.getString("ref_prm_msg"));
                    } catch (JSONException e) {
                        successCallback.run(true, "Failed to get the wallet details");
                        return;
                    }

                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            // The retry shows a new progress dialog and repeats the lookup for the
                            // same account.
                            getWalletDetails(context, aid, successCallback);
                        }
                    }, context);
                } else {
                    // Every other status gives the same failure text as a transport error.
                    successCallback.run(true, "Failed to get the wallet details");
                }
            }
        });
    }

    /**
     * A method to request payment from the in-app wallet
     *
     * @param context         The context from where it is being called
     * @param aid             The account id
     * @param amt             The amount requested
     * @param successCallback The callback function to show the status
     */
    public static void requestWalletPayment(final Context context,
                                            final String aid,
                                            final String amt,
                                            final OnCallbackMethodListener successCallback) {
        // Asks the server to pay out an amount from the user's wallet. The callback gets (false,
        // "") on a 200 whose body has a "data" object and (true, message) otherwise. When offline
        // only a snackbar is shown and the callback is not called.
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        if (!Eckovation.isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))) {
            // The snackbar is shown on the calling thread, so this offline path expects the main
            // thread.
            Eckovation.showErrorSnackBar((Activity) context, context.getString(R.string.no_internet_found_longer));
            return;
        }

        // Dialog shown before the request is built; all reply paths dismiss it on the UI thread.
        final MaterialDialog dialog = Eckovation.showProgressDialog((Activity) context, context.getString(R.string.wallet_balance_payment_request), context.getString(R.string.standard_loading_dialog_text));
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String HOST = context.getString(R.string.API_SERVER_HOST);
        String PROTOCOL = context.getString(R.string.API_SERVER_PROTOCOL);
        String PORT = context.getString(R.string.API_HOST_PORT);
        String API_VERSION = context.getString(R.string.API_VERSION);
        String ECKOVATION_WALLET_ENCASH_REQUEST = context.getString(R.string.eckovation_wallet_encash_request);
        String tokn = TokenSecurityUtility.getAccessToken(context.getApplicationContext());
        String url = String.format("%s://%s:%s%s", PROTOCOL, HOST, PORT, ECKOVATION_WALLET_ENCASH_REQUEST);
        // Body carries the account id and the requested amount as strings, as a_id and amt.
        String suffixString = jsonBody("a_id", aid, "amt", amt);

        RequestBody body = RequestBody.create(JSON, suffixString);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-token", tokn)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                // Transport failure: dismiss is posted, then the callback runs on the worker
                // thread.
                successCallback.run(true, "Failed to request payment from wallet");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before the status check so the success branch can test the JSON.
                final String response_body = response.body().string();

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                // Only the exact SUCCESS code is checked; the dialog dismiss is posted again
                // inside this branch.
                if (response.code() == HTTPStatusCodes.SUCCESS) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    try {
                        JSONObject jsonObject = new JSONObject(response_body);
                        // The "data" object is required even though none of its fields are read; a
                        // 200 without it is reported as a failed request.
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        successCallback.run(false, "");
                    } catch (JSONException e) {

                        successCallback.run(true, "Failed to request payment from wallet");
                        return;
                    }

                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            // The retry shows a new progress dialog and re-sends the same amount.
                            requestWalletPayment(context, aid, amt, successCallback);
                        }
                    }, context);
                } else {
                    // Other statuses produce the same failure text as a transport error.
                    successCallback.run(true, "Failed to request payment from wallet");
                }
            }
        });
    }

    /**
     * A method to join a group with the tag present in the link
     * @param context The current context from where it is being called
     * @param mJoinerProfileId The profile id of the joiner
     * @param group_code The group code of the group
     * @param successCallback The status callback
     *
     */
    @Deprecated
    public static void joinGroupOnServerWithTag(final Context context,
                                                 final String mJoinerProfileId,
                                                 final String group_code,
                                                 final OnCallbackMethodListener successCallback) {

            // Joins a group by code and navigates directly instead of returning a result: it may
            // open the chat, the paid showcase or the package picker, and it finishes the current
            // Activity. successCallback is used only on a transport failure, with (true, null).
            // Error statuses show dialogs or snackbars, and a successful join ends in
            // moveToCorrectActivityAfterJoining or a paid-group screen. When offline it shows a
            // snackbar and returns.
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            if(!Eckovation.isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))) {
                Eckovation.showErrorSnackBar((Activity) context, context.getString(R.string.no_internet_found));
                return;
            }

            // Adds HTTPInterceptor as a network interceptor, like the single-message delete.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                    .addNetworkInterceptor(new HTTPInterceptor())
                    .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                    .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                    .build();
            String SERVER_PROTOCOL = context.getString(R.string.API_SERVER_PROTOCOL);
            String HOST = context.getString(R.string.API_SERVER_HOST);
            String PORT = context.getString(R.string.API_HOST_PORT);
            String API_VERSION = context.getString(R.string.API_VERSION);
            String GROUP_JOIN_WITH_ROLE_REQUEST = context.getString(R.string.JOIN_GROUP_FULL_GPL);
            // Uses the passed context directly, not the application context, for the account id
            // and token.
            String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(context));
            String tokn = TokenSecurityUtility.getAccessToken(context);
            String url = String.format("%s://%s:%s%s", SERVER_PROTOCOL, HOST, PORT, GROUP_JOIN_WITH_ROLE_REQUEST);
            // Body sends the group code, profile, token and the account hash as code, p_id, tokn
            // and ah.
            String suffixString = jsonBody("code", group_code, "p_id", mJoinerProfileId, "tokn", tokn, "ah", ah);
            final RequestBody body = RequestBody.create(JSON, suffixString);
            final Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            // The dialog is shown only after the request is built, right before it is enqueued.
            final MaterialDialog dialog = Eckovation.showProgressDialog((Activity) context, context.getString(R.string.standard_loading_dialog_title),
                    context.getString(R.string.standard_loading_dialog_text));

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException error) {
                    Log.e(TAG, "exception", error);
                    Eckovation.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    // The only use of successCallback: true with a null message after a connection
                    // failure.
                    successCallback.run(true,null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String response_body = response.body().string();
                    try {

                        // The body is parsed before the status check, so error replies must also
                        // be JSON; a non-JSON reply of any status ends in the outer catch with the
                        // default error dialog.
                        JSONObject jsonObject = new JSONObject(response_body);
                        if (response.isSuccessful()) {

                            final JSONObject dataObject = jsonObject.getJSONObject("data");

                            // Code to cache popup response
                            try {
                                        // The optional "Popup" entry is read as a string and
                                        // turned into PopUpData with Gson; its id, gid and
                                        // frequency are stored, and a wrapper marked success is
                                        // cached under the popup id.
                                        Gson gson = new Gson();
                                        PopUpResponse.PopUpData popUpData = gson.fromJson(dataObject.getString("Popup"),
                                                                                    PopUpResponse.PopUpData.class);
                                        SharedPref.setPopUpWindow(context, popUpData.get_id(), popUpData.getGid(), popUpData.getFrequency());
                                        PopUpResponse popUpResponse = new PopUpResponse();
                                        popUpResponse.setPopupData(popUpData);
                                        popUpResponse.setSuccess(true);
                                        String json = gson.toJson( popUpResponse, PopUpResponse.class);
                                        SharedPref.setPopUpWindowCache(context, popUpData.get_id(), json);

                            } catch (Exception e) {

                            }

                            // The Group object is kept as a JSON string because it is both parsed
                            // into a Group and stored as is by SharedPref.addGroup.
                            String group = jsonObject.getJSONObject("data").getJSONObject("Group").toString();
                            // Parse group JSON

                            final Group parsedGroup = Group.fromJson(group);

                            // GroupMember.type is read before the null check below, so a missing
                            // member entry throws and shows the default dialog.
                            Integer groupMemberType = jsonObject.getJSONObject("data")
                                    .getJSONObject("GroupMember").getInt("type");

                            // Group.fromJson returning null stops the join here, before any
                            // preference is written.
                            if (parsedGroup == null) {
                                Log.e(TAG, "I got an un-parsable JSON from the server!");
                                Eckovation.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDefaultErrorDialog(context,dialog);
                                    }
                                });
                                return;
                            }
                            final String groupId = jsonObject.getJSONObject("data").getJSONObject("Group").getString("_id");
                            // The plugin-enabled flag is stored only when the group id is
                            // non-empty, and defaults to false when "plgn" is absent; later checks
                            // read this stored flag.
                            if(!groupId.isEmpty())
                                SharedPref.setIsGroupPluginEnabled(context,groupId,jsonObject.getJSONObject("data").getJSONObject("Group").optBoolean("plgn", false));

                            // Member type, the group record and the picture URL are stored before
                            // any navigation; a missing "gpic" is stored as an empty string.
                            SharedPref.setGroupMemberType(context, mJoinerProfileId, parsedGroup.getId(), groupMemberType);
                            SharedPref.addGroup(context, mJoinerProfileId, group, true);
                            SharedPref.setGroupPictureUrl(context, parsedGroup.getId(), jsonObject.getJSONObject("data").getJSONObject("Group").optString("gpic",""));

                            // For groups without plugins the dialog closes here; for plugin groups
                            // it stays open until moveToCorrectActivityAfterJoining has cached the
                            // plugin data.
                            if(!SharedPref.getIsGroupPluginEnabled(context,groupId)){
                                Eckovation.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                            }

                            // The whole paid-group block is wrapped in a catch-all, so any missing
                            // field, such as showcase_url or promo_url, drops silently into the
                            // normal join flow below.
                            try{
                                // A paid group with an empty "packs" array also continues as a
                                // normal group here, whereas joinGroup treats that case as a
                                // failure.
                                if(jsonObject.getJSONObject("data").optBoolean("ispaid", false)){
                                    JSONArray packages = jsonObject.getJSONObject("data").getJSONArray("packs");
                                    if(packages.length() > 0){
                                        // FIRST CHECK IF THE PAID GROUP HAS SHOWCASE URL TO VIEW OR NOT
                                        // SECONDLY CHECK FOR THE SUBSCRIPTION IS THE USER ALREADY SUBSCRIBED
                                        // IF THE USER IS ALREADY SUBSCRIBED SIMPLY REDIRECT HIM TO THE ACTIVITY
                                        final String showCaseUrl = jsonObject.getJSONObject("data").getJSONObject("Group").getString("showcase_url");

                                        // v_subr true means the user already has a subscription,
                                        // so the chat opens straight away.
                                        if(jsonObject.getJSONObject("data").optBoolean("v_subr", false)){
                                            // THIS MEANS THE USER IS SUBSCRIBED TO THE PAID GROUP . REDIRECT THE USER
                                            // TO THE FULL GROUP CHAT ACTIVITY

                                            // ACTION: OPEN FULL GROUP DM
                                            Intent once = GroupChatActivityNew.getIntent(context, mJoinerProfileId, parsedGroup, true, false);
                                            // The chat activity is started and the current one
                                            // finished from the worker thread; the return skips
                                            // the shortcut and showcase steps.
                                            context.startActivity(once);
                                            ((Activity) context).finish();
                                            return;


                                        } else {

                                            // Records the group as not yet subscribed, with its
                                            // showcase URL, before the purchase screens open.
                                            PaidGroupSubscriptionManager.setCurrentSubscription(context, mJoinerProfileId, groupId, showCaseUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);

                                            PaidGroup thisGroup = new PaidGroup();
                                            // The plugin id of the paid group comes from the first
                                            // package only.
                                            JSONObject plugin = (JSONObject) packages.get(0);

                                            ArrayList urls = new ArrayList<String>();

                                            // promo_url must be an array; each entry is copied in
                                            // order into the string list.
                                            final JSONArray promoUrls = jsonObject.getJSONObject("data").getJSONObject("Group").getJSONArray("promo_url");
                                            for (int j = 0; j < promoUrls.length(); j++) {
                                                urls.add(promoUrls.getString(j));
                                            }

                                            // One GroupPluginPackage per entry in packs, in server
                                            // order.
                                            GroupPluginPackage[] groupPluginPackages = new GroupPluginPackage[packages.length()];

                                            for (int j = 0; j < packages.length(); j++) {
                                                JSONObject tmp_package = packages.getJSONObject(j);
                                                Boolean isActive = false;
                                                if(tmp_package.has("acc")){
                                                    // A package is active only when "acc" equals "2";
                                                    // for example "1" or an absent key gives false.
                                                    isActive = tmp_package.getString("acc").contentEquals("2");
                                                }

                                                groupPluginPackages[j] = new GroupPluginPackage(
                                                        tmp_package.getString("_id"),
                                                        tmp_package.getString("package_name"),
                                                        tmp_package.getString("package_desc"),
                                                        tmp_package.getString("package_price"),
                                                        tmp_package.getString("duration_unit"),
                                                        tmp_package.getString("duration_base"),
                                                        isActive

                                                );
                                            }
                                            // setGroupId is called twice, both times with the
                                            // Group's _id.
                                            thisGroup.setId(plugin.getString("plugin_id"));
                                            thisGroup.setPromoUrls((String[]) urls.toArray(new String[urls.size()]));
                                            thisGroup.setGroupId(jsonObject.getJSONObject("data").getJSONObject("Group").getString("_id"));
                                            thisGroup.setGroupPluginPackages(groupPluginPackages);
                                            thisGroup.setProfileId(mJoinerProfileId);
                                            thisGroup.setGroupId(groupId);
                                            // CC_DC only needs to be present, whatever its value,
                                            // for card and debit payment to be marked disabled.
                                            thisGroup.setCcDcDisabled(jsonObject.getJSONObject("data").has("CC_DC"));
                                            thisGroup.setGroup(parsedGroup);

                                            // ACTION: OPEN THE PAID GROUP SHOWCASE VIEW
                                            if(!showCaseUrl.isEmpty()) {
                                                Intent intent = new Intent(context, PaidGroupShowcaseView.class);
                                                intent.putExtra("showcase_url", showCaseUrl);
                                                intent.putExtra("group_name", jsonObject.getJSONObject("data").getJSONObject("Group").getString("name"));
                                                intent.putExtra("profile_id", mJoinerProfileId);
                                                intent.putExtra("group_plugin",thisGroup);
                                                intent.putExtra("group_id",jsonObject.getJSONObject("data").getJSONObject("Group").getString("_id"));
                                                intent.putExtra("next_step", PaidGroupShowcaseView.NEXT_STEP_CONTINUE);
                                                // The showcase screen is opened with
                                                // NEXT_STEP_CONTINUE and the current activity is
                                                // finished.
                                                context.startActivity(intent);
                                                ((Activity) context).finish();
                                            }
                                            else {

                                                // ACTION: OPEN AN INTENT FOR PAID GROUP PURCHASE
                                                Intent intent = new Intent(context, PluginPackageSelectActivity.class);
                                                // The package picker gets only the PaidGroup extra.
                                                intent.putExtra("group_plugin",thisGroup);
                                                context.startActivity(intent);
                                                ((Activity) context).finish();
                                            }
                                            // The return skips the shortcut and normal navigation
                                            // for unsubscribed paid groups.
                                            return;
                                        }
                                    }
                                }
                            }catch (Exception e){}

                            // i_shrtct asks for a home-screen shortcut; the picture URL is read
                            // back from the preference stored just above.
                            if(jsonObject.getJSONObject("data").getJSONObject("Group").optBoolean("i_shrtct", false)) {
                                final String imageUrl = SharedPref.getGroupPictureUrl(context, groupId);
                                if(imageUrl != null && !imageUrl.isEmpty()) {
                                    // Picasso's into(Target) is started from the main thread
                                    // through runOnUiThread.
                                    Eckovation.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Picasso.with(context).load(imageUrl).into(new Target() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                                    // The target removes itself from the pending set
                                                    // once done; removing a target that was never added
                                                    // has no effect.
                                                    sPendingTargets.remove(this);
                                                    // A mutable copy of the loaded bitmap is passed to
                                                    // the shortcut helper, and navigation follows only
                                                    // after the shortcut is created.
                                                    Bitmap bmOverlay = bitmap.copy(bitmap.getConfig(), true);
                                                    Helper.createGroupShortcutIcon(context, parsedGroup, mJoinerProfileId, bmOverlay);
                                                    moveToCorrectActivityAfterJoining(context,dataObject,parsedGroup,mJoinerProfileId,groupId,dialog,null);
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable errorDrawable) {
                                                    // A failed image load still creates the shortcut,
                                                    // without an icon bitmap, and still navigates.
                                                    sPendingTargets.remove(this);
                                                    Helper.createGroupShortcutIcon(context, parsedGroup, mJoinerProfileId, null);
                                                    moveToCorrectActivityAfterJoining(context,dataObject,parsedGroup,mJoinerProfileId,groupId,dialog,null);
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                    // Adding the target to the static set keeps a strong
                                                    // reference while the image loads, so it is not
                                                    // collected before a result arrives.
                                                    sPendingTargets.add(this);
                                                }
                                            });
                                        }
                                    });
                                    // Navigation now happens later, from the Picasso callbacks, so
                                    // the response handler returns here.
                                    return;
                                } else {
                                    // With no picture URL the shortcut is made without an icon,
                                    // then navigation follows at once.
                                    Helper.createGroupShortcutIcon(context, parsedGroup, mJoinerProfileId, null);
                                    moveToCorrectActivityAfterJoining(context,jsonObject.getJSONObject("data"),parsedGroup,mJoinerProfileId,groupId,dialog, null);
                                    return;
                                }
                            }
                            // Normal groups, and paid groups that fell out of the paid block,
                            // continue to the shared navigation step.
                            moveToCorrectActivityAfterJoining(context,jsonObject.getJSONObject("data"),parsedGroup,mJoinerProfileId,groupId,dialog,null);


                        }else{
                            // On token expiry the whole join is retried, which builds a new
                            // request and shows a new progress dialog.
                            if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                                // token expired silently refresh the token
                                GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                                    @Override
                                    public void run() {
                                        joinGroupOnServerWithTag(context, mJoinerProfileId, group_code, successCallback);
                                    }
                                }, context);
                                return;
                            }
                            // RETRIES_EXCEEDED gets its own limit dialog, checked before the
                            // body's error code is read.
                            if (response.code() == HTTPStatusCodes.RETRIES_EXCEEDED) {
                                Eckovation.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Eckovation.showErrorDialog(context, context.getString(R.string.limit_exceeded),
                                                context.getString(R.string.limit_exceeded_body),
                                                null, null, null);
                                    }
                                });
                                return;
                            }
                            // Other failures log the headers and body before the error code is
                            // read.
                            Log.e(TAG, "Header : " + response.headers().toString() + "Body : " + response_body);
                            // Both GROUP_CODE_NOT_FOUND and INVALID_PARAMETERS in the body's
                            // "code" show the invalid-code dialog; a body without "code" throws
                            // into the outer catch.
                            if (jsonObject.getInt("code") == ErrorConstants.GROUP_CODE_NOT_FOUND.intValue() ||
                                    jsonObject.getInt("code") == ErrorConstants.INVALID_PARAMETERS.intValue()) {

                                Eckovation.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Eckovation.showErrorDialog(context, "Error", "Uh ho...The group code you entered is invalid.", "Ok", null, null);
                                    }
                                });
                            } else if(jsonObject.getInt("code") == ErrorConstants.PROFILE_ALREADY_A_MEMBER.intValue()){
                                // PROFILE_ALREADY_A_MEMBER shows a snackbar rather than a dialog.
                                Eckovation.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Eckovation.showErrorSnackBar((Activity) context, "You are already a member of this group!");
                                    }
                                });
                            } else if(response.code() == HTTPStatusCodes.BANNED_GROUP_MEMBER){
                                // The banned check uses the HTTP status, and runs only after the
                                // body codes above did not match.
                                Eckovation.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Eckovation.showErrorDialog(context, context.getString(R.string.banned_error_dialog_title),
                                                context.getString(R.string.banned_error_dialog_body),
                                                context.getString(R.string.error_dialog_button_default_text),
                                                null, null);
                                    }
                                });

                            } else {
                                // Any remaining failure gets the default error dialog, which also
                                // closes the progress dialog.
                                Eckovation.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDefaultErrorDialog(context,dialog);
                                    }
                                });
                            }

                        }
                    } catch (JSONException e) {
                        // Bad JSON anywhere in the handler, including missing required fields on
                        // the success path, logs the reply and shows the default dialog.
                        Log.e(TAG, "Header : " + response.headers().toString() + "Body : " + response_body);
                        Log.e(TAG, "exception", e);
                        Eckovation.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDefaultErrorDialog(context,dialog);
                            }
                        });
                    }
                }
            });

    }

    /**
     * Builds a JSON object string from alternating keys and string values.
     */
    private static String jsonBody(String... keysAndValues) {
        // Pairs up the arguments as key, value, key, value, and returns the JSON text. A trailing
        // key without a value is dropped, for example ("a","1","b") gives {"a":"1"}. A null value
        // is stored as the text "null", since String.valueOf turns null into that word.
        JSONObject object = new JSONObject();
        try {
            // i + 1 < length stops before an unpaired last argument instead of reading past the
            // end.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                object.put(keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
            }
        } catch (JSONException e) {
            // JSONObject.put throws for a null key, and that error is rethrown unchecked so
            // callers need no try block.
            throw new IllegalArgumentException(e);
        }
        // Key order in the output follows JSONObject's own ordering, not necessarily the argument
        // order.
        return object.toString();
    }

    /**
     * Closes the given progress dialog if one is passed, then shows the default error dialog. It
     * touches views, so callers always post it to the UI thread.
     */
    private static void showDefaultErrorDialog(Context context, MaterialDialog dialog) {
        if(dialog != null)
            dialog.dismiss();

        Eckovation.showErrorDialog(context, context.getString(R.string.error_dialog_default_title),
        context.getString(R.string.error_dialog_default_body),
        context.getString(R.string.error_dialog_button_default_text),
        null, null);
    }

    /**
     * Retrofit-based join by group code that reports every outcome to JoinGroupCallback instead of
     * navigating itself: joined, already subscribed, showcase needed, purchase needed, or failed
     * with a title, a message and a debug detail. It stores the same preferences as
     * joinGroupOnServerWithTag and creates the shortcut. Token refresh and error mapping are left
     * to doServerCall.
     */
    public static void joinGroup(final Context context,
                                 final String mJoinerProfileId,
                                 final String groupCode,
                                 final JoinGroupCallback callback){

        // The join path resource is passed to the Retrofit service along with the token, profile,
        // account hash and code.
        String GROUP_JOIN_WITH_ROLE_REQUEST = context.getString(R.string.JOIN_GROUP_FULL_GPL);
        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(context));
        String tokn = TokenSecurityUtility.getAccessToken(context);

        // call service
        retrofit2.Call internalCall = Eckovation.getServer().joinGroup(GROUP_JOIN_WITH_ROLE_REQUEST,tokn,mJoinerProfileId,ah,groupCode);

        // doServerCall enqueues a clone of this call, so a retry after a token refresh builds a
        // fresh call rather than reusing an executed one.
        ServerInterface.doServerCall(context, internalCall, new ServerCallListener() {
            @Override
            public void onSuccess(retrofit2.Response response) {
                ResponseBody body = (ResponseBody) response.body();
                // A successful reply with no body fails with the debug text "Body is null".
                if(body == null){
                    callback.onGroupJoinFailed(context.getString(R.string.error_dialog_default_title),context.getString(R.string.generic_failed_message),"Body is null");
                    return;
                }
                try {
                    // Reading the body consumes it; everything below works from this parsed copy.
                    String json_string = body.string();
                    JSONObject jsonObject = new JSONObject(json_string);

                    final JSONObject dataObj = jsonObject.getJSONObject("data");
                    try {
                        Gson gson = new Gson();
                        // optString with a null fallback gives Gson a null string when "Popup" is
                        // absent, so popUpData is null, the next line throws, and the empty catch
                        // skips popup caching.
                        PopUpResponse.PopUpData popUpData = gson.fromJson(dataObj.optString("Popup", null),
                                PopUpResponse.PopUpData.class);
                        SharedPref.setPopUpWindow(context, popUpData.get_id(), popUpData.getGid(), popUpData.getFrequency());
                        PopUpResponse popUpResponse = new PopUpResponse();
                        popUpResponse.setPopupData(popUpData);
                        popUpResponse.setSuccess(true);
                        String json = gson.toJson( popUpResponse, PopUpResponse.class);
                        SharedPref.setPopUpWindowCache(context, popUpData.get_id(), json);
                    } catch (Exception e) {}

                    // The Group JSON text is used both to build the Group model and as the stored
                    // group record.
                    String group = dataObj.getJSONObject("Group").toString();
                    // Parse group JSON

                    final Group parsedGroup = Group.fromJson(group);

                    Integer groupMemberType = dataObj.getJSONObject("GroupMember").getInt("type");

                    // Throwing here sends an unparsable group to the outer catch, which reports
                    // the message through onGroupJoinFailed.
                    if (parsedGroup == null) {
                        throw new IllegalStateException("I got an un-parsable JSON from the server!");
                    }

                    String groupId = dataObj.getJSONObject("Group").getString("_id");
                    // Same plugin-flag rule as the deprecated join: only for a non-empty id,
                    // defaulting to false.
                    if(!groupId.isEmpty())
                        SharedPref.setIsGroupPluginEnabled(context,groupId,dataObj.getJSONObject("Group").optBoolean("plgn", false));

                    // Member type, group record and picture URL are stored before any callback, so
                    // callers can read them from preferences at once.
                    SharedPref.setGroupMemberType(context, mJoinerProfileId, parsedGroup.getId(), groupMemberType);
                    SharedPref.addGroup(context, mJoinerProfileId, group, true);
                    SharedPref.setGroupPictureUrl(context, parsedGroup.getId(), dataObj.getJSONObject("Group").optString("gpic",""));

                    if(dataObj.optBoolean("ispaid", false)){
                        JSONArray packages = dataObj.getJSONArray("packs");
                        if(packages.length() > 0){
                            // FIRST CHECK IF THE PAID GROUP HAS SHOWCASE URL TO VIEW OR NOT
                            // SECONDLY CHECK FOR THE SUBSCRIPTION IS THE USER ALREADY SUBSCRIBED
                            // IF THE USER IS ALREADY SUBSCRIBED SIMPLY REDIRECT HIM TO THE ACTIVITY
                            final String showCaseUrl = dataObj.getJSONObject("Group").getString("showcase_url");

                            // A subscribed user gets the chat intent through onAlreadySubscribed;
                            // the callback decides whether and when to start it.
                            if(dataObj.optBoolean("v_subr", false)){
                                // THIS MEANS THE USER IS SUBSCRIBED TO THE PAID GROUP . REDIRECT THE USER
                                // TO THE FULL GROUP CHAT ACTIVITY

                                // ACTION: OPEN FULL GROUP DM
                                Intent once = GroupChatActivityNew.getIntent(context, mJoinerProfileId, parsedGroup, true, false);
                                callback.onAlreadySubscribed(once,parsedGroup,dataObj);
                                return;


                            } else {

                                // The unsubscribed state and showcase URL are recorded before the
                                // intent is handed over.
                                PaidGroupSubscriptionManager.setCurrentSubscription(context, mJoinerProfileId, groupId, showCaseUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);

                                PaidGroup thisGroup = new PaidGroup();
                                // The PaidGroup's id is the plugin_id of the first package.
                                JSONObject plugin = (JSONObject) packages.get(0);

                                ArrayList urls = new ArrayList<String>();

                                final JSONArray promoUrls = dataObj.getJSONObject("Group").getJSONArray("promo_url");
                                for (int j = 0; j < promoUrls.length(); j++) {
                                    urls.add(promoUrls.getString(j));
                                }

                                GroupPluginPackage[] groupPluginPackages = new GroupPluginPackage[packages.length()];

                                for (int j = 0; j < packages.length(); j++) {
                                    JSONObject tmp_package = packages.getJSONObject(j);
                                    Boolean isActive = false;
                                    if(tmp_package.has("acc")){
                                        // Only "acc" equal to "2" marks a package active; any
                                        // other value, or none, leaves it inactive.
                                        isActive = tmp_package.getString("acc").contentEquals("2");
                                    }

                                    groupPluginPackages[j] = new GroupPluginPackage(
                                            tmp_package.getString("_id"),
                                            tmp_package.getString("package_name"),
                                            tmp_package.getString("package_desc"),
                                            tmp_package.getString("package_price"),
                                            tmp_package.getString("duration_unit"),
                                            tmp_package.getString("duration_base"),
                                            isActive

                                    );
                                }
                                thisGroup.setId(plugin.getString("plugin_id"));
                                thisGroup.setPromoUrls((String[]) urls.toArray(new String[urls.size()]));
                                thisGroup.setGroupId(dataObj.getJSONObject("Group").getString("_id"));
                                thisGroup.setGroupPluginPackages(groupPluginPackages);
                                thisGroup.setProfileId(mJoinerProfileId);
                                thisGroup.setGroupId(groupId);
                                // Mere presence of CC_DC marks card and debit payment disabled.
                                thisGroup.setCcDcDisabled(dataObj.has("CC_DC"));
                                thisGroup.setGroup(parsedGroup);

                                // ACTION: OPEN THE PAID GROUP SHOWCASE VIEW
                                if(!showCaseUrl.isEmpty()) {
                                    Intent intent = new Intent(context, PaidGroupShowcaseView.class);
                                    intent.putExtra("showcase_url", showCaseUrl);
                                    intent.putExtra("group_name", dataObj.getJSONObject("Group").getString("name"));
                                    intent.putExtra("profile_id", mJoinerProfileId);
                                    intent.putExtra("group_plugin",thisGroup);
                                    intent.putExtra("group_id",dataObj.getJSONObject("Group").getString("_id"));
                                    intent.putExtra("next_step", PaidGroupShowcaseView.NEXT_STEP_CONTINUE);
                                    callback.onShowCaseViewNeedsToOpen(intent);
                                }
                                else {

                                    // ACTION: OPEN AN INTENT FOR PAID GROUP PURCHASE
                                    Intent intent = new Intent(context, PluginPackageSelectActivity.class);
                                    intent.putExtra("group_plugin",thisGroup);
                                    callback.onPaidGroupBuyNeeded(intent);
                                }
                                // Paid, unsubscribed groups stop here; no shortcut is created and
                                // onGroupJoined is not called.
                                return;
                            }



                        } else {

                            // A paid group with no packages is reported as a join failure, unlike
                            // the deprecated method, which continues as a normal group.
                            callback.onGroupJoinFailed(context.getString(R.string.error_dialog_default_title),context.getString(R.string.generic_failed_message),"Paid group but not packages provided");
                            return;
                        }
                    }

                    // Shortcut handling mirrors the deprecated join, but onGroupJoined replaces
                    // the navigation step.
                    if(dataObj.getJSONObject("Group").optBoolean("i_shrtct", false)) {
                        final String imageUrl = SharedPref.getGroupPictureUrl(context, groupId);
                        if(imageUrl != null && !imageUrl.isEmpty()) {
                            // The Picasso load is started on the main thread; onGroupJoined then
                            // runs from its target callbacks after the icon step.
                            Eckovation.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Picasso.with(context).load(imageUrl).into(new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            // Each target removes itself from sPendingTargets on
                                            // completion, releasing the strong reference added in
                                            // onPrepareLoad.
                                            sPendingTargets.remove(this);
                                            Bitmap bmOverlay = bitmap.copy(bitmap.getConfig(), true);
                                            Helper.createGroupShortcutIcon(context, parsedGroup, mJoinerProfileId, bmOverlay);
                                            callback.onGroupJoined(parsedGroup,mJoinerProfileId,dataObj);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            sPendingTargets.remove(this);
                                            Helper.createGroupShortcutIcon(context, parsedGroup, mJoinerProfileId, null);
                                            callback.onGroupJoined(parsedGroup,mJoinerProfileId,dataObj);
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            // Held in the static set so the loader's weak
                                            // reference does not let the target be collected
                                            // mid-load.
                                            sPendingTargets.add(this);
                                        }
                                    });
                                }
                            });
                        } else {
                            // No stored picture URL: a shortcut with no icon bitmap, then the
                            // joined callback.
                            Helper.createGroupShortcutIcon(context, parsedGroup, mJoinerProfileId, null);
                            callback.onGroupJoined(parsedGroup,mJoinerProfileId,dataObj);
                        }
                    } else {
                        // Groups without a shortcut request report the join right away.
                        callback.onGroupJoined(parsedGroup,mJoinerProfileId,dataObj);
                    }
                } catch (Exception e) {
                    // Every exception in parsing, storage or intent building becomes
                    // onGroupJoinFailed with the generic message and the exception text.
                    callback.onGroupJoinFailed(context.getString(R.string.error_dialog_default_title),context.getString(R.string.generic_failed_message),e.getMessage());
                }
            }

            @Override
            public void onSpecialSuccess(String response) {
                // A SpecialSuccess reply is treated as a failed join, with the raw JSON as the
                // debug detail.
                callback.onGroupJoinFailed(context.getString(R.string.error_dialog_default_title),context.getString(R.string.generic_failed_message),response);
            }

            @Override
            public void onTokenRefreshed() {
                // After the token refresh the join repeats from scratch, building a new Retrofit
                // call with the new token.
                joinGroup(context,mJoinerProfileId,groupCode,callback);
            }

            @Override
            public void onGenericFailure(GenericException exception) {
                // GenericException supplies both the user message, from its localized message, and
                // the debug detail.
                callback.onGroupJoinFailed(context.getString(R.string.error_dialog_default_title),exception.getLocalizedMessage(),exception.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException exception) {
                // Mapping order: the RETRIES_EXCEEDED HTTP status first, then the body codes
                // GROUP_CODE_NOT_FOUND and PROFILE_ALREADY_A_MEMBER, then the BANNED_GROUP_MEMBER
                // HTTP status, else a generic message; INVALID_PARAMETERS is not singled out here.
                if(exception.getError().getHttpCode() == HTTPStatusCodes.RETRIES_EXCEEDED) {
                    callback.onGroupJoinFailed(context.getString(R.string.limit_exceeded),context.getString(R.string.limit_exceeded_body),exception.getMessage());
                }

                else if(exception.getError().getCode() == ErrorConstants.GROUP_CODE_NOT_FOUND.intValue()) {
                    callback.onGroupJoinFailed(context.getString(R.string.error_dialog_default_title),context.getString(R.string.group_not_found_error_generic),exception.getMessage());
                }
                else if(exception.getError().getCode() == ErrorConstants.PROFILE_ALREADY_A_MEMBER.intValue()){
                    callback.onGroupJoinFailed(context.getString(R.string.error_dialog_default_title),context.getString(R.string.already_member_of_group),exception.getMessage());
                }
                else if(exception.getError().getHttpCode() == HTTPStatusCodes.BANNED_GROUP_MEMBER){
                    callback.onGroupJoinFailed(context.getString(R.string.error_dialog_default_title),context.getString(R.string.banned_error_dialog_body),exception.getMessage());
                } else {
                    callback.onGroupJoinFailed(context.getString(R.string.error_dialog_default_title),context.getString(R.string.generic_failed_message),exception.getMessage());
                }
            }

            @Override
            public void onNoNetworkFound() {
                // No network is reported as a failed join with the longer no-internet text.
                callback.onGroupJoinFailed(context.getString(R.string.error_dialog_default_title),context.getString(R.string.no_internet_found_longer),"No internet");
            }
        });
    }

    /**
     * Final step after a join: for plugin groups it caches the "gpldata" entry of the join data;
     * if that entry is missing it queues a background job to fetch the plugin data instead. It
     * then opens NormalGroupShowcaseView when Group.j_promo_url is non-empty, else the group chat
     * with the optional deep-link data, and finishes the current Activity in both cases. The
     * dialog may be null.
     */
    public static void moveToCorrectActivityAfterJoining(final Context context, final JSONObject jsonObject, final Group parsedGroup,
                                                         final String profile_id, final String groupId, final MaterialDialog dialog,
                                                         final DeepLinkData data) {

        // The progress dialog, if given, is shown again on the UI thread while the plugin data is
        // cached.
        Eckovation.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(dialog != null)
                    dialog.show();
            }
        });

        // set when the plugin data could not be cached from the join response
        boolean pluginCacheFailed = false;

        // Reads the plugin-enabled flag from preferences, so the caller must have stored it first.
        if(SharedPref.getIsGroupPluginEnabled(context,groupId)){
            try {
                // A missing "gpldata" throws here and skips to the fallback below, before anything
                // is cached.
                String pluginResult = jsonObject.getString("gpldata");
                Log.d(TAG, "moveToCorrectActivityAfterJoining: " + pluginResult);
                // The raw gpldata text is cached as is, under the profile and group.
                SharedPref.setGroupPluginCache(context,profile_id,groupId,pluginResult);
                Eckovation.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(dialog != null)
                            dialog.dismiss();
                    }
                });


                String currentPromoUrl = null;
                try {
                    // optString gives "" when j_promo_url is absent, which leads to the chat; a
                    // missing Group object leaves the URL null, which also leads to the chat.
                    currentPromoUrl = jsonObject.getJSONObject("Group").optString("j_promo_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d(TAG, "onResponse: KCKC PROMO" + currentPromoUrl);

                if(currentPromoUrl != null && !currentPromoUrl.isEmpty()) {
                    Intent once = new Intent(context, NormalGroupShowcaseView.class);
                    once.putExtra("active_profile_id", profile_id);
                    Bundle groupBundle = new Bundle();
                    // The class loader is set on the bundle so the parcelable Group can be read
                    // back on the other side.
                    groupBundle.setClassLoader(Group.class.getClassLoader());
                    groupBundle.putParcelable("GROUP_DETAIL", parsedGroup);
                    once.putExtra("GROUP_DETAIL_BUNDLE", groupBundle);
                    once.putExtra("emit_join_group", true);
                    once.putExtra("showcase_url", currentPromoUrl);
                    // SINGLE_TOP avoids a second copy of the showcase screen when it is already at
                    // the top of the task.
                    once.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(once);
                    ((Activity) context).finish();
                } else {
                    // Opens the chat and passes any deep-link data along.
                    Intent once = GroupChatActivityNew.getIntent(context, profile_id, parsedGroup, true, false, data);
                    context.startActivity(once);
                    ((Activity) context).finish();
                }

                // The plugin path navigates and returns here, so the shared navigation below runs
                // only for non-plugin groups or a failed cache.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                Eckovation.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(dialog != null)
                            dialog.dismiss();
                    }
                });
            }
            // Marks the failure so the later steps can treat a broken Group object as an error
            // instead of silently opening the chat.
            pluginCacheFailed = true;
            // Queues QueryAndCacheGroupPluginsJob with the group and profile ids, so the plugin
            // data is fetched later by the job manager instead of during the join.
            Eckovation.getInstance().getJobManager().addJob(new QueryAndCacheGroupPluginsJob(groupId,profile_id));
            Eckovation.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(dialog != null)
                        dialog.dismiss();
                }
            });
        }

        // Shared navigation for groups without plugins and for plugin groups whose cached data was
        // missing.
        String currentPromoUrl = null;
        try {
            currentPromoUrl = jsonObject.getJSONObject("Group").optString("j_promo_url");
        } catch (JSONException e) {
            e.printStackTrace();
            // An error dialog is shown only when the plugin cache also failed; navigation to the
            // chat still follows, because the URL stays null.
            if (pluginCacheFailed) {
                Eckovation.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDefaultErrorDialog(context,dialog);
                    }
                });
            }
        }

        // The promo debug log is skipped when the cache failed.
        if (!pluginCacheFailed)
            Log.d(TAG, "onResponse: KCKC PROMO" + currentPromoUrl);
        // Same showcase-or-chat choice as the plugin path: a non-empty j_promo_url opens the
        // showcase, otherwise the chat with the deep-link data.
        if(currentPromoUrl != null && !currentPromoUrl.isEmpty()) {
            Intent once = new Intent(context, NormalGroupShowcaseView.class);
            once.putExtra("active_profile_id", profile_id);
            Bundle groupBundle = new Bundle();
            groupBundle.setClassLoader(Group.class.getClassLoader());
            groupBundle.putParcelable("GROUP_DETAIL", parsedGroup);
            once.putExtra("GROUP_DETAIL_BUNDLE", groupBundle);
            once.putExtra("emit_join_group", true);
            once.putExtra("showcase_url", currentPromoUrl);
            once.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Starts the showcase and finishes the current activity; the cast requires an Activity
            // context.
            context.startActivity(once);
            ((Activity) context).finish();
        } else {
            // Any null or empty promo URL opens the group chat, passing the deep-link data along.
            Intent once = GroupChatActivityNew.getIntent(context, profile_id, parsedGroup, true, false, data);
            context.startActivity(once);
            ((Activity) context).finish();
        }
    }

    /**
     * A method to fetch the auto complete search list for a group
     *
     * @param context         This is the activity context from where it is being called
     * @param aid             The account id
     * @param query           The current query
     * @param successCallback The status callback
     */
    public static void fetchAutoCompleteGroupSearchWithoutDialogs(final Context context,
                                                                  final String aid,
                                                                  final String query,
                                                                  final OnCallbackMethodListener successCallback) {

        // Fetches autocomplete suggestions without any dialog or connectivity check. The callback
        // gets (false, raw JSON text) on a 200 whose body parses as JSON, and (true, null) on a
        // transport failure, bad JSON or another status. Token expiry refreshes and repeats the
        // request.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String SECURE_PROTOCOL = context.getString(R.string.API_SERVER_PROTOCOL);
        // Queries the search host rather than the general API host.
        String HOST = context.getString(R.string.SEARCH_SERVER_HOST);
        String PORT = context.getString(R.string.API_HOST_PORT);
        String API_VERSION = context.getString(R.string.API_VERSION);
        String SEARCH_AUTH_AUTOCOMPLETE = context.getString(R.string.SEARCH_AUTH_AUTOCOMPLETE);
        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(context.getApplicationContext()));
        String tokn = TokenSecurityUtility.getAccessToken(context.getApplicationContext());

        // The query is percent-encoded with Uri.encode but the account id is inserted as is; for
        // example query "a b" with aid "x" ends in "?q_uery=a%20b&a_id=x".
        String url = String.format("%s://%s:%s%s?q_uery=%s&a_id=%s", SECURE_PROTOCOL, HOST, PORT, SEARCH_AUTH_AUTOCOMPLETE, Uri.encode(query), aid);
        // A GET with the token in the x-access-token header and no body.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-token", tokn)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                successCallback.run(true,null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Needs both a 2xx and the exact SUCCESS code.
                if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {

                    String response_body = response.body().string();

                    try {
                        // Parsed only to check the body is JSON; the callback gets the original
                        // text, not the parsed object.
                        JSONObject jsonObject = new JSONObject(response_body);

                        successCallback.run(false,response_body);
                        return;
                    } catch (JSONException e) {
                        // A 200 whose body is not JSON reports (true, null), the same as a network
                        // error.
                        successCallback.run(true,null);
                    }
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // Access token expired
                    // Refresh it now
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            // token updated
                            // now try again
                            fetchAutoCompleteGroupSearchWithoutDialogs(context,aid,query,successCallback);
                        }
                    },context);
                } else {
                    // Every other status reports (true, null).
                    successCallback.run(true,null);
                }
            }
        });
    }

    /**
     * A method to fetch the group search results
     *
     * @param context         This is the activity context from where it is being called
     * @param query           The query string for search
     * @param aid             The account id
     * @param start           The start index for the result page
     * @param ipp             The number of items per page
     * @param successCallback The status callback function
     */
    public static void fetchGroupSearchResults(final Context context,
                                               final String query,
                                               final String aid,
                                               final Integer start,
                                               final Integer ipp,
                                               final OnCallbackMethodListener successCallback) {
        // Runs a paged full search on the search host, with a progress dialog. When offline it
        // shows a snackbar and returns without calling the callback. Results come back as raw JSON
        // text with false; failures give (true, null).
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar((Activity) context, context.getString(R.string.no_internet_found_longer));
            return;
        }
        // The dialog is shown on the caller's thread before the client is built; both reply
        // callbacks dismiss it first.
        final MaterialDialog dialog = Eckovation.showProgressDialog((Activity) context, context.getString(R.string.standard_loading_dialog_title), context.getString(R.string.standard_loading_dialog_text));
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String SECURE_PROTOCOL = context.getString(R.string.API_SERVER_PROTOCOL);
        String HOST = context.getString(R.string.SEARCH_SERVER_HOST);
        String PORT = context.getString(R.string.API_HOST_PORT);
        String API_VERSION = context.getString(R.string.API_VERSION);
        String SEARCH_AUTH_SEARCH_FULL = context.getString(R.string.SEARCH_AUTH_SEARCH_FULL);
        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(context.getApplicationContext()));
        String tokn = TokenSecurityUtility.getAccessToken(context.getApplicationContext());

        // start and ipp are formatted with %s, so a null becomes the text "null"; for example
        // start 20 and ipp 10 add "&start=20&ipp=10" after the encoded query and the account id.
        String url = String.format("%s://%s:%s%s?q_uery=%s&a_id=%s&start=%s&ipp=%s", SECURE_PROTOCOL, HOST, PORT, SEARCH_AUTH_SEARCH_FULL, Uri.encode(query), aid, start, ipp);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-token", tokn)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                // The dismiss is posted and the callback then runs on the worker thread, possibly
                // before the dialog is gone.
                successCallback.run(true,null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                // Only a 2xx with the exact SUCCESS code delivers results.
                if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {

                    String response_body = response.body().string();

                    try {
                        // Parsed only as a check that the body is JSON; the caller receives the
                        // unparsed text.
                        JSONObject jsonObject = new JSONObject(response_body);

                        successCallback.run(false,response_body);
                        return;
                    } catch (JSONException e) {
                        successCallback.run(true,null);
                    }
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // Access token expired
                    // Refresh it now
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            // token updated
                            // now try again
                            fetchGroupSearchResults(context,query, aid, start,ipp,successCallback);
                        }
                    },context);
                } else {
                    // All other statuses report (true, null).
                    successCallback.run(true,null);
                }
            }
        });
    }


    /**
     * A method to fetch more groups of a trend
     *
     * @param context         This is the activity context from where it is being called
     * @param trendType       The trend type to fetch
     * @param aid             The account id
     * @param start           The start index for the result page
     * @param ipp             The number of items per page
     * @param successCallback The status callback function
     */
    public static void fetchHomeGroupSearchMore(final Context context,
                                                final String trendType,
                                                final String aid,
                                                final Integer start,
                                                final Integer ipp,
                                                final OnCallbackMethodListener successCallback) {
        // Loads one more page of groups for a trend type from the general API host. Like the other
        // search calls, it shows a snackbar when offline, returns raw JSON with false, and returns
        // (true, null) on failure.
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar((Activity) context, context.getString(R.string.no_internet_found_longer));
            return;
        }
        final MaterialDialog dialog = Eckovation.showProgressDialog((Activity) context, context.getString(R.string.standard_loading_dialog_title), context.getString(R.string.standard_loading_dialog_text));

        // The dialog appears only for the first page: for any start above 0 it is dismissed at
        // once. A null start fails when unboxed here.
        if(start > 0)
            dialog.dismiss();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String SECURE_PROTOCOL = context.getString(R.string.API_SERVER_PROTOCOL);
        String HOST = context.getString(R.string.API_SERVER_HOST);
        String PORT = context.getString(R.string.API_HOST_PORT);
        String API_VERSION = context.getString(R.string.API_VERSION);
        String TREND_ROUTES = "/trend/";
        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(context.getApplicationContext()));
        String tokn = TokenSecurityUtility.getAccessToken(context.getApplicationContext());

        // The path is "/trend/" plus trendType without encoding, after the port; for example
        // trendType "t", start 0, ipp 20 give ".../trend/t?a_id=…&start=0&ipp=20".
        String url = String.format("%s://%s:%s%s?a_id=%s&start=%s&ipp=%s", SECURE_PROTOCOL, HOST, PORT, TREND_ROUTES+trendType, aid, start, ipp);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-token", tokn)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                // Transport failures report (true, null) after posting the dismiss.
                successCallback.run(true,null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                // Exact SUCCESS is required in addition to isSuccessful.
                if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {

                    String response_body = response.body().string();

                    try {
                        // Checks the body parses as JSON; the raw text is what the callback
                        // receives.
                        JSONObject jsonObject = new JSONObject(response_body);

                        successCallback.run(false,response_body);
                        return;
                    } catch (JSONException e) {
                        successCallback.run(true,null);
                    }
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // Access token expired
                    // Refresh it now
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            // token updated
                            // now try again
                            fetchHomeGroupSearchMore(context,trendType,aid,start,ipp,successCallback);
                        }
                    },context);
                } else {
                    // Any other status reports (true, null).
                    successCallback.run(true,null);
                }
            }
        });
    }

    /**
     * A method to fetch the home and trending groups
     *
     * @param context         This is the activity context from where it is being called
     * @param aid             The account id of the user
     * @param successCallback The status callback function
     */
    public static void fetchHomeGroupSearch( final Context context,
                                             final String aid,
                                             final OnCallbackMethodListener successCallback) {
        // Loads the home and trending group lists in one GET on the general API host, not the
        // search host, with a progress dialog. Offline: snackbar only, no callback. Success:
        // (false, raw JSON); failure: (true, null).
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar((Activity) context, context.getString(R.string.no_internet_found_longer));
            return;
        }
        // Shown before the request; every reply path dismisses it on the UI thread.
        final MaterialDialog dialog = Eckovation.showProgressDialog((Activity) context, context.getString(R.string.standard_loading_dialog_title), context.getString(R.string.standard_loading_dialog_text));
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String SECURE_PROTOCOL = context.getString(R.string.API_SERVER_PROTOCOL);
        String HOST = context.getString(R.string.API_SERVER_HOST);
        String PORT = context.getString(R.string.API_HOST_PORT);
        String API_VERSION = context.getString(R.string.API_VERSION);
        String SEARCH_AUTH_SEARCH_FULL = context.getString(R.string.SEARCH_AUTH_HOME);
        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(context.getApplicationContext()));
        String tokn = TokenSecurityUtility.getAccessToken(context.getApplicationContext());

        // Only the account id is added as a query parameter, unencoded.
        String url = String.format("%s://%s:%s%s?a_id=%s", SECURE_PROTOCOL, HOST, PORT, SEARCH_AUTH_SEARCH_FULL, aid);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-token", tokn)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                successCallback.run(true,null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                // Needs a 2xx and the exact SUCCESS code.
                if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {

                    String response_body = response.body().string();

                    try {
                        // A JSON check only; the original text is passed on.
                        JSONObject jsonObject = new JSONObject(response_body);

                        successCallback.run(false,response_body);
                        return;
                    } catch (JSONException e) {
                        successCallback.run(true,null);
                    }
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // Access token expired
                    // Refresh it now
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            // token updated
                            // now try again
                            fetchHomeGroupSearch(context,aid,successCallback);
                        }
                    },context);
                } else {
                    // Other statuses report (true, null).
                    successCallback.run(true,null);
                }
            }
        });
    }

    /**
     * A method to leave a group on the server
     *
     * @param context         The Activity context from where it is being called
     * @param gid             The group Id of the group
     * @param pid             The profile Id of the profile whose the current user
     * @param successCallback The status callback method
     */
    public static void leaveGroupOnServer(final Context context,
                                          final String gid,
                                          final String pid,
                                          final OnCallbackMethodListener successCallback) {
        // Leaves a group with a PUT and, on any 2xx, clears the local subscription keys, the
        // plugin flag and the plugin cache, and deletes the stored group. Feedback is given by
        // snackbars and dialogs. The callback is called only on success, with (false, ""). When
        // offline a snackbar is shown and nothing else happens.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        if (!Eckovation.isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar((Activity) context, context.getString(R.string.no_internet_found_longer));
            return;
        }

        // The dialog is shown before the request starts; each reply branch closes it except the
        // banned branch when the activity is not active.
        final MaterialDialog dialog = Eckovation.showProgressDialog((Activity) context, context.getString(R.string.leave_group_processing_title), context.getString(R.string.standard_loading_dialog_text));

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String SERVER_PROTOCOL = context.getString(R.string.API_SERVER_PROTOCOL);
        String HOST = context.getString(R.string.API_SERVER_HOST);
        String PORT = context.getString(R.string.API_HOST_PORT);
        String API_VERSION = context.getString(R.string.API_VERSION);
        String GROUP_LEAVE_REQUEST = context.getString(R.string.GROUP_LEAVE);

        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(context.getApplicationContext()));
        String tokn = TokenSecurityUtility.getAccessToken(context.getApplicationContext());

        String url = String.format("%s://%s:%s%s", SERVER_PROTOCOL, HOST, PORT, GROUP_LEAVE_REQUEST);
        // The body carries the token and the account hash with the profile and group ids, as tokn
        // and ah.
        String suffixString = jsonBody(
                "p_id", pid,
                "g_id", gid,
                "tokn", tokn,
                "ah", ah);

        RequestBody body = RequestBody.create(JSON, suffixString);
        // This endpoint uses PUT rather than POST.
        Request request = new Request.Builder()
                .url(url)
                .put(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                // A transport failure shows the failed-to-leave snackbar; the callback is not
                // called.
                Log.e(TAG, "exception", error);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar((Activity) context, context.getString(R.string.failed_leave_group));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String response_body = response.body().string();
                try {
                    // The body is parsed before the status check, so a non-JSON reply of any
                    // status goes to the catch and shows the generic dialog.
                    JSONObject jsonObject = new JSONObject(response_body);
                    // Any 2xx counts as left; the exact SUCCESS code is not required.
                    if (response.isSuccessful()) {
                        // Now clear the data of the group
                        PaidGroupSubscriptionManager.removeSubscriptionKeys(context,pid,gid);
                        // Subscription keys, the plugin flag and the plugin cache are cleared on
                        // the worker thread before the UI update is posted; the cast needs an
                        // Activity context.
                        SharedPref.removeIsGroupPluginEnabled((Activity) context,gid);
                        SharedPref.removeGroupPluginCache(context,pid,gid);


                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(
                                        (Activity) context,
                                        context.getString(R.string.successfully_leave_group)
                                );
                                // The stored group is deleted on the UI thread, after the snackbar
                                // and before the callback, so the callback already sees the group
                                // gone.
                                SharedPref.deleteGroup(context, pid, gid);
                                successCallback.run(false,"");
                            }
                        });

                        return;
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        // The token-refresh retry repeats the leave request, showing a new dialog.
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                leaveGroupOnServer(context, gid, pid, successCallback);
                            }
                        }, context);
                    } else if(response.code() == HTTPStatusCodes.NOT_FOUND && jsonObject.getInt("code") == ErrorConstants.USER_IS_BANNED_IN_THE_GROUP) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The banned dialog is shown, and the progress dialog closed, only
                                // when the context implements ActivityStateManager and reports
                                // itself active.
                                if(context instanceof ActivityStateManager && ((ActivityStateManager) context).getActive()) {
                                    dialog.dismiss();
                                    Eckovation.showErrorDialog((Activity) context,
                                            context.getString(R.string.banned_error_dialog_title),
                                            context.getString(R.string.banned_error_dialog_body),
                                            context.getString(R.string.error_dialog_button_default_text),
                                            null, null);
                                }
                            }
                        });
                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Any other status shows the failed-to-leave snackbar without
                                // calling the callback.
                                Eckovation.showErrorSnackBar((Activity) context, context.getString(R.string.failed_leave_group));
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Logs the headers and the raw body so the failing reply can be inspected.
                    Log.e(TAG, "Header : " + response.headers().toString() + "Body : " + response_body);
                    Log.e(TAG, "exception", e);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // The progress dialog is always dismissed here, but the error dialog
                            // appears only for an active ActivityStateManager context.
                            if(context instanceof ActivityStateManager && ((ActivityStateManager) context).getActive())
                                Eckovation.showErrorDialog((Activity) context,
                                    context.getString(R.string.generic_failed_message_header),
                                    context.getString(R.string.generic_failed_message),
                                    context.getString(R.string.generic_failed_dialog_button_default_text),
                                    null, null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs a Retrofit call and reports through ServerCallListener. Guards run in this order: a
     * null context, then a missing connectivity service, then no network, then a null call, so an
     * offline null call reports no network. Each guard failure except no network goes to
     * onFailedCustom with an APIError whose HTTP code and code are 0 and whose message names the
     * problem. Replies are sorted by ServerErrorUtil, whose typed exceptions pick the listener
     * method.
     */
    public static void doServerCall(final Context context, final retrofit2.Call call, final ServerCallListener serverCallListener){
        if (context==null){
            // An APIError with HTTP code 0 and code 0 marks failures that never reached the
            // server.
            APIError error = new APIError();
            error.setHttpCode(0);
            error.setCode(0);
            error.setMessage("Unable to find some base context for this call");
            serverCallListener.onFailedCustom(new GeneralException(error));
            return;
        }

        /*
        Check for network connectivity first
         */
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, so this is checked before the manager is used.
        if (connectivityManager==null){
            APIError error = new APIError();
            error.setHttpCode(0);
            error.setCode(0);
            error.setMessage("Unable to get system connectivity services");
            serverCallListener.onFailedCustom(new GeneralException(error));
            return;
        }

        if (!Eckovation.isNetworkAvailable(connectivityManager)){
            // No network has its own listener method instead of a GeneralException.
            serverCallListener.onNoNetworkFound();
            return;
        }

        if(call == null){
            APIError error = new APIError();
            error.setHttpCode(0);
            error.setCode(0);
            error.setMessage("Call is null");
            serverCallListener.onFailedCustom(new GeneralException(error));
            return;
        }

        // A clone is enqueued, so the Call object passed in stays unexecuted and the same call can
        // be passed in again.
        call.clone().enqueue(new retrofit2.Callback() {

            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                try{
                    // A 2xx or the exact SUCCESS code goes straight to onSuccess.
                    if(response.isSuccessful() || response.code() == HTTPStatusCodes.SUCCESS) {
                        serverCallListener.onSuccess(response);
                        return;
                    } else if(ServerErrorUtil.checkResponseSanity(response)){
                        serverCallListener.onSuccess(response);
                        return;
                    }

                }catch (TokenExpiredException e){
                    CustomLog.getInstance().d(TAG,e.getMessage());
                    // On token expiry the token is refreshed first, and only then is
                    // onTokenRefreshed called, so the listener can rebuild its call with the new
                    // token.
                    ServerErrorUtil.refreshToken(context, new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            serverCallListener.onTokenRefreshed();
                        }
                    });
                } catch (GenericException e){
                    CustomLog.getInstance().d(TAG,e.getMessage());
                    // GenericException goes to onGenericFailure, which joinGroup shows with its
                    // localized message.
                    serverCallListener.onGenericFailure(e);
                } catch (GeneralException e){
                    CustomLog.getInstance().d(TAG,e.getMessage());
                    // GeneralException carries the APIError that onFailedCustom reads for HTTP and
                    // body codes.
                    serverCallListener.onFailedCustom(e);
                } catch (SpecialSuccess e){
                    CustomLog.getInstance().d(TAG,e.getMessage());
                    // SpecialSuccess hands its JSON text to onSpecialSuccess.
                    serverCallListener.onSpecialSuccess(e.getJson());
                }

            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                // Retrofit's onFailure covers network errors and failed conversions; the
                // throwable's message is logged and wrapped with success false and both codes 0.
                CustomLog.getInstance().d(TAG,t.getMessage());
                APIError error = new APIError();
                error.setMessage(t.getMessage());
                error.setSuccess(false);
                error.setCode(0);
                error.setHttpCode(0);
                serverCallListener.onFailedCustom(new GeneralException(error));
            }
        });
    }

}
