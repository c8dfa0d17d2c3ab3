// Stand-in for the Paytm payment SDK (a billing service, not rebuilt): the optional client certificate of
// PaytmPGService.initialize (the app passes none).
package com.paytm.pgsdk;

public final class PaytmClientCertificate {

    private PaytmClientCertificate() {
    }
}
