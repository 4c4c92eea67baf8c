/*
 * Hub system wifi check result, holding a status and a fail reason read from the JSON keys status
 * and reason. With no setters, these fields change only through reflective field binding such as
 * Gson's.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.manager.system_wifi_check.SystemWifiCheckFailReason;
import com.normetra.mobile.network.manager.system_wifi_check.SystemWifiCheckStatus;

/**
 * Model for a Hub system wifi connection check response
 *
 */
public class AserBsConnectionStatusResponse extends AppHubBaseResponse {

    @SerializedName("status")
    private SystemWifiCheckStatus status;
    @SerializedName("reason")
    private SystemWifiCheckFailReason failReason;

    public SystemWifiCheckStatus getStatus() {
        return status;
    }

    /**
     * Returns UNKNOWN_ERROR in place of a null reason.
     */
    public SystemWifiCheckFailReason getFailReason() {
        return failReason == null ? SystemWifiCheckFailReason.UNKNOWN_ERROR : failReason;
    }

}
