/*
 * Categories of camera setup failure, ranging from hardware, server and provisioning faults to
 * Wi-Fi, internet, battery and health problems.
 */
package com.normetra.mobile.features.media.video.common

enum class CameraInitErrorType {
    HARDWARE_ERROR,
    SERVER_ERROR,
    PROVISIONING_ERROR,
    NO_WIFI_ERROR,
    WIFI_PASS_ERROR,
    NO_INTERNET_ERROR,
    BATTERY_LOW_ERROR,
    RECOVERABLE_HEALTH,
    UNRECOVERABLE_HEALTH,
    GENERIC_ERROR
}
