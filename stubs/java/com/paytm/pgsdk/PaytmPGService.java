// Stand-in for the Paytm payment SDK (a billing service, not rebuilt): answers unpaid.
// Every transaction ends as cancelled by the user (onBackPressedCancelTransaction), unless a test has set
// setPaidForTests(true). No app code sets it. A paid transaction is reported to the order's CALLBACK_URL first,
// as the gateway reports it to the merchant's server.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    /**
     * Reports the outcome through the callback on the main thread, as the payment screen would on closing; a paid
     * transaction's response is posted to the order's CALLBACK_URL before.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final PaytmOrder startedOrder = order;
        if (startedOrder != null && paidForTests) {
            final Bundle response = successResponse(startedOrder);
            new Thread(() -> {
                report(startedOrder.params.get("CALLBACK_URL"), response);
                new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionSuccess(response));
            }).start();
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (startedOrder == null) {
                callback.someUIErrorOccurred("The transaction was started before initialize()");
            } else {
                callback.onBackPressedCancelTransaction();
            }
        });
    }

    /** Posts the response's fields as a form to the merchant's callback URL (none: nothing to report). */
    private static void report(String callbackUrl, Bundle response) {
        if (callbackUrl == null) {
            return;
        }
        try {
            StringBuilder form = new StringBuilder();
            for (String key : response.keySet()) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(response.getString(key), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(callbackUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            Log.d("PaytmPGService", "CALLBACK_URL answered " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            Log.w("PaytmPGService", "CALLBACK_URL not reached: " + e.getMessage());
        }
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
