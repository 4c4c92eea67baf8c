/*
 * Carries one payment profile id string, readable through its getter only.
 */
package com.normetra.mobile.models.network.responses;

public class PaymentProfileIdResponse {

    private String paymentProfileId;

    public String getPaymentProfileId() {
        return paymentProfileId;
    }
}
