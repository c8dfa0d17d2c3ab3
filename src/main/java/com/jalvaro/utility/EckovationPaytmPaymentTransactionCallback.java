/*
 * Turns each outcome reported by the Paytm payment SDK into a launch of PaymentResultActivity,
 * with a boolean payment_result and the paid group or plugin as extras, plus the order id on most
 * paths. When the item is a PaidGroup, each outcome also records a subscription state through
 * PaidGroupSubscriptionManager, paired with the group's showcase URL: SUBSCRIBED on success and
 * NOT_YET_SUBSCRIBED otherwise. On success, the cached group plugin data is dropped and a silent
 * server refresh runs first. The subscription update and the result screen wait until that call
 * answers. The context, item and order id are fixed at construction and shared by all callbacks,
 * so one instance serves one order.
 */
package com.jalvaro.utility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalvaro.activity.PaymentResultActivity;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.interfaces.PaidGroupOrPlugin;
import com.jalvaro.model.PaidGroup;
import com.jalvaro.model.PaidGroupSubscriptionManager;
import com.jalvaro.model.SharedPref;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

public class EckovationPaytmPaymentTransactionCallback implements PaytmPaymentTransactionCallback {
    static final String TAG = EckovationPaytmPaymentTransactionCallback.class.getSimpleName();
    Context mContext;
    PaidGroupOrPlugin mGroupPlugin;
    String mOrderId, finalAmount;

    /**
     * The four values are stored as given. onTransactionSuccess dereferences the group plugin
     * directly, so it must not be null by the time the payment succeeds.
     */
    public EckovationPaytmPaymentTransactionCallback(Context context, PaidGroupOrPlugin mGroupPlugin, String mOrderId, String finalAmount) {
        this.mContext = context;
        this.mGroupPlugin = mGroupPlugin;
        this.mOrderId = mOrderId;
        this.finalAmount = finalAmount;
    }

    @Override
    public void someUIErrorOccurred(String s) {
        // Only PaidGroup items carry a subscription state here. Other PaidGroupOrPlugin kinds go
        // straight to the result screen.
        if(this.mGroupPlugin instanceof PaidGroup){
            // The showcase URL is looked up at this moment and stored with the state, so the
            // record pairs NOT_YET_SUBSCRIBED with the group's current URL.
            String nonCachedUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId());
            PaidGroupSubscriptionManager.setCurrentSubscription(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId(), nonCachedUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
        }
        Intent intent = new Intent(mContext,PaymentResultActivity.class);
        intent.putExtra("payment_result",false);
        intent.putExtra("order_id",this.mOrderId);
        intent.putExtra("group_plugin", this.mGroupPlugin);
        mContext.startActivity(intent);
    }

    @Override
    public void onTransactionSuccess(Bundle inResponse) {
        // This is the final step shared by both outcomes of the refresh below. It is built first
        // so that the two wrappers can capture it.
        final GenericMethodCallback genericMethodCallback = new GenericMethodCallback() {
            @Override
            public void run(Object... objects) {
                // This runs only after the server call answers, so the group is marked SUBSCRIBED
                // only once its cache has been cleared and a refresh has been attempted.
                if(mGroupPlugin instanceof PaidGroup){
                    String nonCachedUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(mContext, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());
                    PaidGroupSubscriptionManager.setCurrentSubscription(mContext, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), nonCachedUrl, PaidGroupSubscriptionManager.SUBSCRIBED);
                }

                Intent intent = new Intent(mContext, PaymentResultActivity.class);
                intent.putExtra("payment_result", true);
                intent.putExtra("order_id", mOrderId);
                intent.putExtra("group_plugin", mGroupPlugin);
                mContext.startActivity(intent);
            }
        };

        // Refresh the group plugin data, then show the result whether the refresh succeeded or failed
        SharedPref.removeGroupPluginCache(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId());
        // Both wrappers drop whatever objects the server call passes and call run() with no
        // arguments, so the shared block must not depend on them.
        ServerInterface.silentGroupPluginCall(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId(), new GenericMethodCallback() {
            @Override
            public void run(Object... objects) {
                genericMethodCallback.run();
            }
        }, new GenericMethodCallback() {
            @Override
            public void run(Object... objects) {
                genericMethodCallback.run();
            }
        });
    }

    @Override
    public void onTransactionFailure(String inErrorMessage,
                                     Bundle inResponse) {
        if(this.mGroupPlugin instanceof PaidGroup){
            String nonCachedUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId());
            PaidGroupSubscriptionManager.setCurrentSubscription(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId(), nonCachedUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
        }
        // The SDK's error message goes only to the log. The result screen itself just receives
        // false.
        Log.e(TAG, inErrorMessage);
        Intent intent = new Intent(mContext, PaymentResultActivity.class);
        intent.putExtra("payment_result", false);
        intent.putExtra("order_id", mOrderId);
        intent.putExtra("group_plugin", mGroupPlugin);
        mContext.startActivity(intent);
    }

    @Override
    public void networkNotAvailable() {
        // If network is not
        // available, then this
        // method gets called.
        if(this.mGroupPlugin instanceof PaidGroup){
            String nonCachedUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId());
            PaidGroupSubscriptionManager.setCurrentSubscription(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId(), nonCachedUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
        }
        Intent intent = new Intent(mContext,PaymentResultActivity.class);
        intent.putExtra("payment_result",false);
        intent.putExtra("order_id",this.mOrderId);
        intent.putExtra("group_plugin", this.mGroupPlugin);
        mContext.startActivity(intent);
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        if(this.mGroupPlugin instanceof PaidGroup){
            String nonCachedUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId());
            PaidGroupSubscriptionManager.setCurrentSubscription(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId(), nonCachedUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
        }
        Intent intent = new Intent(mContext,PaymentResultActivity.class);
        intent.putExtra("payment_result",false);
        intent.putExtra("order_id",this.mOrderId);
        intent.putExtra("group_plugin", this.mGroupPlugin);
        mContext.startActivity(intent);
    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode,
                                      String inErrorMessage, String inFailingUrl) {
        if(this.mGroupPlugin instanceof PaidGroup){
            String nonCachedUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId());
            PaidGroupSubscriptionManager.setCurrentSubscription(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId(), nonCachedUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
        }
        Intent intent = new Intent(mContext,PaymentResultActivity.class);
        intent.putExtra("payment_result",false);
        intent.putExtra("group_plugin", this.mGroupPlugin);
        mContext.startActivity(intent);
    }

    @Override
    public void onBackPressedCancelTransaction() {
        if(this.mGroupPlugin instanceof PaidGroup){
            String nonCachedUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId());
            PaidGroupSubscriptionManager.setCurrentSubscription(mContext, this.mGroupPlugin.getProfileId(), this.mGroupPlugin.getGroupId(), nonCachedUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
        }
        Intent intent = new Intent(mContext, PaymentResultActivity.class);
        intent.putExtra("payment_result", false);
        intent.putExtra("order_id", mOrderId);
        intent.putExtra("group_plugin", this.mGroupPlugin);
        mContext.startActivity(intent);
    }

}
