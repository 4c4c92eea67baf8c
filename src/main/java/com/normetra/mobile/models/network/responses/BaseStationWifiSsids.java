/*
 * Hub response carrying a setup status and a list of wifi network entries, read from the JSON keys
 * status and networks on top of the inherited _links.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.SetupStatus;

import java.util.List;

/**
 * Model for a Hub network ssids response
 *
 */
public class BaseStationWifiSsids extends AppHubBaseResponse {

    @Expose
    @SerializedName("status")
    private SetupStatus status;
    @Expose
    @SerializedName("networks")
    private List<WifiSsidInfo> networks = null;

    public SetupStatus getStatus() {
        return status;
    }

    public void setStatus(SetupStatus status) {
        this.status = status;
    }

    public List<WifiSsidInfo> getNetworks() {
        return networks;
    }

    public void setNetworks(List<WifiSsidInfo> networks) {
        this.networks = networks;
    }
}
