/*
 * Screen where the user picks a payment method, and optionally a promo code, for a paid group or
 * plugin package, then starts a Razorpay or Paytm checkout. onCreate reads the amount, the
 * group-or-plugin object and the package id from the launching intent, and wires the method list
 * and buttons. Both pay controls lead through processPayNowClick to initiateTransactionOnServer,
 * which posts the order and, by HTTP status and the returned gateway field, skips the gateway,
 * opens Razorpay Checkout, starts Paytm, refreshes the token and retries, or shows an error.
 * processPromoCodeApply sets mFinalAmount, mAppliedPromoCode and mHasCouponCodeBeenApplied, which
 * the next transaction body reads. The Razorpay order id is kept in SharedPref from opening
 * Checkout until onPaymentSuccess or onPaymentError reads and clears it.
 */
package com.jalvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.adapter.PaymentModeSelectAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.interfaces.PaidGroupOrPlugin;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.PaidGroup;
import com.jalvaro.model.PaidGroupSubscriptionManager;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.plugin.PluginPaidPackage;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.EckovationPaytmPaymentTransactionCallback;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.OnCallbackMethodListener;
import com.jalvaro.utility.SHA512Helper;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.razorpay.Checkout;
import com.razorpay.ExternalWalletListener;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Razorpay's PaymentResultListener and ExternalWalletListener, so a Checkout opened
 * with this activity reports back through onPaymentSuccess, onPaymentError and
 * onExternalWalletSelected.
 */
public class PaymentModeSelect extends BaseActivity implements PaymentResultListener, ExternalWalletListener {

    /**
     * ARGB ints parsed once per instance and passed to setErrorTextColor, green after a coupon is
     * accepted and red after it is rejected.
     */
    private final int GREEN_COLOR_VALUE = Color.parseColor("#2E7D32");
    private final int RED_COLOR_VALUE = Color.parseColor("#DD2C00");


    /**
     * Recolors the message shown in a TextInputLayout's error slot by reflection. It reads the
     * layout's private mErrorView TextView, then writes that view's private mCurTextColor field
     * directly, without going through setTextColor. Any reflective failure, such as a field name
     * absent from the library in use, is caught and printed, and the color stays as it was.
     * Callers run it right after setError, on the UI thread.
     */
    public static void setErrorTextColor(final TextInputLayout til, final int color) {
        try {
            // getDeclaredField finds only fields declared on TextInputLayout itself, not ones
            // inherited from its superclasses.
            Field fErrorView = TextInputLayout.class.getDeclaredField("mErrorView");
            // The field is private, so without setAccessible(true) the get below would throw
            // IllegalAccessException.
            fErrorView.setAccessible(true);
            TextView mErrorView = (TextView) fErrorView.get(til); // private TextView mErrorView

            // mCurTextColor is declared on TextView, so it is looked up on TextView.class rather
            // than on the runtime class of mErrorView.
            Field fCurTextColor = TextView.class.getDeclaredField("mCurTextColor");
            fCurTextColor.setAccessible(true);
            fCurTextColor.set(mErrorView, color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, reads the intent extras and installs the click listeners. The lookups below
     * return views only if the layout named by getLayout() is already in place when super.onCreate
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPayment_toolbar = (Toolbar) findViewById(R.id.payment_toolbar);
        mPayNow_TextView = (TextView) findViewById(R.id.payment_amountTextview);
        mPaymentNextButton = (ImageView) findViewById(R.id.paymentNextButton);
        mPromoCodeEditTextView = (EditText) findViewById(R.id.etPromoName);
        mPromoCodeApplyButton = (Button) findViewById(R.id.promoCodeApplyButton);
        mPromoCodeContainer = (TextInputLayout) findViewById(R.id.promoNameContainer);

        mFinalDiscountTextView = (TextView) findViewById(R.id.discount_amt_textview);

        Intent intent = this.getIntent();

        // Both amounts start from the same AMOUNT extra. mPaymentAmount stays the package price,
        // sent as tamt and as the coupon amt. mFinalAmount is replaced by the coupon reply's famt.
        mPaymentAmount = intent.getStringExtra(PaymentModeSelect.AMOUNT);
        mFinalAmount = intent.getStringExtra(PaymentModeSelect.AMOUNT);
        // The extra must be a PaidGroupOrPlugin. Later code branches on whether it is a PaidGroup,
        // and otherwise casts it to GroupPlugin on the gateway-skip path.
        mGroupPlugin = (PaidGroupOrPlugin) intent.getParcelableExtra(PaymentModeSelect.GROUP_PLUGIN);
        // The package id goes with both the transaction and coupon requests. It is also the key
        // used to find the package again when its price is reloaded.
        mSelectedPackageId = intent.getStringExtra(PaymentModeSelect.SELECTED_PACKAGE);
        onCreateToolbar();
        paymentModeRecyclerView = (RecyclerView) findViewById(R.id.rvPayment);

        // The adapter gets the label and icon lists. Its selected row position is later used as an
        // index into paymentModeCodes, so the three lists must stay aligned.
        mPaymentModeSelectAdapter = new PaymentModeSelectAdapter(this, arrayList, paymentPicsList);
        paymentModeRecyclerView.setAdapter(mPaymentModeSelectAdapter);
        paymentModeRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        // The amount label doubles as a pay button. Both it and the arrow image call
        // processPayNowClick, so one in-flight flag blocks repeat taps on either.
        mPayNow_TextView.setText("Select Payment Method");


        mPayNow_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processPayNowClick();
            }
        });

        mPaymentNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processPayNowClick();
            }
        });

        mPromoCodeApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // One button both applies and removes. While no coupon is applied it sends the
                // typed code to the server. Once one is applied, it clears the field, restores the
                // blue underline, hides the discounted total and drops the coupon state.
                if (!mHasCouponCodeBeenApplied) {
                    mPromoCodeContainer.setErrorEnabled(true);
                    // Sends mPaymentAmount, the undiscounted package price, so a coupon is priced
                    // against the package price rather than a total that is already discounted.
                    processPromoCodeApply(mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), mGroupPlugin.getId(), mSelectedPackageId, mPaymentAmount, mPromoCodeEditTextView.getText().toString());
                } else {
                    // mFinalAmount is not reset on removal. The next transaction still ignores it,
                    // because the no-coupon bodies send total_amount as famt.
                    mPromoCodeEditTextView.clearFocus();
                    mPromoCodeEditTextView.setText("");
                    mPromoCodeApplyButton.setText(getResources().getString(R.string.promo_code_apply_button_apply));
                    mPromoCodeContainer.setErrorEnabled(false);
                    mPromoCodeEditTextView.getBackground().mutate().setColorFilter(getResources().getColor(R.color.md_blue_900), PorterDuff.Mode.SRC_ATOP);
                    mFinalDiscountTextView.setVisibility(View.GONE);
                    mAppliedPromoCode = null;
                    mHasCouponCodeBeenApplied = false;
                }
            }
        });
    }

    /**
     * Returns at once while a transaction request is in flight. It then reads the selected row and
     * picks the activity code. The flag itself is set inside initiateTransactionOnServer.
     */
    private void processPayNowClick() {
        if (mIsPayNowClicked)
            return;

        // getSelectedItem yields a row index; null or -1 means no row is selected, and only a
        // toast is shown.
        mSelectedPaymentModeCode = mPaymentModeSelectAdapter.getSelectedItem();

        if (mSelectedPaymentModeCode == null || mSelectedPaymentModeCode == -1) {
            Toast.makeText(this, "Please select a payment option!", Toast.LENGTH_LONG).show();
            return;
        }

        // PAYMENT_TYPE_PAID_GROUP is 2 and PAYMENT_TYPE_PAID_PLUGIN is null. A plugin purchase
        // therefore passes act as null, and the request body leaves the actv field out entirely.
        Integer act = null;

        if (mGroupPlugin instanceof PaidGroup) {
            act = PAYMENT_TYPE_PAID_GROUP;
        } else {
            act = PAYMENT_TYPE_PAID_PLUGIN;
        }

        // The row index maps to a mode code through paymentModeCodes: row 0 gives "NB", row 2
        // gives "DC", and row 3 also gives "DC". The final amount and the coupon are passed as
        // they stand, and the body builder decides whether to use them.
        initiateTransactionOnServer(mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), mGroupPlugin.getId(), mSelectedPackageId, mPaymentAmount, mFinalAmount, mAppliedPromoCode, paymentModeCodes.get(mSelectedPaymentModeCode), act);
    }

    /**
     * Makes the toolbar the action bar, sets its title, icon and text color, and colors the status
     * bar. The navigation arrow is routed to onBackPressed, so the arrow and the system back key
     * both return to package selection.
     */
    private void onCreateToolbar() {
        setSupportActionBar(mPayment_toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Plugin Payment");
        }
        mPayment_toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp_compressed));
        mPayment_toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));

        // setStatusBarColor exists from API 21. The color shows only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and translucent status is cleared, which is why
        // both flags are changed first.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        mPayment_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentModeSelect.this.onBackPressed();
            }
        });
    }

    /**
     * Posts the order to the payment server's initiate-transaction path and dispatches on the
     * reply. OkHttp runs the callbacks on a background thread, so dialogs and views are touched
     * through runOnUiThread. mIsPayNowClicked is set first and cleared when there is no network,
     * when the call fails, and as soon as any response arrives. On a token-expired reply the
     * method calls itself again with the same nine arguments once the token refresh succeeds.
     */
    private void initiateTransactionOnServer(final String profile_id, final String group_id, final String plugin_id,
                                             final String package_id, final String total_amount, final String final_amount,
                                             final String coupon_code, final String payment_mode, final Integer activity) {
        mIsPayNowClicked = true;

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // The flag is cleared before returning; otherwise pay would stay blocked for the rest of
        // this screen's life.
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            mIsPayNowClicked = false;
            Eckovation.showErrorSnackBar(PaymentModeSelect.this, getString(R.string.no_internet_found));
            return;
        }

        // Host, protocol, ports and paths all come from string resources. A new client is built on
        // each call, with connect and read timeouts in seconds taken from integer resources; the
        // write timeout reuses the read value.
        String HOST = getString(R.string.PAYMENT_API_SERVER_HOST);
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        String SECURE_PROTOCOL = getString(R.string.SECURE_API_SERVER_PROTOCOL);
        String HOST_PORT = getString(R.string.API_HOST_PORT);
        String SECURE_HOST_PORT = getString(R.string.SECURE_API_HOST_PORT);

        String initiateTransactionPath = getString(R.string.initiate_transaction);
        String CHECKSUM_GENERATION = getString(R.string.payment_checksum);
        String CHECKSUM_GENERATION_VERIFICATION = getString(R.string.payment_checksum_verification);

        String checksum = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());


        final String url = String.format("%s://%s:%s%s", SECURE_PROTOCOL, HOST, SECURE_HOST_PORT, initiateTransactionPath);


        RequestBody body;


        // Chooses one of four body shapes. Coupon fields are included only when the applied flag
        // is set and coupon_code is non-null, and actv only when activity is non-null. Only
        // coupon_code passes through JSONObject.quote, which supplies its own surrounding quotes
        // and escaping. The other strings sit inside quotes written into the format, and actv is
        // written bare as a number.
        if (mHasCouponCodeBeenApplied && coupon_code != null) {
            if (activity != null) {
                // With a coupon, tamt is the package price and famt the discounted amount: for a
                // 500 package and a coupon reply of 400, the body carries tamt "500" and famt
                // "400".
                body = RequestBody.create(JSON, String.format("{\"p_id\":\"%s\",\"g_id\":\"%s\",\"pl_id\":\"%s\",\"pkg_id\":\"%s\",\"tamt\":\"%s\",\"famt\":\"%s\",\"p_mode\":\"%s\",\"cpn_code\":%s,\"actv\":%s}", profile_id, group_id, plugin_id, package_id, total_amount, final_amount, payment_mode, JSONObject.quote(coupon_code), activity));
            } else {
                body = RequestBody.create(JSON, String.format("{\"p_id\":\"%s\",\"g_id\":\"%s\",\"pl_id\":\"%s\",\"pkg_id\":\"%s\",\"tamt\":\"%s\",\"famt\":\"%s\",\"p_mode\":\"%s\",\"cpn_code\":%s}", profile_id, group_id, plugin_id, package_id, total_amount, final_amount, payment_mode, JSONObject.quote(coupon_code)));
            }
        } else {
            if (activity != null) {
                // Without a coupon, total_amount fills both tamt and famt. An mFinalAmount left
                // over from a removed coupon therefore never reaches the server.
                String post_data = "{\"p_id\":\"%s\",\"g_id\":\"%s\",\"pl_id\":\"%s\",\"pkg_id\":\"%s\",\"tamt\":\"%s\",\"famt\":\"%s\",\"p_mode\":\"%s\",\"actv\":%s}";

                body = RequestBody.create(JSON, String.format(post_data, profile_id, group_id, plugin_id, package_id, total_amount, total_amount, payment_mode, activity));
            } else {
                body = RequestBody.create(JSON, String.format("{\"p_id\":\"%s\",\"g_id\":\"%s\",\"pl_id\":\"%s\",\"pkg_id\":\"%s\",\"tamt\":\"%s\",\"famt\":\"%s\",\"p_mode\":\"%s\"}", profile_id, group_id, plugin_id, package_id, total_amount, total_amount, payment_mode));
            }
        }


        // The progress dialog is shown here on the UI thread and dismissed from the callbacks
        // through runOnUiThread.
        final MaterialDialog dialog = Eckovation.showProgressDialog(PaymentModeSelect.this, "Processing", "Please wait..");

        // The access token goes in the x-access-token header; a token-expired status below
        // triggers a refresh and a full retry.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-token", token)
                .post(body)
                .build();

        Call call = client.newCall(request);
        // enqueue runs the call asynchronously. onFailure covers connection and timeout errors,
        // and onResponse receives every HTTP status, including errors.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                CustomLog.getInstance().d(TAG, "COMPLETE FAIL::" + e.getMessage());
                // On a transport failure, the dialog is dismissed, the flag is cleared on the UI
                // thread and the generic error dialog is shown.
                PaymentModeSelect.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        mIsPayNowClicked = false;
                        Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The progress dialog is dismissed first for every status. The error branches
                // below dismiss it again before showing their own dialog.
                PaymentModeSelect.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                // The flag is cleared off the UI thread as soon as any response arrives, before
                // the body is read. The pay buttons therefore work again even while a checkout SDK
                // is open.
                mIsPayNowClicked = false;
                // string() consumes the body, which cannot be read a second time. The text is kept
                // in responseBody for every branch below.
                String responseBody = response.body().string();
                response.body().close();

                CustomLog.getInstance().d(TAG, responseBody);

                // The gateway-skip status means no payment step runs. Only a body code of "14000"
                // leads on to the group or plugin. Any other code, or a body that fails to parse,
                // shows the generic error.
                if (response.code() == HTTPStatusCodes.SKIP_PAYMENT_GATEWAY) {

                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);

                        String bypassError_code = jsonObject.getString("code");

                        if (bypassError_code.contentEquals("14000")) {
                            // Built first and passed as the body of both callbacks of the silent
                            // group-plugin reload, so the user moves on whichever callback fires.
                            GenericMethodCallback genericMethodCallback = new GenericMethodCallback() {
                                @Override
                                public void run(Object... args) {
                                    // A paid group is marked SUBSCRIBED locally, keeping its
                                    // showcase URL, and its group chat opens. A plugin opens its
                                    // home URL in PluginWebViewActivity with the profile, group
                                    // and plugin ids. In both cases this screen finishes.
                                    if (mGroupPlugin instanceof PaidGroup) {
                                        String showcaseUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());
                                        PaidGroupSubscriptionManager.setCurrentSubscription(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), showcaseUrl, PaidGroupSubscriptionManager.SUBSCRIBED);

                                        Intent intent = GroupChatActivityNew.getIntent(PaymentModeSelect.this, mGroupPlugin.getProfileId(), ((PaidGroup) mGroupPlugin).getGroup(), true, false);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(PaymentModeSelect.this, PluginWebViewActivity.class);
                                        intent.putExtra("profile_id", mGroupPlugin.getProfileId());
                                        intent.putExtra("group_id", mGroupPlugin.getGroupId());
                                        intent.putExtra("load_url", ((GroupPlugin) mGroupPlugin).getHomeUrl());
                                        intent.putExtra("plugin_id", mGroupPlugin.getId());
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            };

                            // The cached group-plugin data is dropped before the reload, so the
                            // server's fresh state replaces it.
                            SharedPref.removeGroupPluginCache(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());
                            ServerInterface.silentGroupPluginCall(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), new GenericMethodCallback() {
                                @Override
                                public void run(Object... args) {
                                    genericMethodCallback.run();
                                }
                            }, new GenericMethodCallback() {
                                @Override
                                public void run(Object... args) {
                                    genericMethodCallback.run();
                                }
                            });

                        } else {
                            CustomLog.getInstance().d(TAG, "SKIP PAYMENT GATEWAY:: NOT EQUALS 14000");
                            PaymentModeSelect.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                                }
                            });
                        }

                    } catch (Exception e) {
                        CustomLog.getInstance().d(TAG, "SKIP PAYMENT GATEWAY::" + e.getMessage());
                        PaymentModeSelect.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                            }
                        });
                    }


                } else {
                    CustomLog.getInstance().d(TAG, responseBody);
                    // The gateway defaults to "2". It changes only from data.gtwy on a successful
                    // SUCCESS reply, and a reply without gtwy keeps "2".
                    String gateway = "2";
                    if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {
                        // A SUCCESS reply with no data object counts as a failure: the generic
                        // error shows and the method returns before any checkout starts.
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);

                            JSONObject data = jsonObject.getJSONObject("data");
                            gateway = data.optString("gtwy", "2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CustomLog.getInstance().d(TAG, "RESPONSE BODY JSON GATEWAY EXC::" + e.getMessage());
                            PaymentModeSelect.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                                }
                            });
                            return;
                        }
                    }


                    // Gateway "2" is Razorpay, anything else goes through Paytm
                    if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS && gateway.contentEquals("2")) {
                        String result = responseBody;
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            // Both checkout paths read their fields from data.params. A missing
                            // field throws JSONException and ends in the generic error dialog.
                            jsonObject = jsonObject.getJSONObject("data").getJSONObject("params");
                            CustomLog.getInstance().d(TAG, jsonObject.toString());

                            final String email = jsonObject.getString("EMAIL");
                            final String mobile_no = jsonObject.getString("MOBILE_NO");
                            final String order_id = jsonObject.getString("ORDER_ID");
                            final String txn_amount = jsonObject.getString("TXN_AMOUNT");

                            // Checkout is configured and opened inside the OkHttp callback itself,
                            // not inside a runOnUiThread block.
                            Checkout checkout = new Checkout();

                            checkout.setPublicKey("YOUR_RAZORPAY_KEY_ID");

                            // amount is passed through as the server's TXN_AMOUNT string,
                            // unchanged, and currency is fixed to INR.
                            JSONObject options = new JSONObject();
                            options.put("name", "Eckovation");
                            options.put("description", "Order #" + order_id);
                            options.put("currency", "INR");
                            options.put("amount", txn_amount);

                            // The server's order id is carried in notes, so it travels with the
                            // Razorpay payment record.
                            JSONObject notes = new JSONObject();
                            notes.put("order_id", order_id);

                            options.put("notes", notes);

                            // The prefill method follows the mode code. CC and DC both map to
                            // card, NB to netbanking and OW to wallet. Any other code, including
                            // PTMW, falls back to card.
                            JSONObject prefill = new JSONObject();
                            if (payment_mode.contentEquals("CC")) {
                                prefill.put("method", "card");
                            } else if (payment_mode.contentEquals("DC")) {
                                prefill.put("method", "card");
                            } else if (payment_mode.contentEquals("NB")) {
                                prefill.put("method", "netbanking");
                            } else if (payment_mode.contentEquals("OW")) {
                                prefill.put("method", "wallet");
                            }else{
                                prefill.put("method", "card");
                            }
                            prefill.put("email", email);
                            prefill.put("contact", mobile_no);
                            options.put("prefill", prefill);

                            // Listing paytm as an external wallet makes Checkout return that
                            // choice through onExternalWalletSelected instead of completing the
                            // payment itself.
                            JSONArray wallets = new JSONArray();
                            wallets.put("paytm");

                            JSONObject external = new JSONObject();
                            external.put("wallets", wallets);

                            options.put("external", external);

                            // The order id is saved before Checkout opens because the result
                            // callbacks receive only Razorpay's payment id. They read the order id
                            // back from SharedPref.
                            SharedPref.setRazorpayPaymentAndOrder(PaymentModeSelect.this, order_id);

                            checkout.open(PaymentModeSelect.this, options);

                        } catch (JSONException e) {
                            Log.e(TAG, "Error in starting Razorpay Checkout", e);
                            e.printStackTrace();
                            PaymentModeSelect.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                                }
                            });
                        }

                    } else if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {

                        PaytmPGService Service = null;
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);

                            jsonObject = jsonObject.getJSONObject("data").getJSONObject("params");

                            final String CHANNEL_ID = jsonObject.getString("CHANNEL_ID");
                            final String CUST_ID = jsonObject.getString("CUST_ID");
                            final String EMAIL = jsonObject.getString("EMAIL");
                            final String INDUSTRY_TYPE_ID = jsonObject.getString("INDUSTRY_TYPE_ID");
                            final String MID = jsonObject.getString("MID");
                            final String MOBILE_NO = jsonObject.getString("MOBILE_NO");
                            final String ORDER_ID = jsonObject.getString("ORDER_ID");

                            final String THEME = jsonObject.getString("THEME");
                            final String TXN_AMOUNT = jsonObject.getString("TXN_AMOUNT");
                            final String WEBSITE = jsonObject.getString("WEBSITE");

                            // Uses the production Paytm service. initialize must run before
                            // startPaymentTransaction, and that order is kept below.
                            Service = PaytmPGService.getProductionService();


                            // Mode-specific keys limit Paytm to the chosen method: NB and PTMW use
                            // USRPWD, CC and DC use 3D, and PTMW maps to payment type PPI. Any
                            // other code, such as OW, adds no limit and sends only the common
                            // fields.
                            Map<String, String> paramMap = new HashMap<String, String>();
                            if (payment_mode.contentEquals("NB")) {
                                paramMap.put("AUTH_MODE", "USRPWD");
                                paramMap.put("PAYMENT_TYPE_ID", "NB");
                                paramMap.put("PAYMENT_MODE_ONLY", "YES");
                            } else if (payment_mode.contentEquals("CC")) {
                                paramMap.put("AUTH_MODE", "3D");
                                paramMap.put("PAYMENT_TYPE_ID", "CC");
                                paramMap.put("PAYMENT_MODE_ONLY", "YES");
                            } else if (payment_mode.contentEquals("DC")) {
                                paramMap.put("AUTH_MODE", "3D");
                                paramMap.put("PAYMENT_TYPE_ID", "DC");
                                paramMap.put("PAYMENT_MODE_ONLY", "YES");
                            } else if (payment_mode.contentEquals("PTMW")) {
                                paramMap.put("AUTH_MODE", "USRPWD");
                                paramMap.put("PAYMENT_TYPE_ID", "PPI");
                                paramMap.put("PAYMENT_MODE_ONLY", "YES");
                            }
                            paramMap.put("REQUEST_TYPE", "DEFAULT");

                            paramMap.put("ORDER_ID", ORDER_ID);
                            paramMap.put("MID", MID);
                            paramMap.put("EMAIL", EMAIL);
                            paramMap.put("MOBILE_NO", MOBILE_NO);
                            paramMap.put("CUST_ID", CUST_ID);
                            paramMap.put("CHANNEL_ID", CHANNEL_ID);
                            paramMap.put("INDUSTRY_TYPE_ID", INDUSTRY_TYPE_ID);

                            paramMap.put("WEBSITE", WEBSITE);
                            paramMap.put("TXN_AMOUNT", TXN_AMOUNT);
                            paramMap.put("THEME", THEME);
                            // The callback URL includes the secure port. The two merchant URLs
                            // below are built without a port.
                            paramMap.put("CALLBACK_URL", String.format("%s://%s:%s%s", SECURE_PROTOCOL, HOST, SECURE_HOST_PORT, CHECKSUM_GENERATION_VERIFICATION));

                            // PaytmMerchant receives the checksum generation URL and the checksum
                            // verification URL. The third argument is passed as null.
                            Service.initialize(new PaytmOrder(paramMap),
                                    new PaytmMerchant(String.format("%s://%s%s", SECURE_PROTOCOL, HOST, CHECKSUM_GENERATION), String.format("%s://%s%s", SECURE_PROTOCOL, HOST, CHECKSUM_GENERATION_VERIFICATION)),
                                    null);
                            // Paytm results go to the transaction callback object, which receives
                            // this activity, the group or plugin, the order id and the amount.
                            Service.startPaymentTransaction(PaymentModeSelect.this, true, true, new EckovationPaytmPaymentTransactionCallback(PaymentModeSelect.this, mGroupPlugin, ORDER_ID, TXN_AMOUNT));


                        } catch (JSONException e) {
                            e.printStackTrace();
                            CustomLog.getInstance().d(TAG, "SUCCESS COMPELTE JSON::" + e.getMessage());
                            PaymentModeSelect.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                                }
                            });
                        }
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        // access token expired: refresh it and retry
                        PaymentModeSelect.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        // Once the token refresh succeeds, the whole request runs again with the
                        // original arguments. The flag, progress dialog, client and body are all
                        // rebuilt on each attempt.
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                initiateTransactionOnServer(profile_id, group_id, plugin_id,
                                        package_id, total_amount, final_amount, coupon_code, payment_mode, activity);
                            }
                        }, PaymentModeSelect.this);

                    } else if (response.code() == HTTPStatusCodes.BAD_REQUEST) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);

                            String error_code = jsonObject.getString("code");

                            // Body code "18500" offers a Retry dialog. Any other BAD_REQUEST code,
                            // or a body that fails to parse, shows the generic error.
                            if (error_code.contentEquals("18500")) {
                                CustomLog.getInstance().d(TAG, "BAD REQUEST-" + responseBody);
                                PaymentModeSelect.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), "Oops...there was some problem. Please retry!", "Retry", null, new MaterialDialog.ButtonCallback() {
                                            @Override
                                            public void onPositive(MaterialDialog dialogP) {
                                                super.onPositive(dialogP);
                                                {
                                                    // Retry clears the cache, reloads the group plugins
                                                    // silently, and then leaves this screen. The first
                                                    // callback goes to GroupActivityMain; the second
                                                    // goes to the group chat for the cached group.
                                                    SharedPref.removeGroupPluginCache(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());
                                                    final MaterialDialog retryDialog = Eckovation.showProgressDialog(PaymentModeSelect.this, "Please wait", "Processing..");
                                                    ServerInterface.silentGroupPluginCall(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), new GenericMethodCallback() {
                                                        @Override
                                                        public void run(Object... args) {
                                                            retryDialog.hide();
                                                            Intent intent = new Intent(PaymentModeSelect.this, GroupActivityMain.class);
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    }, new GenericMethodCallback() {
                                                        @Override
                                                        public void run(Object... args) {
                                                            // Only this callback posts hiding the retry dialog
                                                            // to the UI thread; the other hides it directly.
                                                            PaymentModeSelect.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    retryDialog.hide();
                                                                }
                                                            });

                                                            // Looks up the cached group by the profile and group
                                                            // ids that were passed to
                                                            // initiateTransactionOnServer.
                                                            Group group = SharedPref.getSpecificGroup(PaymentModeSelect.this, profile_id, group_id);

                                                            Intent intent = GroupChatActivityNew.getIntent(PaymentModeSelect.this, mGroupPlugin.getProfileId(), group, false, false);
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    });

                                                }
                                            }
                                        });
                                    }
                                });
                            }else{
                                CustomLog.getInstance().d(TAG, "BAD REQUEST NOT 18500");
                                PaymentModeSelect.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            CustomLog.getInstance().d(TAG, "BAD REQUEST JSON EXCEPTION");
                            e.printStackTrace();
                            PaymentModeSelect.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                                }
                            });
                        }
                    } else {
                        // Any other status code ends in the generic error dialog.
                        CustomLog.getInstance().d(TAG, "LAST FAIL");
                        PaymentModeSelect.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Mode codes indexed by adapter row: 0 NB, 1 CC, 2 DC, 3 DC, 4 PTMW, 5 OW. They are set in an
     * instance initializer, which runs during construction and therefore before onCreate reads
     * them.
     */
    List<String> paymentModeCodes;
    {
        PaymentModeSelect.this.paymentModeCodes = Arrays.asList("NB","CC","DC","DC","PTMW","OW");
    }

    /**
     * Row labels shown by the adapter. A row's position here picks its code in paymentModeCodes
     * and its icon in paymentPicsList, so adding or reordering a row needs the same change in all
     * three lists.
     */
    List<String> arrayList = Arrays.asList("Net Banking","Credit Card","Debit Card", "UPI", "PayTM Wallet", "Other Wallets");
    /**
     * Drawable ids, one per row, in the same order as the labels.
     */
    List<Integer> paymentPicsList = Arrays.asList(R.drawable.payment_net,
                                                R.drawable.payment_credit,
                                                R.drawable.payment_debit,
                                                R.drawable.payment_debit,
                                                R.drawable.payment_wallet,
                                                R.drawable.payment_wallet);


    /**
     * Posts the coupon against the package price and updates the coupon state from the reply. On
     * success, the server's famt goes into mFinalAmount and the code is marked applied. Expired,
     * invalid and generic coupon replies clear the state and show a red message under the field.
     * On code "18500" the method reloads the package list, takes the package's current price and
     * calls itself again.
     */
    private void processPromoCodeApply(String profile_id, String group_id, String plugin_id,
                                       String package_id, String total_amount, final String coupon_code) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // With no network it returns before any state change or dialog.
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar(PaymentModeSelect.this, getString(R.string.no_internet_found));
            return;
        }
        String HOST = getString(R.string.PAYMENT_API_SERVER_HOST);
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        String SECURE_PROTOCOL = getString(R.string.SECURE_API_SERVER_PROTOCOL);
        String SECURE_HOST_PORT = getString(R.string.SECURE_API_HOST_PORT);
        String add_coupon = getString(R.string.add_coupon);
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());


        final String url = String.format("%s://%s:%s%s", SECURE_PROTOCOL, HOST, SECURE_HOST_PORT, add_coupon);

        // amt carries the undiscounted price. Only the coupon code goes through JSONObject.quote.
        RequestBody body = RequestBody.create(JSON, String.format("{\"p_id\":\"%s\",\"g_id\":\"%s\",\"pl_id\":\"%s\",\"pkg_id\":\"%s\",\"amt\":\"%s\",\"cpn_code\":%s}", profile_id, group_id, plugin_id, package_id, total_amount, JSONObject.quote(coupon_code)));
        final MaterialDialog dialog = Eckovation.showProgressDialog(PaymentModeSelect.this, "Processing", "Please wait..");

        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-token", token)
                .post(body)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure clears any applied coupon, so a code applied earlier is
                // dropped as well.
                mAppliedPromoCode = null;
                mHasCouponCodeBeenApplied = false;
                PaymentModeSelect.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                PaymentModeSelect.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                // Read once and kept, as in the transaction callback, because the body cannot be
                // consumed twice.
                String responseBody = response.body().string();
                response.body().close();
                // Any 2xx reply lands here. data must hold both iamt and famt, or the JSON error
                // path runs.
                if (response.isSuccessful()) {
                    try {
                        JSONObject data = new JSONObject(responseBody).getJSONObject("data");
                        final String initial_amt = data.getString("iamt");
                        final String final_amt = data.getString("famt");
                        // For a package price of 500 and a reply famt of 400, mFinalAmount becomes
                        // 400. The next transaction then sends famt 400 with tamt 500.
                        mFinalAmount = final_amt;
                        mAppliedPromoCode = coupon_code;
                        mHasCouponCodeBeenApplied = true;
                        PaymentModeSelect.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mFinalDiscountTextView.setVisibility(View.VISIBLE);
                                mFinalDiscountTextView.setText("Total Rs. " + final_amt);
                                // The success note goes through the layout's error slot, and
                                // setErrorTextColor then turns it green.
                                mPromoCodeContainer.setErrorEnabled(true);
                                mPromoCodeContainer.setError(getResources().getString(R.string.promo_code_applied));
                                mPromoCodeEditTextView.getBackground().mutate().setColorFilter(getResources().getColor(R.color.md_green_400), PorterDuff.Mode.SRC_ATOP);
                                setErrorTextColor(mPromoCodeContainer, GREEN_COLOR_VALUE);
                                mPromoCodeApplyButton.setText(getResources().getString(R.string.promo_code_apply_button_remove));
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        PaymentModeSelect.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                            }
                        });
                    }

                } else if (response.code() == HTTPStatusCodes.COUPON_CODE_EXPIRED) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String code = jsonObject.getString("code");

                        // Only body code "13000" shows the expired-coupon message. Other codes, or
                        // a body that fails to parse, show the generic error dialog.
                        if (code.contentEquals("13000")) {
                            mAppliedPromoCode = null;
                            mHasCouponCodeBeenApplied = false;

                            PaymentModeSelect.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPromoCodeContainer.setError(getResources().getString(R.string.promo_code_expired));
                                    mPromoCodeEditTextView.getBackground().mutate().setColorFilter(getResources().getColor(R.color.md_red_400), PorterDuff.Mode.SRC_ATOP);
                                    setErrorTextColor(mPromoCodeContainer, RED_COLOR_VALUE);

                                }
                            });

                        } else {
                            PaymentModeSelect.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                                }
                            });
                        }
                    } catch (Exception e) {
                        PaymentModeSelect.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                            }
                        });
                    }
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // access token expired: refresh it and retry
                    mAppliedPromoCode = null;
                    mHasCouponCodeBeenApplied = false;
                    // The coupon state is cleared before the refresh. After a successful refresh
                    // the request runs again with the same arguments, including the price that was
                    // passed in.
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            processPromoCodeApply(profile_id, group_id, plugin_id, package_id, total_amount, coupon_code);
                        }
                    }, PaymentModeSelect.this);
                } else if (response.code() == HTTPStatusCodes.BAD_REQUEST) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String code = jsonObject.getString("code");

                        if (code.contentEquals("18500")) {
                            // the package has changed: reload it and retry with its current price
                            SharedPref.removeGroupPluginCache(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());

                            // The silent reload starts from the UI thread. Its first callback
                            // shows the generic error; its second reads the refreshed cache.
                            PaymentModeSelect.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ServerInterface.silentGroupPluginCall(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), new GenericMethodCallback() {
                                        @Override
                                        public void run(Object... args) {
                                            Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                                        }
                                    }, new GenericMethodCallback() {
                                        @Override
                                        public void run(Object... args) {

                                            // Searches packages.<plugin_id> in the cached JSON for
                                            // this package id, then reruns the coupon request with
                                            // that package's current price. If no package id
                                            // matches, no retry runs and no message is shown.
                                            String groupPluginCache = SharedPref.getGroupPluginCache(PaymentModeSelect.this, profile_id, group_id);
                                            try {
                                                JSONArray pluginPackagesArray = new JSONObject(groupPluginCache).getJSONObject("packages").getJSONArray(plugin_id);
                                                Gson gson = new Gson();
                                                for (int i = 0; i < pluginPackagesArray.length(); i++) {
                                                    // Each array element is converted to a
                                                    // PluginPaidPackage with Gson and matched by get_id.
                                                    PluginPaidPackage ppp = gson.fromJson(pluginPackagesArray.getJSONObject(i).toString(), PluginPaidPackage.class);
                                                    if(ppp.get_id().equals(package_id)){
                                                        // The new price also becomes the tamt that a later
                                                        // transaction request sends.
                                                        mPaymentAmount = ppp.getPackage_price();
                                                        PaymentModeSelect.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                dialog.dismiss();
                                                                processPromoCodeApply(profile_id, group_id, plugin_id, package_id, mPaymentAmount, coupon_code);
                                                            }
                                                        });
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // A missing cache, a missing key or a parse failure
                                                // lands here and shows the generic error.
                                                Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                                            }
                                        }
                                    });
                                }
                            });


                        } else {
                            // Any BAD_REQUEST code other than "18500" is shown as an invalid
                            // coupon.
                            mAppliedPromoCode = null;
                            mHasCouponCodeBeenApplied = false;

                            PaymentModeSelect.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPromoCodeContainer.setError(getResources().getString(R.string.promo_code_invalid));
                                    mPromoCodeEditTextView.getBackground().mutate().setColorFilter(getResources().getColor(R.color.md_red_400), PorterDuff.Mode.SRC_ATOP);
                                    setErrorTextColor(mPromoCodeContainer, RED_COLOR_VALUE);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        PaymentModeSelect.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                            }
                        });
                    }
                } else if (response.code() == HTTPStatusCodes.GENERIC_ERROR_COUPON_CODE) {
                    // The server's message text is shown under the field as it is. A body without
                    // a message falls to the generic dialog.
                    mAppliedPromoCode = null;
                    mHasCouponCodeBeenApplied = false;
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        final String error = jsonObject.getString("message");
                        PaymentModeSelect.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPromoCodeContainer.setError(error);
                                mPromoCodeEditTextView.getBackground().mutate().setColorFilter(getResources().getColor(R.color.md_red_400), PorterDuff.Mode.SRC_ATOP);
                                setErrorTextColor(mPromoCodeContainer, RED_COLOR_VALUE);
                            }
                        });
                    } catch (JSONException e) {
                        PaymentModeSelect.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                            }
                        });
                    }
                } else {
                    // Any other status clears the coupon state and shows the generic error.
                    mAppliedPromoCode = null;
                    mHasCouponCodeBeenApplied = false;
                    PaymentModeSelect.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorDialog(PaymentModeSelect.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Left empty: nothing runs in this hook before the layout is set.
     */
    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    private TextView mPayNow_TextView;
    private RecyclerView paymentModeRecyclerView;
    private PaymentModeSelectAdapter mPaymentModeSelectAdapter;
    private Toolbar mPayment_toolbar;
    private ImageView mPaymentNextButton;
    /**
     * Package price from the intent. Only the "18500" reload path in processPromoCodeApply changes
     * it.
     */
    private String mPaymentAmount;
    /**
     * Amount to charge. It equals mPaymentAmount until a successful coupon reply sets it to famt.
     */
    private String mFinalAmount;
    private TextView mFinalDiscountTextView;
    private EditText mPromoCodeEditTextView;
    private TextInputLayout mPromoCodeContainer;
    private Button mPromoCodeApplyButton;
    /**
     * Code sent as cpn_code. It is non-null only after a successful coupon reply and until the
     * coupon is removed or rejected.
     */
    private String mAppliedPromoCode;
    /**
     * The transaction body includes coupon fields only while this is true and mAppliedPromoCode is
     * non-null.
     */
    private boolean mHasCouponCodeBeenApplied;
    /**
     * Group or plugin being bought. PaidGroup instances take the group paths; every other instance
     * is treated as a GroupPlugin.
     */
    private PaidGroupOrPlugin mGroupPlugin;
    private String mSelectedPackageId;

    /**
     * Intent extra keys that the launching screen must use when starting this activity.
     */
    public static final String AMOUNT = "amount";
    public static final String GROUP_PLUGIN = "group_plugin";
    public static final String SELECTED_PACKAGE = "selected_package";
    public static final String CODE_FOR_SKIPPING_GATEWAY = "1000";
    public static final String TAG = "PaymentModeSelect";
    /**
     * Values sent as actv. The plugin value is null, which leaves actv out of the body.
     */
    private static final Integer PAYMENT_TYPE_PAID_GROUP = 2;
    private static final Integer PAYMENT_TYPE_PAID_PLUGIN = null;

    /**
     * Set when a transaction request starts; cleared when it cannot start, fails, or gets any
     * response.
     */
    private boolean mIsPayNowClicked = false;
    /**
     * Row chosen at the last pay attempt; null until the first attempt.
     */
    private Integer mSelectedPaymentModeCode = null;


    /**
     * Layout resource that must contain every view id looked up in onCreate.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_payment_select;
    }



    /**
     * Calls super first, then starts PluginPackageSelectActivity with the same group or plugin and
     * finishes. Back therefore always returns to package selection.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, PluginPackageSelectActivity.class);
        intent.putExtra(GROUP_PLUGIN, mGroupPlugin);
        startActivity(intent);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }



    /**
     * Razorpay reports success with its own payment id. The saved order id is read back, and both
     * ids are sent to the server to link them. The result screen opens from the link callback, not
     * here.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        final String eckovationOrderId = SharedPref.getRazorpayPaymentAndOrder(this);

        ServerInterface.linkRazorpayPaymentAndTransaction(this, razorpayPaymentID, eckovationOrderId, new OnCallbackMethodListener() {
            @Override
            public void run(Boolean isSuccessful, String res) {
                // the first argument is true when linking the payment failed
                if(isSuccessful) {
                    // Read again here, before the saved id is removed a few lines below.
                    final String showSubscriptionId = SharedPref.getRazorpayPaymentAndOrder(PaymentModeSelect.this);

                    // In this branch a paid group is reset to NOT_YET_SUBSCRIBED, and the result
                    // screen opens with payment_result false.
                    if (mGroupPlugin instanceof PaidGroup) {
                        String showcaseUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());
                        PaidGroupSubscriptionManager.setCurrentSubscription(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), showcaseUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
                    }
                    // Removed so that a later payment cannot pick up this order id.
                    SharedPref.removeRazorpayPaymentAndOrder(PaymentModeSelect.this);

                    Intent intent = new Intent(PaymentModeSelect.this, PaymentResultActivity.class);
                    intent.putExtra("payment_result", false);
                    intent.putExtra("order_id", showSubscriptionId);
                    intent.putExtra("group_plugin", mGroupPlugin);
                    startActivity(intent);
                }else{
                    // Reloads the group plugins. Both callbacks mark a paid group SUBSCRIBED,
                    // clear the saved order id and open the result screen with payment_result
                    // true. Only the first also drops the group-plugin cache.
                    ServerInterface.silentGroupPluginCall(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), new GenericMethodCallback() {
                        @Override
                        public void run(Object... args) {
                            SharedPref.removeGroupPluginCache(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());
                            if (mGroupPlugin instanceof PaidGroup) {
                                String showcaseUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());
                                PaidGroupSubscriptionManager.setCurrentSubscription(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), showcaseUrl, PaidGroupSubscriptionManager.SUBSCRIBED);
                            }

                            Intent intent = new Intent(PaymentModeSelect.this, PaymentResultActivity.class);
                            intent.putExtra("payment_result", true);
                            intent.putExtra("order_id", eckovationOrderId);
                            intent.putExtra("group_plugin", mGroupPlugin);

                            SharedPref.removeRazorpayPaymentAndOrder(PaymentModeSelect.this);
                            startActivity(intent);

                        }
                    }, new GenericMethodCallback() {
                        @Override
                        public void run(Object... args) {

                            if (mGroupPlugin instanceof PaidGroup) {
                                String showcaseUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());
                                PaidGroupSubscriptionManager.setCurrentSubscription(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), showcaseUrl, PaidGroupSubscriptionManager.SUBSCRIBED);
                            }

                            Intent intent = new Intent(PaymentModeSelect.this, PaymentResultActivity.class);
                            intent.putExtra("payment_result", true);
                            intent.putExtra("order_id", eckovationOrderId);
                            intent.putExtra("group_plugin", mGroupPlugin);

                            SharedPref.removeRazorpayPaymentAndOrder(PaymentModeSelect.this);
                            startActivity(intent);
                        }
                    });
                }
            }
        });

    }

    /**
     * Every Razorpay error ends the same way: a paid group goes back to NOT_YET_SUBSCRIBED, the
     * saved order id is cleared, and the result screen opens with payment_result false. errorCode
     * and errorMsg are not passed on.
     */
    @Override
    public void onPaymentError(int errorCode, String errorMsg) {
        String eckovationOrderId = SharedPref.getRazorpayPaymentAndOrder(this);
        if(mGroupPlugin instanceof PaidGroup) {
            String showcaseUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());
            PaidGroupSubscriptionManager.setCurrentSubscription(PaymentModeSelect.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), showcaseUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
        }
        SharedPref.removeRazorpayPaymentAndOrder(this);

        Intent intent = new Intent(this, PaymentResultActivity.class);
        intent.putExtra("payment_result", false);
        intent.putExtra("order_id", eckovationOrderId);
        intent.putExtra("group_plugin", mGroupPlugin);

        startActivity(intent);
    }

    /**
     * Called when the user picks the paytm external wallet inside Checkout. Starts a fresh
     * transaction with mode PTMW and the same package, amounts and coupon. The server's gtwy field
     * routes the reply, so it reaches the Paytm path only when gtwy is not "2".
     */
    @Override
    public void onExternalWalletSelected(String paymenmt_wallet, PaymentData paymentData) {
        Integer pt;

        if (mGroupPlugin instanceof PaidGroup) {
            pt = PAYMENT_TYPE_PAID_GROUP;
        } else {
            pt = PAYMENT_TYPE_PAID_PLUGIN;
        }
        initiateTransactionOnServer(mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), mGroupPlugin.getId(), mSelectedPackageId, mPaymentAmount, mFinalAmount, mAppliedPromoCode, "PTMW", pt);
    }
}
