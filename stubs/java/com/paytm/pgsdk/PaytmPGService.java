// Stand-in for the Paytm payment SDK (a billing service, not rebuilt): answers unpaid.
// Every transaction ends as cancelled by the user (onBackPressedCancelTransaction), unless a test has set
// setPaidForTests(true). No app code sets it.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class PaytmPGService {

    private static volatile boolean paidForTests;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    /**
     * Tests only: true makes the following transactions succeed; false (the default) makes them cancelled again.
     * The app never calls this.
     */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, PaytmMerchant merchant, PaytmClientCertificate certificate) {
        this.order = order;
    }

    /** Reports the outcome through the callback on the main thread, as the payment screen would on closing. */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final PaytmOrder startedOrder = order;
        final boolean paid = paidForTests;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (startedOrder == null) {
                callback.someUIErrorOccurred("The transaction was started before initialize()");
            } else if (paid) {
                callback.onTransactionSuccess(successResponse(startedOrder));
            } else {
                callback.onBackPressedCancelTransaction();
            }
        });
    }

    private static Bundle successResponse(PaytmOrder order) {
        Bundle response = new Bundle();
        response.putString("STATUS", "TXN_SUCCESS");
        response.putString("ORDERID", order.params.get("ORDER_ID"));
        response.putString("MID", order.params.get("MID"));
        response.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        response.putString("TXNID", UUID.randomUUID().toString().replace("-", ""));
        return response;
    }
}
