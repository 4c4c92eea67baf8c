/*
 * Failure reasons for a system Wi-Fi check; the three annotated constants map from camel-case JSON
 * strings, while the rest have no annotation and would be written under their constant names.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

public enum SystemWifiCheckFailReason {
    @SerializedName("WifiError") WIFI_ERROR,
    @SerializedName("WifiAPNotFound") WIFI_AP_NOT_FOUND,
    @SerializedName("WifiConnectFail") WIFI_CONNECT_FAIL,
    TIME_OUT,
    NO_OPERATION_UUID,
    EMPTY_BODY,
    NO_ETAG,
    FORBIDDEN_ACCESS,
    ERROR_RESPONSE,
    ON_FAILURE_IO_EXCEPTION,
    ON_FAILURE_OTHER,
    COMPLETED_NO_FAIL_REASON,
}
