/*
 * Outcome states of a system Wi-Fi check, each serialized as its own upper-case name.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

public enum SystemWifiCheckStatus {
    @SerializedName("ONLINE") ONLINE,
    @SerializedName("OFFLINE") OFFLINE,
    @SerializedName("FAILED") FAILED
}
