// Stand-in for the Razorpay checkout SDK (a billing service, not rebuilt): payment details handed to the listeners
// (the app reads none of them).
package com.razorpay;

public final class PaymentData {

    private PaymentData() {
    }
}
