package com.jalvaro.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalvaro.activity.course.CoursePaymentResultActivity;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.SharedPref;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

/**
 * The course twin of EckovationPaytmPaymentTransactionCallback: whatever the Paytm gateway answers
 * for a course purchase, it opens CoursePaymentResultActivity with the outcome, the order id and
 * the group plugin (profile and group) the course was bought in. A paid course first refreshes the
 * group's plugin data, which carries the course subscriptions.
 */
public class EckovationPaytmCoursePaymentTransactionCallback implements PaytmPaymentTransactionCallback {
    static final String TAG = EckovationPaytmCoursePaymentTransactionCallback.class.getSimpleName();
    Activity mActivity;
    GroupPlugin mGroupPlugin;
    String mOrderId, finalAmount;

    public EckovationPaytmCoursePaymentTransactionCallback(Activity activity, GroupPlugin groupPlugin, String orderId, String finalAmount) {
        this.mActivity = activity;
        this.mGroupPlugin = groupPlugin;
        this.mOrderId = orderId;
        this.finalAmount = finalAmount;
    }

    private void showResult(boolean paid) {
        Intent intent = new Intent(mActivity, CoursePaymentResultActivity.class);
        intent.putExtra(CoursePaymentResultActivity.PAYMENT_RESULT, paid);
        intent.putExtra(CoursePaymentResultActivity.ORDER_ID, mOrderId);
        intent.putExtra(CoursePaymentResultActivity.GROUP_PLUGIN, mGroupPlugin);
        intent.putExtra(CoursePaymentResultActivity.GROUP,
                SharedPref.getSpecificGroup(mActivity, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId()));
        mActivity.startActivity(intent);
    }

    @Override
    public void someUIErrorOccurred(String s) {
        Log.e(TAG, s);
        showResult(false);
    }

    @Override
    public void onTransactionSuccess(Bundle inResponse) {
        final GenericMethodCallback showPaid = new GenericMethodCallback() {
            @Override
            public void run(Object... objects) {
                showResult(true);
            }
        };

        // Refresh the group plugin data, then show the result whether the refresh succeeded or failed
        SharedPref.removeGroupPluginCache(mActivity, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());
        ServerInterface.silentGroupPluginCall(mActivity, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), showPaid, showPaid);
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
