/*
 * Holds a single-flag request body for Gson. The constructor takes a primitive, so the boxed field
 * is null only when it is deserialized without that key.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

public class MobileActivationConfigCookieBody {

    @SerializedName("selfMonitoringEnabled")
    private Boolean selfMonitoringEnabled;

    public MobileActivationConfigCookieBody(boolean selfMonitoringEnabled) {
        this.selfMonitoringEnabled = selfMonitoringEnabled;

    }

    public Boolean getSelfMonitoringEnabled() {
        return selfMonitoringEnabled;
    }
}
