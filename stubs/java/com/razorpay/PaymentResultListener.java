// Stand-in for the Razorpay checkout SDK (a billing service, not rebuilt): the checkout outcome, told to the activity.
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String description);
}
