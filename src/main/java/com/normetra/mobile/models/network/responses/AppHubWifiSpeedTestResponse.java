/*
 * Speed test result from the hub: it inherits the _links data and adds a status, a failure reason
 * and metrics, each mapped from its own JSON key.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.apphubservice.responses.WifiSpeedTestMetrics;
import com.normetra.mobile.models.enums.SetupStatus;
import com.normetra.mobile.network.manager.camera_speed_test.WifiSpeedTestResponseError;

/**
 * Model for a Hub speed test response
 *
 */
public class AppHubWifiSpeedTestResponse extends AppHubBaseResponse {

    @SerializedName("status")
    private SetupStatus status;
    @SerializedName("reason")
    private WifiSpeedTestResponseError reason;
    @SerializedName("results")
    private WifiSpeedTestMetrics results;

    public SetupStatus getStatus() {
        return status;
    }

    public void setStatus(SetupStatus status) {
        this.status = status;
    }

    /**
     * Substitutes UNKNOWN_ERROR when no reason was set or parsed, so callers never get null here;
     * as a result, an absent reason and an explicit UNKNOWN_ERROR look the same.
     */
    public WifiSpeedTestResponseError getReason() {
        return reason == null ? WifiSpeedTestResponseError.UNKNOWN_ERROR : reason;
    }

    public void setReason(WifiSpeedTestResponseError reason) {
        this.reason = reason;
    }

    public WifiSpeedTestMetrics getResults() {
        return results;
    }

    public void setResults(WifiSpeedTestMetrics results) {
        this.results = results;
    }
}
