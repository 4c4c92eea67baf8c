/*
 * Sends one analytics event, tagged with the type string given at construction, each time
 * onSuccess is called.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.analytics

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.feature.camera_ble_onboarding.success.CameraBleSuccessAnalytics

class CameraBleSuccessAnalyticsImpl(
    private val analyticsRepository: AnalyticsRepository,
    private val type: String,
) : CameraBleSuccessAnalytics {

    /**
     * The event sent is Camera_Setup_Connected_Wifi, with no parameter besides type.
     */
    override fun onSuccess() {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_Connected_Wifi,
            "type" to type,
        )
    }
}
