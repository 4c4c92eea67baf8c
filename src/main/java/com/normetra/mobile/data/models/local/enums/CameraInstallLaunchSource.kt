package com.normetra.mobile.data.models.local.enums

/**
 * This enum defines all entry point for camera onboarding
 */
enum class CameraInstallLaunchSource {
    // Launch from Change WiFi flow
    CHANGE_WIFI,

    // Launch from P0 device setup
    P0_DEVICE_SETUP,

    // Any other launch source
    OTHER
}
