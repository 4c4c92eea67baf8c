/*
 * Reports only the submission of a manually typed Wi-Fi password, as one event tagged with the
 * constructor's type. Viewing the screen sends nothing, and the password itself is never part of
 * the event.
 */
package com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.wifi_input

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.wifi_input.password.WiFiPasswordInputAnalytics

class BleOnboardingWiFiPasswordInputAnalytics(
    private val analyticsRepository: AnalyticsRepository,
    private val type: String
) : WiFiPasswordInputAnalytics {
    override fun onScreenViewed() {
        // No analytics event is sent here.
    }

    override fun onPasswordSubmitted() {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_Manual_WiFi_Creds_Entered,
            "type" to type
        )
    }
}
