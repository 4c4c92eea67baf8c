/*
 * Lists the Wi-Fi setup variants: two for base stations, two for cameras.
 */
package com.normetra.mobile.features.wifi_networks_setup.enums;

public enum SetupType {
    BS_SETUP_WIFI_OVER_BLE,
    BS_SETUP_WIFI_OVER_API,
    CAMERA_CHANGE_WIFI,
    CAMERA_ONBOARD
}
