/*
 * Gson model of a service record: its sid, primary and backup payment profile ids and a gift flag,
 * with checks for whether each profile id is set.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

public class ServiceResponse {

    @SerializedName("sid")
    private String sid;

    @SerializedName("primaryPaymentProfileId")
    private String primaryPaymentProfileId;

    @SerializedName("backupPaymentProfileId")
    private String backupPaymentProfileId;

    /**
     * Primitive, so it reads false when the key is missing.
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
     * Null and empty ids both count as absent; an id of only spaces counts as present.
     */
    public boolean hasPrimary() {
        return primaryPaymentProfileId != null && !primaryPaymentProfileId.equals("");
    }

    /**
     * Same test as hasPrimary(), for the backup id.
     */
    public boolean hasBackup() {
        return backupPaymentProfileId != null && !backupPaymentProfileId.equals("");
    }

}
