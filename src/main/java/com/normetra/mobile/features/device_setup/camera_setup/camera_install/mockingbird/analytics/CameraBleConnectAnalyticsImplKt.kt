/*
 * Fixed wifi_setup_type value attached to every Wi-Fi event in CameraBleConnectAnalyticsImpl.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.analytics

internal const val WIFI_SETUP_TYPE = "CAMERA_ONBOARD_OVER_BLE"
