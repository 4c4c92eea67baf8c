package com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.wifi_input

import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.wifi_input.name.WiFiNameInputAnalytics

/**
 * Neither step of the Wi-Fi name input sends an event; the repository and "type" are held unused.
 */
class BleOnboardingWiFiNameInputAnalytics(
    private val analyticsRepository: AnalyticsRepository,
    private val type: String
) : WiFiNameInputAnalytics {
    override fun onScreenViewed() {
        // No analytics event is sent here.
    }

    override fun onNameSubmitted() {
        // No analytics event is sent here.
    }
}
