// Stand-in for the Paytm payment SDK (a billing service, not rebuilt): the merchant's checksum URLs.
package com.paytm.pgsdk;

public final class PaytmMerchant {

    final String checksumGenerationUrl;
    final String checksumVerificationUrl;

    public PaytmMerchant(String checksumGenerationUrl, String checksumVerificationUrl) {
        this.checksumGenerationUrl = checksumGenerationUrl;
        this.checksumVerificationUrl = checksumVerificationUrl;
    }
}
