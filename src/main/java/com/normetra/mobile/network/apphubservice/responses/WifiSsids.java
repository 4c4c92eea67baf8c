/*
 * Setup response carrying a SetupStatus and a list of WifiSsidInfo networks, adding these two
 * fields to those inherited from AppHubBaseResponse.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.apphubservice.enums.SetupStatus;

import java.util.List;

public class WifiSsids extends AppHubBaseResponse {

    @SerializedName("status")
    @Expose
    private SetupStatus status;

    @SerializedName("networks")
    @Expose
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
