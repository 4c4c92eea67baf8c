/*
 * Reports the custom-name step to analytics. Viewing the screen sends nothing. Submitting a name
 * sends one event that carries the constructor's type and the submitted name exactly as given,
 * including an empty name.
 */
package com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.choose_name

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.feature.choose_name.custom_name.CustomNameAnalytics

class BleOnboardingCustomNameAnalytics(
    private val analyticsRepository: AnalyticsRepository,
    private val type: String,
) : CustomNameAnalytics {
    override fun onScreenViewed() {
        // No analytics event is sent here.
    }

    override fun onNameSubmitted(name: String) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_Custom_Name_Chosen,
            "type" to type,
            "name" to name
        )
    }
}
