/*
 * Read-only wrapper for a single payment profile id taken from a reply.
 */
package com.normetra.mobile.network.yodaservice.responses;

public class PaymentProfileIdResponse {

    private String paymentProfileId;

    public String getPaymentProfileId() {
        return paymentProfileId;
    }
}
