/*
 * States a Wi-Fi check can report, each bound by Gson to the same JSON string.
 */
package com.normetra.mobile.network.manager.system_wifi_check;

import com.google.gson.annotations.SerializedName;

public enum SystemWifiCheckStatus {
    @SerializedName("ONLINE")
    ONLINE,

    @SerializedName("OFFLINE")
    OFFLINE,

    @SerializedName("FAILED")
    FAILED
}
