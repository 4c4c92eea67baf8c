/*
 * Single-field body that Gson serialises under the key "selfMonitoringEnabled".
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

public class MobileActivationConfigCookieBody {

    @SerializedName("selfMonitoringEnabled")
    private Boolean selfMonitoringEnabled;


    /**
     * The parameter is a primitive boolean, so the Boolean field is never null for objects built
     * through this constructor.
     */
    public MobileActivationConfigCookieBody(boolean selfMonitoringEnabled) {
        this.selfMonitoringEnabled = selfMonitoringEnabled;
    }


    public Boolean getSelfMonitoringEnabled() {
        return selfMonitoringEnabled;
    }
}
