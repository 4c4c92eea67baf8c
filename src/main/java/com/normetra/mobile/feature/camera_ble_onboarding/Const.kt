/*
 * Package-level string constants for the camera onboarding feature; any file in this package can
 * use them without an import.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

const val WIFI_EXTENDER_HELP_URL: String =
    "https://support.vendor.example/hc/en-us/articles/360035743091-Guide-to-Choosing-WiFi-Extenders"

const val CAMERA_MEDIUM: String = "camera_setup"

const val TIMBER_TAG: String = "CameraBleOnboarding"
