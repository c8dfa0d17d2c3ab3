// Stand-in for the Razorpay checkout SDK (a billing service, not rebuilt): told when the user picks an external wallet.
package com.razorpay;

public interface ExternalWalletListener {

    void onExternalWalletSelected(String walletName, PaymentData paymentData);
}
