/*
 * Operation response for battery camera network setup. It gives a setup status, an error reason
 * and a list of device initialization errors.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.apphubservice.enums.SetupStatus;

import java.util.ArrayList;
import java.util.List;

public class BatteryCameraNetworkSetupResponse extends AppHubBaseResponse {

    @SerializedName("status")
    private SetupStatus mSetupStatus;

    @SerializedName("reason")
    private WifiSpeedTestResponseError mStatusReason;

    /**
     * Gson builds this class through its implicit no-argument constructor, so the list starts
     * empty. It stays empty when the key is absent.
     */
    @SerializedName("initializationErrors")
    private List<DeviceInitializationError> mInitializationError = new ArrayList<>();

    public SetupStatus getSetupStatus() {
        return mSetupStatus;
    }

    public WifiSpeedTestResponseError getStatusReason() {
        return mStatusReason;
    }

    public List<DeviceInitializationError> getInitializationError() {
        return mInitializationError;
    }
}
