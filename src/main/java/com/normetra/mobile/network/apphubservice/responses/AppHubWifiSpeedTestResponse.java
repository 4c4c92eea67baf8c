/*
 * Operation response for a camera Wi-Fi speed test, holding a setup status, an error reason and
 * the measured metrics.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.apphubservice.enums.SetupStatus;

public class AppHubWifiSpeedTestResponse extends AppHubBaseResponse {

    @SerializedName("reason")
    private WifiSpeedTestResponseError reason;

    @SerializedName("status")
    private SetupStatus status;

    @SerializedName("results")
    private WifiSpeedTestMetrics results;

    public SetupStatus getStatus() {
        return status;
    }

    public void setStatus(SetupStatus status) {
        this.status = status;
    }

    /**
     * Never returns null: a missing reason, an unmapped reason or setReason(null) all read as
     * UNKNOWN_ERROR.
     */
    public WifiSpeedTestResponseError getReason() {
        return reason != null ?  reason : WifiSpeedTestResponseError.UNKNOWN_ERROR;
    }

    public void setReason(WifiSpeedTestResponseError reason) {
        this.reason = reason;
    }

    /**
     * Unlike getReason, this returns the stored value as it is, null included.
     */
    public WifiSpeedTestMetrics getResults() {
        return results;
    }

    public void setResults(WifiSpeedTestMetrics results) {
        this.results = results;
    }
}
