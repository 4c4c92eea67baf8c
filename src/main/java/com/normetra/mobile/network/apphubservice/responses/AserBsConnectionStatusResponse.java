/*
 * Operation response carrying a Wi-Fi check status and a failure reason, which Gson reads from the
 * reason key.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

public class AserBsConnectionStatusResponse extends AppHubBaseResponse {

    @SerializedName("status")
    private SystemWifiCheckStatus status;

    @SerializedName("reason")
    private SystemWifiCheckFailReason failReason;



    public SystemWifiCheckStatus getStatus() {
        return status;
    }

    /**
     * Has no default, so a missing reason stays null here, unlike in the speed test response.
     */
    public SystemWifiCheckFailReason getFailReason() {
        return failReason;
    }

    public void setStatus(SystemWifiCheckStatus status) {
        this.status = status;
    }

}
