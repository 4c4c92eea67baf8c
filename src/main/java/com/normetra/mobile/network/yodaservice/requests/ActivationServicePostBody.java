/*
 * Request body carrying a primary and a backup payment profile id, serialized by Gson under the
 * same JSON key names.
 */
package com.normetra.mobile.network.yodaservice.requests;

import com.google.gson.annotations.SerializedName;

public class ActivationServicePostBody {

    @SerializedName("primaryPaymentProfileId")
    private String primaryPaymentProfileId;

    @SerializedName("backupPaymentProfileId")
    private String backupPaymentProfileId;

    public ActivationServicePostBody(String primaryPaymentProfileId, String backupPaymentProfileId) {
        this.primaryPaymentProfileId = primaryPaymentProfileId;
        this.backupPaymentProfileId = backupPaymentProfileId;
    }

    /**
     * Sets exactly one of the two ids and leaves the other null; for example ("p1", false) fills
     * only backupPaymentProfileId.
     */
    public ActivationServicePostBody(String paymentProfileId, boolean isPrimary) {

        this.primaryPaymentProfileId = isPrimary ? paymentProfileId : null;
        this.backupPaymentProfileId = isPrimary ? null : paymentProfileId;
    }
}
