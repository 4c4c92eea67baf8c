/*
 * Lists the actions a camera settings banner can request, from battery help to Wi-Fi follow-ups.
 */
package com.normetra.mobile.features.settings.camera

enum class CameraSettingsBannerAction {
    SHOW_HOW_TO_CHARGE_BATTERY,
    OUTDOOR_CAMERA_ERROR_WEBPAGE,
    CALL_SUPPORT,
    UPDATE_WIFI,
    SPEED_TEST_WEAK,
    SPEED_TEST_MODERATE,
    HEALTH_RECOVERABLE,
    WIFI_AP,
    WIFI_INTERNET
}
