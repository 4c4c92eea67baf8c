/*
 * Identifies where a speed test was started and maps each origin to an analytics string.
 */
package com.normetra.mobile.features.speed_test

enum class SpeedTestSource {
    ONBOARDING,
    SETTINGS,
    LIVE_VIEW,
    CXN_ALERT_LIVE_VIEW,
    CXN_ALERT_SETTINGS;

    fun isConnectionAlert(): Boolean {
        // True only for the two connection alert origins.
        return setOf(CXN_ALERT_LIVE_VIEW, CXN_ALERT_SETTINGS).contains(this)
    }

    val analyticsValue: String
        get() = when (this) {
            ONBOARDING -> "onboarding"
            SETTINGS -> "settings"
            LIVE_VIEW -> "live_view"
            CXN_ALERT_LIVE_VIEW -> "connection_alert_live_view_banner"
            CXN_ALERT_SETTINGS -> "connection_alert_settings_banner"
        }
}
