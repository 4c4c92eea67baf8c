/*
 * Support tiers that Gson maps from "Basic" and "VIP".
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum SupportLevel {
    @SerializedName("Basic")
    BASIC,
    @SerializedName("VIP")
    VIP
}
