/*
 * Inactive reasons, mapped by Gson to capitalized JSON strings.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum InactiveReason {
    @SerializedName("Expired")
    EXPIRED,

    @SerializedName("Canceled")
    CANCELED,

    @SerializedName("Suspended")
    SUSPENDED,

    @SerializedName("New")
    NEW
}
