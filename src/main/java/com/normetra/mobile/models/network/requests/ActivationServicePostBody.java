/*
 * Request body carrying a primary and a backup payment profile ID under the JSON keys shown.
 */
package com.normetra.mobile.models.network.requests;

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
     * Fills only one of the two IDs: with isPrimary true, profileId goes to primary and backup
     * stays null; with false, the reverse.
     */
    public ActivationServicePostBody(String profileId, boolean isPrimary) {
        this.primaryPaymentProfileId = isPrimary ? profileId : null;
        this.backupPaymentProfileId = isPrimary ? null : profileId;
    }
}
