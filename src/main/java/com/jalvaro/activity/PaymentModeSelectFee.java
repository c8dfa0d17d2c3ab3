/*
 * Lets the user pick a payment method for a fee, shows the fee, the transaction charge for that
 * method and their sum, and then starts a fee transaction on the server. The amounts and ids come
 * in as intent extras in onCreate. Each recalculation reads the adapter's selected position, maps
 * it to a mode code and asks FeeTDRCalculator for the charge. Paying first fetches a plugin
 * identifier token and only then calls initiateFeeTransaction, using the recomputed mFinalAmount.
 * Payment SDK callbacks read and clear the order id kept in SharedPref, then open
 * PaymentResultFeeActivity.
 */
package com.jalvaro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.adapter.PaymentModeSelectAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.model.Group;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.FeeTDRCalculator;
import com.jalvaro.utility.OnCallbackMethodListener;
import com.razorpay.ExternalWalletListener;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultListener;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the payment SDK's result and external-wallet listener. Those callbacks read the pending
 * order id from SharedPref rather than from fields of this activity.
 */
public class PaymentModeSelectFee extends BaseActivity implements PaymentResultListener, ExternalWalletListener {
    private TextView mPayNow_TextView;
    private TextView mFinalFeeTextView;
    private TextView mTotalTransactionFeeTextView;
    private Toolbar mPayment_toolbar;
    private ImageView mPaymentNextButton;
    private TextView mTotalFeeTextView;

    /**
     * Filled from intent extras in onCreate and passed to the server as strings. mFinalAmount is
     * the only one overwritten later, by calculateFinalFeeAmount.
     */
    private String mProfileId;
    private String mGroupId;
    private String mPluginId;
    private String mActualAmount;
    private String mFinalAmount;
    private String mMonth;
    private String mYear;
    private String mFeeId;
    private String mPayeeId;
    private String mPayeeName;
    private String mPayeeEmail;
    private String mServerId;
    private String mTDRJson;

    public static final String TAG = "PaymentModeSelectFee";

    /**
     * Extra keys that callers must use when starting this activity. GROUP_ID and PROFILE_ID are
     * also reused when starting the result activity.
     */
    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String PLUGIN_ID = "plugin_id";
    public static final String ACTUAL_AMOUNT = "actual_amount";
    public static final String FINAL_AMOUNT = "final_amount";
    public static final String MONTH = "month";
    public static final String YEAR = "year";
    public static final String FEE_ID = "fee_id";
    public static final String PAYEE_ID = "payee_id";
    public static final String PAYEE_NAME = "payee_name";
    public static final String PAYEE_EMAIL = "payee_email";
    public static final String TDR_JSON = "tdr_json";
    public static final String SERVER_ID = "server_id";
    public static final String PAYMENT_MODE = "payment_mode";

    public static final String CODE_FOR_SKIPPING_GATEWAY = "1000";



    private final int GREEN_COLOR_VALUE = Color.parseColor("#2E7D32");
    private final int RED_COLOR_VALUE = Color.parseColor("#DD2C00");

    private RecyclerView paymentModeRecyclerView;
    private PaymentModeSelectAdapter mPaymentModeSelectAdapter;
    /**
     * The three lists below are index-aligned: the adapter's selected position indexes
     * paymentModeCodes, and the adapter gets the names and pictures. A new mode needs an entry at
     * the same index in all three.
     */
    List<String> arrayList = Arrays.asList("Net Banking", "Credit Card", "Debit Card", "UPI", "PayTM Wallet", "Other Wallets");
    List<String> paymentModeCodes = Arrays.asList("NB", "CC", "DC", "DC", "PTMW", "OW");
    List<Integer> paymentPicsList = Arrays.asList(R.drawable.payment_net, R.drawable.payment_credit, R.drawable.payment_debit, R.drawable.payment_debit, R.drawable.payment_wallet, R.drawable.payment_wallet);
    /**
     * Checked at the top of processPayNowClick; while true, pay clicks are ignored.
     */
    private boolean mIsPayNowClicked = false;
    private boolean mHasCouponCodeBeenApplied = false;
    /**
     * Last position read from the adapter; -1 means nothing is selected.
     */
    private Integer mSelectedPaymentModeCode = null;

    /**
     * Built in onCreate from the TDR JSON extra and used by every fee calculation.
     */
    private FeeTDRCalculator mFeeTDRCalculator;

    /**
     * Change the color of error message displayed below a TextInputLayout.
     */
    public static void setErrorTextColor(TextInputLayout layout, int color) {
        try {
            // Reads the private error TextView of the layout through reflection, because it is not
            // exposed publicly.
            Field field = TextInputLayout.class.getDeclaredField("mErrorView");
            field.setAccessible(true);
            TextView errorTextView = (TextView) field.get(layout);

            // Writes the TextView's private current-colour field directly on that error view.
            field = TextView.class.getDeclaredField("mCurTextColor");
            field.setAccessible(true);
            field.set(errorTextView, color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_payment_select_fee;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayment_toolbar = findViewById(R.id.payment_toolbar);
        mPayNow_TextView = findViewById(R.id.payment_amountTextview);
        mPaymentNextButton = findViewById(R.id.paymentNextButton);
        mTotalFeeTextView = findViewById(R.id.total_fee);
        mTotalTransactionFeeTextView = findViewById(R.id.total_transaction_fee);
        mFinalFeeTextView = findViewById(R.id.final_fee);

        Intent intent = getIntent();
        mProfileId = intent.getStringExtra(PROFILE_ID);
        mGroupId = intent.getStringExtra(GROUP_ID);
        mPluginId = intent.getStringExtra(PLUGIN_ID);
        mActualAmount = intent.getStringExtra(ACTUAL_AMOUNT);
        mFinalAmount = intent.getStringExtra(FINAL_AMOUNT);
        mMonth = intent.getStringExtra(MONTH);
        mYear = intent.getStringExtra(YEAR);
        mFeeId = intent.getStringExtra(FEE_ID);
        mPayeeId = intent.getStringExtra(PAYEE_ID);
        mPayeeName = intent.getStringExtra(PAYEE_NAME);
        mPayeeEmail = intent.getStringExtra(PAYEE_EMAIL);
        mServerId = intent.getStringExtra(SERVER_ID);
        mTDRJson = intent.getStringExtra(TDR_JSON);

        onCreateToolbar();

        paymentModeRecyclerView = findViewById(R.id.rvPayment);
        // The adapter gets only the display names and pictures; the mode codes stay in this
        // activity.
        mPaymentModeSelectAdapter = new PaymentModeSelectAdapter(this, arrayList, paymentPicsList);

        paymentModeRecyclerView.setAdapter(mPaymentModeSelectAdapter);
        paymentModeRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mPayNow_TextView.setText("Select Payment Method");
        // The amount text and the next button both run processPayNowClick, so either one starts
        // the same flow.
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

        // Initialize the helper TDR class.
        mFeeTDRCalculator = new FeeTDRCalculator(mTDRJson);
    }

    /**
     * Recomputes and redisplays the fee for the current selection. Unlike processPayNowClick, it
     * does not catch a NumberFormatException from an unparsable amount.
     */
    public void onPaymentModeSelected() {
        calculateFinalFeeAmount();
    }

    private void calculateFinalFeeAmount() throws NumberFormatException {
        /**
         Calculate the TDR amount to be payed by the user.
         **/
        mSelectedPaymentModeCode = mPaymentModeSelectAdapter.getSelectedItem();
        // With no selection, the views and mFinalAmount keep their previous values.
        if (mSelectedPaymentModeCode == -1) {
            return;
        }
        String paymentMode = paymentModeCodes.get(mSelectedPaymentModeCode);
        // Example: actual amount "500" with a charge of 10.0 gives a final fee of 510.0, shown as
        // "Rs. 510.0".
        Double total_fee = Double.parseDouble(mActualAmount);
        Double TDR_fee = mFeeTDRCalculator.calculateTDRAmount(paymentMode, total_fee);

        // A null charge leaves the views unchanged, and mFinalAmount keeps the intent value or the
        // result of an earlier selection.
        if (TDR_fee == null) {
            return;
        }

        Double final_fee = total_fee + TDR_fee;
        mTotalFeeTextView.setText("Rs. " + total_fee);
        mTotalTransactionFeeTextView.setText("Rs. " + TDR_fee);
        mFinalFeeTextView.setText("Rs. " + final_fee);
        // Stored so initiateFeeTransaction sends the total including the charge, e.g. "510.0" from
        // Double.toString.
        mFinalAmount = final_fee.toString();

    }

    private void processPayNowClick() {
        // Stops a second click from starting another token fetch and transaction while the flag is
        // set.
        if (mIsPayNowClicked)
            return;

        mSelectedPaymentModeCode = mPaymentModeSelectAdapter.getSelectedItem();
        if (mSelectedPaymentModeCode == -1) {
            return;
        }

        // Recalculates before sending so mFinalAmount matches the chosen mode. A parse failure
        // shows an error and aborts before any network call.
        try {
            calculateFinalFeeAmount();
        } catch (NumberFormatException e) {
            Eckovation.showErrorDialog(PaymentModeSelectFee.this, getString(R.string.generic_failed_message_header),
                    getString(R.string.generic_failed_message),
                    getString(R.string.error_dialog_button_default_text),
                    null,
                    null);
            return;
        }
        String paymentMode = paymentModeCodes.get(mSelectedPaymentModeCode);

        // Fetch the plugin identifier token before initiating the transaction.

        final MaterialDialog dialog = Eckovation.showProgressDialog(PaymentModeSelectFee.this, "Processing", "Please wait..");

        ServerInterface.fetchPluginIdentifierFromSeverOrCache(this, mPluginId, mProfileId, mGroupId, new OnCallbackMethodListener() {
            @Override
            public void run(final Boolean isSuccess, final String identifierToken) {
                // The callback's UI work is posted to the main thread because it touches dialogs
                // and starts the transaction from the activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (!isSuccess) {
                            Log.e(TAG, "Failed to fetch the plugin identifier token!");
                            Eckovation.showErrorDialog(PaymentModeSelectFee.this, getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.error_dialog_button_default_text),
                                    null,
                                    null);
                            return;
                        }

                        // The mode code and recomputed amounts captured earlier are sent together
                        // with the freshly obtained identifier token.
                        ServerInterface.initiateFeeTransaction(PaymentModeSelectFee.this,mProfileId, mGroupId, mPluginId, paymentMode, mActualAmount, mFinalAmount, mMonth, mYear, mFeeId, mPayeeId, mPayeeName, mPayeeEmail, mServerId, identifierToken);
                    }
                });
            }
        });
    }


    private void onCreateToolbar() {
        setSupportActionBar(mPayment_toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("Plugin Payment");
        mPayment_toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp_compressed));
        mPayment_toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        // setStatusBarColor and the system-bar flags exist only from API 21, so older devices keep
        // the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        mPayment_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow returns to the group chat, the same as the back key.
                goBack(mProfileId, mGroupId);
            }
        });
    }


    private void goBack(final String profileId, final String groupId) {
        // The group is reloaded from SharedPref by profile and group id to build the chat intent.
        Group group = SharedPref.getSpecificGroup(this, profileId, groupId);
        Intent intent = GroupChatActivityNew.getIntent(this, profileId, group, true, false);
        startActivity(intent);
        // Finishing keeps this payment screen off the back stack once the chat is shown.
        finish();
    }


    @Override
    public void onBackPressed() {
        // super finishes the activity; goBack then opens the group chat in its place.
        super.onBackPressed();
        goBack(mProfileId, mGroupId);
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPaymentSuccess(String s) {
        final String razorpaySuccessPaymentId = s;
        // Read before the server call because the mapping is removed in the callback once the
        // outcome is known.
        final String eckovationOrderId = SharedPref.getRazorpayPaymentAndOrder(PaymentModeSelectFee.this);

        // Inform the server to link the razorpay payment id with the eckovation order id at the server's side.
        ServerInterface.linkRazorpayPaymentAndTransaction(PaymentModeSelectFee.this,
                razorpaySuccessPaymentId,
                eckovationOrderId,
                new OnCallbackMethodListener() {
                    @Override
                    public void run(Boolean isSuccess, String data) {
                        if (isSuccess == true) {
                            // Re-read before the removal below, because once removed the id can no
                            // longer be read.
                            final String payment_id = SharedPref.getRazorpayPaymentAndOrder(PaymentModeSelectFee.this);

                            // Delete the mapping of payment id and order id locally.
                            SharedPref.removeRazorpayPaymentAndOrder(PaymentModeSelectFee.this);

                            // Go to the payment status activity.
                            Intent intent = new Intent(PaymentModeSelectFee.this, PaymentResultFeeActivity.class);

                            // The extra keys are PaymentResultActivity's constants, so the result
                            // screen reads them under the same names.
                            intent.putExtra(PaymentResultActivity.PAYMENT_RESULT, false);
                            intent.putExtra(PaymentResultActivity.ORDER_ID, payment_id);
                            intent.putExtra(GROUP_ID, mGroupId);
                            intent.putExtra(PROFILE_ID, mProfileId);

                            startActivity(intent);
                        } else {
                            // The stored mapping is cleared in this branch too, so no stale order
                            // id remains for a later payment.
                            Intent intent = new Intent(PaymentModeSelectFee.this, PaymentResultFeeActivity.class);
                            intent.putExtra(PaymentResultActivity.PAYMENT_RESULT, true);
                            intent.putExtra(PaymentResultActivity.ORDER_ID, eckovationOrderId);
                            intent.putExtra(GROUP_ID, mGroupId);
                            intent.putExtra(PROFILE_ID, mProfileId);

                            // Delete the mapping of payment id and order id locally.
                            SharedPref.removeRazorpayPaymentAndOrder(PaymentModeSelectFee.this);

                            // Start the activity.
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onPaymentError(int i, String s) {
        // Read before removal, since the result screen needs the order id to display.
        String payment_id = SharedPref.getRazorpayPaymentAndOrder(this);

        // Delete the mapping of payment id and order id locally.
        SharedPref.removeRazorpayPaymentAndOrder(PaymentModeSelectFee.this);

        // Go to the payment status activity.
        Intent intent = new Intent(this, PaymentResultFeeActivity.class);
        intent.putExtra(PaymentResultActivity.PAYMENT_RESULT, false);
        intent.putExtra(PaymentResultActivity.ORDER_ID, payment_id);
        intent.putExtra(GROUP_ID, mGroupId);
        intent.putExtra(PROFILE_ID, mProfileId);

        startActivity(intent);
    }

    @Override
    public void onExternalWalletSelected(String s, PaymentData paymentData) {
        // The external-wallet path repeats the token fetch, then recomputes the fee and starts the
        // transaction itself.
        final MaterialDialog dialog = Eckovation.showProgressDialog(PaymentModeSelectFee.this, "Processing", "Please wait..");
        ServerInterface.fetchPluginIdentifierFromSeverOrCache(this, mPluginId, mProfileId, mGroupId, new OnCallbackMethodListener() {
            @Override
            public void run(final Boolean isSuccess, final String identifierToken) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (!isSuccess) {
                            Log.e(TAG, "Failed to fetch the plugin identifier token!");
                            Eckovation.showErrorDialog(PaymentModeSelectFee.this, getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.error_dialog_button_default_text),
                                    null,
                                    null);
                            return;
                        }
                        // Recomputed after the token arrives, so the amount sent reflects the
                        // adapter's current selection.
                        try {
                            calculateFinalFeeAmount();
                        } catch (NumberFormatException e) {
                            Eckovation.showErrorDialog(PaymentModeSelectFee.this, getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.error_dialog_button_default_text),
                                    null,
                                    null);
                            return;
                        }
                        // The mode code is always "PTMW" here, whatever wallet name the SDK passes
                        // in s.
                        ServerInterface.initiateFeeTransaction(PaymentModeSelectFee.this,mProfileId, mGroupId, mPluginId, "PTMW", mActualAmount, mFinalAmount, mMonth, mYear, mFeeId, mPayeeId, mPayeeName, mPayeeEmail, mServerId, identifierToken);
                    }
                });
            }
        });
    }
}
