/*
 * Shows the screen where the user picks a payment method, optionally applies a promo code, and
 * pays for a paid group or plugin package. Tapping Pay Now posts the choice to the payment server.
 * The reply either skips the gateway and grants access directly, or names a gateway: Razorpay
 * Checkout opens over this activity, and otherwise the Paytm SDK runs with its own callback.
 * Applying a promo code posts to a separate endpoint and, on success, replaces the amount and
 * coupon later sent with the transaction. Razorpay results arrive through the listener methods,
 * which link the payment to the stored order id on the server before updating subscription state
 * and opening the result screen. Requests run on OkHttp background threads, so view work in their
 * callbacks is posted with runOnUiThread, and an expired token leads to a token refresh and a
 * retry with the same arguments.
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
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.adapter.PaymentModeSelectAdapter;
import com.jalvaro.interfaces.PaidGroupOrPlugin;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.PaidGroup;
import com.jalvaro.model.PaidGroupSubscriptionManager;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.EckovationPaytmPaymentTransactionCallback;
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
 * Implements Razorpay's PaymentResultListener and ExternalWalletListener so that Checkout, opened
 * with this activity, reports payment success, payment error and external wallet picks back to the
 * methods near the end of the class.
 */
public class PaymentModeSelectLegacy extends BaseActivity implements PaymentResultListener, ExternalWalletListener {
    public static final String TAG = PaymentModeSelectLegacy.class.getSimpleName();

    /**
     * Values the server may return in data.gtwy. With a success status, a missing gtwy or the
     * Razorpay value opens Checkout, and any other value is handled by the Paytm branch.
     */
    private static final String GATEWAY_TYPE_PAYTM = "1";
    private static final String GATEWAY_TYPE_RAZORPAY = "2";

    /**
     * Intent extra keys: the caller supplies the group or plugin as a Parcelable under
     * GROUP_PLUGIN, the price as a String under AMOUNT and the package id under SELECTED_PACKAGE.
     * onBackPressed reuses GROUP_PLUGIN when it returns to package selection.
     */
    public static final String GROUP_PLUGIN = "group_plugin";
    public static final String AMOUNT = "amount";
    public static final String SELECTED_PACKAGE = "selected_package";
    public static final String CODE_FOR_SKIPPING_GATEWAY = "1000";

    /**
     * Mode codes are sent as p_mode and compared again when the gateway request is built. Their
     * order in paymentModeCodes must match the labels in arrayList, because both lists are read by
     * the same adapter position.
     */
    private static final String PAYMENT_MODE_NETBANKING = "NB";
    private static final String PAYMENT_MODE_CREDIT_CARD = "CC";
    private static final String PAYMENT_MODE_DEBIT_CARD = "DC";
    private static final String PAYMENT_MODE_PAYTM_WALLET = "PTMW";
    private static final String PAYMENT_MODE_OTHER_WALLETS = "OW";

    /**
     * A null activity type makes initiateTransactionOnServer leave the actv key out of the JSON
     * body. Paid groups send actv 2 instead.
     */
    private static final Integer PAYMENT_TYPE_PAID_PLUGIN = null;
    private static final Integer PAYMENT_TYPE_PAID_GROUP = 2;

    private RecyclerView paymentModeRecyclerView;
    private PaymentModeSelectAdapter mPaymentModeSelectAdapter;
    private TextView mPayNow_TextView;
    private TextView mFinalDiscountTextView;
    private ImageView mPaymentNextButton;
    private TextInputLayout mPromoCodeContainer;
    private EditText mPromoCodeEditTextView;
    private Button mPromoCodeApplyButton;
    private Toolbar mPayment_toolbar;

    /**
     * The group or plugin being bought. When it is a PaidGroup, it changes the activity type that
     * is sent, where the skip-gateway path goes, and whether subscription state is updated after a
     * Razorpay result.
     */
    private PaidGroupOrPlugin mGroupPlugin;
    /**
     * Package id read from the intent; it is sent as pkg_id in both the coupon request and the
     * transaction request.
     */
    private String mSelectedPackageId;
    /**
     * mPaymentAmount stays at the package price from the intent. mFinalAmount starts equal to it
     * and is overwritten with the server's discounted famt when a promo code is accepted.
     */
    private String mPaymentAmount;
    private String mFinalAmount;

    /**
     * These three lists run in parallel and are indexed by the adapter's selected position. For
     * example, index 1 yields the label Credit Card, the code CC and the credit icon. A new mode
     * must be added to all three lists at the same index.
     */
    List<String> arrayList = Arrays.asList("Net Banking", "Credit Card", "Debit Card", "PayTM Wallet", "Other Wallets");
    List<String> paymentModeCodes = Arrays.asList(PAYMENT_MODE_NETBANKING, PAYMENT_MODE_CREDIT_CARD, PAYMENT_MODE_DEBIT_CARD, PAYMENT_MODE_PAYTM_WALLET, PAYMENT_MODE_OTHER_WALLETS);
    List<Integer> paymentPicsList=Arrays.asList(R.drawable.payment_net,R.drawable.payment_credit,R.drawable.payment_debit,R.drawable.payment_wallet,R.drawable.payment_wallet);

    /**
     * Colors applied to the promo message text through setErrorTextColor: green when a code is
     * accepted, red when it is expired or invalid.
     */
    private final int GREEN_COLOR_VALUE = Color.parseColor("#2E7D32");
    private final int RED_COLOR_VALUE = Color.parseColor("#DD2C00");

    /**
     * Stops a second transaction request from starting while one is in flight. It is set at the
     * start of initiateTransactionOnServer and cleared when there is no network, when the call
     * fails, or as soon as any response arrives.
     */
    private boolean mIsPayNowClicked = false;
    /**
     * True only after the coupon endpoint has accepted mAppliedPromoCode. The transaction body
     * includes cpn_code only while this is set, and the Apply button then acts as Remove.
     */
    private boolean mHasCouponCodeBeenApplied = false;
    /**
     * Adapter position read when Pay Now is tapped; null or -1 means that no row is selected.
     */
    private Integer mSelectedPaymentModeCode = null;
    /**
     * The code the server last accepted. It is cleared on removal, on request failure, on expiry
     * or rejection, and before a token retry.
     */
    private String mAppliedPromoCode = null;


    /**
     * Recolors the message under a TextInputLayout by using reflection to read its private
     * mErrorView field and write the TextView's private mCurTextColor. Any lookup or access
     * exception, for example when a library version lacks those fields, is caught and printed, and
     * the text keeps its current color. Callers enable the error and set its text before calling
     * this.
     */
    public static void setErrorTextColor(TextInputLayout til, int color){
        try {
            Field field;
            field = TextInputLayout.class.getDeclaredField("mErrorView");
            field.setAccessible(true);

            TextView errorView = (TextView)field.get(til);
            field = TextView.class.getDeclaredField("mCurTextColor");
            field.setAccessible(true);
            field.set(errorView, color);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Activity Lifecycle methods
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayment_toolbar = (Toolbar) findViewById(R.id.payment_toolbar);
        mPayNow_TextView = (TextView) findViewById(R.id.payment_amountTextview);
        mPaymentNextButton = (ImageView) findViewById(R.id.paymentNextButton);
        mPromoCodeEditTextView = (EditText) findViewById(R.id.etPromoName);
        mPromoCodeApplyButton  = (Button) findViewById(R.id.promoCodeApplyButton);
        mPromoCodeContainer = (TextInputLayout) findViewById(R.id.promoNameContainer);
        mFinalDiscountTextView = (TextView) findViewById(R.id.discount_amt_textview);

        Intent receivedIntent = getIntent();
        // Both amounts start from the same AMOUNT extra. Only mFinalAmount changes later, when a
        // promo code is accepted, so the original price can still be sent as tamt.
        mPaymentAmount = receivedIntent.getStringExtra(AMOUNT);
        mFinalAmount = receivedIntent.getStringExtra(AMOUNT);
        // Every request below reads the profile, group and id from this object, so the extra must
        // be present.
        mGroupPlugin = receivedIntent.getParcelableExtra(GROUP_PLUGIN);
        mSelectedPackageId = receivedIntent.getStringExtra(SELECTED_PACKAGE);

        onCreateToolbar();

        // The adapter shows the labels and icons. Its selected position is read only when Pay Now
        // is tapped, not on each row click here.
        paymentModeRecyclerView = findViewById(R.id.rvPayment);
        mPaymentModeSelectAdapter = new PaymentModeSelectAdapter(this, arrayList, paymentPicsList);
        paymentModeRecyclerView.setAdapter(mPaymentModeSelectAdapter);
        paymentModeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The bar that acts as the Pay Now button shows a prompt rather than the amount.
        mPayNow_TextView.setText("Select Payment Method");

        // The text bar and the arrow image both start the same flow. processPayNowClick ignores
        // repeat taps while a transaction request is in flight.
        mPayNow_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processPayNowClick();
            }
        });

        mPaymentNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processPayNowClick();
            }
        });

        mPromoCodeApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles. With a coupon applied, it removes the coupon locally
                // without contacting the server and restores the blue underline and the Apply
                // label. Otherwise it enables the error slot and sends the typed code, the package
                // price and the ids to the coupon endpoint.
                if(mHasCouponCodeBeenApplied) {
                    // Clear focus from text editor
                    mPromoCodeEditTextView.clearFocus();

                    // Set text as blank
                    mPromoCodeEditTextView.setText("");

                    // Set apply button text
                    mPromoCodeApplyButton.setText(PaymentModeSelectLegacy.this.getResources().getString(R.string.promo_code_apply_button_apply));

                    // Disable Input Layout error
                    mPromoCodeContainer.setErrorEnabled(false);

                    // Reset color filter
                    mPromoCodeEditTextView.getBackground().mutate().setColorFilter(PaymentModeSelectLegacy.this.getResources().getColor(R.color.md_blue_900), PorterDuff.Mode.SRC_ATOP);

                    // Hide the discount amount text view
                    mFinalDiscountTextView.setVisibility(View.GONE);

                    // Reset applied promo code
                    mAppliedPromoCode = null;
                    // mFinalAmount keeps the discounted value. With this flag false, though, the
                    // transaction body sends the total amount as famt and omits cpn_code, so the
                    // removal still takes effect.
                    mHasCouponCodeBeenApplied = false;
                }
                else {
                    // Enable Input Layout error
                    mPromoCodeContainer.setErrorEnabled(true);

                    // Apply the entered promo code
                    processPromoCodeApply(mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), mGroupPlugin.getId(), mSelectedPackageId, mPaymentAmount, mPromoCodeEditTextView.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view under this class's fully qualified name each time the activity
        // comes to the foreground.
        Eckovation.getInstance().trackScreenView(getClass().getName(), this);
    }

    @Override
    public int getLayout() {
        // Layout resource this activity supplies to its base class; the ids looked up in onCreate
        // belong to it.
        return R.layout.activity_payment_select;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
    }

    /**
     * Process Pay Now click
     */
    private void processPayNowClick() {
        // Return if we are already initiating the transaction
        if(mIsPayNowClicked) return;

        // Get selected payment mode
        mSelectedPaymentModeCode = mPaymentModeSelectAdapter.getSelectedItem();

        // Return if payment mode selection is invalid
        if (mSelectedPaymentModeCode == null|| mSelectedPaymentModeCode == -1) {
            // A null or -1 position means nothing is selected, so the user is asked to pick one
            // and no request is sent.
            Toast.makeText(this, "Please select a payment option!", Toast.LENGTH_LONG).show();
            return;
        }
        // Paid groups send activity 2. Anything else sends null, which removes the actv key from
        // the request body.
        Integer paymentType = (mGroupPlugin instanceof PaidGroup ? PAYMENT_TYPE_PAID_GROUP : PAYMENT_TYPE_PAID_PLUGIN);

        // The adapter position picks the mode code, so position 0 sends NB. mFinalAmount and
        // mAppliedPromoCode reflect any promo code that has been accepted.
        initiateTransactionOnServer(
                mGroupPlugin.getProfileId(),
                mGroupPlugin.getGroupId(),
                mGroupPlugin.getId(),
                mSelectedPackageId,
                mPaymentAmount,
                mFinalAmount,
                mAppliedPromoCode,
                paymentModeCodes.get(mSelectedPaymentModeCode),
                paymentType
        );
    }

    /**
     * Create toolbar
     */
    private void onCreateToolbar(){
        // The toolbar becomes the support action bar before its title is set, and
        // getSupportActionBar is checked for null before use.
        setSupportActionBar(mPayment_toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("Plugin Payment");
        mPayment_toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp_compressed));
        mPayment_toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        // setStatusBarColor and the system bar background flag exist from API 21, so older devices
        // keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        mPayment_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow reuses onBackPressed, which returns to package
                // selection.
                onBackPressed();
            }
        });
    }

    /**
     * Initiate Transaction on server
     */
    private void initiateTransactionOnServer(
            final String profile_id,
            final String group_id,
            final String plugin_id,
            final String package_id,
            final String total_amount,
            final String final_amount,
            final String coupon_code,
            final String payment_mode,
            final Integer activity
    ) {
        // Set is Pay Now clicked to true
        mIsPayNowClicked = true;

        // Set Media Type
        final MediaType JSON
                = MediaType.parse("application/json; charset=utf-8");

        // First check for internet connection
        if(!Eckovation.isNetworkAvailable((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE))) {
            // Clears the guard so that Pay Now can be tapped again once a connection is available.
            mIsPayNowClicked = false;
            Eckovation.showErrorSnackBar(this,getString(R.string.no_internet_found));
            return;
        }

        // Build client and endpoint values
        final String ECK_HOST = getString(R.string.PAYMENT_API_SERVER_HOST);
        // A new client is built for each request. Its connect, read and write timeouts come from
        // integer resources and are read as seconds; the write timeout reuses the read timeout
        // resource.
        OkHttpClient eckClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();
        // The transaction call combines the secure protocol and secure port with the payment host.
        final String API_PROTOCOL = getString(R.string.SECURE_API_SERVER_PROTOCOL);
        getString(R.string.API_HOST_PORT);
        final String API_SECURE_PORT = getString(R.string.SECURE_API_HOST_PORT);
        final String API_INITIATE_TRANSACTION = getString(R.string.initiate_transaction);
        final String CHECKSUM_GENERATION = getString(R.string.payment_checksum);
        final String CHECKSUM_GENERATION_VERIFICATION = getString(R.string.payment_checksum_verification);

        // Generate SHA-512 hash from account id
        SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));

        // Generate Json and access token
        String accessToken = TokenSecurityUtility.getAccessToken(this.getApplicationContext());
        final String url = String.format("%s://%s:%s%s", API_PROTOCOL, ECK_HOST, API_SECURE_PORT, API_INITIATE_TRANSACTION);
        // Four body shapes are possible. cpn_code is included, with famt set to final_amount, only
        // when mHasCouponCodeBeenApplied is true and coupon_code is non-null; otherwise famt
        // repeats total_amount. actv is added only when activity is non-null, and it is written
        // unquoted as a number. JSONObject.quote quotes and escapes the coupon text, while the
        // other values are placed between literal quotes as given. For example, a paid group
        // without a coupon paying 500 by NB sends tamt 500, famt 500, p_mode NB and actv 2.
        RequestBody requestBody = RequestBody.create(
                JSON,(
                        (mHasCouponCodeBeenApplied && coupon_code != null) ?
                                ( activity != null ?
                                        String.format(
                                                "{\"p_id\":\"%s\",\"g_id\":\"%s\",\"pl_id\":\"%s\",\"pkg_id\":\"%s\",\"tamt\":\"%s\",\"famt\":\"%s\",\"p_mode\":\"%s\",\"cpn_code\":%s,\"actv\":%s}",
                                                profile_id, group_id, plugin_id, package_id, total_amount, final_amount, payment_mode, JSONObject.quote(coupon_code), activity) :
                                        String.format(
                                                "{\"p_id\":\"%s\",\"g_id\":\"%s\",\"pl_id\":\"%s\",\"pkg_id\":\"%s\",\"tamt\":\"%s\",\"famt\":\"%s\",\"p_mode\":\"%s\",\"cpn_code\":%s}",
                                                profile_id, group_id, plugin_id, package_id, total_amount, final_amount, payment_mode, JSONObject.quote(coupon_code))) :
                                (activity != null ?
                                        String.format(
                                                "{\"p_id\":\"%s\",\"g_id\":\"%s\",\"pl_id\":\"%s\",\"pkg_id\":\"%s\",\"tamt\":\"%s\",\"famt\":\"%s\",\"p_mode\":\"%s\",\"actv\":%s}",
                                                profile_id, group_id, plugin_id, package_id, total_amount, total_amount, payment_mode, activity) :
                                        String.format(
                                                "{\"p_id\":\"%s\",\"g_id\":\"%s\",\"pl_id\":\"%s\",\"pkg_id\":\"%s\",\"tamt\":\"%s\",\"famt\":\"%s\",\"p_mode\":\"%s\"}",
                                                profile_id, group_id, plugin_id, package_id, total_amount, total_amount, payment_mode))
                )
        );
        // The current access token goes in the x-access-token header. An expired token is answered
        // with ACCESS_TOKEN_EXPIRED, which is handled in onResponse.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-token",accessToken)
                .post(requestBody)
                .build();

        // Show Progress Dialog
        final MaterialDialog dialog = Eckovation.showProgressDialog(this,"Processing","Please wait..");

        // Send the request
        eckClient.newCall(request).enqueue(new Callback() {
            // OkHttp calls these callbacks on a background thread, so dismissing the dialog and
            // showing the error are posted to the UI thread.
            @Override public void onFailure(Call call, IOException e) {
                PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // The progress dialog shown before enqueue is closed on every path out of
                        // the request.
                        dialog.dismiss();
                        // Allows another attempt after a network failure.
                        mIsPayNowClicked = false;
                        Eckovation.showErrorDialog(
                                PaymentModeSelectLegacy.this,
                                getString(R.string.generic_failed_message_header),
                                getString(R.string.generic_failed_message),
                                getString(R.string.error_dialog_button_default_text),
                                null,
                                null
                        );
                    }
                });
            }
            // Runs on the OkHttp thread. Only the dialog and error views are posted to the UI
            // thread; parsing, starting activities and opening a gateway happen on this thread.
            @Override public void onResponse(Call call, final Response response) throws IOException {
                PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        dialog.dismiss();
                    }
                });

                // The guard is cleared as soon as any response arrives, before a gateway is opened
                // or a token refresh starts.
                mIsPayNowClicked = false;
                // Get response
                final String result = response.body().string();
                // The body text is already held in result, so every branch below works on that
                // string rather than on the response stream.
                response.body().close();

                // Handle HTTP status code
                if (response.code()==HTTPStatusCodes.SKIP_PAYMENT_GATEWAY){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code=jsonObject.getString("code");
                        if (code.contentEquals("14000")){
                            // A paid group is marked SUBSCRIBED with its showcase URL, and its
                            // group chat opens. Anything else is cast to GroupPlugin, and its home
                            // URL opens in PluginWebViewActivity. A failed cast is caught below
                            // and shows the error dialog.
                            if (mGroupPlugin instanceof PaidGroup){
                                String showcaseUrl=PaidGroupSubscriptionManager.getGroupShowcaseUrl(
                                        PaymentModeSelectLegacy.this,
                                        mGroupPlugin.getProfileId(),
                                        mGroupPlugin.getGroupId());
                                PaidGroupSubscriptionManager.setCurrentSubscription(
                                        PaymentModeSelectLegacy.this,mGroupPlugin.getProfileId(),
                                        mGroupPlugin.getGroupId(),showcaseUrl,PaidGroupSubscriptionManager.SUBSCRIBED);
                                Intent intent=GroupChatActivityNew.getIntent(
                                        PaymentModeSelectLegacy.this,
                                        mGroupPlugin.getProfileId(),
                                        ((PaidGroup) mGroupPlugin).getGroup(),
                                        false,false);
                                startActivity(intent);
                                // Finishing removes this payment screen from the back stack after
                                // the destination starts.
                                finish();
                            } else {
                                Intent intent=new Intent(PaymentModeSelectLegacy.this, PluginWebViewActivity.class);
                                intent.putExtra("profile_id",mGroupPlugin.getProfileId());
                                intent.putExtra("group_id",mGroupPlugin.getGroupId());
                                intent.putExtra("load_url",((GroupPlugin)mGroupPlugin).getHomeUrl());
                                intent.putExtra("plugin_id",mGroupPlugin.getId());
                                startActivity(intent);
                                finish();
                            }

                            return;
                        }
                        // The status matched but the body code did not, so the user sees the
                        // generic failure.
                        PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(
                                        PaymentModeSelectLegacy.this,
                                        getString(R.string.generic_failed_message_header),
                                        getString(R.string.generic_failed_message),
                                        getString(R.string.error_dialog_button_default_text),
                                        null,
                                        null
                                );
                            }
                        });
                        return;
                    } catch (Exception e){
                        PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(
                                        PaymentModeSelectLegacy.this,
                                        getString(R.string.generic_failed_message_header),
                                        getString(R.string.generic_failed_message),
                                        getString(R.string.error_dialog_button_default_text),
                                        null,
                                        null
                                );
                            }
                        });
                        return;
                    }
                }
                // The raw body is logged before it is parsed for the gateway type.
                CustomLog.getInstance().d(TAG, result);

                // First get gateway type
                String gatewayType = GATEWAY_TYPE_RAZORPAY;
                try {
                    // A body that is not JSON or has no data object throws here, which shows the
                    // error dialog and ends the handling before the status is checked.
                    gatewayType = new JSONObject(result).getJSONObject("data").optString("gtwy", GATEWAY_TYPE_RAZORPAY);
                } catch (JSONException e) {
                    e.printStackTrace();
                    PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorDialog(
                                    PaymentModeSelectLegacy.this,
                                    getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.error_dialog_button_default_text),
                                    null,
                                    null
                            );
                        }
                    });
                    return;
                }

                // Handle success response and start payment transaction
                if(response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS && gatewayType.contentEquals(GATEWAY_TYPE_RAZORPAY)) {
                    try {
                        // EMAIL, MOBILE_NO, ORDER_ID and TXN_AMOUNT must all be present. A missing
                        // key throws JSONException and shows the error dialog.
                        JSONObject paramsObject = new JSONObject(result).getJSONObject("data").getJSONObject("params");
                        final String email=paramsObject.getString("EMAIL");
                        final String mobile_no=paramsObject.getString("MOBILE_NO");
                        final String orderId=paramsObject.getString("ORDER_ID");
                        final String txnAmount=paramsObject.getString("TXN_AMOUNT");

                        // Start Razorpay Checkout transaction
                        final PaymentModeSelectLegacy checkoutActivity = PaymentModeSelectLegacy.this;
                        final org.json.JSONObject razorPayReq = new org.json.JSONObject();
                        Checkout checkout = new Checkout();
                        checkout.setPublicKey("RAZORPAY_KEY_ID_PLACEHOLDER");

                        /**
                         * Add desired payment keypairs
                         * */
                        razorPayReq.put("name", "Sample Store");
                        // The order id appears in the description and again under notes.order_id.
                        // For example, ORDER_ID A7 gives Order #A7.
                        razorPayReq.put("description", "Order #" + orderId);
                        razorPayReq.put("currency", "INR");
                        // TXN_AMOUNT is passed through exactly as the server returned it.
                        razorPayReq.put("amount", txnAmount);

                        /**
                         * Add Order Id
                         * */
                        JSONObject notes = new JSONObject();
                        notes.put("order_id", orderId);
                        razorPayReq.put("notes", notes);

                        /**
                         * Add Prefill Details
                         * */
                        JSONObject prefill = new JSONObject();
                        // The chosen mode preselects a Checkout method. CC and DC map to card, NB
                        // maps to netbanking, OW maps to wallet, and any other code, including
                        // PTMW, falls back to card.
                        if (payment_mode.contentEquals(PAYMENT_MODE_CREDIT_CARD)) {
                            prefill.put("method", "card");
                        } else if (payment_mode.contentEquals(PAYMENT_MODE_DEBIT_CARD)) {
                            prefill.put("method", "card");
                        } else if (payment_mode.contentEquals(PAYMENT_MODE_NETBANKING)) {
                            prefill.put("method", "netbanking");
                        } else if (payment_mode.contentEquals(PAYMENT_MODE_OTHER_WALLETS)) {
                            prefill.put("method", "wallet");
                        } else {
                            prefill.put("method", "card");
                        }
                        // Email and contact come from the server params, so the Checkout form
                        // opens prefilled.
                        prefill.put("email", email);
                        prefill.put("contact", mobile_no);
                        razorPayReq.put("prefill", prefill);

                        /**
                         * Add External Data
                         * */
                        JSONArray wallets = new JSONArray();
                        wallets.put("paytm");
                        JSONObject external = new JSONObject();
                        external.put("wallets", wallets);
                        razorPayReq.put("external", external);

                        // Store Order Id for future
                        SharedPref.setRazorpayPaymentAndOrder(PaymentModeSelectLegacy.this, orderId);

                        // Initiate payment with activity and Json
                        checkout.open(checkoutActivity, razorPayReq);
                    } catch (JSONException e) {
                        // A missing param or a JSON build error ends here with a log entry and the
                        // error dialog.
                        Log.e(TAG, "Error in starting Razorpay Checkout", e);
                        e.printStackTrace();
                        PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(
                                        PaymentModeSelectLegacy.this,
                                        getString(R.string.generic_failed_message_header),
                                        getString(R.string.generic_failed_message),
                                        getString(R.string.error_dialog_button_default_text),
                                        null,
                                        null
                                );
                            }
                        });
                    }
                }
                else if(response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {
                    try {
                        JSONObject paramsObject = new JSONObject(result).getJSONObject("data").getJSONObject("params");
                        final String CHANNEL_ID=paramsObject.getString("CHANNEL_ID");
                        final String CUST_ID=paramsObject.getString("CUST_ID");
                        final String EMAIL=paramsObject.getString("EMAIL");
                        final String INDUSTRY_TYPE_ID=paramsObject.getString("INDUSTRY_TYPE_ID");
                        final String MID=paramsObject.getString("MID");
                        final String MOBILE_NO=paramsObject.getString("MOBILE_NO");
                        final String ORDER_ID=paramsObject.getString("ORDER_ID");
                        final String THEME=paramsObject.getString("THEME");
                        final String TXN_AMOUNT=paramsObject.getString("TXN_AMOUNT");
                        final String WEBSITE=paramsObject.getString("WEBSITE");

                        // getProductionService selects the SDK's production environment.
                        final PaytmPGService Service = PaytmPGService.getProductionService();
                        Map<String, String> paramMap = new HashMap<String, String>();
                        // Mode codes become Paytm mode keys: NB uses USRPWD with type NB, CC and
                        // DC use 3D with their own types, and PTMW uses USRPWD with PPI. Each of
                        // these also sets PAYMENT_MODE_ONLY to YES. OW matches no branch, so only
                        // the common keys below are sent.
                        if (payment_mode.contentEquals(PAYMENT_MODE_NETBANKING)){
                            paramMap.put("AUTH_MODE","USRPWD");
                            paramMap.put("PAYMENT_TYPE_ID","NB");
                            paramMap.put("PAYMENT_MODE_ONLY","YES");
                        }else if (payment_mode.contentEquals(PAYMENT_MODE_CREDIT_CARD)){
                            paramMap.put("AUTH_MODE","3D");
                            paramMap.put("PAYMENT_TYPE_ID","CC");
                            paramMap.put("PAYMENT_MODE_ONLY","YES");
                        }else if (payment_mode.contentEquals(PAYMENT_MODE_DEBIT_CARD)){
                            paramMap.put("AUTH_MODE","3D");
                            paramMap.put("PAYMENT_TYPE_ID","DC");
                            paramMap.put("PAYMENT_MODE_ONLY","YES");
                        }else if (payment_mode.contentEquals(PAYMENT_MODE_PAYTM_WALLET)){
                            paramMap.put("AUTH_MODE","USRPWD");
                            paramMap.put("PAYMENT_TYPE_ID","PPI");
                            paramMap.put("PAYMENT_MODE_ONLY","YES");
                        }
                        // The common order keys are copied straight from the server params.
                        paramMap.put( "REQUEST_TYPE", "DEFAULT");
                        paramMap.put( "ORDER_ID", ORDER_ID );
                        paramMap.put( "MID" , MID );
                        paramMap.put( "EMAIL" , EMAIL);
                        paramMap.put( "MOBILE_NO" , MOBILE_NO);
                        paramMap.put( "CUST_ID" , CUST_ID);
                        paramMap.put( "CHANNEL_ID", CHANNEL_ID);
                        paramMap.put( "INDUSTRY_TYPE_ID", INDUSTRY_TYPE_ID);
                        paramMap.put( "WEBSITE" , WEBSITE );
                        paramMap.put( "TXN_AMOUNT" , TXN_AMOUNT );
                        paramMap.put( "THEME" , THEME );

                        final PaytmOrder Order = new PaytmOrder(paramMap);
                        String checksumGenerationUrl=String.format("%s://%s%s",API_PROTOCOL,ECK_HOST,CHECKSUM_GENERATION);
                        String checksumVerificationUrl=String.format("%s://%s%s",API_PROTOCOL,ECK_HOST,CHECKSUM_GENERATION_VERIFICATION);
                        final PaytmMerchant Merchant = new PaytmMerchant(checksumGenerationUrl, checksumVerificationUrl);
                        // The order and merchant URLs must be set on the service before
                        // startPaymentTransaction is called.
                        Service.initialize(Order, Merchant, null);
                        // The Paytm outcome goes to the app's Paytm transaction callback, together
                        // with the group or plugin, the server's order id and final_amount.
                        Service.startPaymentTransaction(PaymentModeSelectLegacy.this, true, true, new EckovationPaytmPaymentTransactionCallback(PaymentModeSelectLegacy.this, mGroupPlugin, ORDER_ID, final_amount));

                    } catch (JSONException e) {
                        // A missing Paytm param ends here with a printed stack trace and the error
                        // dialog.
                        e.printStackTrace();

                        PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(
                                        PaymentModeSelectLegacy.this,
                                        getString(R.string.generic_failed_message_header),
                                        getString(R.string.generic_failed_message),
                                        getString(R.string.error_dialog_button_default_text),
                                        null,
                                        null
                                );
                            }
                        });
                    }
                }
                else if(response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // For an expired token, only the dialog is dismissed here. No error is shown,
                    // because the request is retried after the refresh.
                    PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            dialog.dismiss();
                        }
                    });
                    // After the refresh, the same transaction is requested again with identical
                    // arguments. That call sets the guard again and shows a new progress dialog.
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            initiateTransactionOnServer(profile_id, group_id, plugin_id, package_id, total_amount, final_amount, coupon_code, payment_mode, activity);
                        }
                    }, PaymentModeSelectLegacy.this);
                }
                else {
                    // Any other status, or a success status that fails the checks above, shows the
                    // generic failure.
                    PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorDialog(
                                    PaymentModeSelectLegacy.this,
                                    getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.error_dialog_button_default_text),
                                    null,
                                    null
                            );
                        }
                    });
                }
            }
        });
    }

    /**
     * Process promo code applation
     */
    private void processPromoCodeApply(
            final String profile_id,
            final String group_id,
            final String plugin_id,
            final String package_id,
            final String total_amount,
            final String coupon_code
    ) {
        // Set Media Type
        final MediaType JSON
                = MediaType.parse("application/json; charset=utf-8");

        // First check for internet connection
        if(!Eckovation.isNetworkAvailable((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE))) {
            // Without a connection, nothing is sent and the coupon state stays as it was.
            Eckovation.showErrorSnackBar(this,getString(R.string.no_internet_found));
            return;
        }

        // Uses the same payment host, secure protocol and secure port as the transaction request,
        // with the add_coupon path.
        final String ECK_HOST = getString(R.string.PAYMENT_API_SERVER_HOST);
        OkHttpClient eckOkHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();
        final String API_PROTOCOL = getString(R.string.SECURE_API_SERVER_PROTOCOL);
        final String API_SECURE_PORT = getString(R.string.SECURE_API_HOST_PORT);
        final String API_ADD_COUPON = getString(R.string.add_coupon);
        String accessToken = TokenSecurityUtility.getAccessToken(this.getApplicationContext());

        final String url = String.format("%s://%s:%s%s", API_PROTOCOL, ECK_HOST, API_SECURE_PORT, API_ADD_COUPON);
        // The body carries the package price as amt, and the typed code is quoted and escaped by
        // JSONObject.quote. For example, code SAVE10 on price 500 sends amt 500 and cpn_code
        // SAVE10.
        RequestBody requestBody = RequestBody.create(
                JSON,
                String.format(
                        "{\"p_id\":\"%s\",\"g_id\":\"%s\",\"pl_id\":\"%s\",\"pkg_id\":\"%s\",\"amt\":\"%s\",\"cpn_code\":%s}",
                        profile_id, group_id, plugin_id, package_id, total_amount, JSONObject.quote(coupon_code)
                )
        );

        // Sent with the current access token in x-access-token. ACCESS_TOKEN_EXPIRED is handled
        // below by a refresh and retry.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-token",accessToken)
                .post(requestBody)
                .build();

        // 498 -> Token expires
        // Show progress dialog
        final MaterialDialog dialog = Eckovation.showProgressDialog(this,"Processing","Please wait..");

        // Make the request
        eckOkHttpClient.newCall(request).enqueue(new Callback() {
            // A network failure clears any applied coupon, so the next transaction sends the total
            // amount without cpn_code.
            @Override public void onFailure(Call call, IOException e) {
                // Reset applied promo code
                mAppliedPromoCode = null;
                mHasCouponCodeBeenApplied = false;

                // Run on UI thread to dismiss dialog
                PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorDialog(
                                PaymentModeSelectLegacy.this,
                                getString(R.string.generic_failed_message_header),
                                getString(R.string.generic_failed_message),
                                getString(R.string.error_dialog_button_default_text),
                                null,
                                null
                        );
                    }
                });
            }

            // The progress dialog is dismissed first, and the body is then handled according to
            // its status.
            @Override public void onResponse(Call call, final Response response) throws IOException {
                // Run on UI thread to dismiss dialog
                PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        dialog.dismiss();
                    }
                });

                // Get response
                final String result = response.body().string();
                response.body().close();

                // Handle HTTP status code
                if(response.isSuccessful()) {
                    try {
                        // data must contain both iamt and famt. iamt is only checked for presence,
                        // and a missing key throws into the error branch without changing the
                        // coupon fields.
                        JSONObject responseObject = new JSONObject(result).getJSONObject("data");
                        responseObject.getString("iamt");
                        final String final_amt = responseObject.getString("famt");

                        // Set final amount
                        mFinalAmount = final_amt;

                        // Set Promo code has been applied
                        mAppliedPromoCode = coupon_code;
                        // From here on, the Apply button acts as Remove and the transaction body
                        // includes cpn_code.
                        mHasCouponCodeBeenApplied = true;

                        // Set up UI on UI Thread
                        PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // Show the discount amount text view
                                mFinalDiscountTextView.setVisibility(View.VISIBLE);
                                // This line is shown only while a coupon is applied; removing the
                                // coupon hides it again.
                                mFinalDiscountTextView.setText("Total Rs. " + final_amt);

                                // Enable Input Layout error
                                mPromoCodeContainer.setErrorEnabled(true);
                                // The TextInputLayout error slot shows the success message, which
                                // setErrorTextColor then turns green.
                                mPromoCodeContainer.setError(PaymentModeSelectLegacy.this.getResources().getString(R.string.promo_code_applied));

                                // Set color filter
                                mPromoCodeEditTextView.getBackground().mutate().setColorFilter(PaymentModeSelectLegacy.this.getResources().getColor(R.color.md_green_400), PorterDuff.Mode.SRC_ATOP);

                                // Set error color
                                setErrorTextColor(mPromoCodeContainer, GREEN_COLOR_VALUE);

                                // Set apply button text
                                mPromoCodeApplyButton.setText(PaymentModeSelectLegacy.this.getResources().getString(R.string.promo_code_apply_button_remove));
                            }
                        });
                    } catch (JSONException e) {
                        // A malformed success body shows the generic error and leaves the coupon
                        // fields as they were.
                        e.printStackTrace();
                        PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(
                                        PaymentModeSelectLegacy.this,
                                        getString(R.string.generic_failed_message_header),
                                        getString(R.string.generic_failed_message),
                                        getString(R.string.error_dialog_button_default_text),
                                        null,
                                        null
                                );
                            }
                        });
                    }
                } else if(response.code() == HTTPStatusCodes.COUPON_CODE_EXPIRED) {
                    // The COUPON_CODE_EXPIRED status is read together with the body's code. Code
                    // 13000 shows the expired message in red; any other code, or a body that
                    // cannot be read, shows the generic error.
                    try {
                        // Get error message
                        String message = new JSONObject(result).getString("code");

                        // Set UI according to the error
                        if(message.contentEquals("13000")) {
                            // Reset applied promo code
                            mAppliedPromoCode = null;
                            // Clearing the flag makes the next transaction send the total amount
                            // with no cpn_code.
                            mHasCouponCodeBeenApplied = false;

                            PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Enable Input Layout error
                                    mPromoCodeContainer.setError(PaymentModeSelectLegacy.this.getResources().getString(R.string.promo_code_expired));

                                    // Set color filter
                                    mPromoCodeEditTextView.getBackground().mutate().setColorFilter(PaymentModeSelectLegacy.this.getResources().getColor(R.color.md_red_400), PorterDuff.Mode.SRC_ATOP);

                                    // Set error color
                                    setErrorTextColor(mPromoCodeContainer, RED_COLOR_VALUE);
                                }
                            });
                        } else {
                            PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorDialog(
                                            PaymentModeSelectLegacy.this,
                                            getString(R.string.generic_failed_message_header),
                                            getString(R.string.generic_failed_message),
                                            getString(R.string.error_dialog_button_default_text),
                                            null,
                                            null
                                    );
                                }
                            });
                        }
                    } catch (Exception jsonE) {
                        PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(
                                        PaymentModeSelectLegacy.this,
                                        getString(R.string.generic_failed_message_header),
                                        getString(R.string.generic_failed_message),
                                        getString(R.string.error_dialog_button_default_text),
                                        null,
                                        null
                                );
                            }
                        });
                    }
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // Reset applied promo code
                    mAppliedPromoCode = null;
                    // The coupon is cleared before the token refresh. The retry resends the same
                    // code and sets it again only if the server accepts it.
                    mHasCouponCodeBeenApplied = false;

                    // Reprocess the same method with same params
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            processPromoCodeApply(profile_id, group_id, plugin_id, package_id, total_amount, coupon_code);
                        }
                    }, PaymentModeSelectLegacy.this);
                } else if (response.code() == HTTPStatusCodes.BAD_REQUEST) {
                    // Reset applied promo code
                    mAppliedPromoCode = null;
                    // BAD_REQUEST marks the typed code as invalid in red and clears the coupon
                    // state, so no cpn_code is sent.
                    mHasCouponCodeBeenApplied = false;
                    PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Enable Input Layout error
                            mPromoCodeContainer.setError(PaymentModeSelectLegacy.this.getResources().getString(R.string.promo_code_invalid));

                            // Set color filter
                            mPromoCodeEditTextView.getBackground().mutate().setColorFilter(PaymentModeSelectLegacy.this.getResources().getColor(R.color.md_red_400), PorterDuff.Mode.SRC_ATOP);

                            // Set error color
                            setErrorTextColor(mPromoCodeContainer, RED_COLOR_VALUE);
                        }
                    });
                } else {
                    // Reset applied promo code
                    mAppliedPromoCode = null;
                    // Any other status clears the coupon and shows the generic failure.
                    mHasCouponCodeBeenApplied = false;

                    PaymentModeSelectLegacy.this.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorDialog(
                                    PaymentModeSelectLegacy.this,
                                    getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.error_dialog_button_default_text),
                                    null,
                                    null
                            );
                        }
                    });
                }
            }

        });
    }

    /**
     * Go back to package selection activity
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. Package selection is then started with the same group or
        // plugin, and this activity is finished.
        super.onBackPressed();
        Intent intent = new Intent(PaymentModeSelectLegacy.this, PluginPackageSelectActivity.class);
        intent.putExtra(GROUP_PLUGIN, mGroupPlugin);
        startActivity(intent);
        finish();
    }

    @Override
    public void onStart() {
        // Lifecycle overrides that only delegate to the base class.
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Razorpay payment callbacks
     * @param razorpayPaymentID
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // The order id stored before Checkout opened is read back and linked to the Razorpay
        // payment id on the server before any subscription change.
        final String thisRazorpayPaymentID = razorpayPaymentID;
        final String orderID = SharedPref.getRazorpayPaymentAndOrder(PaymentModeSelectLegacy.this);
        // The listener runs on the OkHttp callback thread. From there it updates subscription
        // state and starts PaymentResultActivity.
        linkRazorpayPaymentAndTransaction(thisRazorpayPaymentID, orderID, new OnCallbackMethodListener() {
            @Override
            public void run(Boolean faliure, String status) {
                if(faliure) {
                    // Set group plugin subscription status to not yet subscribed
                    String result=SharedPref.getRazorpayPaymentAndOrder(PaymentModeSelectLegacy.this);
                    if (mGroupPlugin instanceof PaidGroup){
                        String showcaseUrl=PaidGroupSubscriptionManager.getGroupShowcaseUrl(
                                PaymentModeSelectLegacy.this,
                                mGroupPlugin.getProfileId(),
                                mGroupPlugin.getGroupId());
                        // A failed link leaves paid groups NOT_YET_SUBSCRIBED; plugins get no
                        // local state change.
                        PaidGroupSubscriptionManager.setCurrentSubscription(
                                PaymentModeSelectLegacy.this,mGroupPlugin.getProfileId(),
                                mGroupPlugin.getGroupId(),showcaseUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
                    }

                    SharedPref.removeRazorpayPaymentAndOrder(PaymentModeSelectLegacy.this);
                    // Go to Payment Result Activity with error
                    Intent intent= new Intent(PaymentModeSelectLegacy.this,PaymentResultActivity.class);
                    // The result screen receives payment_result false, the order id and the group
                    // or plugin.
                    intent.putExtra("payment_result",false);
                    intent.putExtra("order_id",result);
                    intent.putExtra("group_plugin",mGroupPlugin);
                    PaymentModeSelectLegacy.this.startActivity(intent);
                } else {
                    // Change group plugin subscription state to subscribed
                    if (mGroupPlugin instanceof PaidGroup){
                        String showcaseUrl=PaidGroupSubscriptionManager.getGroupShowcaseUrl(
                                PaymentModeSelectLegacy.this,
                                mGroupPlugin.getProfileId(),
                                mGroupPlugin.getGroupId());
                        // A linked payment marks paid groups SUBSCRIBED with their showcase URL.
                        PaidGroupSubscriptionManager.setCurrentSubscription(
                                PaymentModeSelectLegacy.this,mGroupPlugin.getProfileId(),
                                mGroupPlugin.getGroupId(),showcaseUrl,PaidGroupSubscriptionManager.SUBSCRIBED);
                    }

                    // Go to Payment Result Activity with success
                    Intent intent= new Intent(PaymentModeSelectLegacy.this, PaymentResultActivity.class);
                    intent.putExtra("payment_result",true);
                    intent.putExtra("order_id", orderID);
                    intent.putExtra("group_plugin", mGroupPlugin);
                    // The stored order id is removed only after it has been placed in the intent.
                    SharedPref.removeRazorpayPaymentAndOrder(PaymentModeSelectLegacy.this);
                    PaymentModeSelectLegacy.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onPaymentError(int code, String description) {
        // Read before it is removed further down, so the result screen can show the failed order.
        String result=SharedPref.getRazorpayPaymentAndOrder(this);

        // Change group plugin subscription state to not yet subscribed
        if (mGroupPlugin instanceof PaidGroup){
            String showcaseUrl=PaidGroupSubscriptionManager.getGroupShowcaseUrl(
                    this,
                    mGroupPlugin.getProfileId(),
                    mGroupPlugin.getGroupId());
            // A Checkout error resets paid groups to NOT_YET_SUBSCRIBED, and the stored order id
            // is then cleared.
            PaidGroupSubscriptionManager.setCurrentSubscription(
                    this,mGroupPlugin.getProfileId(),
                    mGroupPlugin.getGroupId(),showcaseUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
        }
        SharedPref.removeRazorpayPaymentAndOrder(this);
        // Go to Payment Result Activity with error
        Intent intent= new Intent(this,PaymentResultActivity.class);
        intent.putExtra("payment_result",false);
        intent.putExtra("order_id",result);
        intent.putExtra("group_plugin",mGroupPlugin);
        startActivity(intent);
    }

    @Override
    public void onExternalWalletSelected(String walletName,PaymentData data) {
        // A Paytm pick inside Checkout restarts the whole transaction with mode PTMW, using the
        // same amount and applied coupon. The server then chooses the gateway again.
        Integer paymentType = (mGroupPlugin instanceof PaidGroup ? PAYMENT_TYPE_PAID_GROUP : PAYMENT_TYPE_PAID_PLUGIN);
        initiateTransactionOnServer(
                mGroupPlugin.getProfileId(),
                mGroupPlugin.getGroupId(),
                mGroupPlugin.getId(),
                mSelectedPackageId,
                mPaymentAmount,
                mFinalAmount,
                mAppliedPromoCode,
                PAYMENT_MODE_PAYTM_WALLET,
                paymentType
        );
    }

    /**
     * Link razorpay payment and order transaction id
     */
    private void linkRazorpayPaymentAndTransaction(final String thisRazorpayPaymentID, final String thisOrderID, final OnCallbackMethodListener callback) {
        // Set Media Type
        final MediaType JSON
                = MediaType.parse("application/json; charset=utf-8");

        // First check for internet connection
        if(!Eckovation.isNetworkAvailable((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE))) {
            return;
        }

        // Show Progress Dialog
        Eckovation.showProgressDialog(this,"Activating your purchase","Please wait..");

        OkHttpClient eckClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();
        // Unlike the transaction and coupon calls, this request uses the general API protocol,
        // host and port resources.
        final String API_PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        final String ECK_HOST = getString(R.string.API_SERVER_HOST);
        final String API_PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);
        final String API_LINK_RAZORPAY_PAYMENT_AND_ORDER = getString(R.string.RAZORPAY_LINK_PAYMENT_AND_ORDER);

        // Generate SHA-512 hash from account id
        SHA512Helper.sha512Generator(SharedPref.getAccountId(this.getApplicationContext()));

        // Generate Json and access token
        String accessToken = TokenSecurityUtility.getAccessToken(this.getApplicationContext());
        final String url = String.format("%s://%s:%s%s",API_PROTOCOL,ECK_HOST,API_PORT,API_LINK_RAZORPAY_PAYMENT_AND_ORDER);
        // The body pairs the Razorpay payment id as rzp_id with the stored order id as trxn_id.
        RequestBody requestBody = RequestBody.create(
                JSON,
                String.format("{\"rzp_id\":\"%s\",\"trxn_id\":\"%s\"}", thisRazorpayPaymentID, thisOrderID));
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-access-token",accessToken)
                .post(requestBody)
                .build();

        // Send the request
        eckClient.newCall(request).enqueue(new Callback() {
            // A network failure is reported to the listener as failure true.
            @Override public void onFailure(Call call, IOException e) {
                callback.run(true, "");
            }
            @Override public void onResponse(Call call, final Response response) throws IOException {

                // Only a 2xx status that also equals SUCCESS counts as linked, and the listener
                // receives false for failure.
                if(response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {
                    callback.run(false, "");
                }
                else if(response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // An expired token is refreshed, and the link is retried with the same ids and
                    // listener.
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            linkRazorpayPaymentAndTransaction(thisRazorpayPaymentID, thisOrderID, callback);
                        }
                    }, PaymentModeSelectLegacy.this);
                }
                else {
                    // Every other status reports failure true.
                    callback.run(true, "");
                }
            }
        });
    }
}
