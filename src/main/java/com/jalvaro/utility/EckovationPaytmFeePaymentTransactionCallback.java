package com.jalvaro.utility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalvaro.activity.PaymentResultFeeActivity;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

/**
 * The fee-payment twin of EckovationPaytmPaymentTransactionCallback: whatever the Paytm gateway
 * answers, it opens PaymentResultFeeActivity with the outcome, the order id, and the profile and
 * group the fee was paid in.
 */
public class EckovationPaytmFeePaymentTransactionCallback implements PaytmPaymentTransactionCallback {
    static final String TAG = EckovationPaytmFeePaymentTransactionCallback.class.getSimpleName();
    Context mContext;
    String mProfileId, mGroupId;
    String mOrderId, finalAmount;

    public EckovationPaytmFeePaymentTransactionCallback(Context context, String profileId, String groupId, String mOrderId, String finalAmount) {
        this.mContext = context;
        this.mProfileId = profileId;
        this.mGroupId = groupId;
        this.mOrderId = mOrderId;
        this.finalAmount = finalAmount;
    }

    private void showResult(boolean paid) {
        Intent intent = new Intent(mContext, PaymentResultFeeActivity.class);
        intent.putExtra(PaymentResultFeeActivity.PAYMENT_RESULT, paid);
        intent.putExtra(PaymentResultFeeActivity.ORDER_ID, mOrderId);
        intent.putExtra(PaymentResultFeeActivity.PROFILE_ID, mProfileId);
        intent.putExtra(PaymentResultFeeActivity.GROUP_ID, mGroupId);
        mContext.startActivity(intent);
    }

    @Override
    public void someUIErrorOccurred(String s) {
        Log.e(TAG, s);
        showResult(false);
    }

    @Override
    public void onTransactionSuccess(Bundle inResponse) {
        showResult(true);
    }

    @Override
    public void onTransactionFailure(String inErrorMessage, Bundle inResponse) {
        Log.e(TAG, inErrorMessage);
        showResult(false);
    }

    @Override
    public void networkNotAvailable() {
        showResult(false);
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        Log.e(TAG, inErrorMessage);
        showResult(false);
    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
        Log.e(TAG, inErrorMessage);
        showResult(false);
    }

    @Override
    public void onBackPressedCancelTransaction() {
        showResult(false);
    }
}
