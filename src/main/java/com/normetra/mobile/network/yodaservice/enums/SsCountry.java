package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Country codes.
 */
public enum SsCountry {
    /**
     * USA
     */
    @SerializedName("US")
    US,

    /**
     * United Kingdom
     */
    @SerializedName("GB")
    GB
}
