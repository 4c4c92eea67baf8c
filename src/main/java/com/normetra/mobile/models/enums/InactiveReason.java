/*
 * Reasons an account is inactive, each bound to the capitalized string Gson reads.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum InactiveReason {
    @SerializedName(value="Expired")
    EXPIRED,
    @SerializedName(value="Canceled")
    CANCELED,
    @SerializedName(value="Suspended")
    SUSPENDED,
    @SerializedName(value="New")
    NEW
}
