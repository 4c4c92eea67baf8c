/*
 * Outcomes of a connect request, which the connecting fragment turns into its result pages.
 */
package com.normetra.mobile.views.general_settings.wifi_networks_setup;

public enum ConnectToNetworkResult {
    ONLINE,
    WIFI_CONNECT_FAIL,
    WIFI_AP_NOT_FOUND,
    WIFI_ERROR,
    UNKNOWN_ERROR
}
