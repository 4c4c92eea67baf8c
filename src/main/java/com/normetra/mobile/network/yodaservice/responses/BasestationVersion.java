package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson response model for the current base station firmware version in CurrentVersions.
 */
public class BasestationVersion {
    @SerializedName("version")
    private String version;

    public String getVersion() {
        return version;
    }
}
