/*
 * Reports name-list screen callbacks to analytics, with each event carrying the constructor's
 * type. Viewing the screen sends one event, and picking a listed name sends another with the
 * chosen name attached.
 */
package com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.choose_name

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.feature.choose_name.name_list.NameListAnalytics

class BleOnboardingNameListAnalytics(
    private val analyticsRepository: AnalyticsRepository,
    private val type: String,
) : NameListAnalytics {
    override fun onScreenViewed() {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_Choose_Name_Screen_Viewed,
            "type" to type,
        )
    }

    override fun onNameSelected(name: String) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_Name_Option_Chosen,
            "type" to type,
            "name" to name
        )
    }

    /**
     * Picking the custom option sends nothing, unlike picking a listed name.
     */
    override fun onCustomNameOptionSelected() {
        // No analytics event is sent here.
    }
}
