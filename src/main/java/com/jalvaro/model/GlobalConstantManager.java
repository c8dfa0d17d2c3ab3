/*
 * Shared constants: payment gateway type ids, payment mode codes, Razorpay key constants for fee
 * and plugin payments in live and debug builds, and codes for how a group was opened.
 */
package com.jalvaro.model;

public class GlobalConstantManager {
    public static final String GATEWAY_TYPE_PAYTM = "1";
    public static final String GATEWAY_TYPE_RAZORPAY = "2";
    public static final String PAYMENT_MODE_CREDIT_CARD = "CC";
    public static final String PAYMENT_MODE_DEBIT_CARD = "DC";
    public static final String PAYMENT_MODE_NETBANKING = "NB";
    public static final String PAYMENT_MODE_PAYTM_WALLET = "PTMW";
    public static final String PAYMENT_MODE_OTHER_WALLETS = "OW";
    public static final String FEE_PAYMENT_RAZORPAY_LIVE_KEY = "YOUR_FEE_RAZORPAY_LIVE_KEY";
    public static final String FEE_PAYMENT_RAZORPAY_DEBUG_KEY = "YOUR_FEE_RAZORPAY_TEST_KEY";


    public static final String PLUGIN_PAYMENT_RAZORPAY_LIVE_KEY = "YOUR_PLUGIN_RAZORPAY_LIVE_KEY";
    public static final String PLUGIN_PAYMENT_RAZORPAY_DEBUG_KEY = "YOUR_PLUGIN_RAZORPAY_TEST_KEY";

    /**
     * Positive values name where a group was opened from, while -1 stands for opening it directly.
     */
    public static final Integer GROUP_OPENED_FROM_SHORTCUT = 1;
    public static final Integer GROUP_OPENED_FROM_NOTIFICATION = 2;
    public static final Integer GROUP_OPENED_DIRECTLY = -1;
}
