/*
 * Support tiers read from and written to JSON as "Basic" or "VIP".
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum SupportLevel {

    @SerializedName("Basic")
    BASIC,

    @SerializedName("VIP")
    VIP
}
