// Stand-in for the Razorpay checkout SDK (a billing service, not rebuilt): answers unpaid.
// open() ends with onPaymentError(PAYMENT_CANCELED, ...) on the activity, as when the user closes the checkout,
// unless a test has set setPaidForTests(true). No app code sets it.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.security.SecureRandom;

public class Checkout {

    /** Error code of a checkout that the user closed without paying. */
    public static final int PAYMENT_CANCELED = 0;

    private static final String TAG = "Checkout";
    private static final String ID_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile boolean paidForTests;

    private String publicKey;

    /**
     * Tests only: true makes the following checkouts succeed; false (the default) makes them cancelled again.
     * The app never calls this.
     */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /** Reports the outcome to the activity (a PaymentResultListener) on the main thread, as the checkout would on closing. */
    public void open(final Activity activity, JSONObject options) {
        final boolean paid = paidForTests;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!(activity instanceof PaymentResultListener)) {
                Log.e(TAG, "The activity that opened the checkout does not implement PaymentResultListener");
                return;
            }
            PaymentResultListener listener = (PaymentResultListener) activity;
            if (paid) {
                listener.onPaymentSuccess("pay_" + randomId(14));
            } else {
                listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled by user");
            }
        });
    }

    private static String randomId(int length) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < length; i++) {
            id.append(ID_ALPHABET.charAt(RANDOM.nextInt(ID_ALPHABET.length())));
        }
        return id.toString();
    }
}
