/*
 * Names the Wi-Fi setup screens and outcomes; the fragment logs a constant's name() as the
 * "Screen" analytics value.
 */
package com.normetra.mobile.features.wifi_networks_setup.enums;

public enum BSWifiSetupScreens {
    SEARCHING_SSIDS,
    WIFI_SEARCH_TAKING_LONGER,
    NO_SSIDS,
    NO_SSIDS_SOMETHING_WENT_WRONG,
    SSID_LIST,
    ENTER_SSID,
    ENTER_PW,
    CONNECTING,
    WIFI_CONNECT_FAIL,
    WIFI_ERROR,
    WIFI_AP_NOT_FOUND,
    WIFI_CONNECTION_UNKNOWN_ERROR,
    SUCCESS,
    UNKNOWN
}
