package com.normetra.mobile.features.wifi_networks_setup.connect_to_network;

/**
 * Enum for all of the possible failure messages that could be displayed to the user
 */
public enum ConnectToNetworkError {

    // screen failures

    WIFI_CONNECT_FAIL,     // wrong password
    WIFI_AP_NOT_FOUND,   // can't connect to the network
    WIFI_ERROR,         // can't connect to the internet

    /**
     * Reported by UnknownError results as the failure reason, with the finer cause kept separately
     * as one of the other UNKNOWN values below.
     */
    UNKNOWN_ERROR,
    UNKNOWN_POST_SETTINGS_FAILURE,
    UNKNOWN_GET_SETTINGS_FAILURE,
    /**
     * Only UNKNOWN_ERROR is returned by getFailureReason in the result classes shown, so these
     * values reach callers only through UnknownError.getUnknownReason.
     */
    UNKNOWN_WIFI_CHECK_TIMEOUT,
    UNKNOWN_WIFI_CHECK_NO_ETAG,
    UNKNOWN_WIFI_CHECK_FORBIDDEN_ACCESS,
    UNKNOWN_WIFI_CHECK_EMPTY_BODY,
    UNKNOWN_WIFI_CHECK_IO_EXCEPTION,
    UNKNOWN_WIFI_CHECK_OTHER_FAILURE,
    UNKNOWN_WIFI_CHECK_ERROR_RESPONSE,
    UNKNOWN_WIFI_CHECK_NO_OPERATION_UUID,
    UNKNOWN_WIFI_CHECK_UNKNOWN,
    UNKNOWN_GET_USER_FAILURE,
    UNKNOWN_WIFI_CHECK_NO_FAIL_REASON,
}
