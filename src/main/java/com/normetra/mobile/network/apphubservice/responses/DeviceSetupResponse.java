/*
 * Operation response for device setup, carrying a status, a reason and initialization errors. The
 * status and reason have setters; the list does not.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.apphubservice.enums.SetupStatus;
import com.normetra.mobile.network.apphubservice.enums.StatusReason;

import java.util.ArrayList;
import java.util.List;

public class DeviceSetupResponse extends AppHubBaseResponse {

    @SerializedName("setupStatus") private SetupStatus mSetupStatus;
    @SerializedName("statusReason") private StatusReason mStatusReason;

    /**
     * Final and initialized through the implicit no-argument constructor, so the list is empty
     * when the key is absent. Gson's reflection still replaces it when the key is present, and the
     * getter hands out this live list.
     */
    @SerializedName("initializationErrors")
    private final List<DeviceInitializationError> mInitializationError = new ArrayList<>();

    public SetupStatus getSetupStatus() {
        return mSetupStatus;
    }

    public void setSetupStatus(SetupStatus mSetupStatus) {
        this.mSetupStatus = mSetupStatus;
    }

    public StatusReason getStatusReason() {
        return mStatusReason;
    }

    public void setStatusReason(StatusReason mStatusReason) {
        this.mStatusReason = mStatusReason;
    }

    public List<DeviceInitializationError> getInitializationError() {
        return mInitializationError;
    }

}
