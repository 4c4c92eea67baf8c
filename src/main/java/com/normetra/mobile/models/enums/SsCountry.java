/*
 * Country codes for Gson; each JSON string is the same as the constant's name.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum SsCountry {
    @SerializedName("US")
    US,
    @SerializedName("GB")
    GB
}
