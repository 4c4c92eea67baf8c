/*
 * Carries the outcome of a camera setup. It inherits whatever AppHubBaseResponse holds and adds
 * two values read from the JSON keys setupStatus and statusReason. Each value has a plain getter
 * and setter pair.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.SetupStatus;
import com.normetra.mobile.models.enums.StatusReason;

/**
 * Model for SS3 camera setup response
 */

public class CameraSetupResponse extends AppHubBaseResponse {

    @SerializedName("setupStatus")
    private SetupStatus mSetupStatus;
    @SerializedName("statusReason")
    private StatusReason mStatusReason;

    public SetupStatus getSetupStatus() {
        return mSetupStatus;
    }

    public void setSetupStatus(SetupStatus setupStatus) {
        mSetupStatus = setupStatus;
    }

    public StatusReason getStatusReason() {
        return mStatusReason;
    }

    public void setStatusReason(StatusReason statusReason) {
        mStatusReason = statusReason;
    }
}
