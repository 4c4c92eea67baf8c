/*
 * Names each screen of the base station Wi-Fi setup flow, so fragments can report the screen on
 * display to the shared view model.
 */
package com.normetra.mobile.views.general_settings.wifi_networks_setup;

enum BSWifiSetupScreens {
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
    SUCCESS
}
