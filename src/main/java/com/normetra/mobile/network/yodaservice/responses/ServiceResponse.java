/*
 * Read-only Gson model of a service record: its sid, primary and backup payment profile ids, and a
 * gift flag. Only deserialization fills these fields, since the class has no setters or
 * constructor arguments.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

public class ServiceResponse {

    @SerializedName("sid")
    private String sid;
    @SerializedName("primaryPaymentProfileId")
    private String primaryPaymentProfileId;
    @SerializedName("backupPaymentProfileId")
    private String backupPaymentProfileId;
    /**
     * Left false when the key is missing from the JSON.
     */
    @SerializedName("defaultIsGift")
    private boolean defaultIsGift;

    public String getSid() {
        return sid;
    }

    public String getPrimaryPaymentProfileId() {
        return primaryPaymentProfileId;
    }

    public String getBackupPaymentProfileId() {
        return backupPaymentProfileId;
    }

    public boolean isDefaultIsGift() {
        return defaultIsGift;
    }

    /**
     * Treats null and the empty string alike as no profile, so "primaryPaymentProfileId": ""
     * reports false.
     */
    public boolean hasPrimary() {
        return this.primaryPaymentProfileId != null && !this.primaryPaymentProfileId.equals("");
    }

    public boolean hasBackup() {
        return this.backupPaymentProfileId != null && !this.backupPaymentProfileId.equals("");
    }
}
