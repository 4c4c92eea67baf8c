/*
 * Reasons a Wi-Fi check fails: three parsed from server JSON names, plus TIME_OUT and
 * UNKNOWN_ERROR, which the managers set themselves.
 */
package com.normetra.mobile.network.manager.system_wifi_check;

import com.google.gson.annotations.SerializedName;

public enum SystemWifiCheckFailReason {
    @SerializedName("WifiError")
    WIFI_ERROR,

    @SerializedName("WifiAPNotFound")
    WIFI_AP_NOT_FOUND,

    @SerializedName("WifiConnectFail")
    WIFI_CONNECT_FAIL,
    TIME_OUT,
    UNKNOWN_ERROR;
}
